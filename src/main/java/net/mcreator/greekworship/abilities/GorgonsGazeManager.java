/*
 * Freezes living entities that are near the caster and facing them, for 100 ticks. cast saves each
 * such entity's position and rotation in the shared PETRIFIED map, keyed by UUID, and sends nearby
 * clients the ids of the entities hit. onLivingTick then pins each entry to its snapshot every
 * tick and turns a mob's AI off once. onAttack cancels attacks made by a petrified entity. Expiry
 * is checked lazily by onLivingTick and isPetrified, which remove the entry and restore the saved
 * AI setting.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GorgonsGazeManager {
    private static final double RADIUS = 8.0;
    private static final long DURATION_TICKS = 100; // 5 seconds
    private static final double FACING_DOT_THRESHOLD = 0.2; // entity's look direction within roughly ~78 degrees of facing the caster

    /**
     * Holds the frozen state of one entity; expiryTick is a level tick. aiSuppressed and
     * previousNoAi record whether this snapshot turned a mob's AI off and what the setting was
     * before, so restoreAi undoes only that change.
     */
    public static class PetrifySnapshot {
        public final Vec3 pos;
        public final float yRot;
        public final float xRot;
        public final float yBodyRot;
        public final float yHeadRot;
        public long expiryTick;
        boolean aiSuppressed = false;
        boolean previousNoAi = false;

        PetrifySnapshot(Vec3 pos, float yRot, float xRot, float yBodyRot, float yHeadRot, long expiryTick) {
            this.pos = pos;
            this.yRot = yRot;
            this.xRot = xRot;
            this.yBodyRot = yBodyRot;
            this.yHeadRot = yHeadRot;
            this.expiryTick = expiryTick;
        }
    }

    private static final Map<UUID, PetrifySnapshot> PETRIFIED = new HashMap<>();

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();

        // The box reaches 8 blocks out horizontally but only 4 up and down. The filter also keeps
        // entities only within 8 by squared distance, so the area is a radius-8 sphere clipped to
        // 4 blocks vertically.
        AABB box = new AABB(caster.m_20185_() - RADIUS, caster.m_20186_() - 4, caster.m_20189_() - RADIUS, caster.m_20185_() + RADIUS, caster.m_20186_() + 4, caster.m_20189_() + RADIUS);
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class, box, e -> e != caster // skip the caster
                && e.m_6084_() && e.m_20182_().m_82557_(caster.m_20182_()) <= RADIUS * RADIUS);

        List<Integer> petrifiedIds = new ArrayList<>();
        for (LivingEntity entity : nearby) {
            if (!isFacingCaster(entity, caster)) continue;
            // Casting again on an entity replaces its snapshot, which restarts the timer from the
            // entity's current position and rotation. The AI setting saved by the earlier snapshot
            // is kept, since the mob's own one is already forced off.
            PetrifySnapshot snapshot = new PetrifySnapshot(entity.m_20182_(), entity.m_146908_(), entity.m_146909_(), entity.f_20883_, entity.m_6080_(), now + DURATION_TICKS);
            PetrifySnapshot earlier = PETRIFIED.put(entity.m_20148_(), snapshot);
            if (earlier != null && earlier.aiSuppressed) {
                snapshot.aiSuppressed = true;
                snapshot.previousNoAi = earlier.previousNoAi;
            }
            petrifiedIds.add(entity.m_19879_());
        }

        caster.m_5661_(Component.m_237113_("The Gorgon's stare turns " + petrifiedIds.size() + " to stone."), true);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 0.5F);

        if (!petrifiedIds.isEmpty()) {
            int[] idsArray = petrifiedIds.stream().mapToInt(Integer::intValue).toArray();
            // Clients within RADIUS * 8, which is 64 blocks, of the caster receive the entities'
            // integer ids from m_19879_, not the UUIDs used as map keys.
            NetworkHandler.CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), RADIUS * 8, level.m_46472_())),
                    new GorgonsGazePacket(idsArray, DURATION_TICKS));
        }
    }

    /**
     * Takes the dot product of the entity's look vector with the unit vector toward the caster. It
     * is 1 when looking straight at the caster, 0 when side-on and negative when facing away.
     */
    private static boolean isFacingCaster(LivingEntity entity, ServerPlayer caster) {
        Vec3 toCaster = caster.m_20182_().m_82546_(entity.m_20182_()).m_82541_();
        Vec3 look = entity.m_20154_();
        return look.m_82526_(toCaster) >= FACING_DOT_THRESHOLD;
    }

    public static boolean isPetrified(LivingEntity entity) {
        PetrifySnapshot snapshot = PETRIFIED.get(entity.m_20148_());
        if (snapshot == null)
            return false;
        // Expiry is handled here too, so a caller never sees a freeze past expiryTick even if no
        // tick has cleared it yet.
        if (entity.m_9236_().m_46467_() >= snapshot.expiryTick) {
            PETRIFIED.remove(entity.m_20148_());
            restoreAi(entity, snapshot);
            return false;
        }
        return true;
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // Only attacks whose source is a petrified living entity are cancelled; damage dealt to
        // petrified entities still goes through.
        if (PETRIFIED.isEmpty()) return;
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && isPetrified(attacker))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (PETRIFIED.isEmpty()) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        PetrifySnapshot snapshot = PETRIFIED.get(entity.m_20148_());
        if (snapshot == null) return;
        long now = entity.m_9236_().m_46467_();
        if (now >= snapshot.expiryTick) {
            PETRIFIED.remove(entity.m_20148_());
            restoreAi(entity, snapshot);
            return;
        }
        // AI is switched off on the entity's first tick after cast, not at cast time, and only for
        // Mob instances; the earlier setting is saved first.
        if (!snapshot.aiSuppressed && entity instanceof Mob mob) {
            snapshot.previousNoAi = mob.m_21525_();
            mob.m_21557_(true);
            snapshot.aiSuppressed = true;
        }
        // Velocity, position and every rotation field are reset to the snapshot each tick, so the
        // entity neither moves nor turns while the entry lasts.
        entity.m_20256_(Vec3.f_82478_);
        entity.m_6034_(snapshot.pos.f_82479_, snapshot.pos.f_82480_, snapshot.pos.f_82481_);
        entity.m_146922_(snapshot.yRot);
        entity.m_146926_(snapshot.xRot);
        entity.f_20883_ = snapshot.yBodyRot;
        entity.f_20885_ = snapshot.yHeadRot;
        entity.f_20884_ = snapshot.yBodyRot;
        entity.f_20886_ = snapshot.yHeadRot;
        entity.f_19859_ = snapshot.yRot;
        entity.f_19860_ = snapshot.xRot;
        entity.f_19789_ = 0.0F;
    }

    private static void restoreAi(LivingEntity entity, PetrifySnapshot snapshot) {
        if (snapshot.aiSuppressed && entity instanceof Mob mob)
            mob.m_21557_(snapshot.previousNoAi);
    }
}
