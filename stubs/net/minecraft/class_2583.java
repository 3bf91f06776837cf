// Stand-in for the game's Style (intermediary class_2583): here, only whether text is obfuscated.
package net.minecraft;

public class class_2583 {
    boolean obfuscated;

    public class_2583 method_10948(boolean obfuscated) {
        this.obfuscated = obfuscated;
        return this;
    }
}
