// Stand-in for the game's EntityRenderer (intermediary class_897): here it draws only the vanilla name label,
// after the HEAD injectors that mods' mixins add to render.
package net.minecraft;

import net.minecraft.client.main.Mixins;

public class class_897 {
    protected class_898 field_4676;

    public class_897(class_898 dispatcher) {
        this.field_4676 = dispatcher;
    }

    public void render(class_1297 entity, double x, double y, double z, float yaw, float tickDelta) {
        if (Mixins.runHead(this, class_897.class, "render", entity, x, y, z, yaw, tickDelta)) {
            return;
        }
        if (entity instanceof class_1657) {
            System.out.println("vanilla label \"" + ((class_1657) entity).method_7334().getName() + "\"");
        } else if (entity.method_16914() && entity.method_5807()) {
            System.out.println("vanilla label \"" + entity.method_5797().method_10863() + "\"");
        }
    }
}
