// Stand-in for the game's World (intermediary class_1937): here, only the world's scoreboard.
package net.minecraft;

public class class_1937 {
    private final class_269 scoreboard = new class_269();

    public class_269 method_8428() {
        return scoreboard;
    }
}
