/*
 * Test helper that runs the whole game inside the test JVM from scripted text input and returns
 * its printed output as a string. playIn builds a URLClassLoader from the runtime class path minus
 * the test and JUnit entries, with the platform loader as parent, so game and mod classes are
 * loaded again for each run. It calls the static run method of net.minecraft.client.main.Main
 * through reflection, passing a fixed username, the world folder, the scripted input and a
 * capturing stream. play is the same call on a new world each time.
 */
package net.mcreator.greekworship;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the game with the mod as the README does (the stand-in launcher's Main), in a class loader
 * of its own so that every run begins with fresh static state, types the given lines and returns what
 * was printed.
 */
public final class Game {
    private Game() {
    }

    /**
     * Each call creates a new empty temporary directory with the prefix world; nothing here
     * deletes it afterwards.
     */
    public static File newWorld() throws Exception {
        return Files.createTempDirectory("world").toFile();
    }

    /** The parts' lines one after another, to pass to play or playIn. */
    public static String[] lines(String[]... parts) {
        // Flattens in argument order: lines({a}, {b, c}) gives {a, b, c}.
        return Arrays.stream(parts).flatMap(Arrays::stream).toArray(String[]::new);
    }

    public static String play(String... lines) throws Exception {
        // Starts from a fresh folder, so nothing saved by an earlier run is visible; call playIn
        // with the same folder to carry a world across runs.
        return playIn(newWorld(), lines);
    }

    public static String playIn(File world, String... lines) throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            // Entries are dropped by substring match, so any entry whose path merely contains one
            // of these four words is left out as well.
            if (!entry.contains("test-classes") && !entry.contains("junit") && !entry.contains("opentest4j")
                    && !entry.contains("apiguardian")) {
                urls.add(new File(entry).toURI().toURL());
            }
        }
        // Holds everything the game prints; the PrintStream over it has autoflush on and uses
        // UTF-8, the same charset that decodes it at the end.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Lines are joined with newlines and a final quit is appended, so play("tick", "status")
        // feeds tick, status, quit; with no lines, the game first reads an empty line and then
        // quit.
        InputStream in = new ByteArrayInputStream((String.join("\n", lines) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        // With the platform loader as parent, application classes are not found through the
        // parent, so they come from urls; try-with-resources closes the loader once run returns or
        // throws.
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
            thread.setContextClassLoader(loader);
            // Looked up by name because the class exists only inside the new loader; an exception
            // thrown by run reaches the caller wrapped by Method.invoke.
            loader.loadClass("net.minecraft.client.main.Main")
                    .getMethod("run", String[].class, InputStream.class, PrintStream.class)
                    .invoke(null, new String[] {"--username", "Steve", "--world", world.getPath()}, in,
                            new PrintStream(bytes, true, StandardCharsets.UTF_8));
        } finally {
            // Restored in finally, so a failing run never leaves the test thread with the closed
            // loader as its context loader.
            thread.setContextClassLoader(previous);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
