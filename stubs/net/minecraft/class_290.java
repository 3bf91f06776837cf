// Stand-in for the game's VertexFormats (intermediary class_290).
package net.minecraft;

public class class_290 {
    /** Position and colour. */
    public static final class_293 field_1576 = new class_293();
}
