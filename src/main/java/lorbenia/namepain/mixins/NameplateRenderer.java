/*
 * Draws a health-tinted label in place of the target renderer's own for each living entity, so
 * that the text and its background plate shift from the configured max colors towards the min
 * colors as health drops. onNamePainLabel runs at the head of render and decides from distance,
 * visibility, team rule and entity kind whether to label. It then blends the colors and calls
 * renderFloatingText once, or twice for a player with a below-name score. Position, sneaking flag
 * and text renderer travel through static fields shared by every instance, so renderFloatingText
 * relies on onNamePainLabel having set them for the current entity first.
 */
package lorbenia.namepain.mixins;

import com.mojang.blaze3d.platform.GlStateManager;

import lorbenia.namepain.NamePain;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2583;
import net.minecraft.class_2585;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_270;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_742;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_897;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the entity renderer's name label with a plate whose text and background colors follow the entity's health.
 */
@Mixin(class_897.class)
public class NameplateRenderer {

    /**
     * Source of the camera (position, yaw, pitch), the text renderer and field_4678, which is
     * compared against the entity to find the one being looked at.
     */
    @Shadow protected class_898 field_4676;

    private static boolean     isVisible           = true;
    private static boolean     isSneaking          = false;

    /**
     * Set once per call and read twice: first for the 32 or 64 block cutoff, later for the 10
     * block score limit (100 = 10 squared).
     */
    private static double      distanceSq;
    private static double      x, y, z;

    /**
     * Result of the team and visibility rules; it is only the first half of the test that decides
     * whether anything is drawn.
     */
    private static boolean     canRenderName       = false;

    private static class_289   tessellator;
    private static class_287   bufferbuilder;
    private static class_327   textRenderer;
    private static int         strHalfWidth;

    private static class_1309  entityLE;
    private static class_742   entityPE;
    private static class_270   teamThem;
    private static class_746   entityMe;
    private static class_270   teamMine;
    private static class_269   scoreboard;
    private static class_266   scoreobjective;
    
    /**
     * Built once and reused by formatName for every name, so no style object is made per frame.
     */
    private static class_2583  styleObfuscated     = new class_2583().method_10948(true);
    
    /**
     * Health fraction used as the weight of the max color, with healthInv as the weight of the min
     * color; the two weights always sum to 1.
     */
    private static float       health              = 1;
    private static float       healthInv           = 0;
    
    private static float       strR                = 255;
    private static float       strG                = 255;
    private static float       strB                = 255;
    private static float       strA                = 255;
    /**
     * Multiplier that restores brightness lost by blending; see the worked examples where it is
     * computed.
     */
    private static float       strScaleV           = 255;
    private static int         strRGBA             = 0xFFFFFFFF;
    /**
     * The alpha byte 0x20 is 32, about an eighth of full opacity.
     */
    private static int         strRGBAFaded        = 0x20FFFFFF;

    private static float       bgR                 = 0.0F;
    private static float       bgG                 = 0.0F;
    private static float       bgB                 = 0.0F;
    private static float       bgA                 = 0.25F;
    private static float       bgScaleV            = 0;

