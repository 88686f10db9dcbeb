// Stand-in for Minecraft 1.20.1's net.minecraft.tags.TagKey (names a tag, i.e. a set of registry entries such as damage types).
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * The id of a tag within a registry. The stand-in has no Registry type, so the registry key's
 * type is left open. Which entries a tag holds is decided by its owner (e.g. DamageTypeTags / DamageSource).
 */
public record TagKey<T>(ResourceKey<?> registry, ResourceLocation location) {
    /** A tag key, naming the registry by its id, e.g. create(new ResourceLocation("damage_type"), new ResourceLocation("is_fire")). */
    public static <T> TagKey<T> create(ResourceLocation registryName, ResourceLocation location) {
        // Takes the registry's id and makes the registry key itself, unlike the game's create,
        // which takes a registry key.
        return new TagKey<>(ResourceKey.createRegistryKey(registryName), location);
    }

    /** e.g. TagKey[minecraft:damage_type / minecraft:is_fire] */
    @Override
    public String toString() {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
