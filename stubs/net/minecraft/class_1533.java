// Stand-in for the game's ItemFrameEntity (intermediary class_1533): holds an item, which may have a name.
package net.minecraft;

public class class_1533 extends class_1297 {
    /** The custom name of the held item, or null. */
    public String itemName;
}
