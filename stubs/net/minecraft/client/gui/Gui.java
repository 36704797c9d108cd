// Stand-in for the game's screen holder, with a 427 x 240 window.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Fixed size; the game uses the scaled window.
            screen.init(minecraft, 427, 240);
        }
    }

    public Screen getScreen() {
        return screen;
    }
}
