// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.DefaultPlayerSkin (the built-in skins chosen by UUID).
package net.minecraft.client.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/** Nine default characters, each with a slim and a wide variant; a UUID's hash picks one of the 18. */
public final class DefaultPlayerSkin {
    private static final String[] CHARACTERS = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
    private static final List<ResourceLocation> TEXTURES = new ArrayList<>();
    private static final List<String> MODELS = new ArrayList<>();

    static {
        for (String model : new String[] {"slim", "wide"}) {
            for (String character : CHARACTERS) {
                TEXTURES.add(new ResourceLocation("minecraft", "textures/entity/player/" + model + "/" + character + ".png"));
                MODELS.add(model.equals("slim") ? "slim" : "default");
            }
        }
    }

    private DefaultPlayerSkin() {
    }

    private static int index(UUID id) {
        return Math.floorMod(id.hashCode(), TEXTURES.size());
    }

    /** getDefaultSkin */
    public static ResourceLocation m_118627_(UUID id) {
        return TEXTURES.get(index(id));
    }

    /** "slim" or "default" (wide arms) for the default skin of that UUID. */
    public static String getSkinModelName(UUID id) {
        return MODELS.get(index(id));
    }
}
