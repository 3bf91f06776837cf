/*
 * Decides whether a living entity's name label is shown, and builds the text and colors for it.
 * hasLabel picks a squared distance threshold from ConfigCache, then resolves the entity's team,
 * falling back to a tamed mob's owner through UUIDToPlayer and getTeam, and applies that team's
 * visibility rule. formatText adds team styling and seasonal extras to a name. labelPalette blends
 * the configured min and max colors by the entity's health ratio and scales them with the vibrancy
 * values that ConfigCache precomputes. hasLabel keeps its thresholds and intermediate results in
 * static fields that persist between calls.
 */
package lorbenia.namepain;

import java.util.List;
import java.util.UUID;

import lorbenia.namepain.config.ConfigCache;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5481;
import net.minecraft.class_746;

public class Util {

    /**
     * Vibrancy is the largest channel, with ties going to R and then to G; for (10, 40, 40) the
     * R>=G test fails and G>=B holds, giving 40.
     */
    public static float getVibrancy(int R, int G, int B) {
        return R >= G && R >= B ? R : G >= B ? G : B;
    }

    /**
     * Same rule on floats, used by labelPalette on blended channels that need not be whole
     * numbers.
     */
    public static float getVibrancy(float R, float G, float B) {
        return R >= G && R >= B ? R : G >= B ? G : B;
    }

    /**
     * Compares both 64-bit halves; a null argument yields false, even when both are null, so a
     * null UUID never matches.
     */
    public static boolean equalUUIDs(UUID first, UUID second) {
        if (first == null || second == null) return false;
        return (first.getLeastSignificantBits() == second.getLeastSignificantBits()) &&
               (first.getMostSignificantBits() == second.getMostSignificantBits());
    }

    /**
     * The team is looked up in the world's method_8428() by a key: the method_7334() name for a
     * class_1657, method_5845() for anything else. A null entity yields null, so a null result
     * from UUIDToPlayer passes straight through.
     */
    public static class_268 getTeam(class_1309 livingEntity) {
        if (livingEntity == null)
            return null;
        if (livingEntity instanceof class_1657) // players are noted separately from other entities
            return livingEntity.method_37908().method_8428().method_1153( ( (class_1657)livingEntity ).method_7334().getName() );
        return livingEntity.method_37908().method_8428().method_1153( livingEntity.method_5845() );
    }

    /**
     * Scans world.method_18456() in order and returns the first entry whose method_5667() equals
     * id; returns null when none matches or id is null.
     */
    public static class_1657 UUIDToPlayer(class_1937 world, UUID id) {
        List<? extends class_1657> players = world.method_18456();
        int playerCount = players.size();
        for (int i = 0; i < playerCount; i++)
            if ( equalUUIDs(id, players.get(i) .method_5667() ) )
                return players.get(i);
        return null;
    }

