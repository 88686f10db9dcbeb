// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics (2D GUI drawing); it records what is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;

/**
 * Each text and fill drawn is recorded in order as a line such as
 * {@code text: "Quest: Mine blocks: 3 / 30" at 261,10} or {@code fill: 10,20 to 30,40 color #AA000000}.
 */
public class GuiGraphics {
    private final MultiBufferSource.BufferSource bufferSource;
    private final List<String> recorded = new ArrayList<>();

    public GuiGraphics(MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    /** drawString: returns the x just after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        recorded.add(String.format(Locale.ROOT, "text: \"%s\" at %d,%d", text, x, y));
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    /** drawCenteredString: text centred on centerX, with a shadow. */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    /** fill: a solid rectangle between two corners (in any order). */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        recordFill(x1, y1, x2, y2, String.format(Locale.ROOT, "#%08X", color));
    }

    /** A rectangle shading from colorFrom at the top to colorTo at the bottom. */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        recordFill(x1, y1, x2, y2, String.format(Locale.ROOT, "#%08X..#%08X", colorFrom, colorTo));
    }

    private void recordFill(int x1, int y1, int x2, int y2, String color) {
        int minX = Math.min(x1, x2), maxX = Math.max(x1, x2);
        int minY = Math.min(y1, y2), maxY = Math.max(y1, y2);
        // This stub leaves a rectangle with no width or height out of the record, while Minecraft
        // still submits its vertices.
        if (minX == maxX || minY == maxY) {
            return;
        }
        recorded.add(String.format(Locale.ROOT, "fill: %d,%d to %d,%d color %s", minX, minY, maxX, maxY, color));
    }

    /** Draws what is still buffered. */
    public void flush() {
        bufferSource.endBatch();
    }

    /** The recorded lines, in drawing order. */
    public List<String> recorded() {
        return List.copyOf(recorded);
    }
}
