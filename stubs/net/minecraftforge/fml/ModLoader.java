// Stand-in for Forge's mod loading (FML's ModLoader): finds mods on the class path, constructs them, fires setup.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads every mod whose META-INF/mods.toml is on the class path, as FML does:
 * <ol>
 * <li>reads the modId entries of each mods.toml and lists the classes of the class-path root
 *     directory holding it;</li>
 * <li>constructs each mod's {@code @Mod} class with its own MOD bus (available through
 *     FMLJavaModLoadingContext.get() meanwhile), then registers its {@code @Mod.EventBusSubscriber}
 *     classes on the MOD bus or MinecraftForge.EVENT_BUS, skipping those not meant for this dist;</li>
 * <li>fires on the MOD buses RegisterEvent for each registry, FMLCommonSetupEvent (then its
 *     queued work) and, on the client, RegisterKeyMappingsEvent.</li>
 * </ol>
 */
public class ModLoader {
    /**
     * mods.toml is matched line by line with this pattern rather than parsed as TOML as FML does,
     * so only a double-quoted modId at the start of its own line is found.
     */
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");

    /** A loaded mod. */
    public record LoadedMod(String modId, IEventBus modEventBus) {
    }

    private static final Map<String, LoadedMod> MODS = new LinkedHashMap<>();

    private ModLoader() {
    }

    public static void loadMods(Dist dist) {
        FMLEnvironment.dist = dist;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ModLoader.class.getClassLoader();
        }
        List<LoadedMod> loaded = new ArrayList<>();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                List<String> modIds = readModIds(toml);
                if (modIds.isEmpty()) {
                    continue;
                }
                List<Class<?>> classes = new ArrayList<>();
                for (String name : listClassNames(toml)) {
                    try {
                        classes.add(Class.forName(name, false, loader));
                    } catch (ClassNotFoundException | LinkageError e) {
                        System.err.println("[ModLoader] cannot load class " + name + ": " + e);
                    }
                }
                loaded.addAll(constructMods(modIds, classes, dist));
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read the mods on the class path", e);
        }

        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            for (LoadedMod mod : loaded) {
                postOnModBus(mod, new RegisterEvent(registry));
            }
        }
        // Setup runs one mod after another on this thread, each mod's queued work right after its
        // own event, whereas FML posts it to mods in parallel and runs queued work afterwards.
        for (LoadedMod mod : loaded) {
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            postOnModBus(mod, setup);
            setup.runQueuedWork();
        }
        if (dist == Dist.CLIENT) {
            for (LoadedMod mod : loaded) {
                postOnModBus(mod, new RegisterKeyMappingsEvent());
            }
        }
    }

    private static void postOnModBus(LoadedMod mod, Event event) {
        mod.modEventBus().post(event);
    }

    private static List<LoadedMod> constructMods(List<String> modIds, List<Class<?>> classes, Dist dist) {
        List<LoadedMod> result = new ArrayList<>();
        Map<String, Class<?>> modClasses = new LinkedHashMap<>();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && modIds.contains(mod.value())) {
                modClasses.put(mod.value(), c);
            }
        }
        for (String modId : modIds) {
            // Any repeated mod id is skipped quietly, where FML stops with a duplicate-mod error.
            if (MODS.containsKey(modId)) {
                continue; // the same mods.toml seen twice on the class path
            }
            Class<?> modClass = modClasses.get(modId);
            if (modClass == null) {
                System.err.println("[ModLoader] mods.toml lists " + modId + " but no class has @Mod(\"" + modId + "\")");
                continue;
            }
            EventBus modBus = new EventBus();
            FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modBus));
            try {
                instantiate(modClass);
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub == null) {
                        continue;
                    }
                    // Only an exact modid match counts, so the default empty modid matches no mod
                    // here, while Forge assigns such a class to the mod whose file holds it.
                    if (!sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(dist)) {
                        continue;
                    }
                    IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
                    bus.register(c);
                }
                LoadedMod loaded = new LoadedMod(modId, modBus);
                MODS.put(modId, loaded);
                result.add(loaded);
            } finally {
                FMLJavaModLoadingContext.setCurrent(null);
            }
        }
        return result;
    }

    private static void instantiate(Class<?> modClass) {
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot construct mod class " + modClass.getName(), e);
        }
    }

    /** The modId = "..." lines of a mods.toml (one per [[mods]] entry). */
    static List<String> readModIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        try (InputStream in = toml.openStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String line : text.split("\\R")) {
                Matcher m = MOD_ID.matcher(line);
                if (m.find()) {
                    ids.add(m.group(1));
                }
            }
        }
        return ids;
    }

    /** Binary names of the classes in the class-path directory that holds the toml. */
    static List<String> listClassNames(URL toml) throws IOException {
        List<String> names = new ArrayList<>();
        // Only file: URLs are scanned, so a mods.toml inside a jar yields no classes, while FML
        // also reads mod jars.
        if ("file".equals(toml.getProtocol())) {
            Path tomlPath;
            try {
                tomlPath = Paths.get(toml.toURI());
            } catch (URISyntaxException e) {
                tomlPath = new File(toml.getPath()).toPath();
            }
            Path root = tomlPath.getParent().getParent(); // <root>/META-INF/mods.toml
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(Files::isRegularFile).forEach(p ->
                        addClassName(names, root.relativize(p).toString().replace(File.separatorChar, '/')));
            }
        }
        Collections.sort(names);
        return names;
    }

    private static void addClassName(List<String> names, String entry) {
        if (!entry.endsWith(".class") || entry.endsWith("module-info.class") || entry.endsWith("package-info.class")) {
            return;
        }
        names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
    }
}
