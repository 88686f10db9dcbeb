// Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceKey (an id inside a given registry, e.g. a dimension).
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A (registry id, element id) pair. Keys are interned, so the same pair always gives the same
 * object and == works as in the game. The stand-in has no Registry type, so the registry key's
 * type parameter is left open.
 */
public final class ResourceKey<T> {
    /**
     * Every key ever made stays in this map; the game's weak interner lets keys no longer in use
     * be collected.
     */
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** The key of an element, naming the registry by its id (the stand-in has no Registries class), e.g. create(new ResourceLocation("dimension"), ...). */
    public static <T> ResourceKey<T> create(ResourceLocation registryName, ResourceLocation location) {
        return intern(registryName, location);
    }

    /** The key of a registry itself (its registry is minecraft:root). */
    public static <T> ResourceKey<T> createRegistryKey(ResourceLocation registryName) {
        return intern(new ResourceLocation("root"), registryName);
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> intern(ResourceLocation registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registry + " / " + location, k -> new ResourceKey<>(registry, location));
    }

    /** The element id. */
    public ResourceLocation location() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
