// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvent (a playable sound, named by its id).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean fixedRange;

    private SoundEvent(ResourceLocation location, float range, boolean fixedRange) {
        this.location = location;
        this.range = range;
        this.fixedRange = fixedRange;
    }

    /** A sound whose hearing range grows with its volume (16 blocks at volume 1). */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, 16.0f, false);
    }

    /** getLocation: the sound's id. */
    public ResourceLocation m_11660_() {
        return location;
    }

    /** Same as m_11660_ (readable name). */
    public ResourceLocation getLocation() {
        return location;
    }

    /** Distance in blocks at which the sound is heard at the given volume. */
    public float getRange(float volume) {
        return fixedRange ? range : (volume > 1.0f ? 16.0f * volume : 16.0f);
    }

    /** The id, e.g. "minecraft:entity.blaze.shoot". */
    @Override
    public String toString() {
        return location.toString();
    }
}
