// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiEvent (the in-game GUI is drawn; Post = after it).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    private final Window window;
    private final GuiGraphics guiGraphics;

    public RenderGuiEvent(Window window, GuiGraphics guiGraphics, float partialTick) {
        // partialTick is dropped; Forge's event keeps it and returns it from getPartialTick.
        this.window = window;
        this.guiGraphics = guiGraphics;
    }

    public Window getWindow() {
        return window;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    /** After the vanilla GUI; draw overlays here. */
    public static class Post extends RenderGuiEvent {
        public Post(Window window, GuiGraphics guiGraphics, float partialTick) {
            super(window, guiGraphics, partialTick);
        }
    }
}
