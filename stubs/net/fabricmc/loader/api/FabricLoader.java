// Stand-in for Fabric Loader: the game directory's config folder, the game directory being the
// system property game.dir (default run).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("game.dir", "run"), "config");
        dir.toFile().mkdirs();
        return dir;
    }
}
