// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox (a one-line text field).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setMaxLength: longer text is cut. */
    public void m_94199_(int length) {
        this.maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
        }
    }

    /** setHint: shown while the box is empty and not focused. */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /**
     * Types text at the end (the only keys that reach the box are typed characters and Backspace,
     * so the cursor is always there), dropping characters chat does not allow and anything past the limit.
     */
    public void insertText(String text) {
        StringBuilder allowed = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (isAllowedChatCharacter(c)) {
                allowed.append(c);
            }
        }
        int room = maxLength - value.length();
        String add = allowed.length() > room ? allowed.substring(0, Math.max(0, room)) : allowed.toString();
        value += add;
    }

    private static boolean isAllowedChatCharacter(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // This stub checks only focus, while Minecraft's EditBox must also be visible and editable
        // to take a character.
        if (!isFocused() || !isAllowedChatCharacter(codePoint)) {
            return false;
        }
        insertText(String.valueOf(codePoint));
        return true;
    }

    /** Backspace deletes the last character; other keys are not handled. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || keyCode != 259) {
            return false;
        }
        if (!value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
        }
        return true;
    }

    /** Border, dark background, then the text (or the hint when empty and unfocused). */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // This stub draws no cursor, selection or suggestion text, all of which Minecraft's
        // EditBox draws.
        graphics.m_280509_(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1,
                isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        int textX = getX() + 4;
        int textY = getY() + (height - 8) / 2;
        if (!value.isEmpty()) {
            graphics.m_280056_(font, value, textX, textY, 0xE0E0E0, true);
        } else if (hint != null && !isFocused()) {
            graphics.m_280056_(font, hint.getString(), textX, textY, 0x707070, true);
        }
    }
}
