// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (facts about the running game).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The physical side; the launcher sets it (ModLoader.loadMods does) before mods load. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
