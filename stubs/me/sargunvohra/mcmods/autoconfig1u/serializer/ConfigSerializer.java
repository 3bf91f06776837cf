// Stand-in for AutoConfig's ConfigSerializer: writes and reads a config class's file.
package me.sargunvohra.mcmods.autoconfig1u.serializer;

import me.sargunvohra.mcmods.autoconfig1u.ConfigData;
import me.sargunvohra.mcmods.autoconfig1u.annotation.Config;

public interface ConfigSerializer<T extends ConfigData> {
    void serialize(T config);

    /** The config in the file, or the defaults when the file is absent or unreadable. */
    T deserialize();

    T createDefault();

    @FunctionalInterface
    interface Factory<T extends ConfigData> {
        ConfigSerializer<T> create(Config definition, Class<T> configClass);
    }
}
