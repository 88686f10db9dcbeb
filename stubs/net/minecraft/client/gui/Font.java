// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font (text measuring; every glyph is 6 GUI pixels wide here).
package net.minecraft.client.gui;

public class Font {
    private static final int GLYPH_WIDTH = 6;

    /** width of a string in GUI pixels; formatting codes (section sign + char) take no space. */
    public int m_92895_(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                width += GLYPH_WIDTH;
            }
        }
        return width;
    }
}
