// Stand-in for the game's item stack: item, count and damage.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class ItemStack {
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxStackSize() {
        // Only 1 or 64 here, while the game uses each item's own stack limit.
        return isDamageableItem() ? 1 : 64;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Component getHoverName() {
        return item.name;
    }

    public boolean isDamageableItem() {
        return item.maxDamage > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public int getMaxDamage() {
        return item.maxDamage;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // Only item and damage are compared, while the game compares every component.
        return a.item == b.item && a.damage == b.damage;
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.ITEM.getKey(item);
    }
}
