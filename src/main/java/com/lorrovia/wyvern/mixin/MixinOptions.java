/*
 * Before the game loads its options, appends KeybindManager.OPEN_FILTER_KEY to the Options key
 * mapping array unless that exact object is already in it. The array is replaced by a copy one
 * slot longer, with the filter key in the last slot.
 */
package com.lorrovia.wyvern.mixin;

import com.lorrovia.wyvern.client.KeybindManager;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects the Wyvern Keybind into the game's options.
 */
@Mixin(Options.class)
public class MixinOptions {
    /**
     * Mutable lets the final shadowed array be replaced with a longer one.
     */
    @Mutable
    @Shadow @Final
    public KeyMapping[] keyMappings;

    /**
     * HEAD places the key in the array before load runs.
     */
    @Inject(method = "load", at = @At("HEAD"))
    private void onLoad(CallbackInfo ci) {
        // Check if our key is already in the array
        boolean exists = false;
        for (KeyMapping mapping : keyMappings) {
            // Matched by reference, so repeated load calls never append the key twice.
            if (mapping == KeybindManager.OPEN_FILTER_KEY) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            // With 40 existing mappings the new array has 41, with the filter key at index 40.
            KeyMapping[] newMappings = new KeyMapping[keyMappings.length + 1];
            System.arraycopy(keyMappings, 0, newMappings, 0, keyMappings.length);
            newMappings[newMappings.length - 1] = KeybindManager.OPEN_FILTER_KEY;
            this.keyMappings = newMappings;
        }
    }
}
