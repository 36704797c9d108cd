// Stand-in for the game client: its options, screen holder, font, player, tick and key input.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    public final Options options;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public Player player;

    public Minecraft(File gameDir) {
        options = new Options(gameDir);
    }

    /**
     * Handles only the inventory key, unlike the game's tick.
     */
    public void tick() {
        while (options.keyInventory.consumeClick()) {
            gui.setScreen(new InventoryScreen(player));
        }
    }

    /** A key goes to the open screen, else to the key mappings. */
    public void keyPress(int key) {
        Screen screen = gui.getScreen();
        if (screen != null) {
            screen.keyPressed(new KeyEvent(key, 0, 0));
        } else {
            KeyMapping.click(key);
        }
    }
}
