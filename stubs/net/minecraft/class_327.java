// Stand-in for the game's TextRenderer (intermediary class_327), in a renderer that prints what it draws:
// drawing prints the text, its colour, the depth test and the height it is translated to.
package net.minecraft;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.Locale;

public class class_327 {
    /** 6 units a character; a § formatting code and the character after it take no room. */
    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }

    public void method_1729(String text, float x, float y, int color) {
        System.out.println(String.format(Locale.ROOT, "text \"%s\" %08X depth %s y %.2f",
                text, color, GlStateManager.isDepthTestEnabled() ? "on" : "off", GlStateManager.getTranslatedY()));
    }
}
