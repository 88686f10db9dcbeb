// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvent (a playable sound, named by its id).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    /** A sound whose hearing range grows with its volume (16 blocks at volume 1). */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        // Only the id is kept, with no range stored, unlike the game's sound event.
        return new SoundEvent(location);
    }

    /** The id, e.g. "minecraft:entity.blaze.shoot". */
    @Override
    public String toString() {
        return location.toString();
    }
}
