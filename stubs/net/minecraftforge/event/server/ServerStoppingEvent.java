// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppingEvent (FORGE bus: the server is about to stop, its world closes).
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/**
 * No getServer(), unlike Forge.
 */
public class ServerStoppingEvent extends Event {
}
