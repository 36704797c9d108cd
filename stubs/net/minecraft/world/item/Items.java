// Stand-in for the game's item list: the items the mod names, a few others, and enough colours to fill the grid.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Items {
    public static final Item AIR = register("air", 0);
    public static final Item COBBLESTONE = register("cobblestone", 0);
    public static final Item DIRT = register("dirt", 0);
    public static final Item HOPPER = register("hopper", 0);
    public static final Item DIAMOND = register("diamond", 0);
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", 240);

    static {
        for (String id : "cobbled_deepslate gravel netherrack andesite diorite granite tuff stone".split(" ")) {
            register(id, 0);
        }
        for (String colour : ("white orange magenta light_blue yellow lime pink gray light_gray cyan purple blue"
                + " brown green red black").split(" ")) {
            for (String kind : new String[] {"wool", "concrete", "terracotta"}) {
                register(colour + "_" + kind, 0);
            }
        }
    }

    /** Registration happens as this class loads; the registry calls this so that it is never empty. */
    public static void bootstrap() {
    }

    private static Item register(String id, int maxDamage) {
        // The name is the id in words: cobbled_deepslate is "Cobbled Deepslate".
        StringBuilder name = new StringBuilder();
        for (String word : id.split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(id),
                new Item(Component.literal(name.toString()), maxDamage));
    }
}
