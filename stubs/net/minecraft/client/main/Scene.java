// Part of the stand-in game: builds the world that a scene file describes and renders one frame of it, each entity
// in file order under "== NAME", with the position relative to the camera (the local player's position).
// One line each, words split on spaces, '#' starts a comment:
//   me|player|mob NAME HEALTH MAXHEALTH X Y Z [flags]   (a mob's NAME is its custom name, '-' for none)
//   frame ITEMNAME X Y Z [flags]                         (the name of the framed item, '-' for none)
//   team NAME always|never|hideForOtherTeams|hideForOwnTeam [seeFriendlyInvisibles]
//   join TEAM ENTITY  |  objective NAME  |  score HOLDER POINTS  |  hud on|off
// Flags: sneaking, invisible, passengers, nameVisible, target (the entity under the crosshair).
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1533;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2585;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_270;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_897;
import net.minecraft.class_898;
import net.minecraft.class_915;

/**
 * Reading the file fills one world and its scoreboard. Render then makes the client for the 'me'
 * entity and passes every entity through one shared dispatcher: item frames go to the frame
 * renderer and all others to the base entity renderer.
 */
class Scene {
    private static final Map<String, class_270.class_272> RULES = Map.of(
            "always", class_270.class_272.field_1442,
            "never", class_270.class_272.field_1443,
            "hideForOtherTeams", class_270.class_272.field_1444,
            "hideForOwnTeam", class_270.class_272.field_1446);

    private final class_1937 world = new class_1937();
    private final class_269 scoreboard = world.method_8428();
    /** Each entity under the name it is printed with. */
    private final List<Map.Entry<String, class_1297>> entities = new ArrayList<>();
    private final Map<String, class_1297> byName = new HashMap<>();
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private class_746 me;
    private class_1297 target;
    private class_266 objective;
    private boolean hud = true;

    Scene(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n).replaceFirst("#.*", "").trim();
            if (!line.isEmpty()) {
                try {
                    read(line.split("\\s+"));
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException(file + " line " + (n + 1) + ": cannot read \"" + lines.get(n) + "\": " + e, e);
                }
            }
        }
        if (me == null) {
            throw new IllegalArgumentException(file + ": no 'me' line, so no camera");
        }
    }

    private void read(String[] words) {
        switch (words[0]) {
            case "me":
            case "player":
            case "mob": {
                class_1309 entity;
                if (words[0].equals("mob")) {
                    entity = new class_1309();
                    entity.customName = words[1].equals("-") ? null : new class_2585(words[1]);
                } else if (words[0].equals("me")) {
                    entity = me = new class_746(new GameProfile(words[1]));
                } else {
                    entity = new class_745(new GameProfile(words[1]));
                }
                entity.health = Float.parseFloat(words[2]);
                entity.maxHealth = Float.parseFloat(words[3]);
                add(words[1], entity, words, 4);
                break;
            }
            case "frame": {
                class_1533 frame = new class_1533();
                frame.itemName = words[1].equals("-") ? null : words[1];
                add(words[1], frame, words, 2);
                break;
            }
            case "team": {
                class_270.class_272 rule = RULES.get(words[2]);
                if (rule == null || words.length > 4 || words.length == 4 && !words[3].equals("seeFriendlyInvisibles")) {
                    throw new IllegalArgumentException("a team takes a name, a rule of " + RULES.keySet() + " and seeFriendlyInvisibles");
                }
                teams.put(words[1], new class_268(rule, words.length == 4));
                break;
            }
            case "join": {
                class_268 team = teams.get(words[1]);
                class_1297 entity = byName.get(words[2]);
                if (team == null || entity == null) {
                    throw new IllegalArgumentException("no team " + words[1] + " or no entity " + words[2]);
                }
                scoreboard.teams.put(entity.method_5820(), team);
                break;
            }
            case "objective":
                objective = new class_266(new class_2585(words[1]));
                scoreboard.displaySlots[2] = objective;
                break;
            case "score":
                if (objective == null) {
                    throw new IllegalArgumentException("a score needs an objective line before it");
                }
                scoreboard.method_1180(words[1], objective).points = Integer.parseInt(words[2]);
                break;
            case "hud":
                if (!words[1].equals("on") && !words[1].equals("off")) {
                    throw new IllegalArgumentException("hud is on or off");
                }
                hud = words[1].equals("on");
                break;
            default:
                throw new IllegalArgumentException("unknown kind " + words[0]);
        }
    }

    private void add(String name, class_1297 entity, String[] words, int position) {
        entity.field_6002 = world;
        entity.pos = new class_243(Double.parseDouble(words[position]), Double.parseDouble(words[position + 1]),
                Double.parseDouble(words[position + 2]));
        for (int i = position + 3; i < words.length; i++) {
            switch (words[i]) {
                case "sneaking": entity.sneaking = true; break;
                case "invisible": entity.invisible = true; break;
                case "passengers": entity.hasPassengers = true; break;
                case "nameVisible": entity.customNameVisible = true; break;
                case "target": target = entity; break;
                default: throw new IllegalArgumentException("unknown flag " + words[i]);
            }
        }
        entities.add(Map.entry(name, entity));
        byName.put(name, entity);
    }

    void render() {
        new class_310(me, hud);
        // The camera sits at the local player's feet here, whereas a first-person camera in the
        // game is at the player's eye height, so each vertical offset passed to a renderer is
        // larger by that height than the game would pass.
        class_243 camera = me.pos;
        class_898 dispatcher = new class_898(new class_4184(camera), target);
        class_897 livingRenderer = new class_897(dispatcher);
        class_915 frameRenderer = new class_915(dispatcher);
        // The local player is rendered like any other entity, at an offset of zero, while the game
        // skips the camera's own entity in first person.
        for (Map.Entry<String, class_1297> named : entities) {
            class_1297 entity = named.getValue();
            System.out.println("== " + named.getKey());
            (entity instanceof class_1533 ? frameRenderer : livingRenderer)
                    .render(entity, entity.pos.x - camera.x, entity.pos.y - camera.y, entity.pos.z - camera.z, 0.0F, 1.0F);
        }
    }
}
