package net.mcreator.greekworship.abilities;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While Athena's Borrowed Face disguise is active, hide the disguised player's
 * real chat (so their original name doesn't appear in chat) and send a fake
 * <DisguisedName> message to all players instead.
 *
 * Cancelling the ServerChatEvent keeps the vanilla <RealName> line from being broadcast.
 */
@Mod.EventBusSubscriber(modid = "greekworship")
public class BorrowedFaceChatEvents {

    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer sender = event.getPlayer();
        String disguisedName = BorrowedFaceManager.getDisguisedName(sender);
        if (disguisedName == null) return; // not disguised, let normal chat pass through

        // Cancel the original chat and send a fake one
        event.setCanceled(true);

        MinecraftServer server = sender.m_20194_();
        // The event is already cancelled at this point, so with no server the message is lost
        // entirely.
        if (server == null) return;

        // Broadcast <DisguisedName> to all players
        Component chatLine =
                Component.m_237113_("<" + disguisedName + "> " + event.getRawText());

        // Every player gets the same line, including the sender. The raw text is sent as plain
        // literal text after the disguised name.
        server.m_6846_().m_240416_(chatLine, false);
    }
}
