// Stand-in for the game's BufferBuilder (intermediary class_287), in a renderer that prints what it draws:
// it keeps the colour of the vertices.
package net.minecraft;

public class class_287 {
    int red, green, blue, alpha;

    public void method_1328(int drawMode, class_293 format) {
    }

    public class_287 method_1315(double x, double y, double z) {
        return this;
    }

    public class_287 method_1323(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    public void method_1344() {
    }
}
