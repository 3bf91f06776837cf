package lorbenia.namepain;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.scoreboard.Team;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Replaces vanilla nameplates with ones whose text and plate colors blend from the Max to the Min
 * config colors as health drops. State is kept in static fields shared by onRenderNameplate and
 * drawNameplate, so only one entity is handled at a time.
 */
@Mod.EventBusSubscriber(modid = "namepain")
public class NameplateRenderer {

    private static Tessellator tessellator;
    private static BufferBuilder bufferbuilder;
    private static RenderManager rendererManager;
    private static FontRenderer fontRenderer;
    private static int strHalfWidth;

    private static EntityLivingBase entityLE;
    private static AbstractClientPlayer entityPE;
    private static Team teamThem;

    private static EntityPlayerSP entityMe;
    private static Team teamMine;

    private static Scoreboard scoreboard;
    private static ScoreObjective scoreobjective;

    private static double
            x = 0,
            y = 0,
            z = 0,
            distanceSq = 0;

    private static float
            health = 1,
            healthInv = 0,
            strA = 255;

    private static int
            strRGBA = -1,
            strRGBAFaded = 0x20FFFFFF;

    private static Style obfuscated = new Style().func_150237_e(true);

    private static boolean isPaused = false;

    // The following are tied to the config and are loaded when unpausing or opening the main menu.
    private static int nameMaxR, nameMaxG, nameMaxB, nameMaxA;
    private static int nameMinR, nameMinG, nameMinB, nameMinA;
    private static int plateMaxR, plateMaxG, plateMaxB, plateMaxA;
    private static int plateMinR, plateMinG, plateMinB, plateMinA;
    private static boolean vanillaMobs, vanillaScoreboards, doAprilFools;

    // The following maintain their values between onRenderNameplate & drawNameplate.
    private static boolean
            canRenderName = false,
            isVisible = true,
            isSneaking = false;

    // Pausing is inferred from GUI changes; the config is reloaded on unpause or at the main menu.
    @SubscribeEvent
    public static void onPause(GuiOpenEvent event) {

        // Check if the GUI is the pause menu.
        if (event.getGui() instanceof GuiIngameMenu && !isPaused) {
            // Pause
            isPaused = true;
        }

        // Check if the GUI is null and it was paused.
        else if (isPaused && event.getGui() == null) {
            // Unpause
            cacheConfig();
            isPaused = false;
        }

        else if (event.getGui() instanceof GuiMainMenu) {
            // Assume game is loading or was restarted and handle accordingly
            cacheConfig();
        }
    }

    /**
     * Reloads the file and copies every value into plain fields that rendering reads. Alphas
     * become 0 to 255; for example, 0.5 * 255 = 127.5 rounds to 128.
     */
    public static void cacheConfig() {
        ConfigHandler.loadConfig(FMLPaths.CONFIGDIR.get().resolve("namepain-client.toml"));
        nameMaxR = ConfigHandler.nameMaxR.get();
        nameMaxG = ConfigHandler.nameMaxG.get();
        nameMaxB = ConfigHandler.nameMaxB.get();
        nameMaxA = (int)Math.round(ConfigHandler.nameMaxA.get()*255);
        nameMinR = ConfigHandler.nameMinR.get();
        nameMinG = ConfigHandler.nameMinG.get();
        nameMinB = ConfigHandler.nameMinB.get();
        nameMinA = (int)Math.round(ConfigHandler.nameMinA.get()*255);
        plateMaxR = ConfigHandler.plateMaxR.get();
        plateMaxG = ConfigHandler.plateMaxG.get();
        plateMaxB = ConfigHandler.plateMaxB.get();
        plateMaxA = (int)Math.round(ConfigHandler.plateMaxA.get()*255);
        plateMinR = ConfigHandler.plateMinR.get();
        plateMinG = ConfigHandler.plateMinG.get();
        plateMinB = ConfigHandler.plateMinB.get();
        plateMinA = (int)Math.round(ConfigHandler.plateMinA.get()*255);
        vanillaMobs = ConfigHandler.vanillaMobs.get();
        vanillaScoreboards = ConfigHandler.vanillaScoreboards.get();
        // The spec only defines doAprilFools on April Fools, so it is read only then and is false
        // otherwise.
        doAprilFools = NamePain.isAprilFools ? ConfigHandler.doAprilFools.get() : false ;
    }

