// Stand-in for the game's text field: it holds typed text and tells its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(message);
        setBounds(x, y, width, height);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    // Looks only: nothing is drawn.
    public void setBordered(boolean bordered) {
    }

    public void setVisible(boolean visible) {
    }

    public void setTextColor(int color) {
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void insertText(String text) {
        // Appends at the end here; the game inserts at the cursor and replaces any selection.
        value = (value + text).substring(0, Math.min(maxLength, value.length() + text.length()));
        if (responder != null) {
            responder.accept(value);
        }
    }
}
