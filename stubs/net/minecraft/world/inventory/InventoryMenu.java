// Stand-in for the game's player inventory menu.
package net.minecraft.world.inventory;

public class InventoryMenu {
}
