// Stand-in for the game's options: the key mappings and their saved bindings in options.txt.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class Options {
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", InputConstants.Type.KEYSYM,
            InputConstants.KEY_E, KeyMapping.Category.MISC);
    public final KeyMapping[] keyMappings = {keyInventory};
    private final File optionsFile;

    public Options(File gameDir) {
        optionsFile = new File(gameDir, "options.txt");
        load();
    }

    /** Reads lines key_<name>:<code> into the mapping of that name. */
    public void load() {
        if (!optionsFile.exists()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(optionsFile.toPath())) {
                for (KeyMapping mapping : keyMappings) {
                    String prefix = "key_" + mapping.name + ":";
                    if (line.startsWith(prefix)) {
                        // The saved value is a bare key code here; the game writes and reads key
                        // names such as key.keyboard.e.
                        mapping.key = Integer.parseInt(line.substring(prefix.length()).trim());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
