package lorbenia.namepain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.main.Main;

/** Starts the stand-in game, as its command line does, in a game dir of a test's own; returns what it printed. */
final class Game {
    final Path dir;

    /** Turns the date jokes off, so that labels do not depend on today's date; a test of them turns them on after. */
    Game(Path dir) {
        this.dir = dir;
        NamePain.isAprilFools = false;
        NamePain.isValentines = false;
    }

    Path configFile() {
        return dir.resolve("config/namepain.toml");
    }

    Game config(String toml) throws IOException {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), toml);
        return this;
    }

    /** Runs the game with the given arguments, then on the scene when there is one. */
    String run(String scene, String... args) throws Exception {
        List<String> all = new ArrayList<>(List.of("--gameDir", dir.toString()));
        all.addAll(Arrays.asList(args));
        if (scene != null) {
            Files.writeString(dir.resolve("scene.txt"), scene);
            all.addAll(List.of("--scene", dir.resolve("scene.txt").toString()));
        }
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Main.main(all.toArray(new String[0]));
        } finally {
            System.setOut(stdout);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** The lines printed for one entity of the scene. */
    static List<String> drawn(String output, String name) {
        List<String> lines = Arrays.asList(output.split("\\R"));
        int start = lines.indexOf("== " + name);
        if (start < 0) {
            throw new AssertionError("no entity " + name + " in\n" + output);
        }
        int end = start + 1;
        while (end < lines.size() && !lines.get(end).startsWith("== ")) {
            end++;
        }
        return lines.subList(start + 1, end);
    }

    /** The entities of the scene that got a label of the mod's. */
    static Set<String> labelled(String output) {
        Set<String> names = new TreeSet<>();
        String current = null;
        for (String line : output.split("\\R")) {
            if (line.startsWith("== ")) {
                current = line.substring(3);
            } else if (line.startsWith("text ") && current != null) {
                names.add(current);
            }
        }
        return names;
    }
}
