package net.mcreator.greekworship.abilities;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientBorrowedFaceEffects {

    /**
     * Disguise state for one caster. expiryTick is in clientTicks units, impostor is built on
     * first use, and the two swing fields hold the caster's swing state from the previous tick so
     * that a new swing can be detected.
     */
    private static class DisguiseInfo {
        final UUID targetPlayerId;
        final String targetPlayerName;
        long expiryTick;
        BorrowedFaceImpostor impostor;
        boolean wasSwinging;
        int lastSwingTime = -1;

        DisguiseInfo(UUID id, String name, long expiry) {
            this.targetPlayerId = id;
            this.targetPlayerName = name;
            this.expiryTick = expiry;
        }
    }

    /**
     * Keyed by entity id so the tick and render handlers can look up the caster by the id they
     * already have.
     */
    private static final Map<Integer, DisguiseInfo> DISGUISES = new HashMap<>();
    /**
     * Counts END-phase client ticks, and expiries are absolute values on this counter: a 100-tick
     * duration set at count 40 expires when the count reaches 140.
     */
    private static long clientTicks = 0;
    /**
     * Targets are never removed from this map or from the in-flight set, so each target id is
     * requested at most once while this class is loaded, and a second setDisguise for the same
     * target starts no new request.
     */
    private static final Map<UUID, ResourceLocation> SKIN_CACHE = new HashMap<>();
    private static final Set<UUID> SKIN_REQUESTS_IN_FLIGHT = new HashSet<>();

    /**
     * Replaces any earlier disguise for this caster, and the old impostor goes with it, so a fresh
     * one is built on next use.
     */
    public static void setDisguise(int casterId, UUID targetId, String targetName, long durationTicks) {
        DISGUISES.put(casterId, new DisguiseInfo(targetId, targetName, clientTicks + durationTicks));
        requestSkin(targetId, targetName);
    }

    public static void clearDisguise(int casterId) {
        DISGUISES.remove(casterId);
    }

    private static void requestSkin(UUID targetId, String targetName) {
        if (SKIN_CACHE.containsKey(targetId) || SKIN_REQUESTS_IN_FLIGHT.contains(targetId)) return;
        SKIN_REQUESTS_IN_FLIGHT.add(targetId);

        GameProfile profile = new GameProfile(targetId, targetName);
        // Only callbacks of type SKIN are stored. Until one arrives, the impostor falls back to
        // the default skin for the target id.
        Minecraft.m_91087_().m_91109_().m_118817_(profile,
                (type, location, texture) -> {
                    if (type == MinecraftProfileTexture.Type.SKIN) {
                        SKIN_CACHE.put(targetId, location);
                    }
                }, true);
    }

    /**
     * Built once per disguise and snapped fully onto the caster, so its first rendered frame does
     * not blend in from the position it was constructed at.
     */
    private static void ensureImpostor(DisguiseInfo info, ClientLevel level, AbstractClientPlayer caster) {
        if (info.impostor == null) {
            info.impostor = new BorrowedFaceImpostor(level, new GameProfile(info.targetPlayerId, info.targetPlayerName));
            snapPoseToCaster(info.impostor, caster);
        }
    }

    /**
     * Writes the caster's position, rotations and two further angle fields, then copies each new
     * value into its old-value field. Old and new values then match, so nothing is blended on the
     * first frame.
     */
    private static void snapPoseToCaster(BorrowedFaceImpostor imp, AbstractClientPlayer caster) {
        imp.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
        imp.f_19854_ = imp.m_20185_();
        imp.f_19855_ = imp.m_20186_();
        imp.f_19856_ = imp.m_20189_();
        imp.m_146926_(caster.m_146909_());
        imp.m_146922_(caster.m_146908_());
        imp.f_19860_ = imp.m_146909_();
        imp.f_19859_ = imp.m_146908_();
        imp.f_20883_ = caster.f_20883_;
        imp.f_20885_ = caster.f_20885_;
        imp.f_20884_ = imp.f_20883_;
        imp.f_20886_ = imp.f_20885_;
    }

    /**
     * Per-tick counterpart of snapPoseToCaster. The current values are saved into the old-value
     * fields before the caster's values are written, so old and new differ by one tick of movement
     * and the renderer can blend between them; reversing the order would make them equal and the
     * impostor would step each tick.
     */
    private static void updatePoseFromCaster(BorrowedFaceImpostor imp, AbstractClientPlayer caster) {
        imp.f_19854_ = imp.m_20185_();
        imp.f_19855_ = imp.m_20186_();
        imp.f_19856_ = imp.m_20189_();
        imp.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
        imp.f_19860_ = imp.m_146909_();
        imp.f_19859_ = imp.m_146908_();
        imp.m_146926_(caster.m_146909_());
        imp.m_146922_(caster.m_146908_());
        imp.f_20886_ = imp.f_20885_;
        imp.f_20884_ = imp.f_20883_;
        imp.f_20885_ = caster.f_20885_;
        imp.f_20883_ = caster.f_20883_;
    }

    private static class BorrowedFaceImpostor extends RemotePlayer {
        /**
         * Kept so that skin lookups always use the borrowed player's id.
         */
        private final UUID lookupId;

        BorrowedFaceImpostor(ClientLevel level, GameProfile profile) {
            super(level, profile);
            this.lookupId = profile.getId();
        }

        @Override
        public boolean m_6094_() {
            return false;
        }

        /** Uses the fetched skin of the borrowed player, or the default skin for its id until it arrives. */
        @Override
        public ResourceLocation m_108560_() {
            ResourceLocation cached = SKIN_CACHE.get(lookupId);
            return cached != null ? cached : DefaultPlayerSkin.m_118627_(lookupId);
        }

        /** Exposes the swing-timer update to the tick handler. */
        void advanceSwingAnimation() {
            this.m_21203_();
        }
    }

    /** Advances the client tick counter, drops expired disguises and
     *  mirrors each disguised caster's state onto its impostor. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        clientTicks++;
        // The counter keeps advancing even when no disguises exist, because later expiries are
        // computed from it.
        if (DISGUISES.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();

        // Expiry runs before the level check, so disguises still run out while no level is loaded.
        DISGUISES.entrySet().removeIf(e -> clientTicks >= e.getValue().expiryTick);
        if (mc.f_91073_ == null) return;

        for (Map.Entry<Integer, DisguiseInfo> e : DISGUISES.entrySet()) {
            // Skips entries whose caster is absent or not a player in this level; such an entry
            // stays until it expires.
            if (!(mc.f_91073_.m_6815_(e.getKey()) instanceof AbstractClientPlayer caster)) continue;
            DisguiseInfo info = e.getValue();
            ensureImpostor(info, mc.f_91073_, caster);
            BorrowedFaceImpostor imp = info.impostor;

            // Mirror the caster's movement flags and pose onto the impostor.
            imp.m_6858_(caster.m_20142_());
            imp.m_20282_(caster.m_6069_());
            imp.m_20260_(caster.m_6144_());
            imp.m_20124_(caster.m_20089_());
            // Start a swing on the rising edge of the caster's swinging flag,
            // or when the caster's swing timer jumps back (a restarted swing).
            boolean swingRestarted = caster.f_20913_ < info.lastSwingTime;
            if (caster.f_20911_ && (!info.wasSwinging || swingRestarted) && !imp.f_20911_) {
                imp.m_6674_(InteractionHand.MAIN_HAND);
            }
            info.wasSwinging = caster.f_20911_;
            info.lastSwingTime = caster.f_20913_;
            // Advanced by hand after the swing decision, so a swing started this tick also moves
            // forward one step now.
            imp.advanceSwingAnimation();

            updatePoseFromCaster(imp, caster);

            // Drive the impostor's walk animation from the caster's horizontal movement.
            double dx = caster.m_20185_() - caster.f_19854_;
            double dz = caster.m_20189_() - caster.f_19856_;
            // Speed is the distance moved this tick, times 4, capped at 1: 0.1 blocks gives 0.4,
            // and 0.25 blocks or more gives 1. Below 0.01 the target is 0, so the limbs settle
            // when the caster stands still.
            float horizontalSpeed = (float) Math.sqrt(dx * dx + dz * dz);
            if (horizontalSpeed > 0.01f)
                imp.f_267362_.m_267566_(Math.min(horizontalSpeed * 4.0f, 1.0f), 0.4f);
            else
                imp.f_267362_.m_267566_(0.0f, 0.4f);
        }
    }

    /** Replaces the disguised caster's own rendering with the impostor's. */
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        // Early exit for the common frame in which nobody is disguised.
        if (DISGUISES.isEmpty()) return;

        AbstractClientPlayer caster = (AbstractClientPlayer) event.getEntity();
        DisguiseInfo info = DISGUISES.get(caster.m_19879_());
        if (info == null) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // Also built here, because a render can arrive before the first tick after setDisguise.
        ensureImpostor(info, mc.f_91073_, caster);

        // Cancel the caster's own render and draw the impostor in its place.
        event.setCanceled(true);

        EntityRenderer<? super BorrowedFaceImpostor> impRenderer =
                mc.m_91290_().m_114382_(info.impostor);
        // Drawn with the caster's yaw and this frame's partial tick into the event's pose stack,
        // so it lands where the caster would have been drawn.
        impRenderer.m_7392_(info.impostor, caster.m_146908_(), event.getPartialTick(),
                event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
    }

    /**
     * Set after the first arm-render failure so that later frames print nothing.
     */
    private static boolean loggedRenderArmFailure = false;

    /** First-person arm counterpart of {@link #onRenderPlayerPre}: when the
     *  local player is disguised, cancel the default arm render and draw
     *  the arm with the impostor's skin. */
    @SubscribeEvent
    public static void onRenderArm(RenderArmEvent event) {
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91073_ == null) return;
            DisguiseInfo info = DISGUISES.get(mc.f_91074_.m_19879_());
            if (info == null) return;

            ensureImpostor(info, mc.f_91073_, mc.f_91074_);

            event.setCanceled(true);

            // Always uses the renderer stored under "default" and its model, whatever model the
            // borrowed skin might suit.
            PlayerRenderer playerRenderer = (PlayerRenderer) mc.m_91290_().getSkinMap().get("default");
            PlayerModel<AbstractClientPlayer> model = playerRenderer.m_7200_();
            ModelPart arm =
                    event.getArm() == HumanoidArm.RIGHT
                            ? model.f_102811_ : model.f_102812_;
            // The model is shared with every default-model player drawn in the world, so it is
            // posed afresh here, as the game poses its own first-person arm.
            model.f_102608_ = 0.0F;
            model.f_102817_ = false;
            model.f_102818_ = 0.0F;
            // Poses the shared model from the impostor with all motion arguments at zero, then
            // resets that rotation field on the chosen arm before drawing.
            model.m_6973_(info.impostor, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            arm.f_104203_ = 0.0F;

            ResourceLocation skin = info.impostor.m_108560_();
            VertexConsumer builder =
                    event.getMultiBufferSource().m_6299_(RenderType.m_110473_(skin));
            arm.m_104301_(event.getPoseStack(), builder, event.getPackedLight(), OverlayTexture.f_118083_);
        } catch (Throwable t) {
            if (!loggedRenderArmFailure) {
                loggedRenderArmFailure = true;
                System.err.println("[Borrowed Face] onRenderArm failed:");
                t.printStackTrace();
            }
        }
    }
}
