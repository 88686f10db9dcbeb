// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen (a full-window GUI with widgets).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    protected Minecraft minecraft;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Opens the screen at a size: forgets old widgets and builds them again with init(). */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        renderables.clear();
        setFocused((GuiEventListener) null);
        // In this stub no Forge ScreenEvent.Init is posted before or after building the widgets,
        // as Forge does around Minecraft's init.
        m_7856_();
    }

    /** init: subclasses add their widgets here. */
    protected void m_7856_() {
    }

    /** addRenderableWidget: drawn by render() and given input. */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        return m_7787_(widget);
    }

    /** addWidget: given input only. */
    protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    /** setInitialFocus */
    protected void m_264313_(GuiEventListener listener) {
        setFocused(listener);
    }

    public void setFocused(GuiEventListener listener) {
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = listener;
        if (listener != null) {
            listener.setFocused(true);
        }
    }

    /** renderBackground: dims the world behind the screen (screens only open once the client is in a world). */
    public void m_280273_(GuiGraphics graphics) {
        graphics.fillGradient(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /** render: draws the renderable widgets in the order added. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** onClose: closes this screen. */
    public void m_7379_() {
        minecraft.m_91152_(null);
    }

    /**
     * keyPressed: Escape closes the screen; otherwise the focused widget gets the key; Tab moves
     * the focus to the next widget.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // In this stub Escape always closes, while Minecraft first asks the screen's
        // shouldCloseOnEsc.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        if (focused != null && focused.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (keyCode == 258 && !children.isEmpty()) {
            // This stub cycles the children in the order added and ignores Shift, while
            // Minecraft's tab navigation follows tab order, goes back on Shift+Tab, and also moves
            // focus with the arrow keys.
            int next = (children.indexOf(focused) + 1) % children.size();
            setFocused(children.get(next));
            return true;
        }
        return false;
    }

    /** charTyped: goes to the focused widget. */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        return focused != null && focused.m_5534_(codePoint, modifiers);
    }

    @Override
    public void setFocused(boolean focused) {
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
