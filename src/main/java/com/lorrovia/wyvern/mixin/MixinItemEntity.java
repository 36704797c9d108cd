/*
 * Controls what happens to ground items whose stack FilterManager.shouldFilter accepts. A player
 * touching such an item never picks it up; in delete mode the server also removes the entity, with
 * optional smoke and a hiss when soundEffects is on. Outside delete mode, each filtered item
 * entity on the server checks about once a second for identical stacks within 5 blocks and absorbs
 * them up to the max stack size. deleteMode and soundEffects are static FilterManager flags read
 * on every call.
 */
package com.lorrovia.wyvern.mixin;

import com.lorrovia.wyvern.FilterManager;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks pickup of items filtered by {@link FilterManager} (deleting them in delete mode), and
 * periodically merges nearby same-item ground stacks of filtered items.
 */
@Mixin(ItemEntity.class)
public abstract class MixinItemEntity {

    @Shadow
    public abstract ItemStack getItem();

    @Shadow
    public abstract void setItem(ItemStack stack);

    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void onPlayerTouch(Player player, CallbackInfo ci) {
        ItemStack stack = this.getItem();
        // Empty stacks fall through to normal pickup handling.
        if (stack.isEmpty()) {
            return;
        }
        if (FilterManager.shouldFilter(stack)) {
            ItemEntity thisEntity = (ItemEntity) (Object) this;
            // Deletion happens only on the server; the client just cancels the pickup.
            if (FilterManager.deleteMode && !thisEntity.level().isClientSide()) {
                if (FilterManager.soundEffects && thisEntity.level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.SMOKE,
                            thisEntity.getX(), thisEntity.getY() + 0.2, thisEntity.getZ(),
                            4, 0.1, 0.1, 0.1, 0.02);
                    serverLevel.playSound(null, thisEntity.getX(), thisEntity.getY(), thisEntity.getZ(),
                            SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS,
                            0.25F, 1.6F);
                }
                thisEntity.discard();
            }
            // Cancelling in both modes stops the pickup; outside delete mode the item simply stays
            // on the ground.
            ci.cancel();
        }
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void onTick(CallbackInfo ci) {
        ItemEntity thisEntity = (ItemEntity) (Object) this;
        // Merging runs only on the server, for live entities.
        if (thisEntity.isRemoved() || !thisEntity.isAlive() || thisEntity.level().isClientSide()) {
            return;
        }
        // Spreads the work over ticks: an entity with id 7 runs when tickCount is 13, 33, 53 and
        // so on.
        if ((thisEntity.getId() + thisEntity.tickCount) % 20 != 0) {
            return;
        }
        // Delete mode removes filtered items on touch, so merging them is skipped.
        if (FilterManager.deleteMode) {
            return;
        }

        ItemStack stack = this.getItem();
        if (stack.isEmpty() || !FilterManager.shouldFilter(stack)) {
            return;
        }
        // Only entities with a higher id are collected, so of any pair only the lower-id entity
        // absorbs the other and two entities never merge into each other.
        List<ItemEntity> nearbyItems = thisEntity.level().getEntitiesOfClass(
                ItemEntity.class,
                thisEntity.getBoundingBox().inflate(5.0),
                other -> other != thisEntity
                        && other.isAlive()
                        && !other.isRemoved()
                        && thisEntity.getId() < other.getId());

        if (nearbyItems.isEmpty()) {
            return;
        }

        boolean merged = false;
        for (ItemEntity other : nearbyItems) {
            // Rechecked because the list is a snapshot taken before this loop.
            if (!other.isAlive() || other.isRemoved()) {
                continue;
            }
            ItemStack otherStack = other.getItem();
            // A cheap item-type check before the full component comparison.
            if (otherStack.isEmpty() || otherStack.getItem() != stack.getItem()) {
                continue;
            }
            if (!ItemStack.isSameItemSameComponents(stack, otherStack)) {
                continue;
            }

            // Example with max stack size 64: 40 + 20 = 60 merges, 40 + 30 = 70 skips that entity.
            long totalCount = (long) stack.getCount() + otherStack.getCount();
            // The total stays within the item's stack size, so the stack can still be saved.
            if (totalCount > stack.getMaxStackSize()) {
                continue;
            }
            // The stack is changed in place, so later candidates are checked against the grown
            // count.
            stack.setCount((int) totalCount);
            other.discard();
            merged = true;
        }

        // A copy is written back through setItem so the entity sees the new count as a change.
        if (merged) {
            this.setItem(stack.copy());
        }
    }
}
