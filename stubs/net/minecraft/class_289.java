// Stand-in for the game's Tessellator (intermediary class_289), in a renderer that prints what it draws:
// drawing prints "plate R G B A" in the colour of the built vertices.
package net.minecraft;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();

    private final class_287 buffer = new class_287();

    public static class_289 method_1348() {
        return INSTANCE;
    }

    public class_287 method_1349() {
        return buffer;
    }

    public void method_1350() {
        System.out.println("plate " + buffer.red + " " + buffer.green + " " + buffer.blue + " " + buffer.alpha);
    }
}
