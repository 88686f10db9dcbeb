// Stand-in for Forge's net.minecraftforge.event.entity.EntityJoinLevelEvent (entity added to a level; cancel = not added).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityJoinLevelEvent extends EntityEvent {
    private final Level level;

    public EntityJoinLevelEvent(Entity entity, Level level) {
        super(entity);
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    /** The stand-in adds entities only as they are spawned, never from a saved chunk. */
    public boolean loadedFromDisk() {
        return false;
    }
}
