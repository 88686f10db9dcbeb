/*
 * Grants a random status effect when a player with enough "dionysus" devotion finishes using one
 * specific item on the server. The handler checks server side, ServerPlayer, item and devotion in
 * that order. It then picks one of the 31 EFFECT_POOL entries uniformly with the shared Random and
 * applies it for 400 ticks at amplifier 0.
 */
package net.mcreator.greekworship.abilities;

import java.util.Random;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "greekworship",
        bus   = Mod.EventBusSubscriber.Bus.FORGE
)
public class DionysusPassiveEvents {

    private static final String GOD_KEY = "dionysus";

    /**
     * A devotion of exactly 1.0 qualifies, because the handler returns only when devotion is below
     * this value.
     */
    private static final double WORSHIPPER_THRESHOLD    = 1.0;
    /** Duration of the random effect in ticks (20 ticks = 1 second → 400 ticks = 20s). */
    private static final int    EFFECT_DURATION_TICKS   = 400;

    /**
     * Shared across all calls and used only to pick an index into EFFECT_POOL.
     */
    private static final Random RANDOM = new Random();

    /**
     * Pool of random effects Dionysus can grant when a worshipper drinks honey.
     * All are standard vanilla {@link MobEffect}s.
     */
    private static final MobEffect[] EFFECT_POOL = {
            MobEffects.f_19596_,
            MobEffects.f_19597_,
            MobEffects.f_19598_,
            MobEffects.f_19599_,
            MobEffects.f_19600_,
            MobEffects.f_19606_,
            MobEffects.f_19603_,
            MobEffects.f_19604_,
            MobEffects.f_19605_,
            MobEffects.f_19607_,
            MobEffects.f_19608_,
            MobEffects.f_19609_,
            MobEffects.f_19610_,
            MobEffects.f_19611_,
            MobEffects.f_19612_,
            MobEffects.f_19613_,
            MobEffects.f_19614_,
            MobEffects.f_19615_,
            MobEffects.f_19616_,
            MobEffects.f_19617_,
            MobEffects.f_19618_,
            MobEffects.f_19619_,
            MobEffects.f_19620_,
            MobEffects.f_19621_,
            MobEffects.f_19590_,
            MobEffects.f_19591_,
            MobEffects.f_19592_,
            MobEffects.f_19593_,
            MobEffects.f_19594_,
            MobEffects.f_19595_,
            MobEffects.f_216964_,
    };

    // ── Honey Bottle: random effect on drink ──────────────────────────────────

    @SubscribeEvent
    public static void onHoneyBottleDrink(LivingEntityUseItemEvent.Finish event) {
        // Server side, players only
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Non-player living entities also fire this event, and they stop here.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Only honey bottles
        if (event.getItem().m_41720_() != Items.f_42787_) return;

        // Require enough devotion
        if (WorshipData.getDevotion(player, GOD_KEY) < WORSHIPPER_THRESHOLD) return;

        // Pick and apply a random effect
        MobEffect chosen = EFFECT_POOL[RANDOM.nextInt(EFFECT_POOL.length)];
        // Amplifier 0 is the base level, and the flags make the effect non-ambient, with visible
        // particles and an icon; each of the 31 entries has a 1-in-31 chance on every drink.
        player.m_7292_(new MobEffectInstance(chosen, EFFECT_DURATION_TICKS, 0, false, true, true));

    }
}
