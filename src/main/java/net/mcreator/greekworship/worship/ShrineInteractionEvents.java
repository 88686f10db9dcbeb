package net.mcreator.greekworship.worship;

import net.mcreator.greekworship.init.GreekworshipModBlocks;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No Dist restriction, so this runs on both sides; the level check below limits it to the server.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShrineInteractionEvents {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // server side only - this logic talks to WorshipData and SavedData
        if (event.getLevel().m_5776_()) return;

        // only handle a clean single click (main hand) to avoid double firing
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        // Only server players reach shrine logic.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Matches on the clicked block's type, not the held item, so a click with any item counts.
        boolean clickedShrine = event.getLevel()
                .m_8055_(event.getPos())
                .m_60713_(GreekworshipModBlocks.DIVINE_SHRINE.get());

        // Clicks on other blocks leave the event uncancelled.
        if (!clickedShrine) return;

        // we handled it - cancel vanilla so it doesn't do anything else
        ShrineManager.onShrineInteract(player, event.getPos());
        event.setCanceled(true);
    }
}
