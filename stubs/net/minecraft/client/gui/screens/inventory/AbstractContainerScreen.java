// Stand-in for the game's container screen: a 176 x 166 panel centred on the screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractContainerScreen<T> extends Screen {
    protected final T menu;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        // Fixed here; the game uses imageWidth and imageHeight.
        leftPos = (width - 176) / 2;
        topPos = (height - 166) / 2;
    }
}
