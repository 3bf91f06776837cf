package lorbenia.namepain.config;

import me.sargunvohra.mcmods.autoconfig1u.ConfigData;
import me.sargunvohra.mcmods.autoconfig1u.annotation.Config;
import me.sargunvohra.mcmods.autoconfig1u.annotation.ConfigEntry;

/**
 * Provides the fields and the functions which are used by AutoConfig in order to generate and maintain a data file.
 * The annotations on the fields also describe the GUI shown by config screen providers such as ModMenu.
 */
@Config(name = "namepain")
public class ConfigHandler implements ConfigData {
    @ConfigEntry.Gui.Tooltip(count = 2) public boolean applyToSelf = false;
    @ConfigEntry.Gui.Tooltip(count = 2) public boolean applyToScores = false;
    @ConfigEntry.Gui.Tooltip(count = 2) public boolean applyToMobs = true;
    /**
     * Excluded from the generated screen, so these two change only by editing the file. They are
     * still saved and loaded.
     */
    @ConfigEntry.Gui.Excluded @ConfigEntry.Gui.Tooltip(count = 2) public boolean doAprilFools = true;
    @ConfigEntry.Gui.Excluded @ConfigEntry.Gui.Tooltip(count = 2) public boolean doValentines = true;

    /**
     * Each Max/Min pair is blended by health: the Max color at full health and the Min color at
     * zero. TransitiveObject shows the RGBA fields inline.
     */
    @ConfigEntry.Gui.TransitiveObject @ConfigEntry.Gui.PrefixText public RGBA nameMax = new RGBA(255, 255, 255, 255);
    @ConfigEntry.Gui.TransitiveObject @ConfigEntry.Gui.PrefixText public RGBA nameMin = new RGBA(255, 0, 0, 255);
    @ConfigEntry.Gui.TransitiveObject @ConfigEntry.Gui.PrefixText public RGBA plateMax = new RGBA(0, 0, 0, 63);
    @ConfigEntry.Gui.TransitiveObject @ConfigEntry.Gui.PrefixText public RGBA plateMin = new RGBA(0, 0, 0, 63);

    /**
     * A color made of red, green, blue and alpha components, each in the range 0 to 255.
     */
    public static class RGBA {
        /**
         * The slider stops at 255, but a hand-edited file can hold any int. validatePostLoad
         * brings such values back into range.
         */
        @ConfigEntry.BoundedDiscrete(max = 255) public int R;
        @ConfigEntry.BoundedDiscrete(max = 255) public int G;
        @ConfigEntry.BoundedDiscrete(max = 255) public int B;
        @ConfigEntry.BoundedDiscrete(max = 255) @ConfigEntry.Gui.Tooltip public int A;

        RGBA(int r, int g, int b, int a) {
            R = r; G = g; B = b; A = a;
        }
    }

    /**
     * Validates the data loaded from the file, particularly useful for catching hand-edited files.
     * Components above 255 are clamped; negative components are reset.
     * 
     * @throws ValidationException If the data does not validate.
     */
    @Override
    public void validatePostLoad() throws ValidationException {
        // Never throws. Values above 255 are clamped, and negatives are replaced by a fixed value
        // per component, so the health blend always gets 0..255.
        if (nameMax.R > 255) nameMax.R = 255; else if (nameMax.R < 0) nameMax.R = 255;
        if (nameMax.G > 255) nameMax.G = 255; else if (nameMax.G < 0) nameMax.G = 255;
        if (nameMax.B > 255) nameMax.B = 255; else if (nameMax.B < 0) nameMax.B = 255;
        if (nameMax.A > 255) nameMax.A = 255; else if (nameMax.A < 0) nameMax.A = 255;
        
        if (nameMin.R > 255) nameMin.R = 255; else if (nameMin.R < 0) nameMin.R = 255;
        if (nameMin.G > 255) nameMin.G = 255; else if (nameMin.G < 0) nameMin.G = 0;
        if (nameMin.B > 255) nameMin.B = 255; else if (nameMin.B < 0) nameMin.B = 0;
        if (nameMin.A > 255) nameMin.A = 255; else if (nameMin.A < 0) nameMin.A = 255;

        if (plateMax.R > 255) plateMax.R = 255; else if (plateMax.R < 0) plateMax.R = 0;
        if (plateMax.G > 255) plateMax.G = 255; else if (plateMax.G < 0) plateMax.G = 0;
        if (plateMax.B > 255) plateMax.B = 255; else if (plateMax.B < 0) plateMax.B = 0;
        if (plateMax.A > 255) plateMax.A = 255; else if (plateMax.A < 0) plateMax.A = 64;

        if (plateMin.R > 255) plateMin.R = 255; else if (plateMin.R < 0) plateMin.R = 0;
        if (plateMin.G > 255) plateMin.G = 255; else if (plateMin.G < 0) plateMin.G = 0;
        if (plateMin.B > 255) plateMin.B = 255; else if (plateMin.B < 0) plateMin.B = 0;
        if (plateMin.A > 255) plateMin.A = 255; else if (plateMin.A < 0) plateMin.A = 64;
    }
}
