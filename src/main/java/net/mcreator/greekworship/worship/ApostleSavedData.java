/*
 * Keeps, for each god key, the chosen apostle's player name and the score they had when chosen,
 * saved with the world through the level's data storage. get returns the stored instance under ID,
 * loading or creating it as needed. setApostle updates both maps together and marks the data dirty
 * so it is written. The maps are saved as separate "names" and "scores" compounds keyed by god.
 */
package net.mcreator.greekworship.worship;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ApostleSavedData extends SavedData {

    private static final String ID = "greekgods_apostles";

    // godKey -> playerName (stable-ish identifier)
    private final Map<String, String> apostleNames = new HashMap<>();

    // godKey -> score at time of selection
    private final Map<String, Double> apostleScores = new HashMap<>();

    public static ApostleSavedData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(
                ApostleSavedData::load,
                ApostleSavedData::new,
                ID
        );
    }

    public String getApostleName(String godKey) {
        // An unset god gives an empty name and a score of 0.0.
        return apostleNames.getOrDefault(godKey, "");
    }

    public double getApostleScore(String godKey) {
        return apostleScores.getOrDefault(godKey, 0.0D);
    }

    public void setApostle(String godKey, String playerName, double score) {
        apostleNames.put(godKey, playerName);
        apostleScores.put(godKey, score);
        m_77762_();
    }

    private static ApostleSavedData load(CompoundTag tag) {
        ApostleSavedData data = new ApostleSavedData();

        CompoundTag names = tag.m_128469_("names");
        CompoundTag scores = tag.m_128469_("scores");

        // The two maps load independently, so a god found in only one compound reads back the
        // default for the other half.
        for (String k : names.m_128431_()) {
            data.apostleNames.put(k, names.m_128461_(k));
        }
        for (String k : scores.m_128431_()) {
            data.apostleScores.put(k, scores.m_128459_(k));
        }

        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag names = new CompoundTag();
        apostleNames.forEach(names::m_128359_);

        CompoundTag scores = new CompoundTag();
        apostleScores.forEach(scores::m_128347_);

        tag.m_128365_("names", names);
        tag.m_128365_("scores", scores);
        return tag;
    }
}
