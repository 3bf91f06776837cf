// Stand-in for AutoConfig: registers config classes, holds their live configs and builds their screens.
package me.sargunvohra.mcmods.autoconfig1u;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import me.sargunvohra.mcmods.autoconfig1u.annotation.Config;
import me.sargunvohra.mcmods.autoconfig1u.gui.ConfigScreen;
import me.sargunvohra.mcmods.autoconfig1u.serializer.ConfigSerializer;

import net.minecraft.class_437;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    /** Loads the config from its file (or the defaults), checks it and writes it back so that the file holds every field. */
    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> serializerFactory) {
        ConfigHolder<T> holder = new ConfigHolder<>(serializerFactory.create(configClass.getAnnotation(Config.class), configClass));
        holder.load();
        holder.save();
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
        if (holder == null) {
            throw new IllegalStateException("config " + configClass.getName() + " is not registered");
        }
        return holder;
    }

    public static <T extends ConfigData> Supplier<class_437> getConfigScreen(Class<T> configClass, class_437 parent) {
        ConfigHolder<T> holder = getConfigHolder(configClass);
        return () -> new ConfigScreen(parent, holder);
    }
}
