// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderStateShard (one piece of render state set around a batch).
package net.minecraft.client.renderer;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * There is no GL here, so the game's shards set up and clear nothing; they stay distinct objects
 * because render types are built from them (and a texture shard carries its texture).
 */
public abstract class RenderStateShard {
    protected final String name;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    /** A shard that changes no render state. */
    protected RenderStateShard(String name) {
        this(name, () -> { }, () -> { });
    }

    public void setupRenderState() {
        setupState.run();
    }

    public void clearRenderState() {
        clearState.run();
    }

    @Override
    public String toString() {
        return name;
    }

    // ---- shards the game defines (the mod's RenderType subclass reads the SRG-named ones) ----

    protected static final TransparencyStateShard NO_TRANSPARENCY = new TransparencyStateShard("no_transparency");
    /** ADDITIVE_TRANSPARENCY */
    protected static final TransparencyStateShard f_110135_ = new TransparencyStateShard("additive_transparency");
    /** TRANSLUCENT_TRANSPARENCY */
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");

    protected static final ShaderStateShard NO_SHADER = new ShaderStateShard();

    protected static final EmptyTextureStateShard NO_TEXTURE = new EmptyTextureStateShard();

    /** Back faces culled. */
    protected static final CullStateShard CULL = new CullStateShard();
    /** NO_CULL */
    protected static final CullStateShard f_110110_ = new CullStateShard();

    /** NO_DEPTH_TEST (function GL_ALWAYS) */
    protected static final DepthTestStateShard f_110111_ = new DepthTestStateShard();
    /** Depth function GL_LEQUAL. */
    protected static final DepthTestStateShard LEQUAL_DEPTH_TEST = new DepthTestStateShard();

    /** Writes colour and depth. */
    protected static final WriteMaskStateShard COLOR_DEPTH_WRITE = new WriteMaskStateShard();
    /** COLOR_WRITE: writes colour only. */
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard();

    protected static final LightmapStateShard NO_LIGHTMAP = new LightmapStateShard();
    protected static final LightmapStateShard LIGHTMAP = new LightmapStateShard();
    protected static final OverlayStateShard NO_OVERLAY = new OverlayStateShard();
    protected static final OverlayStateShard OVERLAY = new OverlayStateShard();

    /** Line width 1. */
    protected static final LineStateShard DEFAULT_LINE = new LineStateShard();

    protected static final ShaderStateShard RENDERTYPE_LINES_SHADER = new ShaderStateShard(GameRenderer::getRendertypeLinesShader);
    protected static final ShaderStateShard RENDERTYPE_ENTITY_SOLID_SHADER =
            new ShaderStateShard(GameRenderer::getRendertypeEntitySolidShader);
    protected static final ShaderStateShard RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER =
            new ShaderStateShard(GameRenderer::getRendertypeEntityCutoutNoCullShader);
    protected static final ShaderStateShard RENDERTYPE_ENTITY_TRANSLUCENT_SHADER =
            new ShaderStateShard(GameRenderer::getRendertypeEntityTranslucentShader);

    // ---- shard kinds ----

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name);
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        /** The shader is never bound here, so the supplier is not kept. */
        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader");
        }

        public ShaderStateShard() {
            super("shader");
        }
    }

    public static class BooleanStateShard extends RenderStateShard {
        public BooleanStateShard(String name) {
            super(name);
        }
    }

    public static class CullStateShard extends BooleanStateShard {
        /**
         * No cull flag is taken, so CULL and NO_CULL differ only as objects; the game's
         * constructor takes whether to cull.
         */
        public CullStateShard() {
            super("cull");
        }
    }

    public static class LightmapStateShard extends BooleanStateShard {
        /**
         * Takes no on/off flag, unlike the game's, so LIGHTMAP and NO_LIGHTMAP are told apart only
         * by identity.
         */
        public LightmapStateShard() {
            super("lightmap");
        }
    }

    public static class OverlayStateShard extends BooleanStateShard {
        /**
         * Likewise no flag, so OVERLAY and NO_OVERLAY differ only as objects.
         */
        public OverlayStateShard() {
            super("overlay");
        }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        /**
         * The game's takes a depth function; here the two depth shards differ only as objects.
         */
        public DepthTestStateShard() {
            super("depth_test");
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        /**
         * The game's takes colour and depth write flags, which this omits.
         */
        public WriteMaskStateShard() {
            super("write_mask_state");
        }
    }

    public static class LineStateShard extends RenderStateShard {
        /**
         * The game's takes an optional width; none is kept here.
         */
        public LineStateShard() {
            super("line_width");
        }
    }

    /** A texture binding; the empty one binds nothing. */
    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard() {
            super("texture");
        }

        protected Optional<ResourceLocation> cutoutTexture() {
            return Optional.empty();
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        private final Optional<ResourceLocation> texture;

        /**
         * The game's constructor also takes blur and mipmap flags.
         */
        public TextureStateShard(ResourceLocation texture) {
            this.texture = Optional.of(texture);
        }

        @Override
        protected Optional<ResourceLocation> cutoutTexture() {
            return texture;
        }
    }
}
