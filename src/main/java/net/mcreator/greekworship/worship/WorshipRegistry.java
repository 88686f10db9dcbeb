/*
 * Server-wide SavedData that keeps each player's last known display name and per-god devotion,
 * keyed by UUID, so the values stay available while the player is offline. WorshipData.setDevotion
 * sends every server-side change through recordDevotion, which marks the data as changed. The
 * serialize method then writes a "players" list, and get either rebuilds the registry through load
 * or creates an empty one in the overworld's data storage.
 */
package net.mcreator.greekworship.worship;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-wide saved data that keeps every player's devotion on record, persisted per-world.
 * Updated automatically whenever {@link WorshipData#setDevotion} is called on the server side.
 *
 * Stored in the overworld's saved data under the id greekworship_registry.
 */
public class WorshipRegistry extends SavedData {

    /**
     * Key under which the overworld's data storage files this data; changing it starts from an
     * empty registry.
     */
    private static final String ID = "greekworship_registry";

    /** Per-player record: display name + devotion per god (0 or absent = 0). */
    public static class PlayerRecord {
        /**
         * Overwritten on every devotion write, so it holds the name in use at the player's last
         * change.
         */
        public String name = "";
        public final Map<String, Double> devotion = new HashMap<>();
    }

    /**
     * One record per player UUID, created on the first devotion write.
     */
    private final Map<UUID, PlayerRecord> records = new HashMap<>();

    // -------------------------------------------------------------------------
    // Access
    // -------------------------------------------------------------------------

    public static WorshipRegistry get(ServerLevel overworld) {
        // Returns the stored instance, built from saved NBT by load or through the constructor
        // when none exists. Callers pass the overworld so every dimension shares one registry.
        return overworld.m_8895_().m_164861_(WorshipRegistry::load, WorshipRegistry::new, ID);
    }

    // -------------------------------------------------------------------------
    // Record helpers
    // -------------------------------------------------------------------------

    /** Called by WorshipData.setDevotion after writing to player's persistent data. */
    public void recordDevotion(UUID playerId, String playerName, String godKey, double value) {
        // Sets the name and one god's value, then marks the data as changed so the next world save
        // writes it.
        PlayerRecord record = records.computeIfAbsent(playerId, k -> new PlayerRecord());
        record.name = playerName;
        record.devotion.put(godKey, value);
        m_77762_();
    }

    public double getDevotion(UUID playerId, String godKey) {
        PlayerRecord record = records.get(playerId);
        // A missing player or an unrecorded god both read as 0.
        return record == null ? 0 : record.devotion.getOrDefault(godKey, 0.0);
    }

    public String getName(UUID playerId) {
        PlayerRecord record = records.get(playerId);
        return record == null ? "" : record.name;
    }

    /** All recorded players (online or offline). */
    public Map<UUID, PlayerRecord> getAll() {
        // Returns the live map and not a copy, so changes made through it do not mark the data as
        // changed.
        return records;
    }

    // -------------------------------------------------------------------------
    // NBT persistence
    // -------------------------------------------------------------------------

    private static WorshipRegistry load(CompoundTag tag) {
        WorshipRegistry data = new WorshipRegistry();
        // Reads the list as compound entries, one per player, mirroring what the serialize method
        // writes.
        ListTag list = tag.m_128437_("players", 10); // 10 == TAG_Compound
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entryTag = list.m_128728_(i);
            UUID id = entryTag.m_128342_("id");
            PlayerRecord record = new PlayerRecord();
            record.name = entryTag.m_128461_("name");
            CompoundTag devotionTag = entryTag.m_128469_("devotion");
            // Every key in the devotion compound becomes one god entry with its stored double.
            for (String key : devotionTag.m_128431_()) {
                record.devotion.put(key, devotionTag.m_128459_(key));
            }
            data.records.put(id, record);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, PlayerRecord> entry : records.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128362_("id", entry.getKey());
            entryTag.m_128359_("name", entry.getValue().name);
            CompoundTag devotionTag = new CompoundTag();
            entry.getValue().devotion.forEach(devotionTag::m_128347_);
            entryTag.m_128365_("devotion", devotionTag);
            list.add(entryTag);
        }
        tag.m_128365_("players", list);
        return tag;
    }
}
