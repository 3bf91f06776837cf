/*
 * Checks that an item frame's name keeps the game's vanilla label by default and gets no label at
 * all once seeFrameNames is false.
 */
package lorbenia.namepain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemFrameTest {
    @TempDir Path dir;

    @Test
    void frameLabelShownOnlyWithSeeFrameNames() throws Exception {
        String scene = "me Steve 20 20 0 0 0\nframe Map 1 1 0 target\n";
        Game game = new Game(dir);
        assertEquals(List.of("vanilla label \"Map\""), Game.drawn(game.run(scene), "Map"));
        assertEquals(List.of(), Game.drawn(game.config("seeFrameNames = false\n").run(scene), "Map"));
    }
}
