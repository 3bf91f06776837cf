// Stand-in for AutoConfig's Toml4jConfigSerializer: keeps a config in <config dir>/<name>.toml, read and written by toml4j.
package me.sargunvohra.mcmods.autoconfig1u.serializer;

import com.moandjiezana.toml.Toml;
import com.moandjiezana.toml.TomlWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.sargunvohra.mcmods.autoconfig1u.ConfigData;
import me.sargunvohra.mcmods.autoconfig1u.annotation.Config;

import net.fabricmc.loader.api.FabricLoader;

public class Toml4jConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private final Config definition;
    private final Class<T> configClass;

    public Toml4jConfigSerializer(Config definition, Class<T> configClass) {
        this.definition = definition;
        this.configClass = configClass;
    }

    private Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(definition.name() + ".toml");
    }

    @Override
    public void serialize(T config) {
        try {
            Files.createDirectories(path().getParent());
            new TomlWriter().write(config, path().toFile());
        } catch (IOException e) {
            // This stub throws UncheckedIOException, unlike AutoConfig, which throws its checked
            // SerializationException.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public T deserialize() {
        if (Files.isRegularFile(path())) {
            try {
                // A file that cannot be parsed gives the defaults in this stub, unlike AutoConfig,
                // which throws SerializationException.
                return new Toml().read(path().toFile()).to(configClass);
            } catch (RuntimeException unreadable) {
                // falls back to the defaults below
            }
        }
        return createDefault();
    }

    @Override
    public T createDefault() {
        try {
            return configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
