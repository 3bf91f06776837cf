// Stand-in for AutoConfig's ConfigHolder: holds the live config of one registered class.
package me.sargunvohra.mcmods.autoconfig1u;

import me.sargunvohra.mcmods.autoconfig1u.serializer.ConfigSerializer;

public class ConfigHolder<T extends ConfigData> {
    private final ConfigSerializer<T> serializer;
    private T config;

    ConfigHolder(ConfigSerializer<T> serializer) {
        this.serializer = serializer;
    }

    public T getConfig() {
        return config;
    }

    /** Reads the config and checks it; a config that fails the check is replaced by the defaults. */
    public void load() {
        T loaded = serializer.deserialize();
        try {
            loaded.validatePostLoad();
        } catch (ConfigData.ValidationException e) {
            loaded = serializer.createDefault();
        }
        config = loaded;
    }

    public void save() {
        serializer.serialize(config);
    }
}
