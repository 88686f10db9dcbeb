// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.EntityGetter (entity queries of a level).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    /** Living (alive) entities other than except whose boxes intersect the box and match. */
    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate);

    /** The players in this level. */
    List<? extends Player> players();

    default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        // Going through m_6249_ brings in its alive filter; Minecraft's getEntitiesOfClass reads
        // entity sections with no such filter.
        for (Entity e : m_6249_(null, box, e -> type.isInstance(e) && predicate.test(type.cast(e)))) {
            out.add(type.cast(e));
        }
        return out;
    }

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    default Player m_46003_(UUID id) {
        for (Player p : players()) {
            if (id.equals(p.m_20148_())) return p;
        }
        return null;
    }
}
