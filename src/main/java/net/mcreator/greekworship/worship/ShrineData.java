/*
 * Stores per-level shrine state as a SavedData map from a block position's long key to a
 * ShrineEntry. An entry holds the committed god and the preview index. get returns the level's
 * shared instance, loading it under ID or creating an empty one. The setters flag the data as
 * changed so the game writes it out. Load and save convert the map to and from a "shrines" list of
 * compound tags.
 */
package net.mcreator.greekworship.worship;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ShrineData extends SavedData {

    private static final String ID = "greekworship_shrines";

    public static class ShrineEntry {
        public String committedGod = "";   // empty means uncommitted
        public int previewIndex   = 0;    // index into Gods.ALL
    }

    private final Map<Long, ShrineEntry> shrines = new HashMap<>();

    public static ShrineData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                ShrineData::load,
                ShrineData::new,
                ID
        );
    }

    public ShrineEntry getEntry(BlockPos pos) {
        // Looking up an unknown position inserts a default entry (uncommitted, preview 0) but does
        // not flag the data as changed.
        return shrines.computeIfAbsent(pos.m_121878_(), k -> new ShrineEntry());
    }

    public void setCommittedGod(BlockPos pos, String godKey) {
        getEntry(pos).committedGod = godKey;
        // Flagging the data as changed is what causes the new value to be persisted on the next
        // save.
        m_77762_();
    }

    public void setPreviewIndex(BlockPos pos, int index) {
        getEntry(pos).previewIndex = index;
        m_77762_();
    }

    private static ShrineData load(CompoundTag tag) {
        ShrineData data = new ShrineData();
        // Tag type 10 is the NBT compound type, so this reads the list of per-shrine compounds; a
        // missing key yields an empty list.
        ListTag list = tag.m_128437_("shrines", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            long posKey = t.m_128454_("pos");
            ShrineEntry entry = new ShrineEntry();
            entry.committedGod = t.m_128461_("committedGod");
            entry.previewIndex  = t.m_128451_("previewIndex");
            // If two saved compounds share a position key, the later one replaces the earlier.
            data.shrines.put(posKey, entry);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<Long, ShrineEntry> e : shrines.entrySet()) {
            CompoundTag t = new CompoundTag();
            // The position is stored as the same long key used by the map, so load can restore it
            // directly.
            t.m_128356_("pos",   e.getKey());
            t.m_128359_("committedGod", e.getValue().committedGod);
            t.m_128405_("previewIndex",    e.getValue().previewIndex);
            list.add(t);
        }
        tag.m_128365_("shrines", list);
        return tag;
    }
}
