// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.Enchantment (an enchantment type with an id and a name).
package net.minecraft.world.item.enchantment;

/**
 * Minecraft's Enchantment is abstract, with rarity, category and slots, and has no byId; lookups
 * there go through BuiltInRegistries.ENCHANTMENT.
 */
public class Enchantment {
    private final String id;
    private final String displayName;

    /** @param id full id such as "minecraft:unbreaking" */
    public Enchantment(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** One of the {@link Enchantments} by id ("minecraft:mending" or "mending"); null if unknown. */
    public static Enchantment byId(String id) {
        return Enchantments.BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }

    @Override
    public String toString() {
        return id;
    }
}
