/*
 * Draws a centered HUD progress bar with a percentage label while client code keeps the charging
 * flag set. setState, called elsewhere on the client, is the only thing that changes the shared
 * state.
 */
package net.mcreator.greekworship.abilities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HUD charge bar, drawn only while the charging state set via
 * {@link #setState} is active; carries a continuous 0-1 progress value.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientApolloChargeBarOverlay {
    private static boolean charging = false;
    private static float fraction = 0.0F;

    private static final int BAR_WIDTH = 120;
    private static final int BAR_HEIGHT = 8;

    /**
     * The state stays until the next call, so the bar shows until setState turns charging off.
     */
    public static void setState(boolean isCharging, float chargeFraction) {
        charging = isCharging;
        fraction = chargeFraction;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!charging) return;
        GuiGraphics g = event.getGuiGraphics();
        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();

        int x = (screenWidth - BAR_WIDTH) / 2;
        // Bar sits horizontally centered, 60 pixels above the bottom edge, on a translucent black
        // frame 2 pixels wider on each side.
        int y = screenHeight - 60;

        g.m_280509_(x - 2, y - 2, x + BAR_WIDTH + 2, y + BAR_HEIGHT + 2, 0xAA000000);
        // Fill is clamped to 0..1, so 0.5 fills 60 of 120 pixels and values above 1 fill the bar;
        // the label uses the unclamped value.
        int filledWidth = Math.round(BAR_WIDTH * Math.min(1.0F, Math.max(0.0F, fraction)));
        // Bar turns a pale color once the charge reaches full.
        int fillColor = fraction >= 1.0F ? 0xFFFFF6D9 : 0xFFE0B84D;
        g.m_280509_(x, y, x + filledWidth, y + BAR_HEIGHT, fillColor);

        String label = "Written Fate - " + Math.round(fraction * 100) + "%";
        int labelWidth = Minecraft.m_91087_().f_91062_.m_92895_(label);
        g.m_280056_(Minecraft.m_91087_().f_91062_, label, x + (BAR_WIDTH - labelWidth) / 2, y - 12, 0xFFFFFF, true);
    }
}
