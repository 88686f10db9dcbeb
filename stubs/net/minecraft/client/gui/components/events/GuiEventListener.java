// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.events.GuiEventListener (receives GUI input).
package net.minecraft.client.gui.components.events;

/**
 * This stub has no mouse methods, which Minecraft's interface also has.
 */
public interface GuiEventListener {
    /** keyPressed (GLFW key code); true if handled. */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped; true if handled. */
    default boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    void setFocused(boolean focused);

    boolean isFocused();
}
