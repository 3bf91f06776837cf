// Stand-in for the game's AbstractTeam (intermediary class_270) and its name tag rule (class_272).
package net.minecraft;

public abstract class class_270 {
    public abstract class_272 method_1201();

    public abstract boolean method_1206(class_270 other);

    public abstract boolean method_1199();

    /** Who sees the name tags of a team's members. */
    public enum class_272 {
        field_1442, // always
        field_1443, // never
        field_1444, // hide for other teams
        field_1446  // hide for own team
    }
}
