// Stand-in for ModMenu's list of mods: the screen a mod's config screen is opened from.
package io.github.prospector.modmenu.gui;

import net.minecraft.class_437;

public class ModListScreen extends class_437 {
}