    /**
     * Static scratch state for hasLabel, shared across calls; uuidMe is set once, on the first
     * call made after the client entity exists.
     */
    private static UUID uuidMe;
    private static UUID uuidLEOwner;
    /**
     * Squared thresholds start at 64*64 (4096) standing and 32*32 (1024) sneaking; hasLabel
     * rewrites them when showCulled or visibleRangeSq changes.
     */
    private static float distanceCullingSq = 64 * 64;
    private static float distanceStandingSq = distanceCullingSq;
    private static float distanceSneakingSq =  32 * 32;
    private static class_268 teamMe;
    private static class_268 teamLE;
    private static boolean isVisible;
    private static boolean canRenderName;
    /**
     * Returns true only when distanceSq is strictly below the threshold for the entity's
     * method_5715() state and the team or visibility checks pass; every true result also needs
     * class_310.method_1498() or namesWithoutHUD.
     */
    public static boolean hasLabel( class_1309 livingEntity, double distanceSq ) {
        // called when checking which mobs to render
        if (class_310.method_1551().field_1724 == null) {
            return false; // games yet to load
        }
        class_746 entityMe = class_310.method_1551().field_1724;
        if (uuidMe == null) {
            uuidMe = entityMe.method_7334().getId();
        }
        // While showCulled holds, the thresholds are reset to 4096 and 1024. Otherwise the
        // assignment inside the condition loads visibleRangeSq, and the thresholds are recomputed
        // only when it differs from the standing one, with sneaking capped at 1024: visibleRange
        // 20 gives 400 for both, while 64 gives 4096 and 1024.
        if (ConfigCache.showCulled && distanceSq != 64*64) {
            distanceStandingSq = 64 * 64;
            distanceSneakingSq = 32 * 32;
        }
        else if (!ConfigCache.showCulled && (distanceCullingSq = ConfigCache.visibleRangeSq) != distanceStandingSq) {
            distanceStandingSq = distanceCullingSq;
            distanceSneakingSq = distanceCullingSq < 32 * 32 ? distanceCullingSq : 32 * 32;
        }
        // The smaller sneaking threshold applies while method_5715() is true.
        if (distanceSq < (livingEntity.method_5715() ? distanceSneakingSq : distanceStandingSq)) {
            isVisible = !livingEntity.method_5767();
            teamLE = getTeam(livingEntity);
            // tamed mobs without a team of their own use their owner's team
            uuidLEOwner = livingEntity instanceof class_1321 && ((class_1321)livingEntity).method_66287() != null ? ((class_1321)livingEntity).method_66287().method_66263() : null;
            // The owner is searched for only in the world's method_18456() list; if it isn't
            // there, getTeam receives null and teamLE stays null.
            if (teamLE == null && uuidLEOwner != null) {
                teamLE = getTeam( UUIDToPlayer( livingEntity.method_37908(), uuidLEOwner) );
            }
            // The client's own entity skips the team rules and falls through to the plain check at
            // the end.
            if (teamLE != null && livingEntity != entityMe) {
                teamMe = getTeam(entityMe);
                switch( teamLE.method_1201() ) {
                    case field_1442: // everyone sees when visible
                        canRenderName = isVisible;
                        break;
                    case field_1443: // nobody sees
                        return false;
                    case field_1444: // only the same team sees
                        // A viewer without a team gets plain visibility; otherwise the teams must
                        // match by method_1206, and either method_1199() or visibility must hold.
                        canRenderName = teamMe == null ? isVisible : (teamLE.method_1206(teamMe) && (teamLE.method_1199() || isVisible));
                        break;
                    case field_1446: // only other teams see when visible
                        canRenderName = teamMe == null ? isVisible : (!teamLE.method_1206(teamMe) && (isVisible));
                        break;
                    default: // everyone sees always
                        canRenderName = true;
                }
                return canRenderName && (class_310.method_1498() || NamePain.config.namesWithoutHUD);
            }
            // An entity with no resolved team is shown when it is visible and method_5782() is
            // false.
            return (class_310.method_1498() || NamePain.config.namesWithoutHUD) && isVisible && (!livingEntity.method_5782());
        }
        else
            return false;
    }

    /**
     * For a class_1657 with applyToPlayers set, text that differs from the entity's own name
     * string is colored only when applyToScores is set; with applyToPlayers off, the entity falls
     * through to the class_1308 check.
     */
    public static boolean shouldColor(class_1297 entity, class_2561 text) {
        if (entity instanceof class_1657 && NamePain.config.applyToPlayers)
            return NamePain.config.applyToScores || ((class_1657)entity).method_5476().getString().equals( text.getString() );
        else if (entity instanceof class_1308)
            return NamePain.config.applyToMobs;
        else
            return false;
    }

    /**
     * Heart markers wrapped in class_124.field_1061 and field_1070 codes; they are built once and
     * every formatText call uses them.
     */
    private static class_5250 heartPrefix = class_2561.method_43470( class_124.field_1061.toString() + "\u2764 " + class_124.field_1070.toString() );
    private static class_5250 heartSuffix = class_2561.method_43470( class_124.field_1070.toString() + class_124.field_1061.toString() + " \u2764" + class_124.field_1070.toString() );
    /**
     * Team styling (method_1198) is applied first, so stripFormat, which rebuilds the name from
     * its plain string, removes that styling too. Each seasonal extra needs both the cached date
     * flag and the config flag, and the Valentine's branch takes precedence over the April Fools
     * branch.
     */
    public static class_5481 formatText(class_2561 name, class_268 team, boolean secrets) {
        if (team != null) {
            name = team.method_1198(name);
        }
        if (NamePain.config.stripFormat) {
            name = class_2561.method_43470( name.getString() );
        }
        if (secrets) {
            if (ConfigCache.doValentines && NamePain.config.secret.doValentines) {
                name = heartPrefix.method_27662().method_10852(name).method_10852(heartSuffix);
            }
            else if (ConfigCache.doAprilFools && NamePain.config.secret.doAprilFools) {
                name = name.method_27661().method_27692(class_124.field_1051);
            }
        }
        return name.method_30937();
    }

