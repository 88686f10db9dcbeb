// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelReader (read access to a level's blocks).
package net.minecraft.world.level;

import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();

    /** One above the top block of the column that the heightmap type counts. */
    int m_6924_(Heightmap.Types type, int x, int z);
}
