// Stand-in for Minecraft 1.20.1's com.mojang.math.Axis (a rotation axis giving JOML quaternions).
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** +Y axis. */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);

    /** Rotation about this axis by an angle in radians. */
    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) {
        return rotation(degrees * ((float) Math.PI / 180F));
    }
}
