// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level (a world: blocks, entities, time, sounds).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Blocks live in a map from BlockPos.asLong to state. The flat world's stone floor is implicit: every
 * position with MIN_Y <= y <= FLOOR_TOP is stone unless the map says otherwise (so a removed floor
 * block is stored as air), everything else is air unless set.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", "overworld"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;
    public static final int FLOOR_TOP = 63;

    public final RandomSource f_46441_ = RandomSource.create();

    private final boolean isClientSide;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private DamageSources damageSources;
    private final List<String> sounds = new ArrayList<>();
    private final Map<String, Integer> particles = new LinkedHashMap<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    // ---- blocks ----

    /** The state the flat world has at a height when nothing was set there. */
    protected BlockState baseState(int y) {
        return y >= MIN_Y && y <= FLOOR_TOP ? Blocks.STONE.m_49966_() : Blocks.AIR.m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos.m_121878_());
        // Outside MIN_Y..MAX_Y this gives plain air; Minecraft returns void air there.
        return state != null ? state : baseState(pos.getY());
    }

    /** Sets a block; false if the height is outside the world or the state is already there. */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        // No neighbour updates, onPlace or block-entity handling run here, unlike Minecraft's
        // setBlock with flags 3.
        if (pos.getY() < MIN_Y || pos.getY() > MAX_Y) return false;
        if (m_8055_(pos).equals(state)) return false;
        long key = pos.m_121878_();
        if (state.equals(baseState(pos.getY()))) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        return true;
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        Predicate<BlockState> counts = type.isOpaque();
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            if (counts.test(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    /** The placed blocks (those that differ from the flat world, air left out), by position. */
    public Map<BlockPos, BlockState> placedBlocks() {
        Map<BlockPos, BlockState> out = new java.util.TreeMap<>(java.util.Comparator.comparingInt(BlockPos::getY)
                .thenComparingInt(BlockPos::getX).thenComparingInt(BlockPos::getZ));
        for (Map.Entry<Long, BlockState> e : blocks.entrySet()) {
            if (!e.getValue().m_60795_()) out.put(BlockPos.of(e.getKey()), e.getValue());
        }
        return out;
    }

    /** The blocks that differ from the flat world: a list of {pos: long, state: "minecraft:wheat[age=7]"}. */
    public ListTag saveBlocks() {
        ListTag list = new ListTag();
        for (Map.Entry<Long, BlockState> e : blocks.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128356_("pos", e.getKey());
            t.m_128359_("state", e.getValue().toString());
            list.add(t);
        }
        return list;
    }

    /** Reads what saveBlocks wrote; unknown blocks are skipped with a warning. */
    public void loadBlocks(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            BlockPos pos = BlockPos.of(t.m_128454_("pos"));
            try {
                blocks.put(pos.m_121878_(), Blocks.parseState(t.m_128461_("state")));
            } catch (IllegalArgumentException ex) {
                System.err.println("Skipping saved block at " + pos + ": " + ex.getMessage());
            }
        }
    }

    // ---- entities ----

    /** Adds an entity (sets its level); an EntityJoinLevelEvent listener may cancel it. */
    public boolean addFreshEntity(Entity entity) {
        // Duplicates are found by list membership here; Minecraft's ServerLevel refuses an entity
        // whose UUID is already present.
        if (entities.contains(entity)) return false;
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** The level's entities (live list, players included). */
    public List<Entity> entityList() {
        return entities;
    }

    /** One game tick: time +1, each entity not removed ticks, removed ones are dropped. */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) e.tick();
        }
        entities.removeIf(Entity::m_213877_);
    }

    public Entity m_6815_(int id) {
        for (Entity e : entities) {
            if (e.m_19879_() == id) return e;
        }
        return null;
    }

    @Override
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entityList()) {
            // The alive check happens only here; Minecraft's getEntities also returns dead
            // entities not yet removed, and adds ender dragon parts.
            if (e != except && e.m_6084_() && e.m_20191_().intersects(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (e instanceof Player p) out.add(p);
        }
        return out;
    }

    // ---- time, dimension, server ----

    public long m_46467_() {
        return gameTime;
    }

    public void setGameTime(long time) {
        this.gameTime = time;
    }

    @Override
    public boolean m_5776_() {
        return isClientSide;
    }

    public ResourceKey<Level> m_46472_() {
        // Every level is the overworld here.
        return OVERWORLD;
    }

    @Override
    public MinecraftServer m_7654_() {
        // Always null here, as on Minecraft's client level; Minecraft's ServerLevel returns its
        // server.
        return null;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    // ---- sounds and particles (recorded for the host's `sounds` / `particles`) ----

    /** Plays a sound at a point (null player = everyone hears it); recorded as "<id> <source> at x y z". */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        // Volume and pitch are ignored and nothing reaches players; Minecraft's ServerLevel
        // broadcasts a sound packet to nearby players other than except.
        sounds.add(String.format("%s %s at %.1f %.1f %.1f", sound, source.toString().toLowerCase(), x, y, z));
    }

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Minecraft's server level draws nothing for addParticle; here each call counts once.
        recordParticles(particle, 1);
    }

    protected void recordParticles(ParticleOptions particle, int count) {
        // By type id, so every dust colour counts as minecraft:dust.
        particles.merge(String.valueOf(particle.m_6012_()), count, Integer::sum);
    }

    /** Sounds played since the last call. */
    public List<String> takeSounds() {
        List<String> out = new ArrayList<>(sounds);
        sounds.clear();
        return out;
    }

    /** Particle counts by type id since the last call. */
    public Map<String, Integer> takeParticles() {
        Map<String, Integer> out = Collections.unmodifiableMap(new LinkedHashMap<>(particles));
        particles.clear();
        return out;
    }
}
