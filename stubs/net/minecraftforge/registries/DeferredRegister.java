// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister (entries created at RegisterEvent).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Collects (name, supplier) pairs; once registered on a mod bus it creates the values when the
 * loader fires RegisterEvent for its registry and puts them in the registry.
 */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> ret = RegistryObject.create(new ResourceLocation(modid, name), registry);
        // Nothing is checked here, while Forge rejects a duplicate name and any entry added after
        // RegisterEvent has fired.
        entries.put(ret, sup);
        return ret;
    }

    /** Listens on the mod bus for RegisterEvent. */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        for (Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>> e : entries.entrySet()) {
            event.register(registry, e.getKey().getId(), e.getValue());
        }
    }
}
