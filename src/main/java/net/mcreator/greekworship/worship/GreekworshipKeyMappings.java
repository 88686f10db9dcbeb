/*
 * Declares five client key mappings in the mod's key category and registers all of them when the
 * mod bus fires RegisterKeyMappingsEvent. The defaults are G, H and J for ability slots 1 to 3, K
 * for the quest overlay and Z for the forge timing hit. Players can rebind them, so the input
 * handler reads these mappings rather than raw keys.
 */
package net.mcreator.greekworship.worship;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GreekworshipKeyMappings {

    public static final KeyMapping ABILITY_1 = new KeyMapping(
            "key.greekworship.ability1",
            GLFW.GLFW_KEY_G,
            "key.categories.greekworship"
    );

    public static final KeyMapping ABILITY_2 = new KeyMapping(
            "key.greekworship.ability2",
            GLFW.GLFW_KEY_H,
            "key.categories.greekworship"
    );

    public static final KeyMapping ABILITY_3 = new KeyMapping(
            "key.greekworship.ability3",
            GLFW.GLFW_KEY_J,
            "key.categories.greekworship"
    );

    public static final KeyMapping TOGGLE_QUEST_DISPLAY = new KeyMapping(
            "key.greekworship.togglequest",
            GLFW.GLFW_KEY_K,
            "key.categories.greekworship"
    );

    public static final KeyMapping FORGE_TIMING_HIT = new KeyMapping(
            "key.greekworship.forgetiminghit",
            GLFW.GLFW_KEY_Z,
            "key.categories.greekworship"
    );

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(ABILITY_1);
        event.register(ABILITY_2);
        event.register(ABILITY_3);
        event.register(TOGGLE_QUEST_DISPLAY);
        event.register(FORGE_TIMING_HIT);
    }
}
