// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (the IForgeRegistry implementation).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Values are kept in registration order. Reads first load the "bootstrap" classes once, whose
 * static initialisers register the built-in values (e.g. Blocks registers minecraft:stone).
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final String[] bootstrapClasses;
    private boolean bootstrapped;
    private final Map<String, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name, String... bootstrapClasses) {
        this.name = name;
        this.bootstrapClasses = bootstrapClasses;
    }

    private void bootstrap() {
        if (bootstrapped) {
            return;
        }
        bootstrapped = true;
        for (String cls : bootstrapClasses) {
            try {
                Class.forName(cls, true, ForgeRegistry.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // nothing built in to load
            }
        }
    }

    @Override
    public void register(ResourceLocation key, V value) {
        String k = key.toString();
        if (byKey.containsKey(k)) {
            throw new IllegalStateException("Registry " + name + " already has an entry " + k);
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Registry " + name + " already has that value as " + byValue.get(value));
        }
        byKey.put(k, value);
        byValue.put(value, key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        bootstrap();
        return byKey.get(key.toString());
    }

    @Override
    public ResourceLocation getKey(V value) {
        bootstrap();
        return byValue.get(value);
    }

    @Override
    public Collection<V> getValues() {
        bootstrap();
        return Collections.unmodifiableCollection(byKey.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
