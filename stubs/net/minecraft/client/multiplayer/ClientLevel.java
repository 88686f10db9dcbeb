// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel (the client's copy of a level).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stands for what the server has told the client about a level. Instead of packets, {@link #mirror}
 * copies it from the server level each client tick: entities by id (the client's own player as the
 * LocalPlayer, other players as RemotePlayers, other entities as the server's objects themselves),
 * the game time, and blocks are read through. Particles and local sounds are recorded by Level's
 * recorders (takeParticles / takeSounds).
 */
public class ClientLevel extends Level {
    private final Minecraft minecraft;
    private final Level source;
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();

    public ClientLevel(Minecraft minecraft, Level source) {
        super(true);
        this.minecraft = minecraft;
        this.source = source;
    }

    /** The server level this client level mirrors. */
    public Level source() {
        return source;
    }

    /** Brings the entities and game time up to date with the server level. */
    public void mirror(ServerPlayer own, LocalPlayer local) {
        setGameTime(source.m_46467_());
        Set<Integer> seen = new HashSet<>();
        for (Entity entity : new ArrayList<>(source.entityList())) {
            if (entity.m_213877_()) {
                continue;
            }
            int id = entity.m_19879_();
            seen.add(id);
            if (entity instanceof Player serverPlayer) {
                Entity existing = entitiesById.get(id);
                AbstractClientPlayer copy;
                if (serverPlayer == own && local != null) {
                    copy = local;
                } else if (existing instanceof RemotePlayer remote
                        && remote.m_20148_().equals(serverPlayer.m_20148_())) {
                    copy = remote;
                } else {
                    copy = new RemotePlayer(this, serverPlayer.m_36316_());
                }
                boolean fresh = existing != copy;
                if (fresh) {
                    copy.setId(id);
                }
                copyPlayer(serverPlayer, copy, fresh);
                entitiesById.put(id, copy);
            } else {
                entitiesById.put(id, entity);
            }
        }
        entitiesById.keySet().retainAll(seen);
    }

    /** What the server sends about a player each tick: position, rotation, motion, pose, swing, fire, equipment. */
    private static void copyPlayer(Player from, AbstractClientPlayer to, boolean fresh) {
        to.m_6034_(from.m_20185_(), from.m_20186_(), from.m_20189_());
        to.f_19854_ = fresh ? from.m_20185_() : from.f_19854_;
        to.f_19855_ = fresh ? from.m_20186_() : from.f_19855_;
        to.f_19856_ = fresh ? from.m_20189_() : from.f_19856_;
        to.m_146922_(from.m_146908_());
        to.m_146926_(from.m_146909_());
        to.f_19859_ = fresh ? from.m_146908_() : from.f_19859_;
        to.f_19860_ = fresh ? from.m_146909_() : from.f_19860_;
        to.f_20883_ = from.f_20883_;
        to.f_20884_ = fresh ? from.f_20883_ : from.f_20884_;
        to.f_20885_ = from.f_20885_;
        to.f_20886_ = fresh ? from.f_20885_ : from.f_20886_;
        to.m_20256_(from.m_20184_());
        to.m_20124_(from.m_20089_());
        to.m_6858_(from.m_20142_());
        to.m_20282_(from.m_6069_());
        to.m_20260_(from.m_6144_());
        to.f_20911_ = from.f_20911_;
        to.f_20913_ = from.f_20913_;
        to.f_19797_ = from.f_19797_;
        to.m_7311_(from.m_20094_());
        to.setGlowingTag(from.isCurrentlyGlowing());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            to.m_8061_(slot, from.m_6844_(slot).m_41777_());
        }
    }

    /** getEntity by numeric id. */
    @Override
    public Entity m_6815_(int id) {
        return entitiesById.get(id);
    }

    /** The mirrored entities (a snapshot); Level's entity queries (getEntities, players) read these. */
    @Override
    public List<Entity> entityList() {
        return new ArrayList<>(entitiesById.values());
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return source.m_8055_(pos);
    }

    @Override
    public Map<BlockPos, BlockState> placedBlocks() {
        return source.placedBlocks();
    }

    /** addParticle: a client-side particle, recorded by type. */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        recordParticles(particle, 1);
    }

    /** A sound only this client hears (recorded like any level sound). */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source,
                               float volume, float pitch) {
        // Minecraft's playLocalSound takes a further distanceDelay flag and hands the sound to the
        // client's sound manager. Here the sound is only recorded through the level's playSound,
        // with this client's player as the one playing it.
        m_6263_(minecraft.f_91074_, x, y, z, sound, source, volume, pitch);
    }
}
