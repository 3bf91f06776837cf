// Stand-in for the game's Entity (intermediary class_1297): position, flags, name and world of an entity.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public class_1937 field_6002;
    public class_243 pos;
    public boolean sneaking, invisible, hasPassengers, customNameVisible;
    public class_2561 customName;
    private final UUID uuid = UUID.randomUUID();

    /** The name the scoreboard knows this entity by. */
    public String method_5820() {
        return uuid.toString();
    }

    /** Invisible to that player, unless both are in a team that sees its invisible members. */
    public boolean method_5756(class_1657 player) {
        class_268 team = field_6002.method_8428().method_1164(method_5820());
        return invisible && !(team != null && team == field_6002.method_8428().method_1164(player.method_5820()) && team.method_1199());
    }

    public boolean method_5715() {
        return sneaking;
    }

    public double method_5707(class_243 point) {
        double dx = pos.x - point.x, dy = pos.y - point.y, dz = pos.z - point.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_5782() {
        return hasPassengers;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public boolean method_5807() {
        return customNameVisible;
    }

    public float method_17682() {
        return 1.8F;
    }

    public class_2561 method_5797() {
        return customName;
    }
}
