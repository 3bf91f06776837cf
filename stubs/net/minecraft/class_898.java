// Stand-in for the game's EntityRenderDispatcher (intermediary class_898): camera, targeted entity, text renderer.
package net.minecraft;

public class class_898 {
    public final class_4184 field_4686;
    public final class_1297 field_4678;
    private final class_327 textRenderer = new class_327();

    public class_898(class_4184 camera, class_1297 targetedEntity) {
        this.field_4686 = camera;
        this.field_4678 = targetedEntity;
    }

    public class_327 method_3949() {
        return textRenderer;
    }
}