    public static class labelPalette {

        /**
         * Fallback palette: opaque white text, white at alpha 0x20 for faded text, and black at
         * alpha 0x40 for the plate.
         */
        public labelPalette(){}
        public int textColor    = -1; // 0xffffffff
        public int textFaded    = (0x20 << 24) | 0xffffff;
        public int backColor    = (0x40 << 24);

        public labelPalette(class_1309 livingEntity) {
            // The health ratio is 1 at full health and 0 at none; it weights the Max colors, and
            // healthInv weights the Min colors.
            float health = livingEntity.method_6032() / livingEntity.method_6063();
            float healthInv = 1 - health;
            // blend between the min and max colors by health
            float txtR = (NamePain.config.nameMax.R *health) + (NamePain.config.nameMin.R *healthInv),
                  txtG = (NamePain.config.nameMax.G *health) + (NamePain.config.nameMin.G *healthInv),
                  txtB = (NamePain.config.nameMax.B *health) + (NamePain.config.nameMin.B *healthInv),
                  txtA = (NamePain.config.nameMax.A *health) + (NamePain.config.nameMin.A *healthInv);
            // txtV rescales the blend so that its largest channel equals the blended vibrancy.
            // With nameMax (0,255,0), nameMin (255,0,0) and health 0.5, the blend is
            // (127.5,127.5,0) with vibrancy 127.5; both end vibrancies are 255, so txtV is 2 and
            // the color becomes (255,255,0) rather than a dim midpoint. When both ends are black,
            // 0/0 gives NaN, and the cast turns it into 0.
            float txtV = ((ConfigCache.nameMaxV * health) + (ConfigCache.nameMinV * healthInv)) / Util.getVibrancy(txtR, txtG, txtB);
            // calculate elastic brightness by comparing vibrance percentages

            this.textColor = ( ( (int)(txtR * txtV) & 0xFF) << 16) |
                             ( ( (int)(txtG * txtV) & 0xFF) << 8 ) |
                             ( ( (int)(txtB * txtV) & 0xFF)      );
            // Each channel is masked to 8 bits, so a value above 255 wraps around (256 becomes 0).
            // Faded alpha is txtA times 0.1255, so 255 gives 32, and it falls back to 4 below
            // 32.1; full alpha keeps txtA but also falls back to 4 below 4.1.
            this.textFaded = ( ( (int)(!(txtA < 32.1f) ? (txtA * .1255f) : 4.1f) & 0xFF) << 24) | this.textColor; // alpha fading
            this.textColor = ( ( (int)(!(txtA <  4.1f) ? (txtA         ) : 4.1f) & 0xFF) << 24) | this.textColor; // alpha capping

            float bgR = (NamePain.config.plateMax.R *health) + (NamePain.config.plateMin.R *healthInv),
                  bgG = (NamePain.config.plateMax.G *health) + (NamePain.config.plateMin.G *healthInv),
                  bgB = (NamePain.config.plateMax.B *health) + (NamePain.config.plateMin.B *healthInv),
                  bgV = ((ConfigCache.plateMaxV *health) + (ConfigCache.plateMinV *healthInv)) / Util.getVibrancy(bgR, bgG, bgB);
            // Plate alpha is the plain health blend of plateMax.A and plateMin.A with no floor;
            // the defaults of 63 at both ends give 63 at any health.
            this.backColor = ( ( (int)( (NamePain.config.plateMax.A *health) + (NamePain.config.plateMin.A *healthInv) ) & 0xFF) << 24) |
                             ( ( (int)(bgR * bgV) & 0xFF) << 16                                                                       ) |
                             ( ( (int)(bgG * bgV) & 0xFF) << 8                                                                        ) |
                             ( ( (int)(bgB * bgV) & 0xFF)                                                                          )   ;
        }
    }
}
