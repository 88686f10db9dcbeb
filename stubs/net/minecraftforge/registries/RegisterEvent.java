// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent (MOD-bus event: fill one registry).
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/** Fired once per registry; register(...) adds entries only to the registry being filled. */
public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public IForgeRegistry<?> getForgeRegistry() {
        return registry;
    }

    public <T> void register(IForgeRegistry<T> target, ResourceLocation name, Supplier<? extends T> valueSupplier) {
        if (target == registry) {
            target.register(name, valueSupplier.get());
        }
    }
}
