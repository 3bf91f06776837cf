/*
 * Stores values derived from Config in static fields, so that the per-entity code in Util does not
 * recompute them. cacheConfig must run after a config change before visibleRangeSq, the four
 * vibrancy values and the seasonal flags are current. updateCulling copies the held state of the
 * show-culled key into showCulled, which hasLabel reads.
 */
package lorbenia.namepain.config;

import me.shedaniel.autoconfig.ConfigHolder;

import lorbenia.namepain.NamePain;
import lorbenia.namepain.Util;

import net.minecraft.class_1269;
import net.minecraft.class_742;
import net.minecraft.class_745;

public class ConfigCache {

    // values derived from the config, computed once per config change

    public static boolean showCulled = false;
    public static Class<?> playerClass;
    public static int      visibleRangeSq;
    public static float    nameMaxV,
            nameMinV,
            plateMaxV,
            plateMinV;
    public static boolean  doValentines,
            doAprilFools;

    /**
     * Writes showCulled only when it disagrees with keyShowCulled.method_1434(), so repeated calls
     * with the key state unchanged leave it alone.
     */
    public static void updateCulling() {
        // follows whether the show-culled key is held
        if (!showCulled && NamePain.keyShowCulled.method_1434()) showCulled = true;
        else if (showCulled && !NamePain.keyShowCulled.method_1434()) showCulled = false;
    }

    public static class_1269 cacheConfig(ConfigHolder<Config> confHolder, Config conf) {
        ConfigCache.playerClass = conf.seeYourName ? class_742.class : class_745.class;
        // visibleRange 64 gives 4096, which hasLabel compares against squared distances.
        ConfigCache.visibleRangeSq = (int)Math.pow(conf.visibleRange, 2);

        // These vibrancies are the numerators of txtV and bgV in labelPalette; a black endpoint
        // gives 0.
        nameMaxV  = Util.getVibrancy(conf.nameMax.R , conf.nameMax.G , conf.nameMax.B );
        nameMinV  = Util.getVibrancy(conf.nameMin.R , conf.nameMin.G , conf.nameMin.B );
        plateMaxV = Util.getVibrancy(conf.plateMax.R, conf.plateMax.G, conf.plateMax.B);
        plateMinV = Util.getVibrancy(conf.plateMin.R, conf.plateMin.G, conf.plateMin.B);

        // The secret flags are read from NamePain.config, not from the conf argument, and
        // formatText checks the config flags again.
        doValentines = Config.isValentines() && NamePain.config.secret.doValentines;
        doAprilFools = Config.isAprilFools() && NamePain.config.secret.doAprilFools;
        return class_1269.field_5812;
    }

}
