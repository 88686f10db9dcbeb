/*
 * Entry point for the greekworship mod: the constructor takes the mod event bus from the loading
 * context and passes it to GreekworshipModBlocks.REGISTRY.register, the only wiring done here.
 */
package net.mcreator.greekworship;

import net.mcreator.greekworship.init.GreekworshipModBlocks;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("greekworship")
public class GreekworshipMod {
    public GreekworshipMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        GreekworshipModBlocks.REGISTRY.register(bus);
    }
}
