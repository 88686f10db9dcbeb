// Stand-in for Minecraft 1.20.1's net.minecraft.tags.DamageTypeTags (tags grouping damage types, with their members).
package net.minecraft.tags;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    private static final ResourceLocation REGISTRY = new ResourceLocation("minecraft", "damage_type");
    /**
     * Tag members are fixed in code here, unlike the game, which loads them from data-pack tag
     * files; contains has no counterpart in the game.
     */
    private static final Map<TagKey<DamageType>, Set<DamageType>> MEMBERS = new HashMap<>();

    /** IS_FIRE */
    public static final TagKey<DamageType> f_268745_ = tag("is_fire", DamageTypes.ON_FIRE, DamageTypes.LAVA);
    public static final TagKey<DamageType> IS_PROJECTILE = tag("is_projectile", DamageTypes.ARROW);
    public static final TagKey<DamageType> BYPASSES_SHIELD = tag("bypasses_shield", DamageTypes.ON_FIRE,
            DamageTypes.FALL, DamageTypes.GENERIC, DamageTypes.MAGIC, DamageTypes.WITHER, DamageTypes.LAVA);

    private DamageTypeTags() {
    }

    private static TagKey<DamageType> tag(String name, DamageType... members) {
        TagKey<DamageType> key = TagKey.create(REGISTRY, new ResourceLocation("minecraft", name));
        MEMBERS.put(key, Set.of(members));
        return key;
    }

    /** Whether the damage type is a member of the tag. */
    public static boolean contains(TagKey<DamageType> tag, DamageType type) {
        Set<DamageType> set = MEMBERS.get(tag);
        return set != null && set.contains(type);
    }
}