    @Inject(
        at     = @At("HEAD"),
        method = "render",
        cancellable = true)
    public void onNamePainLabel(class_1297 entity, double xLE, double yLE, double zLE, float yaw, float tickDelta, CallbackInfo callback) {

        // Cancelling at HEAD skips the whole target method, so entities that are not class_1309
        // get neither this label nor the default one.
        if (!(entity instanceof class_1309)) { callback.cancel(); return; }

        entityLE   = (class_1309) entity;                    // Living entity being rendered

        entityMe   = class_310.method_1551().field_1724;     // The client player

        isVisible  = !entityLE.method_5756(entityMe);        // Whether the entity is not invisible to us
        isSneaking = entityLE.method_5715();
        
        distanceSq = entityLE.method_5707(                   // Squared distance to the camera
            field_4676.field_4686.method_19326());
        
        // Comparing squared distances keeps a square root out of every frame; 1024 and 4096 are 32
        // and 64 squared.
        if (distanceSq > (isSneaking ? 1024 : 4096)) {       // Sneaking entities are labelled within 32 blocks, others within 64
            callback.cancel();
            return;
        }

        // Both we and entities without a team bypass the team rules, which needs the null team
        // lookup to be tested before the switch dereferences teamThem.
        if (entityLE == entityMe                             // If the entity is us
         || entityLE.field_6002.method_8428().method_1164
           (entityLE.method_5820()) == null) {                // or it has no team
            canRenderName = class_310.method_1498()          // render names if the HUD is shown
                         && isVisible                        // and the entity is visible
                         && !entityLE.method_5782();         // and has no passengers.
        } else {
            teamThem   = entityLE.field_6002.method_8428().method_1164
                         (entityLE.method_5820());           // Get this entity's team from the level scoreboard
            teamMine   = entityMe.field_6002.method_8428().method_1164 
                         (entityMe.method_5820());           // and our own team
            // The first case never labels. The second labels a visible entity only when we have no
            // team or method_1206 is false for our team. The third needs method_1206 to be true
            // for our team and either method_1199 or visibility. The fourth needs only visibility.
            // Any other value labels even invisible entities.
            switch      (teamThem.method_1201()) {           // Apply the team's name tag visibility rule
                case    field_1443:
                    canRenderName   = false;
                    break;
                
                case    field_1446:
                    canRenderName   = teamMine == null ? isVisible : !teamThem.method_1206(teamMine) && isVisible;
                    break;

                case    field_1444:
                    canRenderName   = teamMine == null ? isVisible : (teamThem.method_1206(teamMine) && (teamThem.method_1199() || isVisible));
                    break;

                case    field_1442:
                    canRenderName   = isVisible;
                    break;

                default:
                    canRenderName   = true;
                    break;
                }

        }
        // Since && binds tighter than ||, this reads canRenderName && (class test || (method_16914
        // && (method_5807 || looked-at))). seeYourName picks which class is tested: class_742 when
        // true, class_745 otherwise.
        if (canRenderName                                    // Label players (ourselves included if configured)
            && ((NamePain.config.seeYourName
            ? class_742.class : class_745.class
            ).isInstance(entityLE)
            || entityLE.method_16914()                       // and entities with a custom name that is always shown
            && (entityLE.method_5807()
                   || entityLE == field_4676.field_4678))) {       // or that we are looking at

            // Text fragments with alpha at or below 0.1 are discarded, which is why the alpha
            // bytes below are never allowed to fall under 4.
            GlStateManager.alphaFunc(516, 0.1F);
            
            textRenderer        = field_4676.method_3949();
            x                   = xLE;                       // Position to render at
            // Places the label half a block above the entity's height, or a quarter block when
            // sneaking.
            y                   = yLE
                                + entityLE.method_17682()
                                + (isSneaking ? 0.25F : 0.5F);
            z                   = zLE;

            // With default colors and half health, red is 255*0.5 + 255*0.5 = 255, green and blue
            // are 255*0.5 + 0*0.5 = 127.5, and alpha stays 255.
            health              = entityLE.method_6032()     // Health
                                / entityLE.method_6063();    // Max health
            healthInv           = 1.0F - health;
            
            strR                = NamePain.config.nameMax.R*health 
                                + NamePain.config.nameMin.R*healthInv;
            strG                = NamePain.config.nameMax.G*health 
                                + NamePain.config.nameMin.G*healthInv;
            strB                = NamePain.config.nameMax.B*health 
                                + NamePain.config.nameMin.B*healthInv;
            strA                = NamePain.config.nameMax.A*health 
                                + NamePain.config.nameMin.A*healthInv;

            // Rescale the blended color so its brightest component follows the blend of the endpoints' brightest
            strScaleV           = (getVibrancy(NamePain.config.nameMax.R, NamePain.config.nameMax.G, NamePain.config.nameMax.B)
                                * health
                                + getVibrancy(NamePain.config.nameMin.R, NamePain.config.nameMin.G, NamePain.config.nameMin.B)
                                * healthInv)
                                / getVibrancy(strR, strG, strB);

            // Packs the scaled channels as 0xRRGGBB, masking each to 8 bits; the half-health
            // example packs to 0xFF7F7F.
            strRGBA             = (int)(strR * strScaleV) & 0b11111111;
            strRGBA             = (strRGBA << 8) | (int)(strG * strScaleV) & 0b11111111;
            strRGBA             = (strRGBA << 8) | (int)(strB * strScaleV) & 0b11111111;
            // Faded alpha is strA times 0.1255, so 255 gives 32 (0x20) and the faded half-health
            // color is 0x20FF7F7F; any strA under 32.1 gives 4 instead.
            strRGBAFaded        = ((int)(strA < 32.1F ? 4.1F : strA * 0.1255F) & 0b11111111) << 24 | strRGBA;
            // When sneaking, the main color is the faded one, so a sneaking entity's label is
            // always dim.
            strRGBA             = isSneaking 
                                ? strRGBAFaded
                                : ((int)(strA < 4.1F ? 4.1F : strA) & 0b11111111) << 24 | strRGBA;
            
            bgR                 = NamePain.config.plateMax.R*health 
                                + NamePain.config.plateMin.R*healthInv;
            bgG                 = NamePain.config.plateMax.G*health 
                                + NamePain.config.plateMin.G*healthInv;
            bgB                 = NamePain.config.plateMax.B*health 
                                + NamePain.config.plateMin.B*healthInv;
            bgA                 = NamePain.config.plateMax.A*health 
                                + NamePain.config.plateMin.A*healthInv;

            // When both plate endpoints are black, as with the defaults, this is 0/0, NaN; the bg
            // channels become NaN and the (int) casts at the call sites turn them into 0.
            bgScaleV            = (getVibrancy(NamePain.config.plateMax.R, NamePain.config.plateMax.G, NamePain.config.plateMax.B)
                                * health
                                + getVibrancy(NamePain.config.plateMin.R, NamePain.config.plateMin.G, NamePain.config.plateMin.B)
                                * healthInv)
                                / getVibrancy(bgR, bgG, bgB);

            bgR *= bgScaleV;
            bgG *= bgScaleV;
            bgB *= bgScaleV;

            // Only class_742 entities can carry a score: the objective shown in display slot 2 of
            // the entity's scoreboard is read here.
            if (entityLE instanceof class_742) {
                entityPE         = (class_742)entityLE;
                scoreboard       = entityPE.method_7327();
                scoreobjective   = scoreboard.method_1189(2);

                if (scoreobjective              != null                    // Show the below-name score
                 && distanceSq                  <= 100) {                  // within 10 blocks
                    if (NamePain.config.applyToScores) {
                        // The score line is the value from method_1126, a space, then the
                        // objective's display text, drawn at the unraised label position.
                        renderFloatingText(                                 // Render score in health colors
                        scoreboard.method_1180(
                        entityPE.method_7334().getName(),
                        scoreobjective)
                        .method_1126() 
                        + " "
                        + scoreobjective.method_1114().method_10863(),
                        strRGBA, strRGBAFaded, (int)bgR, (int)bgG, (int)bgB, (int)bgA);
                    } else {
                        // Uses fixed white text on a black plate of alpha 63 (0b111111), faded to
                        // 0x20 when sneaking.
                        renderFloatingText(                                 // Render score in default colors
                            scoreboard.method_1180(
                            entityPE.method_7334().getName(),
                            scoreobjective)
                            .method_1126() 
                            + " "
                            + scoreobjective.method_1114().method_10863(),
                            (isSneaking ? 0x20FFFFFF : 0xFFFFFFFF), 0x20FFFFFF, 0, 0, 0, 0b111111);
                    } y += 0.25875;                                         // Move the name above the score
                
                } renderFloatingText(                                   // Render the formatted username
                        formatName(entityPE.method_7334().getName()),
                        strRGBA, strRGBAFaded, (int)bgR, (int)bgG, (int)bgB, (int)bgA);
            } else if (NamePain.config.applyToMobs) {
                // Mob names go through formatName, so the date-based styling also applies to them.
                renderFloatingText(                                 // Render mob name in health colors
                formatName(entityLE.method_5797().method_10851()),
                strRGBA, strRGBAFaded, (int)bgR, (int)bgG, (int)bgB, (int)bgA);
            } else {
                // Takes the name text without formatName, so no date-based styling is applied
                // here.
                renderFloatingText(                                 // Render mob name in default colors
                entityLE.method_5797().method_10863(), 
                (isSneaking ? 0x20FFFFFF : 0xFFFFFFFF), 0x20FFFFFF, 0, 0, 0, 0b111111);
            }
        } callback.cancel();                                                 // Never run the vanilla label
    }

