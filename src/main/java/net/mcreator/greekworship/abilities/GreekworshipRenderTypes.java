/*
 * Builds three render types, greekworship_smoke_disc, greekworship_feather_glow and
 * greekworship_ares_glow, each created on the first call to its accessor and cached in a static
 * field for every later call. All three use the same shader shard, vertex format, triangle-strip
 * mode, buffer size of 256, write mask and cull state. The two glow types add a depth-test shard,
 * and the Ares one swaps in another transparency shard.
 */
package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

/**
 * Shared render types for god-themed effects.
 * Extends {@link RenderType} so its protected render-state shards are accessible.
 */
public final class GreekworshipRenderTypes extends RenderType {

    /**
     * Never called: a subclass of RenderType must declare a constructor that passes through to
     * super, and keeping it private stops anyone making an instance.
     */
    private GreekworshipRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode,
                                    int bufferSize, boolean affectsCrumbling, boolean sortOnUpload,
                                    Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    /**
     * Shared by all three render types, not only the smoke disc.
     */
    private static final RenderStateShard.ShaderStateShard SMOKE_DISC_SHADER =
            new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_);

    /**
     * Each stays null until its accessor first runs; after that the same instance is returned
     * every time.
     */
    private static RenderType SMOKE_DISC;
    private static RenderType FEATHER_GLOW;
    private static RenderType ARES_GLOW;

    public static RenderType smokeDisc() {
        if (SMOKE_DISC == null) {
            // Unlike the two glow types this state sets no depth-test shard, so it keeps whatever
            // the builder uses by default.
            CompositeState state = CompositeState.m_110628_()
                    .m_173292_(SMOKE_DISC_SHADER)
                    .m_110685_(f_110139_)               // transparency state
                    .m_110687_(f_110115_)                // write mask
                    .m_110661_(f_110110_)                // cull state
                    .m_110691_(false);                   // no outline
            SMOKE_DISC = m_173215_("greekworship_smoke_disc",
                    DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLE_STRIP,
                    256, false, true, state);
        }
        return SMOKE_DISC;
    }

    public static RenderType featherGlow() {
        if (FEATHER_GLOW == null) {
            CompositeState state = CompositeState.m_110628_()
                    .m_173292_(SMOKE_DISC_SHADER)
                    .m_110685_(f_110139_)   // transparency state
                    .m_110687_(f_110115_)    // write mask
                    .m_110661_(f_110110_)    // cull state
                    .m_110663_(f_110111_)    // depth test state
                    .m_110691_(false);       // no outline
            FEATHER_GLOW = m_173215_("greekworship_feather_glow",
                    DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLE_STRIP,
                    256, false, true, state);
        }
        return FEATHER_GLOW;
    }

    /** Like the feather glow, but with a different transparency state. */
    public static RenderType aresGlow() {
        if (ARES_GLOW == null) {
            // f_110135_ here in place of f_110139_ is the only change from featherGlow; the other
            // shards and the build arguments all match.
            CompositeState state = CompositeState.m_110628_()
                    .m_173292_(SMOKE_DISC_SHADER)
                    .m_110685_(f_110135_)   // transparency state
                    .m_110687_(f_110115_)    // write mask
                    .m_110661_(f_110110_)    // cull state
                    .m_110663_(f_110111_)    // depth test state
                    .m_110691_(false);       // no outline
            ARES_GLOW = m_173215_("greekworship_ares_glow",
                    DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLE_STRIP,
                    256, false, true, state);
        }
        return ARES_GLOW;
    }
}
