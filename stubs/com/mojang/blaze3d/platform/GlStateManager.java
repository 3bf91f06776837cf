// Stand-in for the game's GlStateManager, in a renderer that prints what it draws: it keeps the translation
// stack and the depth test; the other state changes do nothing.
package com.mojang.blaze3d.platform;

import java.util.ArrayDeque;
import java.util.Deque;

public class GlStateManager {
    private static final Deque<double[]> STACK = new ArrayDeque<>();
    private static double[] translation = new double[3];
    private static boolean depthTest = true;

    public static double getTranslatedY() {
        return translation[1];
    }

    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    public static void pushMatrix() {
        STACK.push(translation.clone());
    }

    public static void popMatrix() {
        translation = STACK.pop();
    }

    /**
     * Only adds the offsets, so a translation after rotatef or scalef is neither rotated nor
     * scaled here, unlike the real call, which multiplies the current OpenGL matrix.
     */
    public static void translated(double x, double y, double z) {
        translation[0] += x;
        translation[1] += y;
        translation[2] += z;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void alphaFunc(int func, float ref) {
    }

    public static void normal3f(float x, float y, float z) {
    }

    public static void rotatef(float angle, float x, float y, float z) {
    }

    public static void scalef(float x, float y, float z) {
    }

    public static void enableLighting() {
    }

    public static void disableLighting() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void blendFuncSeparate(int srcFactor, int dstFactor, int srcAlpha, int dstAlpha) {
    }

    public static void enableTexture() {
    }

    public static void disableTexture() {
    }

    public static void color4f(float red, float green, float blue, float alpha) {
    }
}
