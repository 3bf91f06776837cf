// Stand-in for the game's LiteralText (intermediary class_2585): a fixed string with a style.
package net.minecraft;

public class class_2585 implements class_2561 {
    private final String string;
    private class_2583 style = new class_2583();

    public class_2585(String string) {
        this.string = string;
    }

    public class_2585 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public String method_10851() {
        return string;
    }

    @Override
    public String method_10863() {
        return (style.obfuscated ? "\u00a7k" : "") + string;
    }
}
