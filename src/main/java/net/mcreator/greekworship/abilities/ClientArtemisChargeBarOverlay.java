/*
 * Draws a charge bar with a percentage label centred 60 pixels above the bottom of the screen,
 * after the GUI has rendered, but only while `charging` is set. `setState` writes the two static
 * fields that the render handler reads, and the last values set stay in force until the next call.
 */
package net.mcreator.greekworship.abilities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientArtemisChargeBarOverlay {

    private static boolean charging = false;
    private static float fraction = 0f;

    private static final int BAR_WIDTH = 120;
    private static final int BAR_HEIGHT = 8;

    public static void setState(boolean isCharging, float chargeFraction) {
        charging = isCharging;
        fraction = chargeFraction;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!charging) return;

        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();

        int x = (screenWidth - BAR_WIDTH) / 2;
        int y = screenHeight - 60;

        // Translucent black backdrop reaching 2 pixels past the bar on every side.
        graphics.m_280509_(x - 2, y - 2, x + BAR_WIDTH + 2, y + BAR_HEIGHT + 2, 0xAA000000);

        // The fill uses the fraction clamped to 0..1, so a charge of 0.5 fills 60 of the 120
        // pixels. The label uses the unclamped value and can read above 100%.
        int filled = Math.round(BAR_WIDTH * Math.min(1f, Math.max(0f, fraction)));
        // The fill switches to the lighter colour once `fraction` reaches 1, including values
        // above 1.
        int fillColor = fraction >= 1f ? 0xFFF4F7FF : 0xFF9FB3D9;
        graphics.m_280509_(x, y, x + filled, y + BAR_HEIGHT, fillColor);

        String label = "Moon's Wrath - " + Math.round(fraction * 100f) + "%";
        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(label);
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, label,
                x + (BAR_WIDTH - textWidth) / 2, y - 12, 0xFFFFFF, true);
    }
}
