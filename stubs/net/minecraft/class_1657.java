// Stand-in for the game's PlayerEntity (intermediary class_1657): a living entity with a profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;

    public class_1657(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_269 method_7327() {
        return field_6002.method_8428();
    }

    @Override
    public String method_5820() {
        return profile.getName();
    }
}
