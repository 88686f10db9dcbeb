/*
 * Carries a precomputed tendril spine, its lifetime and a style byte from server to client. encode
 * and decode mirror each other field for field, and handle passes the decoded values to
 * ClientSoulTendrilEffects.addTendril.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * S->C packet carrying a tendril spine for {@link SoulTendrilRenderer}.
 * Serializes the point count followed by each point as 3 doubles, then
 * the lifetime and the style byte.
 */
public class SoulTendrilPacket {
    private final List<Vec3> spine;
    private final int lifetimeTicks;
    private final byte style;

    public SoulTendrilPacket(List<Vec3> spine, int lifetimeTicks, byte style) {
        this.spine = spine;
        this.lifetimeTicks = lifetimeTicks;
        this.style = style;
    }

    public static void encode(SoulTendrilPacket msg, FriendlyByteBuf buf) {
        // The point count goes first so decode knows how many coordinate triples follow; a
        // seven-point spine adds 21 doubles, 168 bytes.
        buf.m_130130_(msg.spine.size());
        for (Vec3 point : msg.spine) {
            buf.writeDouble(point.f_82479_);
            buf.writeDouble(point.f_82480_);
            buf.writeDouble(point.f_82481_);
        }
        buf.m_130130_(msg.lifetimeTicks);
        buf.writeByte(msg.style);
    }

    public static SoulTendrilPacket decode(FriendlyByteBuf buf) {
        // Reads must follow encode's exact order (count, x/y/z triples, lifetime, style); any
        // reordering misreads every later field.
        int pointCount = buf.m_130242_();
        List<Vec3> spine = new ArrayList<>(pointCount);
        for (int i = 0; i < pointCount; i++) {
            spine.add(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
        }
        int lifetimeTicks = buf.m_130242_();
        byte style = buf.readByte();
        return new SoulTendrilPacket(spine, lifetimeTicks, style);
    }

    public static void handle(SoulTendrilPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork runs the effect on the client's main thread instead of the network thread
        // that calls handle.
        ctx.enqueueWork(() -> ClientSoulTendrilEffects.addTendril(msg.spine, msg.lifetimeTicks, msg.style));
        ctx.setPacketHandled(true);
    }
}
