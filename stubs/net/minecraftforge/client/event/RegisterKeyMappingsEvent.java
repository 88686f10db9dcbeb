// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent (MOD bus, client: add key mappings).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/** A registered mapping joins KeyMapping.ALL (by name), so the client reports its presses. */
public class RegisterKeyMappingsEvent extends Event {
    public RegisterKeyMappingsEvent() {
    }

    public void register(KeyMapping key) {
        KeyMapping.ALL.put(key.getName(), key);
    }
}
