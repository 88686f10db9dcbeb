// Stand-in for Forge's net.minecraftforge.event.ServerChatEvent (a player's chat line; cancel = not broadcast).
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private final String rawText;

    public ServerChatEvent(ServerPlayer player, String rawText, Component message) {
        this.player = player;
        // message is dropped; Forge's event keeps it, with getMessage and setMessage.
        this.rawText = rawText;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** The text the player typed. */
    public String getRawText() {
        return rawText;
    }
}
