// Stand-in for the game's Camera (intermediary class_4184).
package net.minecraft;

public class class_4184 {
    private final class_243 pos;

    public class_4184(class_243 pos) {
        this.pos = pos;
    }

    public class_243 method_19326() {
        return pos;
    }

    public float method_19330() {
        return 0.0F; // yaw
    }

    public float method_19329() {
        return 0.0F; // pitch
    }
}
