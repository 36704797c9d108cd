/*
 * Declares the key mapping, bound to B by default in the miscellaneous category, that FilterScreen
 * checks in order to close itself.
 */
package com.lorrovia.wyvern.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public class KeybindManager {

	public static final KeyMapping OPEN_FILTER_KEY = new KeyMapping("Pickup Filters", InputConstants.Type.KEYSYM,
			InputConstants.KEY_B, // Default B key
			KeyMapping.Category.MISC);
}
