/*
 * Polls the mod's key mappings at the end of each client tick, and only while f_91074_ is set,
 * turning each press into an action. The three ability keys send AbilityKeyPacket with slots 1 to
 * 3, and the timing key sends ForgeTimingHitPacket. The quest key flips the overlay's visible flag
 * locally without any packet.
 */
package net.mcreator.greekworship.worship;

import net.mcreator.greekworship.abilities.ForgeTimingHitPacket;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class GreekworshipKeyInputHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (Minecraft.m_91087_().f_91074_ == null) return;

        // Consume presses and send packets for ability slots 1-3.
        if (GreekworshipKeyMappings.ABILITY_1.m_90859_()) {
            NetworkHandler.CHANNEL.sendToServer(new AbilityKeyPacket(1));
        }
        if (GreekworshipKeyMappings.ABILITY_2.m_90859_()) {
            NetworkHandler.CHANNEL.sendToServer(new AbilityKeyPacket(2));
        }
        if (GreekworshipKeyMappings.ABILITY_3.m_90859_()) {
            NetworkHandler.CHANNEL.sendToServer(new AbilityKeyPacket(3));
        }

        // K toggles the quest overlay (client-only).
        if (GreekworshipKeyMappings.TOGGLE_QUEST_DISPLAY.m_90859_()) {
            QuestHudOverlay.visible = !QuestHudOverlay.visible;
        }

        // Z sends a timing-hit packet for the Forge minigame.
        if (GreekworshipKeyMappings.FORGE_TIMING_HIT.m_90859_()) {
            NetworkHandler.CHANNEL.sendToServer(new ForgeTimingHitPacket());
        }
    }
}
