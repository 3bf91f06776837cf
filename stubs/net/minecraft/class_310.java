// Stand-in for the game's MinecraftClient (intermediary class_310): the running client.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public final class_746 field_1724;
    private final boolean hudShown;

    /** Started by the stand-in game; the new client becomes the instance. */
    public class_310(class_746 localPlayer, boolean hudShown) {
        this.field_1724 = localPlayer;
        this.hudShown = hudShown;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public static boolean method_1498() {
        return instance.hudShown;
    }
}
