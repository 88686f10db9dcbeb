// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel (the server's world, with saved data).
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    /** Players farther than this from a particle burst do not receive it. */
    private static final double PARTICLE_RANGE = 32.0;

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    /** dataDir holds the SavedData files (<world>/data). */
    public ServerLevel(MinecraftServer server, File dataDir) {
        super(false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /**
     * Sends particles to the players within 32 blocks; records count (at least one) under the particle
     * type. Returns the number of players it was sent to.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        recordParticles(particle, Math.max(1, count));
        int sent = 0;
        for (ServerPlayer p : players()) {
            if (p.m_20275_(x, y, z) <= PARTICLE_RANGE * PARTICLE_RANGE) sent++;
        }
        return sent;
    }

    public Entity m_8791_(UUID id) {
        for (Entity e : entityList()) {
            if (id.equals(e.m_20148_())) return e;
        }
        return null;
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (e instanceof ServerPlayer p) out.add(p);
        }
        return out;
    }

    /** Writes every dirty SavedData. */
    public void saveAll() {
        dataStorage.save();
    }
}
