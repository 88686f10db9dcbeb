// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (the IForgeRegistry implementation).
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Values are kept in registration order. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<String, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        String k = key.toString();
        if (byKey.containsKey(k)) {
            throw new IllegalStateException("Registry " + name + " already has an entry " + k);
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Registry " + name + " already has that value as " + byValue.get(value));
        }
        byKey.put(k, value);
        byValue.put(value, key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        // An unknown id gives null for every registry here, while Forge returns a defaulted
        // registry's default value, such as air for blocks.
        return byKey.get(key.toString());
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
