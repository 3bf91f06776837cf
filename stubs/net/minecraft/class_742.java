// Stand-in for the game's AbstractClientPlayerEntity (intermediary class_742): a player as the client sees it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    public class_742(GameProfile profile) {
        super(profile);
    }
}
