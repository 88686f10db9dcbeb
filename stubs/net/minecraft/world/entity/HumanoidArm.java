// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.HumanoidArm (left or right arm).
package net.minecraft.world.entity;

public enum HumanoidArm {
    /**
     * Only RIGHT exists here; Minecraft also has LEFT.
     */
    RIGHT;
}
