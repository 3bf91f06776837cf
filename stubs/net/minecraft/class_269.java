// Stand-in for the game's Scoreboard (intermediary class_269): teams, objectives in display slots, and scores.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_269 {
    /** The team of each score holder. */
    public final Map<String, class_268> teams = new HashMap<>();
    /** The objective shown in each display slot; slot 2 is below names. */
    public final class_266[] displaySlots = new class_266[3];
    private final Map<class_266, Map<String, class_267>> scores = new HashMap<>();

    public class_268 method_1164(String holder) {
        return teams.get(holder);
    }

    public class_266 method_1189(int slot) {
        return displaySlots[slot];
    }

    /** The holder's score, created at 0 when it has none. */
    public class_267 method_1180(String holder, class_266 objective) {
        return scores.computeIfAbsent(objective, o -> new HashMap<>()).computeIfAbsent(holder, h -> new class_267());
    }
}
