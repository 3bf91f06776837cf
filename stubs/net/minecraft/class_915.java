// Stand-in for the game's ItemFrameEntityRenderer (intermediary class_915): after the entity renderer's part,
// labels a targeted frame with the name of its item.
package net.minecraft;

import net.minecraft.client.main.Mixins;

public class class_915 extends class_897 {
    public class_915(class_898 dispatcher) {
        super(dispatcher);
    }

    @Override
    public void render(class_1297 entity, double x, double y, double z, float yaw, float tickDelta) {
        super.render(entity, x, y, z, yaw, tickDelta);
        renderLabelIfPresent((class_1533) entity, x, y, z);
    }

    public void renderLabelIfPresent(class_1533 frame, double x, double y, double z) {
        if (Mixins.runHead(this, class_915.class, "renderLabelIfPresent", frame, x, y, z)) {
            return;
        }
        if (class_310.method_1498() && frame.itemName != null && frame == field_4676.field_4678) {
            System.out.println("vanilla label \"" + frame.itemName + "\"");
        }
    }
}
