/*
 * On each login, sends the player a chat message made of a light-purple prefix followed by the
 * invite link in aqua, which opens the link when clicked and shows a hint on hover.
 */
package net.mcreator.greekworship.worship;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DiscordInviteEvents {

    /**
     * The same constant is both the visible link text and the click target, so changing it updates
     * both.
     */
    private static final String DISCORD_INVITE_URL = "https://invite.example/community";

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer is messaged; the pattern match also binds the player used for
        // sending.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Sends a clickable message: "Join the Greek Worship Discord: <link>"
        MutableComponent msg = Component.m_237113_("Join the Greek Worship Discord: ")
                .m_130940_(ChatFormatting.LIGHT_PURPLE)
                .m_7220_(
                        Component.m_237113_(DISCORD_INVITE_URL)
                                .m_130948_(Style.f_131099_
                                        .m_131140_(ChatFormatting.AQUA)
                                        .m_131162_(true)
                                        .m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, DISCORD_INVITE_URL))
                                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                                Component.m_237113_("Click to open the Discord invite")))
                                )
                );

        player.m_213846_(msg);
    }
}
