// Stand-in for ModMenu's ModMenuApi: the interface of a mod's "modmenu" entrypoint.
package io.github.prospector.modmenu.api;

import java.util.function.Function;

import net.minecraft.class_437;

public interface ModMenuApi {
    String getModId();

    /** Builds the mod's config screen, given the screen it was opened from. */
    Function<class_437, ? extends class_437> getConfigScreenFactory();
}
