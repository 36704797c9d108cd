// Stand-in for the game's key mapping: a named, rebindable key that counts its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.input.KeyEvent;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    final String name;
    public int key;
    private int clicks;

    /**
     * Type and category are ignored here; the game's mapping keeps both.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.key = key;
        ALL.add(this);
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) {
                mapping.clicks++;
            }
        }
    }

    public enum Category { MISC }
}
