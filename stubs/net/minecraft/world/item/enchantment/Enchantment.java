// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.Enchantment (an enchantment type with an id and a name).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> BY_ID = new LinkedHashMap<>();

    private final String id;
    private final String displayName;

    /** @param id full id such as "minecraft:unbreaking" */
    public Enchantment(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
        synchronized (BY_ID) {
            BY_ID.putIfAbsent(id, this);
        }
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Enchantment by id ("minecraft:mending" or "mending"); null if unknown. */
    public static Enchantment byId(String id) {
        if (Enchantments.f_44962_ == null) return null; // loads the vanilla enchantments first
        synchronized (BY_ID) {
            return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
        }
    }

    @Override
    public String toString() {
        return id;
    }
}
