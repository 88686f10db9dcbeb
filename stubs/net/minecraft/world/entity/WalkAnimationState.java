// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.WalkAnimationState (limb-swing animation of a living entity).
package net.minecraft.world.entity;

/** Nothing here draws limbs, so the stand-in keeps no animation state. */
public class WalkAnimationState {
    /** update: would ease the speed toward the target by the factor and advance the limb position. */
    public void m_267566_(float targetSpeed, float factor) {
    }
}
