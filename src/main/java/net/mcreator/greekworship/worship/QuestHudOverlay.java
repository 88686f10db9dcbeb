/*
 * Draws the player's current quest as one line in the top-right corner after each GUI render. The
 * text is set by QuestSyncPacket's handler. Nothing is drawn when it is empty or when visible is
 * false.
 */
package net.mcreator.greekworship.worship;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class QuestHudOverlay {

    // synced from QuestSyncPacket - format: "task: progress / target unit", empty when no quest
    public static String currentQuestText = "";
    public static boolean visible = true;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!visible) return;
        // An empty string means the server reports no active quest, so the overlay draws nothing.
        if (currentQuestText.isEmpty()) return;

        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();

        String text = "Quest: " + currentQuestText;
        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(text);

        // top right
        int x = w - textWidth - 10;
        int y = 10;

        // The text is drawn in white, with a drop shadow so it stays readable over the world.
        g.m_280056_(Minecraft.m_91087_().f_91062_, text, x, y, 0xFFFFFF, true);
    }
}
