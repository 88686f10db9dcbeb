package net.mcreator.greekworship.abilities;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "greekworship",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class DemeterPassiveEvents {

    private static final String GOD_KEY = "demeter";

    // ── Green Thumb ───────────────────────────────────────────────────────────
    /** Radius (blocks) around the Apostle in which plants are randomly accelerated. */
    private static final int GROWTH_RADIUS = 4;
    private static final int GROWTH_PULSE_INTERVAL_TICKS = 40; // every 2 seconds
    /** Probability a given plant block in the radius is grown on each pulse. */
    private static final double GROWTH_CHANCE_PER_PLANT = 0.35;

    /**
     * Halves knockback strength for Demeter's Apostle only.
     */
    private static final float KNOCKBACK_REDUCTION = 0.5f;

    /** Devotion level at or above which worshippers are treated like apostles for farmland immunity. */
    private static final double WORSHIPPER_THRESHOLD = 1.0;

    // ── Soft Footedness: Farmland immunity ───────────────────────────────────

    @SubscribeEvent
    public static void onFarmlandTrample(BlockEvent.FarmlandTrampleEvent event) {
        // Server side only, so the player lookups below run where WorshipData is kept.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        boolean isApostle   = WorshipData.isApostle(player, GOD_KEY);
        // Either apostle status or devotion of at least 1.0 grants immunity. Apostles need no
        // devotion.
        boolean isWorshipper = WorshipData.getDevotion(player, GOD_KEY) >= WORSHIPPER_THRESHOLD;
        if (!isApostle && !isWorshipper) return;
        // Cancelling keeps the farmland from being trampled.
        event.setCanceled(true);
    }

    // ── Soft Footedness: Knockback reduction ─────────────────────────────────

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!WorshipData.isApostle(player, GOD_KEY)) return;
        event.setStrength(event.getStrength() * KNOCKBACK_REDUCTION);
    }

    // ── Green Thumb: Random plant growth pulses near the Apostle ─────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!WorshipData.isApostle(player, GOD_KEY)) return;

        // Pulses only when this counter is a multiple of 40, so each apostle pulses on their own
        // schedule.
        if (player.f_19797_ % GROWTH_PULSE_INTERVAL_TICKS != 0) return;

        pulseNearbyGrowth(player);
    }

    // ── Harvest: automatic re-planting of fully grown crops ───────────────────

    /** Holds pending replanted states queued by the BreakEvent, processed end of tick. */
    private record PendingReplant(ServerLevel level, BlockPos pos, BlockState replantState) {}
    /**
     * Filled by BreakEvent and drained at the end of each server tick. Every pending entry is
     * applied or dropped in that same tick.
     */
    private static final Queue<PendingReplant> PENDING_REPLANTS =
            new ConcurrentLinkedQueue<>();

    @SubscribeEvent
    public static void onCropHarvest(BlockEvent.BreakEvent event) {
        // Runs only for a server-level break by a ServerPlayer who is Demeter's Apostle.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (!WorshipData.isApostle(player, GOD_KEY)) return;
        // Sneaking skips the automatic re-plant
        if (player.m_6144_()) return;

        BlockState state = event.getState();
        Block block = state.m_60734_();

        BlockState replantState;
        // Crops and nether wart are the only blocks replanted. Anything else, or a crop short of
        // its max age, falls through to a return.
        if (block instanceof CropBlock crop) {
            // Only on a fully grown crop
            if (crop.m_52305_(state) != crop.m_7419_()) return;
            // Reset age to 0 for the replanted crop
            replantState = crop.m_52289_(0);
        } else if (block instanceof NetherWartBlock) {
            // Nether wart reaches max age 3
            if (state.m_61143_(NetherWartBlock.f_54967_) != 3) return;
            // Nether wart replants at age 0
            replantState = block.m_49966_().m_61124_(NetherWartBlock.f_54967_, 0);
        } else {
            // The state is captured here, before the break happens. The replant is applied later,
            // once the broken spot is empty.
            return;
        }

        // Queue the re-plant until the end of the server tick, after the block has been broken
        PENDING_REPLANTS.add(new PendingReplant(serverLevel, event.getPos().m_7949_(), replantState));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        PendingReplant pending;
        // Drains everything queued this tick, across all levels.
        while ((pending = PENDING_REPLANTS.poll()) != null) {
            // Only replant if the spot isn't already occupied (e.g. player already replanted)
            if (pending.level().m_8055_(pending.pos()).m_60795_()) {
                pending.level().m_46597_(pending.pos(), pending.replantState());
            }
        }
    }

    // ── Helper: randomly grow nearby crops/plants ─────────────────────────────

    private static void pulseNearbyGrowth(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos origin = player.m_20183_();

        // Covers 9 x 5 x 9 = 405 positions around the player's block. At 35% per position, about
        // 142 pass the roll each pulse.
        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-GROWTH_RADIUS, -2, -GROWTH_RADIUS),
                origin.m_7918_( GROWTH_RADIUS,  2,  GROWTH_RADIUS))) {

            // The roll happens before the block type is checked, so the chance is per position,
            // not per plant.
            if (Math.random() > GROWTH_CHANCE_PER_PLANT) continue;

            BlockState state = level.m_8055_(pos);
            Block block = state.m_60734_();

            // Crops, nether wart, stems, saplings, berry bushes and cocoa
            boolean isGreenThumbTarget = block instanceof CropBlock
                    || block instanceof NetherWartBlock
                    || block instanceof StemBlock
                    || block instanceof SaplingBlock
                    || block instanceof SweetBerryBushBlock
                    || block instanceof CocoaBlock;

            if (!isGreenThumbTarget) continue;
            // Every listed type must also be bonemealable. Growth is applied only when both of the
            // block's checks pass.
            if (!(block instanceof BonemealableBlock growable)) continue;
            if (!growable.m_7370_(level, pos, state, level.m_5776_())) continue;
            if (!growable.m_214167_(level, level.f_46441_, pos, state)) continue;
            growable.m_214148_(level, level.f_46441_, pos, state);
        }
    }
}
