/*
 * Keeps a map from ability key to a double multiplier as world saved data, read from and written
 * to a nested "multipliers" compound tag. A key that was never set reads as 1.0, so an empty map
 * means no scaling. setMultiplier calls m_77762_ after each put. getAll returns the live map
 * rather than a copy.
 */
package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists per-ability multipliers. A missing key means a multiplier of 1.0.
 */
public class AbilityBalanceData extends SavedData {

    private static final String ID = "greekworship_ability_balance";

    // ability key -> multiplier
    private final Map<String, Double> multipliers = new HashMap<>();

    public static AbilityBalanceData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(AbilityBalanceData::load, AbilityBalanceData::new, ID);
    }

    public double getMultiplier(String abilityKey) {
        return multipliers.getOrDefault(abilityKey, 1.0D);
    }

    public void setMultiplier(String abilityKey, double multiplier) {
        multipliers.put(abilityKey, multiplier);
        m_77762_();
    }

    public Map<String, Double> getAll() {
        return multipliers;
    }

    private static AbilityBalanceData load(CompoundTag tag) {
        AbilityBalanceData data = new AbilityBalanceData();
        CompoundTag root = tag.m_128469_("multipliers");
        for (String key : root.m_128431_()) {
            // Each entry of the nested compound is read back as a double under its own name, so
            // the map and the tag hold the same key set.
            data.multipliers.put(key, root.m_128459_(key));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag root = new CompoundTag();
        // Writes each map entry as a double under its key into a fresh compound, the same layout
        // load reads back.
        multipliers.forEach(root::m_128347_);
        tag.m_128365_("multipliers", root);
        return tag;
    }
}
