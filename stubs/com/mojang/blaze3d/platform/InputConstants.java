// Stand-in for the game's key constants.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_B = 66;
    public static final int KEY_E = 69;
    public static final int KEY_ESCAPE = 256;

    public enum Type { KEYSYM }
}
