// Stand-in for the game's item: a name and, for gear, its durability.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
    final Component name;
    final int maxDamage;

    Item(Component name, int maxDamage) {
        this.name = name;
        this.maxDamage = maxDamage;
    }
}
