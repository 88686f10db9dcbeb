// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelAccessor (a level seen by blocks and events).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public interface LevelAccessor extends LevelReader, EntityGetter {
    /** Plays a sound at the centre of a block (null player = everyone hears it). */
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    /** The server owning the level; null on the client. */
    MinecraftServer m_7654_();
}
