// Stand-in for the game's button; a click runs its action. It is its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;
    private Tooltip tooltip;

    private Button(Component message, OnPress onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static Button builder(Component message, OnPress onPress) {
        return new Button(message, onPress);
    }

    public Button bounds(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
        return this;
    }

    public Button tooltip(Tooltip tooltip) {
        setTooltip(tooltip);
        return this;
    }

    /**
     * Returns the same object; the game's builder makes a new button on build.
     */
    public Button build() {
        return this;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void onClick() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