    /**
     * Unless the event arrives already canceled, this always leaves it canceled, so only this
     * mod's nameplate is drawn.
     */
    @SubscribeEvent
    public static void onRenderNameplate(RenderLivingEvent.Specials.Pre<EntityLivingBase> event)
    {
        // Skip if another mod already canceled the event.
        if (event.isCanceled()) return;

        rendererManager = event.getRenderer().func_177068_d(); // getRenderManager()

        entityLE = event.getEntity();
        entityMe = Minecraft.func_71410_x().field_71439_g; // Minecraft.getInstance().player;

        // isVisible is reused by every team rule below.
        isVisible = !entityLE.func_98034_c(entityMe); // Check if the entity is invisible to the local player.
        if (entityLE != entityMe) {
            teamThem = entityLE.func_96124_cp();

            if (teamThem != null) {
                teamMine = entityMe.func_96124_cp();
                switch(teamThem.func_178770_i()) { // Team.NameTagVisibility
                    case NEVER:
                        // The name tag is hidden to everyone.
                        event.setCanceled(true);
                        return;
                    case HIDE_FOR_OTHER_TEAMS:
                        // Only the same team sees the name; teammates may also see invisible members if the team allows it.
                        canRenderName = (teamMine == null) ? isVisible : (teamThem.func_142054_a(teamMine) && ((teamThem.func_98297_h() || isVisible)));
                        break;
                    case HIDE_FOR_OWN_TEAM:
                        // Prevents players from seeing NameTags from their own team.
                        canRenderName = (teamMine==null) ? isVisible : (!teamThem.func_142054_a(teamMine) && isVisible);
                        break;
                    case ALWAYS:
                        canRenderName = isVisible;
                        break;
                    default:
                        // Any other visibility value shows the name even when the entity is
                        // invisible.
                        canRenderName = true;
                        break;
                }
            } else {
                // HUD enabled, not the view entity, visible and not carrying passengers.
                canRenderName = Minecraft.func_71382_s() && (entityLE!=rendererManager.field_78734_h) && isVisible && !entityLE.func_184207_aI();
            }
        } else {
            canRenderName = Minecraft.func_71382_s() && (entityLE!=rendererManager.field_78734_h) && isVisible && !entityLE.func_184207_aI();
        }

        // Canceling here also keeps the vanilla nameplate hidden.
        if (!canRenderName) {
            event.setCanceled(true);
            return;
        }

        isSneaking = entityLE.func_70093_af();
        distanceSq = entityLE.func_70068_e(rendererManager.field_78734_h);

        // The distance is squared. Sneaking entities show within 32 blocks (1024 = 32²) and others
        // within 64 (4096 = 64²).
        if (distanceSq > (isSneaking? 1024:4096)) {
            event.setCanceled(true);
            return;
        }

        GlStateManager.func_179092_a(516, 0.1f); // alphaFunc(GL_GREATER, 0.1F)

        fontRenderer = rendererManager.func_78716_a();

        x = event.getX();
        // drawNameplate reads this static y. It starts above the entity's height and sits 0.25
        // lower when sneaking.
        y = event.getY() + entityLE.field_70131_O + (isSneaking ? 0.25F : 0.5F);
        z = event.getZ();

        // health is 1.0 at full and 0.0 at none. Each channel is max*health + min*(1-health); with
        // the default name colors at half health, Green is 255*0.5 + 0*0.5 = 127.
        health = entityLE.func_110143_aJ() / entityLE.func_110138_aP();
        healthInv = (1-health);

        // The & 0xFF keeps each channel in its own byte. The alpha byte is added later, and
        // strRGBAFaded must be built before strRGBA gains its alpha. The faded alpha is strA *
        // 0.1255 with strA floored at 32.1, giving 4 to 32 (255 * 0.1255 = 32.0). The normal alpha
        // is strA floored at 4.1, so it is at least 4.
        strRGBA = (((int)(nameMaxR*health + nameMinR*healthInv))&0xFF)<<16 |
                (((int)(nameMaxG*health + nameMinG*healthInv))&0xFF)<<8 |
                ((int)(nameMaxB*health + nameMinB*healthInv))&0xFF;

        // play with transparency fade differently than the other color values.
        strA = nameMaxA*health + nameMinA*healthInv;

        // show the nametag through walls, but make it fainter
        strRGBAFaded = (((int)((strA<32.1F? 32.1F:strA)*0.1255F)&0xFF)<<24) | strRGBA;
        // Sneaking uses the faded color; otherwise keep a minimum alpha.
        strRGBA =  isSneaking? strRGBAFaded : ((((int)(strA<4.1F? 4.1F:strA)&0xFF)<<24) | strRGBA);

        // Players get their profile name, plus a score line when an objective is shown in slot 2
        // and they are within 10 blocks (100 = 10²).
        if (entityLE instanceof AbstractClientPlayer) {
            entityPE = (AbstractClientPlayer) entityLE;
            scoreboard = entityPE.func_96123_co(); // getWorldScoreboard();
            scoreobjective = scoreboard.func_96539_a(2); // getObjectiveInDisplaySlot(2);

            if (scoreobjective != null && distanceSq <= 100) {
                // With vanillaScoreboards set, the score keeps white text (alpha 0x20 while
                // sneaking) on a black plate of alpha 63.
                if (vanillaScoreboards) drawNameplate(scoreboard.func_96529_a(entityPE.func_146103_bH().getName(), scoreobjective).func_96652_c() + // score points
                                " " + scoreobjective.func_96678_d(), // getDisplayName
                        isSneaking? 0x20FFFFFF:-1, 0, 0, 0, 63);

                else drawNameplate(scoreboard.func_96529_a(entityPE.func_146103_bH().getName(), scoreobjective).func_96652_c() + // score points
                                " " + scoreobjective.func_96678_d(), // getDisplayName
                        strRGBA, // color
                        (int)(plateMaxR*health + plateMinR*healthInv),
                        (int)(plateMaxG*health + plateMinG*healthInv),
                        (int)(plateMaxB*health + plateMinB*healthInv),
                        (int)(plateMaxA*health + plateMinA*healthInv));

                // At the 0.025 render scale this is about 10.35 font units.
                y += 0.25875; // Raise the name above the score line.
            }

                drawNameplate(doAprilFools? formatName(entityPE.func_146103_bH().getName(), obfuscated)
                        : entityPE.func_146103_bH().getName(), // profile name
                        strRGBA, // color
                        (int)(plateMaxR*health + plateMinR*healthInv),
                        (int)(plateMaxG*health + plateMinG*healthInv),
                        (int)(plateMaxB*health + plateMinB*healthInv),
                        (int)(plateMaxA*health + plateMinA*healthInv));

            // The Pre event ends canceled, so Post listeners are notified here. Post gets the
            // entity's original y, not the raised one.
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Post(entityLE, event.getRenderer(), x, event.getY(), z));

        } else if (entityLE.func_145818_k_() && (entityLE.func_174833_aM() || entityLE == rendererManager.field_147941_i)) {

            // With vanillaMobs set, the formatted display name keeps white text on a black plate
            // of alpha 63. Entities that fail the check above get no nameplate at all, and their
            // event is still canceled.
            if (vanillaMobs) drawNameplate(entityLE.func_200201_e().func_150254_d(), // getDisplayName().getFormattedText()
                            isSneaking? 0x20FFFFFF:-1, 0, 0, 0, 63);

            else drawNameplate(doAprilFools? formatName(entityLE.func_200201_e().func_150261_e(), obfuscated) : entityLE.func_200201_e().func_150254_d(), // getDisplayName().getFormattedText()
                    strRGBA, // color
                    (int)(plateMaxR*health + plateMinR*healthInv),
                    (int)(plateMaxG*health + plateMinG*healthInv),
                    (int)(plateMaxB*health + plateMinB*healthInv),
                    (int)(plateMaxA*health + plateMinA*healthInv));

            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Post(entityLE, event.getRenderer(), x, event.getY(), z));
        }

        // The nameplate is drawn here, so the vanilla one is always suppressed.
        event.setCanceled(true);
    }

    /**
     * Applies style to the whole name and returns it as formatted text.
     */
    private static String formatName(String name, Style style) {
        return new TextComponentString(name).func_150255_a(style).func_150254_d(); // setStyle(style).getFormattedText();
    }
    private static String formatName(String name, Style[] styles) {
        TextComponentString newName = new TextComponentString(name);
        for (Style style : styles)
            newName.func_150255_a(style); // setStyle(style)
        return newName.func_150254_d(); // newName.getFormattedText();
    }

    /**
     * Reads x, y, z, isSneaking, rendererManager, fontRenderer and strRGBAFaded from the static
     * fields, so it must only run after onRenderNameplate has set them for the current entity. The
     * matrix push and pop must stay paired.
     */
    private static void drawNameplate(final String str, // text
                                      final int strRGBA, // color
                                      final int plateR, final int plateG, final int plateB, final int plateA) {

        GlStateManager.func_179094_E();         // pushMatrix();
        GlStateManager.func_179137_b(x, y, z);  // translate(x, y, z);

        // Rotate to face the camera.
        GlStateManager.func_187432_a(0f, 1f, 0f); // glNormal3f(0.0F, 1.0F, 0.0F);
        // Yaw, then pitch, turn the plate toward the camera. When that setting equals 2, the pitch
        // is negated.
        GlStateManager.func_179114_b(-rendererManager.field_78735_i, 0f, 1f, 0f);
        GlStateManager.func_179114_b((rendererManager.field_78733_k.field_74320_O == 2 ?
                -rendererManager.field_78732_j : rendererManager.field_78732_j), 1f, 0f, 0f);

        // The negative x and y flip the text so it reads left to right with y growing downward.
        // 0.025 turns font units into blocks.
        GlStateManager.func_179152_a(-0.025f, -0.025f, 0.025f); // scale(, , );
        GlStateManager.func_179140_f(); // disableLighting();
        GlStateManager.func_179132_a(false); // depthMask(false); // don't write to depth buffer (used with transluscence)

        // When not sneaking, the plate and the faded text skip depth testing, so they show through
        // walls.
        if (!isSneaking) GlStateManager.func_179097_i(); // disableDepthTest();
        GlStateManager.func_179147_l(); // enableBlend();
        GlStateManager.func_179120_a(GlStateManager.SourceFactor.SRC_ALPHA.field_187395_p,  // blendFuncSeparate( , , , );
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA.field_187345_o,
                GlStateManager.SourceFactor.ONE.field_187395_p,
                GlStateManager.DestFactor.ZERO.field_187345_o);
        // The plate is an untextured colored quad.
        GlStateManager.func_179090_x(); // disableTexture();

        // Finish setup

        strHalfWidth = fontRenderer.func_78256_a(str) / 2; // fontRenderer.getStringWidth(str) / 2;
        tessellator = Tessellator.func_178181_a(); // getInstance()
        bufferbuilder = tessellator.func_178180_c();
        // The quad spans the text width plus one unit on each side, from y -1 to 8.
        bufferbuilder.func_181668_a(7, DefaultVertexFormats.field_181706_f); // begin(GL_QUADS, POSITION_COLOR);
        bufferbuilder.func_181662_b((-strHalfWidth - 1), -1, 0.0D);  // pos( , , );
        bufferbuilder.func_181669_b(plateR, plateG, plateB, plateA);  // color( , , , alpha)
        bufferbuilder.func_181675_d(); // endVertex();
        bufferbuilder.func_181662_b((-strHalfWidth - 1), 8, 0.0D);
        bufferbuilder.func_181669_b(plateR, plateG, plateB, plateA);
        bufferbuilder.func_181675_d();
        bufferbuilder.func_181662_b((strHalfWidth + 1), 8, 0.0D);
        bufferbuilder.func_181669_b(plateR, plateG, plateB, plateA);
        bufferbuilder.func_181675_d();
        bufferbuilder.func_181662_b((strHalfWidth + 1), -1, 0.0D);
        bufferbuilder.func_181669_b(plateR, plateG, plateB, plateA);
        bufferbuilder.func_181675_d();
        tessellator.func_78381_a(); // draw();

        GlStateManager.func_179098_w(); // enableTexture();
        // The faded pass is drawn first, through walls. Depth testing is then restored, so the
        // full-color pass below shows only where the entity is in view. It is re-enabled only here
        // because it was only disabled when not sneaking.
        if (!isSneaking) {
            fontRenderer.func_211126_b(str, -strHalfWidth, 0, strRGBAFaded); // drawString(str, -strHalfWidth, 0, strRGBAFaded);
            GlStateManager.func_179126_j(); // enableDepthTest();
        }
        // Depth writes return before the full-color pass, so that pass writes depth.
        GlStateManager.func_179132_a(true); // depthMask(true);
        fontRenderer.func_211126_b(str, -strHalfWidth, 0, strRGBA);
        GlStateManager.func_179145_e(); // enableLighting();
        GlStateManager.func_179084_k(); // disableBlend();
        // Resets the color to opaque white so later rendering is not tinted.
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f); // color4f(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.func_179121_F(); // popMatrix();
    }
}
