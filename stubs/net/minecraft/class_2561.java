// Stand-in for the game's Text (intermediary class_2561).
package net.minecraft;

public interface class_2561 {
    /** The text without formatting. */
    String method_10851();

    /** The text with its style as § formatting codes. */
    String method_10863();
}
