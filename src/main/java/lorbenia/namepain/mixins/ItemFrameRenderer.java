/*
 * Mixin that stops the target class's renderLabelIfPresent from drawing whenever the mod's
 * seeFrameNames setting is false.
 */
package lorbenia.namepain.mixins;

import lorbenia.namepain.NamePain;

import net.minecraft.class_1533;
import net.minecraft.class_915;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_915.class)
public class ItemFrameRenderer {
    /**
     * Injecting at HEAD with cancellable set lets the callback skip the whole original method
     * body.
     */
    @Inject(at = @At("HEAD"), method = "renderLabelIfPresent", cancellable = true)
    public void onRenderNameplate(class_1533 entity, double x, double y, double z, CallbackInfo callback){
        // The flag is read on each call, and when it is true nothing is cancelled, so the original
        // label rendering runs unchanged.
        if(!NamePain.config.seeFrameNames)
            callback.cancel();
    }
}
