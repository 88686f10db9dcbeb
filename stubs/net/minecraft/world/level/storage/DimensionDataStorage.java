// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.DimensionDataStorage (loads and caches SavedData files).
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dataFolder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public File getDataFile(String name) {
        return new File(dataFolder, name + ".dat");
    }

    /** The cached data of that name, else loaded from <dir>/<name>.dat, else newly created; then cached. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData cached = cache.get(name);
        if (cached != null) return (T) cached;
        T data = null;
        File file = getDataFile(name);
        if (file.isFile()) {
            try {
                // Reads the tag as stored with no data-version upgrade; Minecraft first passes
                // saved data through its data fixer.
                CompoundTag root = NbtIo.readCompressed(file);
                data = load.apply(root.m_128469_("data"));
            } catch (IOException e) {
                System.err.println("Could not load data " + file + ": " + e);
            }
        }
        if (data == null) data = create.get();
        cache.put(name, data);
        return data;
    }

    /** Writes every dirty cached data to its file. */
    public void save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (e.getValue().isDirty()) e.getValue().save(getDataFile(e.getKey()));
        }
    }
}
