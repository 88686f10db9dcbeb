// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType (entity kinds by name, with a factory).
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_NAME = new LinkedHashMap<>();

    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new);
    public static final EntityType<Cow> COW = register("cow", Cow::new);
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", ArmorStand::new);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new);

    private final String name;
    private final Function<Level, T> factory;

    private EntityType(String name, Function<Level, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String name, Function<Level, T> factory) {
        EntityType<T> type = new EntityType<>(name, factory);
        BY_NAME.put(name, type);
        return type;
    }

    /** A new entity of this kind in the level (not yet added to it). */
    public T create(Level level) {
        return factory.apply(level);
    }

    /** Kind by name ("zombie" or "minecraft:zombie"); null if unknown. */
    public static EntityType<?> byName(String name) {
        // Only the five kinds registered above are known; Minecraft looks kinds up with
        // EntityType.byString, which returns an Optional rather than null.
        String key = name.toLowerCase();
        if (key.startsWith("minecraft:")) key = key.substring("minecraft:".length());
        return BY_NAME.get(key);
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
