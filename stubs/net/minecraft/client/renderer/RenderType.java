// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType (a named vertex layout + render state).
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    /**
     * Omits the game's view-offset layering and item-entity output target, for which this stub has
     * no shards.
     */
    private static final RenderType LINES = m_173215_("lines", DefaultVertexFormat.POSITION_COLOR_NORMAL,
            VertexFormat.Mode.LINES, 256, false, false, CompositeState.m_110628_()
                    .m_173292_(RENDERTYPE_LINES_SHADER)
                    .setLineState(DEFAULT_LINE)
                    .m_110685_(f_110139_)
                    .m_110661_(f_110110_)
                    .m_110691_(false));
    private static final Map<ResourceLocation, RenderType> ENTITY_SOLID = new HashMap<>();
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = new HashMap<>();
    private static final Map<ResourceLocation, RenderType> ENTITY_TRANSLUCENT = new HashMap<>();
    private static final Map<ResourceLocation, RenderType> OUTLINE = new HashMap<>();

    /** The vertex layout, primitive mode and buffer options only matter to a real GPU upload. */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    /** lines: line segments (two vertices each), position + colour + normal. */
    public static RenderType m_110504_() {
        return LINES;
    }

    /** entitySolid: opaque entity geometry (used for first-person arms). */
    public static RenderType entitySolid(ResourceLocation texture) {
        return textured(ENTITY_SOLID, "entity_solid", texture, true, false, true, b -> b
                .m_173292_(RENDERTYPE_ENTITY_SOLID_SHADER)
                .m_110685_(NO_TRANSPARENCY)
                .setLightmapState(LIGHTMAP)
                .setOverlayState(OVERLAY));
    }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) {
        return textured(ENTITY_CUTOUT_NO_CULL, "entity_cutout_no_cull", texture, true, false, true, b -> b
                .m_173292_(RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER)
                .m_110685_(NO_TRANSPARENCY)
                .m_110661_(f_110110_)
                .setLightmapState(LIGHTMAP)
                .setOverlayState(OVERLAY));
    }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) {
        return textured(ENTITY_TRANSLUCENT, "entity_translucent", texture, true, true, true, b -> b
                .m_173292_(RENDERTYPE_ENTITY_TRANSLUCENT_SHADER)
                .m_110685_(f_110139_)
                .m_110661_(f_110110_)
                .setLightmapState(LIGHTMAP)
                .setOverlayState(OVERLAY));
    }

    /** outline: a glowing entity's silhouette, seen through walls. */
    public static RenderType outline(ResourceLocation texture) {
        // Uses the entity vertex format and no shader here; the game's outline type uses
        // position-colour-texture vertices, the outline shader and the outline render target.
        return textured(OUTLINE, "outline", texture, false, false, false, b -> b
                .m_173292_(NO_SHADER)
                .m_110661_(f_110110_)
                .m_110663_(f_110111_));
    }

    /**
     * The type of that name for a texture, made once per texture: entity-format quads with the
     * texture's shard plus the shards {@code shards} sets.
     */
    private static RenderType textured(Map<ResourceLocation, RenderType> cache, String name, ResourceLocation texture,
                                       boolean affectsCrumbling, boolean sortOnUpload, boolean affectsOutline,
                                       UnaryOperator<CompositeState.CompositeStateBuilder> shards) {
        return cache.computeIfAbsent(texture, t -> m_173215_(name, DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, 256, affectsCrumbling, sortOnUpload,
                shards.apply(CompositeState.m_110628_().setTextureState(new TextureStateShard(t)))
                        .m_110691_(affectsOutline)));
    }

    /** create */
    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                                boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    /** The texture this type draws with, if any. */
    public Optional<ResourceLocation> outlineTexture() {
        return Optional.empty();
    }

    /** How the recorder names this type: its name, plus its texture when it has one. */
    public String describe() {
        return outlineTexture().map(t -> name + "[" + t + "]").orElse(name);
    }

    /** A render type built from a composite state. */
    public static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                    () -> state.states.forEach(RenderStateShard::setupRenderState),
                    () -> state.states.forEach(RenderStateShard::clearRenderState));
            this.state = state;
        }

        @Override
        public Optional<ResourceLocation> outlineTexture() {
            // Any textured type reports its texture here, the outline type included; in the game
            // only types built with affectsOutline true have an outline, and the outline type
            // itself has none.
            return state.textureState.cutoutTexture();
        }
    }

    /** The full set of shards of a composite render type. */
    public static final class CompositeState {
        final EmptyTextureStateShard textureState;
        final List<RenderStateShard> states;

        private CompositeState(CompositeStateBuilder b) {
            this.textureState = b.textureState;
            // Holds nine shards; the game's list also holds layering, output target, texturing and
            // colour-logic shards.
            this.states = List.of(b.textureState, b.shaderState, b.transparencyState, b.depthTestState, b.cullState,
                    b.lightmapState, b.overlayState, b.lineState, b.writeMaskState);
        }

        /** builder */
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private EmptyTextureStateShard textureState = NO_TEXTURE;
            private ShaderStateShard shaderState = NO_SHADER;
            private TransparencyStateShard transparencyState = NO_TRANSPARENCY;
            private DepthTestStateShard depthTestState = LEQUAL_DEPTH_TEST;
            private CullStateShard cullState = CULL;
            private LightmapStateShard lightmapState = NO_LIGHTMAP;
            private OverlayStateShard overlayState = NO_OVERLAY;
            private LineStateShard lineState = DEFAULT_LINE;
            private WriteMaskStateShard writeMaskState = COLOR_DEPTH_WRITE;

            CompositeStateBuilder() {
            }

            public CompositeStateBuilder setTextureState(EmptyTextureStateShard state) {
                this.textureState = state;
                return this;
            }

            /** setShaderState */
            public CompositeStateBuilder m_173292_(ShaderStateShard state) {
                this.shaderState = state;
                return this;
            }

            /** setTransparencyState */
            public CompositeStateBuilder m_110685_(TransparencyStateShard state) {
                this.transparencyState = state;
                return this;
            }

            /** setDepthTestState */
            public CompositeStateBuilder m_110663_(DepthTestStateShard state) {
                this.depthTestState = state;
                return this;
            }

            /** setCullState */
            public CompositeStateBuilder m_110661_(CullStateShard state) {
                this.cullState = state;
                return this;
            }

            public CompositeStateBuilder setLightmapState(LightmapStateShard state) {
                this.lightmapState = state;
                return this;
            }

            public CompositeStateBuilder setOverlayState(OverlayStateShard state) {
                this.overlayState = state;
                return this;
            }

            public CompositeStateBuilder setLineState(LineStateShard state) {
                this.lineState = state;
                return this;
            }

            /** setWriteMaskState */
            public CompositeStateBuilder m_110687_(WriteMaskStateShard state) {
                this.writeMaskState = state;
                return this;
            }

            /** createCompositeState (affectsOutline only matters to the game's outline pass, which the stand-in lacks) */
            public CompositeState m_110691_(boolean affectsOutline) {
                // The flag is dropped, so outlineTexture cannot tell affected types from others.
                return new CompositeState(this);
            }
        }
    }
}
