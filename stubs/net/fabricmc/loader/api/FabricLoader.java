// Stand-in for the Fabric loader's FabricLoader: tells where the game keeps mod config files.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Paths.get("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Set by the stand-in game from its --gameDir argument. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
