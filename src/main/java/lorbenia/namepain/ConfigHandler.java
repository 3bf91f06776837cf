/*
 * Declares a client config spec for name and plate colors plus three toggles, and binds it to a
 * file. The static block builds the spec when the class loads, so CLIENT_CONFIG is ready before
 * loadConfig first runs. loadConfig reads the TOML file at the given path and attaches it, and
 * after that the value fields return the file's values. Colors sit in Max and Min sections under
 * Name and Plate, for full and lowest health.
 */
package lorbenia.namepain;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class ConfigHandler
{
    /**
     * Each call builds and loads a fresh file config from path and rebinds the spec, so values
     * read afterwards reflect any edits made to the file since the last call.
     */
    public static void loadConfig(Path path) {
        // autosave writes the file back after changes, and REPLACE mode overwrites the file
        // instead of appending to it.
        CommentedFileConfig configData = CommentedFileConfig.builder(path).sync().autosave().writingMode(WritingMode.REPLACE).build();
        configData.load();
        CLIENT_CONFIG.setConfig(configData);
    }

    private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only at the end of the static block, after every section has been popped back to
     * the root.
     */
    public static ForgeConfigSpec CLIENT_CONFIG;

    /**
     * Red, green and blue are ints in 0 to 255, and alpha is a double fraction in 0.0 to 1.0.
     */
    public static ForgeConfigSpec.IntValue  nameMaxR, nameMaxG, nameMaxB;
    public static ForgeConfigSpec.DoubleValue nameMaxA;
    public static ForgeConfigSpec.IntValue  nameMinR, nameMinG, nameMinB;
    public static ForgeConfigSpec.DoubleValue nameMinA;
    public static ForgeConfigSpec.IntValue  plateMaxR, plateMaxG, plateMaxB;
    public static ForgeConfigSpec.DoubleValue plateMaxA;
    public static ForgeConfigSpec.IntValue  plateMinR, plateMinG, plateMinB;
    public static ForgeConfigSpec.DoubleValue plateMinA;
    public static ForgeConfigSpec.BooleanValue vanillaMobs, vanillaScoreboards, doAprilFools;

    static {
        // "Push" - with(append) or within(nest) a group of configs.
        // "Pop" - return back to home state or latest parent state.
        // When you "Push" & forget to "Pop", future configs will be saved in that group.
        CLIENT_BUILDER.comment("Configs are reloaded when you unpause or open the main menu.",
                "Pardon this awkward layout. Please teach me a better way to sort options.").push("NamePain");
            // Each push goes one level deeper. Every Max or Min group must be popped back to the
            // right level before the next section starts, or later keys land in the wrong table.
            CLIENT_BUILDER.push("Name");
            CLIENT_BUILDER.comment("RGBA values for NAMES with MAXIMUM health",
                    "Default: opaque white {255, 255, 255, 255}").push("Max");
            nameMaxR = CLIENT_BUILDER.defineInRange("Red", 255, 0, 255);
            // Each color is pushed one "_" level below the last, so Green is stored at
            // NamePain.Name.Max._.Green and Alpha at NamePain.Name.Max._._._.Alpha.
            CLIENT_BUILDER.push("_");
            nameMaxG = CLIENT_BUILDER.defineInRange("Green", 255, 0, 255);
            CLIENT_BUILDER.push("_");
            nameMaxB = CLIENT_BUILDER.defineInRange("Blue", 255, 0, 255);
            CLIENT_BUILDER.push("_");
            nameMaxA = CLIENT_BUILDER.defineInRange("Alpha", 1.0, 0.0, 1.0);
            // Four pops undo the three "_" levels and Max, which returns to Name so that Min is
            // its sibling.
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.comment("RGBA values for NAMES with MINIMUM health",
                    "Default: opaque red {255, 0, 0, 255}").push("Min");
            nameMinR = CLIENT_BUILDER.defineInRange("Red", 255, 0, 255);
            CLIENT_BUILDER.push("_");
            nameMinG = CLIENT_BUILDER.defineInRange("Green", 0, 0, 255);
            CLIENT_BUILDER.push("_");
            nameMinB = CLIENT_BUILDER.defineInRange("Blue", 0, 0, 255);
            CLIENT_BUILDER.push("_");
            nameMinA = CLIENT_BUILDER.defineInRange("Alpha", 1.0, 0.0, 1.0);
            // Five pops here also leave Name, returning to NamePain before Plate is pushed.
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.push("Plate");
            CLIENT_BUILDER.comment("RGBA values for PLATES with MAXIMUM health",
                    "Default: transparent black {0, 0, 0, 63}").push("Max");
            plateMaxR = CLIENT_BUILDER.defineInRange("Red", 0, 0, 255);
            CLIENT_BUILDER.push("_");
            plateMaxG = CLIENT_BUILDER.defineInRange("Green", 0, 0, 255);
            CLIENT_BUILDER.push("_");
            plateMaxB = CLIENT_BUILDER.defineInRange("Blue", 0, 0, 255);
            CLIENT_BUILDER.push("_");
            // 63/255.0 is about 0.247, the fraction that matches the alpha of 63 in the default
            // comment.
            plateMaxA = CLIENT_BUILDER.defineInRange("Alpha", 63/255.0, 0.0, 1.0);
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.comment("RGBA values for PLATES with MINIMUM health",
                    "Default: transparent black {0, 0, 0, 63}").push("Min");
            plateMinR = CLIENT_BUILDER.defineInRange("Red", 0, 0, 255);
            CLIENT_BUILDER.push("_");
            plateMinG = CLIENT_BUILDER.defineInRange("Green", 0, 0, 255);
            CLIENT_BUILDER.push("_");
            plateMinB = CLIENT_BUILDER.defineInRange("Blue", 0, 0, 255);
            CLIENT_BUILDER.push("_");
            plateMinA = CLIENT_BUILDER.defineInRange("Alpha", 63/255.0, 0.0, 1.0);
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
            CLIENT_BUILDER.pop();
        vanillaMobs = CLIENT_BUILDER.comment("true: Keep normal coloring on named mobs.",
                "false: Apply NamePain coloring to named mobs. (default)")
                .define("Vanilla Mobs", false);
        vanillaScoreboards = CLIENT_BUILDER.comment("true: Keep normal coloring on scoreboard objectives below names. (default)",
                "false: Apply NamePain coloring to scoreboard objectives below names.")
                .define("Vanilla Scoreboards", true);
        // When NamePain.isAprilFools is false this key is not defined and doAprilFools stays null,
        // so callers must check that flag before reading it.
        if (NamePain.isAprilFools) doAprilFools = CLIENT_BUILDER.comment("true: Let it happen. (default)",
                "false: Stop this nonsense.")
                .define("April Fools!", true);
        // Closes NamePain, the last open level, so build sees balanced nesting.
        CLIENT_BUILDER.pop();
        CLIENT_CONFIG = CLIENT_BUILDER.build();
    } // Name + Plate + Adv.Tog. + April fools.
}
