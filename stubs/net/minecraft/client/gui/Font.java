// Stand-in for the game's font: nothing is drawn, so it holds nothing.
package net.minecraft.client.gui;

public class Font {
}
