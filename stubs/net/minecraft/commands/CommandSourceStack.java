// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack (who runs a command:
// the entity or the console, the server, and the permission level).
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
    private final boolean silent;

    /**
     * @param entity the entity running the command (a ServerPlayer for a player), or null for the console
     */
    public CommandSourceStack(Entity entity, MinecraftServer server, int permissionLevel) {
        this(entity, server, permissionLevel, false);
    }

    public CommandSourceStack(Entity entity, MinecraftServer server, int permissionLevel, boolean silent) {
        this.entity = entity;
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.silent = silent;
    }

    /** sendSuccess: feedback to this source; with {@code broadcastToOps} also "[Name: text]" to the other online ops. */
    public void m_288197_(Supplier<Component> messageSupplier, boolean broadcastToOps) {
        if (silent) {
            return;
        }
        Component message = messageSupplier.get();
        deliver(message);
        if (broadcastToOps && server != null) {
            PlayerList players = server.m_6846_();
            if (players == null) {
                return;
            }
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
        if (!silent) {
            deliver(message);
        }
    }

    private void deliver(Component message) {
        if (entity != null) {
            entity.m_213846_(message);
        } else {
            MinecraftServer.out.println("[Server] " + message.describe());
        }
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

    /** The entity's name, or "Server" for the console. */
    public String getTextName() {
        return entity == null ? "Server" : entity.m_7755_().getString();
    }

    @Override
    public Collection<String> getOnlinePlayerNames() {
        List<String> names = new ArrayList<>();
        if (server != null && server.m_6846_() != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                names.add(player.m_36316_().getName());
            }
        }
        return names;
    }
}
