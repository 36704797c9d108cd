/*
 * Adds a 20×20 "Pickup Filters" button to the player's inventory screen that opens FilterScreen
 * when clicked. onInit builds and registers the button after the screen's own init, and
 * onExtractRenderState moves it back to the same panel-relative spot each frame and draws a hopper
 * item over it. Both methods place the button 176 pixels right of leftPos and 26 below topPos, so
 * the two offsets must be changed together.
 */
package com.lorrovia.wyvern.mixin;

import com.lorrovia.wyvern.client.FilterScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws a hopper filter button inside the player's inventory screen.
 */
@Mixin(InventoryScreen.class)
public abstract class MixinInventoryScreen extends AbstractContainerScreen<InventoryMenu> {

    /**
     * A single shared hopper stack serves only as the drawn icon; the button's own label is empty.
     */
    @Unique
    private static final ItemStack HOPPER_ICON = new ItemStack(Items.HOPPER);

    @Unique
    private Button wyvernFilterButton;

    public MixinInventoryScreen(InventoryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Inject(method = "init", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        // Injected at RETURN so leftPos and topPos already hold the panel's computed position;
        // with leftPos 100 and topPos 50 the button sits at (276, 76).
        int btnX = this.leftPos + 176;
        int btnY = this.topPos + 26;
        this.wyvernFilterButton = Button.builder(Component.empty(), b -> {
            // The click handler does nothing if the screen has no minecraft reference.
            if (this.minecraft != null) {
                this.minecraft.gui.setScreen(new FilterScreen());
            }
        }).bounds(btnX, btnY, 20, 20)
                .tooltip(Tooltip.create(Component.literal("Pickup Filters")))
                .build();
        this.addRenderableWidget(this.wyvernFilterButton);
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void onExtractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Recomputed every frame so the button and icon follow any change to leftPos or topPos
        // made after init.
        int btnX = this.leftPos + 176;
        int btnY = this.topPos + 26;
        // The field is null until onInit has run, so only the icon is drawn in that case.
        if (this.wyvernFilterButton != null) {
            this.wyvernFilterButton.setX(btnX);
            this.wyvernFilterButton.setY(btnY);
        }
        // The 2-pixel inset centres the 16-pixel item icon inside the 20-pixel button.
        guiGraphics.item(HOPPER_ICON, btnX + 2, btnY + 2);
    }
}
