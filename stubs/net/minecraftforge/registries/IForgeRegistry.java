// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry (a registry: id <-> value).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** Adds a value under an id; an id may be used once. */
    void register(ResourceLocation key, V value);

    /** The value registered under the id, or null. */
    V getValue(ResourceLocation key);

    /** The id of a registered value, or null. */
    ResourceLocation getKey(V value);
}
