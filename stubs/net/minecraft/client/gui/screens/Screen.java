// Stand-in for the game's screen: widgets, focus, and the input calls the game makes.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Screen {
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;

    /**
     * The title is dropped here; the game's Screen keeps it and returns it from getTitle.
     */
    protected Screen(Component title) {
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return children;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : children) {
            widget.extractRenderState(graphics);
        }
    }

    public boolean keyPressed(KeyEvent event) {
        // Escape always closes this screen; the game's Screen first checks shouldCloseOnEsc.
        if (event.key() == InputConstants.KEY_ESCAPE) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean charTyped(char character) {
        if (focused instanceof EditBox box) {
            box.insertText(String.valueOf(character));
            return true;
        }
        return false;
    }

    /** Focuses the widget under the cursor, if any, and clicks it. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        focused = null;
        for (AbstractWidget widget : children) {
            widget.setFocused(false);
            // The last widget under the cursor wins and gets the click, but the game offers a
            // click to its children in order and stops at the first that takes it.
            if (widget.isMouseOver(event.x(), event.y())) {
                focused = widget;
            }
        }
        if (focused == null) {
            return false;
        }
        focused.setFocused(true);
        focused.onClick();
        return true;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
