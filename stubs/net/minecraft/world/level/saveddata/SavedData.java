// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.saveddata.SavedData (world data saved as <name>.dat).
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;

    /** Writes this data into the tag and returns it. */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Writes {data: ..., DataVersion: ...} to the file (compressed NBT) and clears the dirty flag. */
    public void save(File file) {
        // Writes even clean data and stays dirty on failure; Minecraft skips clean data and always
        // clears the flag.
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", m_7176_(new CompoundTag()));
        root.m_128405_("DataVersion", 3465);
        try {
            NbtIo.writeCompressed(root, file);
            setDirty(false);
        } catch (IOException e) {
            System.err.println("Could not save data " + file + ": " + e);
        }
    }
}