    /**
     * Returns the largest of the three channels; ties resolve to the earlier channel, which gives
     * the same value.
     */
    private static float getVibrancy(int R, int G, int B) {
        return R >= G && R >= B ? R : G >= B ? G : B;
    }

    /**
     * Float twin used on blended channels. Example: max (255,0,0) and min (0,0,255) at half health
     * blend to (127.5,0,127.5), whose largest channel is 127.5 against an endpoint blend of 255.
     * The scale of 2 restores (255,0,255).
     */
    private static float getVibrancy(float R, float G, float B) {
        return R >= G && R >= B ? R : G >= B ? G : B;
    }
    
    // Obfuscates names on April Fools and surrounds them with hearts on Valentine's Day
    private static String formatName(String name)
    {
        if (NamePain.isAprilFools && NamePain.config.secret.doAprilFools) {
            return new class_2585(name)
                  .method_10862(styleObfuscated)
                  .method_10863();  
        } else if (NamePain.isValentines && NamePain.config.secret.doValentines) {
            // Adds a heart character and a space on each side of the name.
            name = "\u2764 " + name + " \u2764";
        } return name;
    }

    /**
     * Renders a floating text on a colored plate at the current label position.
     * @param str       String to render
     */
    private void renderFloatingText(String str,
                                    int strRGBA, int strRGBAFaded, int plateR, int plateG, int plateB, int plateA) {

        /* Render Plate */
        GlStateManager.pushMatrix();

        // All later vertices and text are in a local frame centred at x, y, z, so the push and pop
        // around this method keep the transform from leaking into other rendering.
        GlStateManager.translated(                                      // Translate to in-world position
            x,
            y,
            z);
        GlStateManager.normal3f(                                        // Point the normal up
            0.0F, 
            1.0F, 
            0.0F);
        // Undoing the camera yaw, then applying its pitch, turns the quad to face the camera.
        GlStateManager.rotatef(
            -field_4676.field_4686.method_19330(),              // Camera yaw
            0.0F,
            1.0F,
            0.0F);
        GlStateManager.rotatef(
            field_4676.field_4686.method_19329(),               // Camera pitch
            1.0F,
            0.0F,
            0.0F);
        // Makes 40 text units one block; the negative X and Y flip the text right way up facing
        // the camera.
        GlStateManager.scalef(
            -0.025F,
            -0.025F,
            0.025F);                                         // Scale to text size, flipped to face the camera
        GlStateManager.disableLighting();                               // Nothing should be lit, at all
        // With depth writes off, the plate and text do not hide the label's other pass or other
        // translucent labels.
        GlStateManager.depthMask(false);

        if (!isSneaking) {                                              // Show through walls unless sneaking
            GlStateManager.disableDepthTest();
        }

        GlStateManager.enableBlend();                                   // Enables blending, allowing transparency
        // The numbers are raw blend factors; the last two set the alpha channel's blending
        // separately from color.
        GlStateManager.blendFuncSeparate(
            770,
            771, 
            1, 
            0);

        // Texturing is off so the plate quad is drawn with vertex colors only; it is turned back
        // on before text is drawn.
        GlStateManager.disableTexture();

        // Integer halving: a 41 unit wide string gives 20.
        strHalfWidth        = textRenderer                              // Get text width
            .method_1727(str) / 2;

        tessellator     = class_289.method_1348();
        bufferbuilder   = tessellator.method_1349();

        bufferbuilder.method_1328(                                      // Start building the plate quad
            7,
            class_290.field_1576);

        // The four corners span one unit beyond the text on each side and from -1 to 8 vertically.
        // With halfWidth 20 the plate runs from -21 to 21.
        bufferbuilder.method_1315(
            -strHalfWidth - 1.0D,
            -1.0D,
            0.0D)
            .method_1323(plateR, plateG, plateB, plateA)
            .method_1344();
        bufferbuilder.method_1315(
            -strHalfWidth - 1.0D,
            8.0D,
            0.0D)
            .method_1323(plateR, plateG, plateB, plateA)
            .method_1344();
        bufferbuilder.method_1315(
            strHalfWidth + 1.0D,
            8.0D,
            0.0D)
            .method_1323(plateR, plateG, plateB, plateA)
            .method_1344();
        bufferbuilder.method_1315(
            strHalfWidth + 1.0D,
            -1.0D,
            0.0D)
            .method_1323(plateR, plateG, plateB, plateA)
            .method_1344();

        tessellator.method_1350();                                       // Draw the plate
        GlStateManager.enableTexture();

        // Drawn with depth testing off, this faded pass shows through walls; depth testing is
        // re-enabled so the next, stronger pass only appears where the label is unobstructed.
        if (!isSneaking) {                                              // Draw the faded text through walls
            textRenderer.method_1729(
                str,
                -strHalfWidth,
                0.0F,
                strRGBAFaded);
            GlStateManager.enableDepthTest();
        }

        // Re-enabled before the final pass so the visible text writes depth, leaving the depth
        // mask on as other rendering expects.
        GlStateManager.depthMask(true);
        textRenderer.method_1729(                                       // Render the text onto the plate
                str,
                -strHalfWidth,
                0.0F,
                strRGBA);

        GlStateManager.enableLighting();                                // Restore lighting
        GlStateManager.disableBlend();
        // Color state is left as opaque white so later draws are not tinted by this label.
        GlStateManager.color4f(                                         // Reset the color to opaque white
            1.0F,
            1.0F,
            1.0F,
            1.0F);
        GlStateManager.popMatrix();
    }
}
