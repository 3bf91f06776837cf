/*
 * Holds the user settings for label visibility and colors, stored by the auto-config library under
 * the name "namepain", with GUI tooltips and bounds declared through annotations. validatePostLoad
 * brings out-of-range numbers back into range after loading. isValentines and isAprilFools are
 * static date checks that ConfigCache combines with the secret flags.
 */
package lorbenia.namepain.config;

import java.time.MonthDay;

import me.sargunvohra.mcmods.autoconfig1u.ConfigData;
import me.sargunvohra.mcmods.autoconfig1u.annotation.ConfigEntry.BoundedDiscrete;
import me.sargunvohra.mcmods.autoconfig1u.annotation.ConfigEntry.Gui;

@me.sargunvohra.mcmods.autoconfig1u.annotation.Config(name = "namepain")
public class Config implements ConfigData {

    @Gui.Tooltip(count=4) public boolean
            applyToPlayers = true,
            playersAlwaysNamed = true,
            seeYourName = false,
    applyToMobs = true,
            seeInjuredNames = false;
    @Gui.Tooltip(count=5) public boolean
            injuredAlwaysNamed = false;
    @Gui.Tooltip(count=4) public boolean
            tamesAlwaysNamed = true;
    @Gui.Tooltip(count=8) public boolean
            horsesAlwaysNamed = false;
    @Gui.Tooltip(count=4) public boolean
            villagersAlwaysNamed = true,
            golemsAlwaysNamed = true;
    @Gui.Tooltip(count=5) public boolean
            applyToScores = false;
    @Gui.Tooltip(count=4) public boolean
            stripFormat = false,
            seeFrameNames = true,
            namesWithoutHUD = false;
    /**
     * Range before squaring; ConfigCache turns 64 into 4096, and hasLabel uses it whenever
     * showCulled is off.
     */
    @Gui.Tooltip(count=9) @BoundedDiscrete(max=64) public int visibleRange = 64;
    /**
     * Name color at full health (nameMax) and at zero health (nameMin); labelPalette blends
     * between the two by the health ratio.
     */
    @Gui.Tooltip @Gui.CollapsibleObject               public RGBA nameMax  = new RGBA(255, 255, 255, 255);
    @Gui.Tooltip @Gui.CollapsibleObject               public RGBA nameMin  = new RGBA(255,   0,   0, 255);
    /**
     * Plate colors blend the same way; because both defaults have alpha 63, plate transparency
     * stays constant at any health.
     */
    @Gui.Tooltip @Gui.CollapsibleObject               public RGBA plateMax = new RGBA(  0,   0,   0,  63);
    @Gui.Tooltip @Gui.CollapsibleObject               public RGBA plateMin = new RGBA(192,   0,   0,  63);
    /**
     * Channels are limited to 0 to 255 in the GUI, and validatePostLoad enforces the same range on
     * values loaded from the file.
     */
    public static class RGBA {
        @BoundedDiscrete(max=255) public int R, G, B;
                      @Gui.Tooltip @BoundedDiscrete(max=255) public int A;
        RGBA(int R_, int G_, int B_, int A_) {
            R = R_; G = G_; B = B_; A = A_;
        }
    }
    /**
     * Both seasonal extras start enabled; they take effect only on the matching day, through
     * ConfigCache.
     */
    @Gui.CollapsibleObject public Secret secret = new Secret(true, true);
    public static class Secret {
        @Gui.Tooltip(count=2) public boolean doValentines, doAprilFools;
        Secret(boolean valentines, boolean aprilfools) {
            doValentines = valentines;
            doAprilFools = aprilfools;
        }
    }
    @Override
    public void validatePostLoad() throws ValidationException {
        if      (visibleRange   > 64     ) visibleRange        = 64;
        else if (visibleRange   < 0      ) visibleRange        = 64;
        if      (nameMax.R      > 255    ) nameMax.R           = 255;
        else if (nameMax.R      < 0      ) nameMax.R           = 255;
        if      (nameMax.G      > 255    ) nameMax.G           = 255;
        else if (nameMax.G      < 0      ) nameMax.G           = 255;
        if      (nameMax.B      > 255    ) nameMax.B           = 255;
        else if (nameMax.B      < 0      ) nameMax.B           = 255;
        if      (nameMax.A      > 255    ) nameMax.A           = 255;
        else if (nameMax.A      < 0      ) nameMax.A           = 255;
        if      (nameMin.R      > 255    ) nameMin.R           = 255;
        else if (nameMin.R      < 0      ) nameMin.R           = 255;
        if      (nameMin.G      > 255    ) nameMin.G           = 255;
        else if (nameMin.G      < 0      ) nameMin.G           =   0;
        if      (nameMin.B      > 255    ) nameMin.B           = 255;
        else if (nameMin.B      < 0      ) nameMin.B           =   0;
        if      (nameMin.A      > 255    ) nameMin.A           = 255;
        else if (nameMin.A      < 0      ) nameMin.A           = 255;
        if      (plateMax.R      > 255   ) plateMax.R        = 255;
        else if (plateMax.R      < 0     ) plateMax.R        =   0;
        if      (plateMax.G      > 255   ) plateMax.G        = 255;
        else if (plateMax.G      < 0     ) plateMax.G        =   0;
        if      (plateMax.B      > 255   ) plateMax.B        = 255;
        else if (plateMax.B      < 0     ) plateMax.B        =   0;
        if      (plateMax.A      > 255   ) plateMax.A        = 255;
        else if (plateMax.A      < 0     ) plateMax.A        =  64;
        if      (plateMin.R      > 255   ) plateMin.R        = 255;
        else if (plateMin.R      < 0     ) plateMin.R        = 192;
        if      (plateMin.G      > 255   ) plateMin.G        = 255;
        else if (plateMin.G      < 0     ) plateMin.G        =   0;
        if      (plateMin.B      > 255   ) plateMin.B        = 255;
        else if (plateMin.B      < 0     ) plateMin.B        =   0;
        if      (plateMin.A      > 255   ) plateMin.A        = 255;
        else if (plateMin.A      < 0     ) plateMin.A        =  64;
    }

    /**
     * Reads the system clock in the default time zone at each call; ConfigCache reads the result
     * in cacheConfig, so the derived flag holds until cacheConfig runs again.
     */
    public static boolean isValentines() {
        return MonthDay.now().getMonthValue() == 2 &&
               MonthDay.now().getDayOfMonth() == 14;
    }
    public static boolean isAprilFools() {
        return MonthDay.now().getMonthValue() == 4 &&
               MonthDay.now().getDayOfMonth() == 1;
    }

}
