// Stand-in for the game's client start, doing the host's part for mods: it loads each mod that a fabric.mod.json on
// the class path describes (its mixin configs, then its "main" and "modmenu" entrypoints), can open a mod's config
// screen through ModMenu, and renders one frame of a scene file. Usage:
//   --gameDir DIR  --config MODID [--set path=value ...]  --scene FILE
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.prospector.modmenu.api.ModMenuApi;
import io.github.prospector.modmenu.gui.ModListScreen;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.sargunvohra.mcmods.autoconfig1u.gui.ConfigScreen;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads each mod in turn, applying its mixins and running its main entrypoints before reading the
 * next mod, whereas Fabric Loader registers every mod's mixin configs before it calls any
 * entrypoint. Each mixins entry and each entrypoint must be a plain string, and both keys must be
 * present; fabric.mod.json also allows objects there (a config with an environment, a value with
 * an adapter) and lets either key be left out.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        Path gameDir = Paths.get("");
        String configMod = null;
        Path scene = null;
        List<String> edits = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir": gameDir = Paths.get(args[++i]); break;
                case "--config": configMod = args[++i]; break;
                case "--set": edits.add(args[++i]); break;
                case "--scene": scene = Paths.get(args[++i]); break;
                default: throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        FabricLoader.getInstance().setGameDir(gameDir);
        List<ModMenuApi> menus = loadMods();
        if (configMod != null) {
            openConfigScreen(menus, configMod, edits);
        }
        if (scene != null) {
            new Scene(scene).render();
        }
    }

    private static List<ModMenuApi> loadMods() throws Exception {
        Mixins.clear();
        List<ModMenuApi> menus = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod = readJson(url);
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.apply(readJson(Main.class.getClassLoader().getResource(config.getAsString())));
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement main : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
            if (entrypoints.has("modmenu")) {
                for (JsonElement menu : entrypoints.getAsJsonArray("modmenu")) {
                    menus.add((ModMenuApi) Class.forName(menu.getAsString()).getDeclaredConstructor().newInstance());
                }
            }
            System.out.println("loaded mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
        }
        return menus;
    }

    private static JsonObject readJson(URL url) throws Exception {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** Opens the mod's config screen from the mod list, as ModMenu does, makes the edits and presses Done. */
    private static void openConfigScreen(List<ModMenuApi> menus, String modId, List<String> edits) throws Exception {
        ModMenuApi menu = menus.stream().filter(m -> m.getModId().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no mod " + modId + " has a config screen"));
        ConfigScreen screen = (ConfigScreen) menu.getConfigScreenFactory().apply(new ModListScreen());
        System.out.println("screen parent " + screen.parent.getClass().getName());
        for (Map.Entry<String, String> option : screen.options().entrySet()) {
            System.out.println("option " + option.getKey() + " = " + option.getValue());
        }
        for (String edit : edits) {
            String[] pathValue = edit.split("=", 2);
            try {
                screen.set(pathValue[0], pathValue.length > 1 ? pathValue[1] : "");
                System.out.println("set " + edit);
            } catch (IllegalArgumentException e) {
                System.out.println("refused " + edit + ": " + e.getMessage());
            }
        }
        screen.done();
        System.out.println("done: saved");
    }
}
