// Stand-in for the game's ScoreboardPlayerScore (intermediary class_267): one holder's points.
package net.minecraft;

public class class_267 {
    public int points;

    public int method_1126() {
        return points;
    }
}
