// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSource (something that can receive
// command feedback; Entity implements it as a no-op, ServerPlayer shows it in chat).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    /** sendSystemMessage: shows the message to this source (nothing by default). */
    default void m_213846_(Component message) {
    }
}
