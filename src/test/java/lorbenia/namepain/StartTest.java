/*
 * Checks what the first start and a start from a hand-edited file leave in the config TOML, and,
 * for the edited case, which colours the label is then drawn in.
 */
package lorbenia.namepain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.moandjiezana.toml.Toml;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lorbenia.namepain.config.Config;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir Path dir;

    @Test
    void firstStartWritesEveryOptionWithItsDefault() throws Exception {
        Game game = new Game(dir);
        // With no scene, the only output is the mod's load line.
        assertEquals("loaded mod namepain 1.0.0", game.run(null).trim());

        Toml file = new Toml().read(game.configFile().toFile());
        // Compares the top-level keys with Config's public instance fields, so nested objects such
        // as nameMax count as one table key each.
        Set<String> fields = Arrays.stream(Config.class.getFields())
                .filter(f -> !Modifier.isStatic(f.getModifiers())).map(Field::getName).collect(Collectors.toSet());
        assertEquals(fields, file.toMap().keySet());
        assertEquals(List.of(true, false, true, false, true), List.of(file.getBoolean("applyToPlayers"),
                file.getBoolean("seeYourName"), file.getBoolean("applyToMobs"), file.getBoolean("applyToScores"),
                file.getBoolean("secret.doAprilFools")));
        assertEquals(List.of(64L, 255L, 0L, 63L, 192L), List.of(file.getLong("visibleRange"), file.getLong("nameMax.B"),
                file.getLong("nameMin.G"), file.getLong("plateMax.A"), file.getLong("plateMin.R")));
    }

    @Test
    void handEditedValuesAreClampedAsValidatePostLoadSaysAndDrawn() throws Exception {
        Game game = new Game(dir).config("visibleRange = -1\n"
                + "[nameMax]\nR = 300\nG = -5\nB = 0\nA = 255\n"
                + "[nameMin]\nR = -1\nG = -1\nB = 0\nA = 255\n"
                + "[plateMax]\nR = -3\nG = 0\nB = 500\nA = -1\n"
                + "[plateMin]\nR = -7\nG = 0\nB = 0\nA = -5\n");
        String output = game.run("me Steve 20 20 0 0 0\nplayer Alex 20 20 20 0 0\n");

        Toml file = new Toml().read(game.configFile().toFile());
        // The file holds what validatePostLoad made of the edits, not the defaults: nameMax.R 300
        // becomes 255, visibleRange -1 becomes 64, and plateMax.A -1 becomes 64 although its
        // default is 63.
        assertEquals(List.of(64L, 255L, 255L, 255L, 0L, 0L, 255L, 64L, 192L, 64L),
                List.of(file.getLong("visibleRange"), file.getLong("nameMax.R"), file.getLong("nameMax.G"),
                        file.getLong("nameMin.R"), file.getLong("nameMin.G"), file.getLong("plateMax.R"),
                        file.getLong("plateMax.B"), file.getLong("plateMax.A"), file.getLong("plateMin.R"),
                        file.getLong("plateMin.A")));
        // Alex is at full health, so the label uses the max colours as saved: plateMax 0 0 255 64
        // and nameMax 255, 255, 0 as FFFF00.
        assertEquals(List.of("plate 0 0 255 64",
                "text \"Alex\" 20FFFF00 depth off y 2.30",
                "text \"Alex\" FFFFFF00 depth on y 2.30"), Game.drawn(output, "Alex"));
    }
}
