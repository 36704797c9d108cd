// Stand-in for the game's render pipelines: named only, nothing is drawn.
package net.minecraft.client.renderer;

public class RenderPipelines {
    /**
     * A plain string; the game's is a RenderPipeline.
     */
    public static final String GUI_TEXTURED = "gui_textured";
}
