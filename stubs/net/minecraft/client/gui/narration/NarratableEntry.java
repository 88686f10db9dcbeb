// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.narration.NarratableEntry (a widget the narrator can read).
package net.minecraft.client.gui.narration;

/** The stand-in has no narrator; widgets only carry this type. */
public interface NarratableEntry {
}
