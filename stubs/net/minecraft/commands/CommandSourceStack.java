// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack (who runs a command:
// the player, the server, and the permission level).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final Entity entity;
    private final MinecraftServer server;
    private final int permissionLevel;

    /** @param entity the player running the command (the stand-in has no console source) */
    public CommandSourceStack(Entity entity, MinecraftServer server, int permissionLevel) {
        this.entity = entity;
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    /** sendSuccess: feedback to this source; with {@code broadcastToOps} also "[Name: text]" to the other online ops. */
    public void m_288197_(Supplier<Component> messageSupplier, boolean broadcastToOps) {
        Component message = messageSupplier.get();
        entity.m_213846_(message);
        if (broadcastToOps) {
            PlayerList players = server.m_6846_();
            // Plain text here; the game sends a grey italic translated message and honours the
            // sendCommandFeedback and logAdminCommands game rules.
            Component notice = Component.m_237113_("[" + getTextName() + ": " + message.getString() + "]");
            for (ServerPlayer player : players.m_11314_()) {
                if (player != entity && players.isOp(player.m_36316_())) {
                    player.m_213846_(notice);
                }
            }
        }
    }

    /** sendFailure: shows the error to this source. */
    public void m_81352_(Component message) {
        // The game colours failures red; here the text is plain.
        entity.m_213846_(message);
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** hasPermission */
    @Override
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Entity getEntity() {
        return entity;
    }

    /** The entity's name. */
    public String getTextName() {
        return entity.m_7755_().getString();
    }

    @Override
    public Collection<String> getOnlinePlayerNames() {
        List<String> names = new ArrayList<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            names.add(player.m_36316_().getName());
        }
        return names;
    }
}
