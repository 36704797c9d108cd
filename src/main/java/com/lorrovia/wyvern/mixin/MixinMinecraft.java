/*
 * At the end of each client tick, opens a new filter screen for each press of the filter key
 * counted since it was last read.
 */
package com.lorrovia.wyvern.mixin;

import com.lorrovia.wyvern.client.FilterScreen;
import com.lorrovia.wyvern.client.KeybindManager;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Opens the filter screen when the filter key is pressed in game.
 */
@Mixin(Minecraft.class)
public class MixinMinecraft {

    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        // The while loop drains the count, so two presses in one tick give one open filter screen,
        // the second replacing the first.
        while (KeybindManager.OPEN_FILTER_KEY.consumeClick()) {
            ((Minecraft) (Object) this).gui.setScreen(new FilterScreen());
        }
    }
}
