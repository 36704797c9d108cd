// Stand-in for the game's GUI render state: no renderer, each call records one line of what it would draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %d,%d %d,%d %08X", x1, y1, x2, y2, color));
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        // Only position and texture are recorded; the game draws the u, v region at the given
        // size.
        lines.add("blit " + x + "," + y + " " + texture);
    }

    public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height) {
        lines.add("sprite " + x + "," + y + " " + sprite);
    }

    public void item(ItemStack stack, int x, int y) {
        lines.add("item " + x + "," + y + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        lines.add("text " + x + "," + y + " " + text);
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        lines.add("tooltip " + x + "," + y + " " + stack.getHoverName().getString());
    }
}
