/*
 * Carries one Rend event from server to client, and its armorPierce flag picks one of two client
 * actions. encode and decode walk the same fixed order, with the caster id going out through
 * m_130130_ and coming back through m_130242_. handle queues the work on the main thread and, on
 * the client only, either marks the caster as primed or clears that mark and adds a gash. pos and
 * direction are always sent and decoded, but only the second case uses them.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> Client: a Rend burst for {@link ClientRendBurstEffects}. Without armorPierce it is the
 * prime (the caster starts to glow); with it, it is the empowered hit that ends the glow and leaves
 * a gash at pos slashing along direction.
 */
public class RendBurstPacket {
    private final int casterId;
    private final Vec3 pos;
    private final boolean armorPierce;
    private final Vec3 direction;

    public RendBurstPacket(int casterId, Vec3 pos, boolean armorPierce, Vec3 direction) {
        this.casterId = casterId;
        this.pos = pos;
        this.armorPierce = armorPierce;
        this.direction = direction;
    }

    /**
     * Write order must match decode exactly: caster id, pos x/y/z, armorPierce, direction x/y/z.
     */
    public static void encode(RendBurstPacket msg, FriendlyByteBuf buf) {
        // Paired with m_130242_ at the start of decode; the id must be the first field read.
        buf.m_130130_(msg.casterId);
        buf.writeDouble(msg.pos.f_82479_);
        buf.writeDouble(msg.pos.f_82480_);
        buf.writeDouble(msg.pos.f_82481_);
        // The flag sits between pos and direction, so decode must read it at exactly this point or
        // the direction components are misread.
        buf.writeBoolean(msg.armorPierce);
        buf.writeDouble(msg.direction.f_82479_);
        buf.writeDouble(msg.direction.f_82480_);
        buf.writeDouble(msg.direction.f_82481_);
    }

    public static RendBurstPacket decode(FriendlyByteBuf buf) {
        int casterId = buf.m_130242_();
        // Both vectors are rebuilt in write order, even when the flag means they will go unused.
        Vec3 pos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        boolean armorPierce = buf.readBoolean();
        Vec3 direction = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        return new RendBurstPacket(casterId, pos, armorPierce, direction);
    }

    public static void handle(RendBurstPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                // True means the empowered hit and false means the prime; there is no third case.
                if (msg.armorPierce) {
                    // The mark is cleared by casterId, so the glow ends only if the hit packet
                    // carries the same id as the earlier prime.
                    ClientRendBurstEffects.clearPrimed(msg.casterId);
                    ClientRendBurstEffects.addGash(msg.pos, msg.direction);
                } else {
                    // pos and direction are ignored here; only the caster id is used to start the
                    // glow.
                    ClientRendBurstEffects.setPrimed(msg.casterId);
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
