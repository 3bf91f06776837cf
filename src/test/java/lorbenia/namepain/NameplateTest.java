/*
 * Checks the mod's labels over players and mobs in scenes run by the Game helper: health-blended
 * colours, team rules, distance and sneaking limits, score lines, the apply and see options, and
 * the date jokes.
 */
package lorbenia.namepain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NameplateTest {
    @TempDir Path dir;

    /**
     * Builds the plate's RGBA line, then a faded pass with alpha 20 and no depth test and a full
     * pass with alpha FF and depth test, both at height y.
     */
    private static List<String> label(String name, String plate, String color, String y) {
        return List.of("plate " + plate,
                "text \"" + name + "\" 20" + color + " depth off y " + y,
                "text \"" + name + "\" FF" + color + " depth on y " + y);
    }

    @Test
    void textFadedTextAndPlateBlendFromMaxToMinByHealth() throws Exception {
        // Health 20, 10 and 0 of 20 map to full, half and none: the text goes FFFFFF, FF7F7F,
        // FF0000, halving 255 to 7F, and the plate red goes 0, 96, 192.
        String scene = "me Steve 20 20 0 0 0\nplayer Full 20 20 2 0 0\nplayer Half 10 20 4 0 0\nplayer None 0 20 6 0 0\n";
        Game game = new Game(dir);
        String output = game.run(scene);
        assertEquals(label("Full", "0 0 0 63", "FFFFFF", "2.30"), Game.drawn(output, "Full"));
        assertEquals(label("Half", "96 0 0 63", "FF7F7F", "2.30"), Game.drawn(output, "Half"));
        assertEquals(label("None", "192 0 0 63", "FF0000", "2.30"), Game.drawn(output, "None"));

        // The blend is rescaled to the blended brightness; a faint alpha is kept at 4 for the faded text.
        output = game.config("[nameMax]\nR = 255\nG = 0\nB = 0\nA = 20\n[nameMin]\nR = 0\nG = 0\nB = 255\nA = 20\n").run(scene);
        // With A = 20, the depth-on pass shows alpha 14 in hex and the faded one 04; halfway
        // between pure red and pure blue comes out as FF00FF, not 7F007F.
        assertEquals(List.of("text \"Half\" 04FF00FF depth off y 2.30", "text \"Half\" 14FF00FF depth on y 2.30"),
                Game.drawn(output, "Half").subList(1, 3));
    }

    @Test
    void eachTeamRuleDecidesWhoIsLabelled() throws Exception {
        // Red shows names only to its own team and its invisible members to each other, blue hides
        // them from its own team, gray never shows and green always does; Faded and Loner are
        // invisible.
        String scene = "me Steve 20 20 0 0 0\n"
                + "team red hideForOtherTeams seeFriendlyInvisibles\nteam blue hideForOwnTeam\nteam gray never\nteam green always\n"
                + "player Ally 20 20 1 0 0\nplayer Ghost 20 20 2 0 0 invisible\nplayer Mate 20 20 3 0 0\n"
                + "player Hidden 20 20 4 0 0\nplayer Open 20 20 5 0 0\nplayer Faded 20 20 6 0 0 invisible\n"
                + "player Loner 20 20 7 0 0 invisible\n"
                + "join red Ally\njoin red Ghost\njoin blue Mate\njoin gray Hidden\njoin green Open\njoin green Faded\n";
        Game game = new Game(dir);
        // From red, Ghost shows although invisible, as a red teammate, while Faded stays hidden
        // although green always shows; from blue, only Open is left.
        assertEquals(Set.of("Ally", "Ghost", "Mate", "Open"), Game.labelled(game.run(scene + "join red Steve\n")));
        assertEquals(Set.of("Open"), Game.labelled(game.run(scene + "join blue Steve\n")));
        // Without a team of our own, the rules that compare teams fall back to visibility.
        assertEquals(Set.of("Ally", "Mate", "Open"), Game.labelled(game.run(scene)));
    }

    @Test
    void labelsEndAt64BlocksOr32SneakingAndSneakingHasNoSeeThroughPass() throws Exception {
        // Near and Far sit at x 63.9 and 64.1; Creeping and Lurking, both sneaking, sit at z 31.9
        // and 32.1.
        String output = new Game(dir).run("me Steve 20 20 0 0 0\nplayer Near 20 20 63.9 0 0\nplayer Far 20 20 64.1 0 0\n"
                + "player Creeping 20 20 0 0 31.9 sneaking\nplayer Lurking 20 20 0 0 32.1 sneaking\n");
        assertEquals(Set.of("Near", "Creeping"), Game.labelled(output));
        // A sneaking name gets only the depth-tested pass, 0.25 lower at y 2.05.
        assertEquals(List.of("plate 0 0 0 63", "text \"Creeping\" 20FFFFFF depth on y 2.05"), Game.drawn(output, "Creeping"));
    }

    @Test
    void scoreLineWithin10BlocksRaisesTheName() throws Exception {
        // Alex at x 3, z 4 is 5 blocks away: the score line sits at y 2.30 in full-health colours
        // and the name is lifted to 2.56. Bob, at 10.1, gets no score line.
        String output = new Game(dir).run("me Steve 20 20 0 0 0\nplayer Alex 10 20 3 0 4\nplayer Bob 20 20 10.1 0 0\n"
                + "objective Kills\nscore Alex 5\n");
        assertEquals(List.of("plate 0 0 0 63", "text \"5 Kills\" 20FFFFFF depth off y 2.30", "text \"5 Kills\" FFFFFFFF depth on y 2.30",
                "plate 96 0 0 63", "text \"Alex\" 20FF7F7F depth off y 2.56", "text \"Alex\" FFFF7F7F depth on y 2.56"),
                Game.drawn(output, "Alex"));
        assertEquals(label("Bob", "0 0 0 63", "FFFFFF", "2.30"), Game.drawn(output, "Bob"));
    }

    @Test
    void applyToScoresApplyToMobsAndSeeYourName() throws Exception {
        String output = new Game(dir).config("applyToScores = true\napplyToMobs = false\nseeYourName = true\n")
                .run("me Steve 20 20 0 0 0\nplayer Alex 10 20 3 0 4\nmob Zombie 10 20 5 0 0 nameVisible\nobjective Kills\nscore Alex 5\n");
        assertTrue(Game.labelled(output).contains("Steve"));
        // With applyToScores, the score line takes Alex's half-health colours too.
        assertEquals(label("5 Kills", "96 0 0 63", "FF7F7F", "2.30"), Game.drawn(output, "Alex").subList(0, 3));
        assertEquals(label("Zombie", "0 0 0 63", "FFFFFF", "2.30"), Game.drawn(output, "Zombie"));
    }

    @Test
    void mobsNeedAVisibleOrTargetedNameAndNoVanillaLabelIsDrawn() throws Exception {
        String scene = "me Steve 20 20 0 0 0\nmob Zombie 10 20 2 0 0 nameVisible\nmob Husk 20 20 3 0 0\n"
                + "mob Spider 20 20 4 0 0 target\nmob - 20 20 5 0 0 nameVisible\nmob Rider 20 20 6 0 0 nameVisible passengers\n"
                + "player Alex 20 20 7 0 0\n";
        Game game = new Game(dir);
        String output = game.run(scene);
        // Husk has no visible name, the mob written as - and Rider with passengers stay unlabelled
        // though their names are visible, and the targeted Spider is labelled.
        assertEquals(Set.of("Zombie", "Spider", "Alex"), Game.labelled(output));
        assertEquals(label("Zombie", "96 0 0 63", "FF7F7F", "2.30"), Game.drawn(output, "Zombie"));
        assertFalse(output.contains("vanilla label"), output);

        output = game.run(scene + "hud off\n");
        assertEquals(Set.of(), Game.labelled(output));
        assertFalse(output.contains("vanilla label"), output);
    }

    @Test
    void aprilFoolsObfuscatesAndValentinesAddsHearts() throws Exception {
        String scene = "me Steve 20 20 0 0 0\nplayer Alex 20 20 2 0 0\n";
        Game game = new Game(dir);
        NamePain.isAprilFools = true;
        NamePain.isValentines = true;
        // Both dates are on here, set after the Game constructor turned them off; April Fools
        // wins, giving the §k prefix and no hearts.
        assertEquals(label("\u00a7kAlex", "0 0 0 63", "FFFFFF", "2.30"), Game.drawn(game.run(scene), "Alex"));
        game.config("[secret]\ndoAprilFools = false\ndoValentines = true\n");
        assertEquals(label("\u2764 Alex \u2764", "0 0 0 63", "FFFFFF", "2.30"), Game.drawn(game.run(scene), "Alex"));
        game.config("[secret]\ndoAprilFools = false\ndoValentines = false\n");
        assertEquals(label("Alex", "0 0 0 63", "FFFFFF", "2.30"), Game.drawn(game.run(scene), "Alex"));
    }
}
