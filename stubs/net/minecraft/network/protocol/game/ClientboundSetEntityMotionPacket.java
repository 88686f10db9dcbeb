// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket (tells a client an entity's velocity).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    /** The wire format caps each component at 3.9 blocks per tick. */
    private static final double MAX = 3.9;

    private final int id;
    /**
     * The game stores each clamped component as an int of velocity times 8000, so precision is
     * lost; this stub keeps the clamped double.
     */
    private final double xa;
    private final double ya;
    private final double za;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity.m_19879_(), entity.m_20184_());
    }

    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        this.xa = clamp(motion.f_82479_);
        this.ya = clamp(motion.f_82480_);
        this.za = clamp(motion.f_82481_);
    }

    private static double clamp(double v) {
        return Math.max(-MAX, Math.min(MAX, v));
    }

    public Vec3 getMotion() {
        return new Vec3(xa, ya, za);
    }

    @Override
    public String toString() {
        return String.format("SetEntityMotion[id=%d, %.3f %.3f %.3f]", id, xa, ya, za);
    }
}
