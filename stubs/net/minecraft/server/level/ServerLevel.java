// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel (the server's world, with
// saved data and level.dat).
package net.minecraft.server.level;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    /** Players farther than this from a particle burst do not receive it. */
    private static final double PARTICLE_RANGE = 32.0;

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final File levelDatFile;

    /** worldDir holds level.dat and the SavedData files (<world>/data). */
    public ServerLevel(MinecraftServer server, File worldDir) {
        super(false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(worldDir, "data"));
        this.levelDatFile = new File(worldDir, "level.dat");
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** The world spawn: 0.5, the top of the column at 0 0, 0.5 (new players and respawns go there). */
    public Vec3 spawnPoint() {
        // The game keeps the spawn as a block position in level data, set when the world is
        // created; here it is computed from the column at 0, 0 on each call.
        return new Vec3(0.5, m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
    }

    /**
     * Sends particles to the players within 32 blocks; records count (at least one) under the particle
     * type. Returns the number of players it was sent to.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        recordParticles(particle, Math.max(1, count));
        int sent = 0;
        // Nothing is sent to the players here; they are only counted, as the game counts the
        // players it sends a packet to.
        for (Player p : players()) {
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

    /** Reads level.dat (game time and changed blocks) if the world has one. */
    public void loadLevelData() {
        if (!levelDatFile.isFile()) return;
        try {
            // Blocks are kept in level.dat here; the game keeps them in region files and puts its
            // level.dat fields under a Data compound.
            CompoundTag root = NbtIo.readCompressed(levelDatFile);
            setGameTime(root.m_128454_("GameTime"));
            loadBlocks(root.m_128437_("Blocks", Tag.TAG_COMPOUND));
        } catch (IOException e) {
            System.err.println("Could not read " + levelDatFile + ": " + e);
        }
    }

    /** Writes every dirty SavedData, then level.dat. */
    public void saveAll() {
        dataStorage.save();
        CompoundTag root = new CompoundTag();
        root.m_128356_("GameTime", m_46467_());
        root.m_128365_("Blocks", saveBlocks());
        try {
            NbtIo.writeCompressed(root, levelDatFile);
        } catch (IOException e) {
            System.err.println("Could not write " + levelDatFile + ": " + e);
        }
    }
}
