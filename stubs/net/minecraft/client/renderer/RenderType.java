// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType (a named vertex layout + render state).
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;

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

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
    }

    /** lines: line segments (two vertices each), position + colour + normal. */
    public static RenderType m_110504_() {
        return LINES;
    }

    /** entitySolid: opaque entity geometry (used for first-person arms). */
    public static RenderType entitySolid(ResourceLocation texture) {
        return ENTITY_SOLID.computeIfAbsent(texture, t -> m_173215_("entity_solid", DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, 256, true, false, CompositeState.m_110628_()
                        .m_173292_(RENDERTYPE_ENTITY_SOLID_SHADER)
                        .setTextureState(new TextureStateShard(t, false, false))
                        .m_110685_(NO_TRANSPARENCY)
                        .setLightmapState(LIGHTMAP)
                        .setOverlayState(OVERLAY)
                        .m_110691_(true)));
    }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) {
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, t -> m_173215_("entity_cutout_no_cull",
                DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 256, true, false, CompositeState.m_110628_()
                        .m_173292_(RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER)
                        .setTextureState(new TextureStateShard(t, false, false))
                        .m_110685_(NO_TRANSPARENCY)
                        .m_110661_(f_110110_)
                        .setLightmapState(LIGHTMAP)
                        .setOverlayState(OVERLAY)
                        .m_110691_(true)));
    }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, t -> m_173215_("entity_translucent",
                DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 256, true, true, CompositeState.m_110628_()
                        .m_173292_(RENDERTYPE_ENTITY_TRANSLUCENT_SHADER)
                        .setTextureState(new TextureStateShard(t, false, false))
                        .m_110685_(f_110139_)
                        .m_110661_(f_110110_)
                        .setLightmapState(LIGHTMAP)
                        .setOverlayState(OVERLAY)
                        .m_110691_(true)));
    }

    /** outline: a glowing entity's silhouette, seen through walls. */
    public static RenderType outline(ResourceLocation texture) {
        return OUTLINE.computeIfAbsent(texture, t -> m_173215_("outline", DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, 256, false, false, CompositeState.m_110628_()
                        .m_173292_(NO_SHADER)
                        .setTextureState(new TextureStateShard(t, false, false))
                        .m_110661_(f_110110_)
                        .m_110663_(f_110111_)
                        .m_110691_(false)));
    }

    /** create */
    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                                boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    public VertexFormat format() {
        return format;
    }

    public VertexFormat.Mode mode() {
        return mode;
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
            return state.textureState.cutoutTexture();
        }

        @Override
        public String toString() {
            return "RenderType[" + name + ":" + state + "]";
        }
    }

    /** The full set of shards of a composite render type. */
    public static final class CompositeState {
        final EmptyTextureStateShard textureState;
        final ShaderStateShard shaderState;
        final TransparencyStateShard transparencyState;
        final DepthTestStateShard depthTestState;
        final CullStateShard cullState;
        final LightmapStateShard lightmapState;
        final OverlayStateShard overlayState;
        final LineStateShard lineState;
        final WriteMaskStateShard writeMaskState;
        final boolean affectsOutline;
        final List<RenderStateShard> states;

        private CompositeState(CompositeStateBuilder b, boolean affectsOutline) {
            this.textureState = b.textureState;
            this.shaderState = b.shaderState;
            this.transparencyState = b.transparencyState;
            this.depthTestState = b.depthTestState;
            this.cullState = b.cullState;
            this.lightmapState = b.lightmapState;
            this.overlayState = b.overlayState;
            this.lineState = b.lineState;
            this.writeMaskState = b.writeMaskState;
            this.affectsOutline = affectsOutline;
            this.states = List.of(textureState, shaderState, transparencyState, depthTestState, cullState,
                    lightmapState, overlayState, lineState, writeMaskState);
        }

        /** builder */
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        @Override
        public String toString() {
            return "CompositeState" + states + (affectsOutline ? " outline" : "");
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

            /** createCompositeState */
            public CompositeState m_110691_(boolean affectsOutline) {
                return new CompositeState(this, affectsOutline);
            }
        }
    }
}
