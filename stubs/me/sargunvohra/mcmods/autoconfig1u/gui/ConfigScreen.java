// Stand-in for the config screen that AutoConfig generates: lists a config's options, takes edits
// within the bounds the widgets allow, and saves the config when Done is pressed.
package me.sargunvohra.mcmods.autoconfig1u.gui;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import me.sargunvohra.mcmods.autoconfig1u.ConfigHolder;
import me.sargunvohra.mcmods.autoconfig1u.annotation.ConfigEntry;

import net.minecraft.class_437;

public class ConfigScreen extends class_437 {
    public final class_437 parent;
    private final ConfigHolder<?> holder;

    public ConfigScreen(class_437 parent, ConfigHolder<?> holder) {
        this.parent = parent;
        this.holder = holder;
    }

    /** Each shown option by its path (nested objects as "nameMax.R"), in field order, with its value. */
    public Map<String, String> options() throws IllegalAccessException {
        Map<String, String> options = new LinkedHashMap<>();
        for (Map.Entry<String, Object[]> entry : entries().entrySet()) {
            options.put(entry.getKey(), String.valueOf(((Field) entry.getValue()[1]).get(entry.getValue()[0])));
        }
        return options;
    }

    /** Edits one option, as its widget would; throws IllegalArgumentException for a value the widget cannot take. */
    public void set(String path, String value) throws IllegalAccessException {
        Object[] entry = entries().get(path);
        if (entry == null) {
            throw new IllegalArgumentException("no option " + path);
        }
        Field field = (Field) entry[1];
        if (field.getType() == boolean.class) {
            if (!value.equals("true") && !value.equals("false")) {
                throw new IllegalArgumentException(path + " is true or false");
            }
            field.setBoolean(entry[0], Boolean.parseBoolean(value));
        } else {
            int number = Integer.parseInt(value);
            ConfigEntry.BoundedDiscrete bounds = field.getAnnotation(ConfigEntry.BoundedDiscrete.class);
            if (bounds != null && (number < bounds.min() || number > bounds.max())) {
                throw new IllegalArgumentException(path + " goes from " + bounds.min() + " to " + bounds.max());
            }
            field.setInt(entry[0], number);
        }
    }

    /** The Done button. */
    public void done() {
        holder.save();
    }

    private Map<String, Object[]> entries() throws IllegalAccessException {
        Map<String, Object[]> entries = new LinkedHashMap<>();
        addEntries(entries, "", holder.getConfig());
        return entries;
    }

    private static void addEntries(Map<String, Object[]> entries, String prefix, Object owner) throws IllegalAccessException {
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                    || field.isAnnotationPresent(ConfigEntry.Gui.Excluded.class)) {
                continue;
            }
            if (field.getType().isPrimitive()) {
                entries.put(prefix + field.getName(), new Object[] {owner, field});
            } else {
                addEntries(entries, prefix + field.getName() + ".", field.get(owner));
            }
        }
    }
}
