// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.ProjectileUtil (entity ray tests along a segment).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * getEntityHitResult: of the entities in the search box (not the shooter) matching the filter,
     * the one whose box grown by 0.3 the segment from -> to enters first; null if none.
     */
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity bestEntity = null;
        Vec3 bestPoint = null;
        for (Entity e : level.m_6249_(shooter, box, filter)) {
            AABB target = e.m_20191_().m_82400_(0.3F);
            Optional<Vec3> clip = target.clip(from, to);
            if (clip.isEmpty()) continue;
            double d = from.m_82557_(clip.get());
            if (d < best) {
                best = d;
                bestEntity = e;
                bestPoint = clip.get();
            }
        }
        return bestEntity == null ? null : new EntityHitResult(bestEntity, bestPoint);
    }
}
