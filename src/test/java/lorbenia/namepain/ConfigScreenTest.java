/*
 * Runs the game with --config and --set, as if the mod's screen were opened from ModMenu's list,
 * and checks the printed options, the saved TOML file and the labels drawn after. One test applies
 * an accepted edit; the other sends edits outside a slider's bounds.
 */
package lorbenia.namepain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.moandjiezana.toml.Toml;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @TempDir Path dir;

    @Test
    void screenFromModMenuListsOptionsAndSavesAnEditThatTheNextFrameUses() throws Exception {
        // The zombie has 10 of 20 health and a visible name, so with mobs coloured it would get
        // the half-health colours.
        String scene = "me Steve 20 20 0 0 0\nmob Zombie 10 20 2 0 0 nameVisible\n";
        Game game = new Game(dir);
        String output = game.run(scene, "--config", "namepain", "--set", "applyToMobs=false");
        assertTrue(output.contains("screen parent io.github.prospector.modmenu.gui.ModListScreen\n"), output);
        assertTrue(output.contains("option applyToMobs = true\noption seeInjuredNames = false\n"), output);
        assertTrue(output.contains("option nameMax.R = 255\n"), output);
        assertTrue(output.contains("option secret.doAprilFools = true\n"), output);
        assertTrue(output.contains("set applyToMobs=false\n"), output);
        assertEquals(false, new Toml().read(game.configFile().toFile()).getBoolean("applyToMobs"));

        // With applyToMobs off the zombie is still labelled, but in full-health colours, in this
        // run and in a later one that only reads the file.
        List<String> defaultColours = List.of("plate 0 0 0 63",
                "text \"Zombie\" 20FFFFFF depth off y 2.30", "text \"Zombie\" FFFFFFFF depth on y 2.30");
        assertEquals(defaultColours, Game.drawn(output, "Zombie"));
        assertEquals(defaultColours, Game.drawn(game.run(scene), "Zombie"));
    }

    @Test
    void valueOutsideItsSliderIsRefusedAndTheFileKeepsTheOldOne() throws Exception {
        Game game = new Game(dir);
        String output = game.run(null, "--config", "namepain", "--set", "plateMin.A=256", "--set", "visibleRange=-1");
        // Each refused edit gets its own line, and the file keeps the defaults 63 and 64.
        assertTrue(output.contains("refused plateMin.A=256: plateMin.A goes from 0 to 255\n"), output);
        assertTrue(output.contains("refused visibleRange=-1: visibleRange goes from 0 to 64\n"), output);
        Toml file = new Toml().read(game.configFile().toFile());
        assertEquals(List.of(63L, 64L), List.of(file.getLong("plateMin.A"), file.getLong("visibleRange")));
    }
}
