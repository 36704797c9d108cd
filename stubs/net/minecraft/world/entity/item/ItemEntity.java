// Stand-in for the game's item on the ground.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, x, y, z);
        this.stack = stack;
    }

    public ItemStack getItem() {
        return stack;
    }

    public void setItem(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public void tick() {
        super.tick();
    }

    /** On the server side the stack goes into the player's inventory. */
    public void playerTouch(Player player) {
        // No pickup delay or full-inventory check, unlike the game.
        if (!level().isClientSide()) {
            player.getInventory().add(stack);
            discard();
        }
    }
}
