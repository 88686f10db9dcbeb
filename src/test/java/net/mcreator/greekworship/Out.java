/*
 * Parses the game's captured output for tests. Everything rests on blocks, which splits the text
 * into runs of a head line plus the body lines directly under it. each groups one entity's status
 * blocks, and frame groups render frames. The public readers pull numbers or text out of those
 * blocks with small regular expressions. When something is missing, status, frame, vector and find
 * throw AssertionError with the searched text, so a failing test shows the output.
 */
package net.mcreator.greekworship;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads what the game printed: `status` blocks, `render` frames and sounds. */
public final class Out {
    private Out() {
    }

    /** The n-th (0-based) `status` block of that entity: its line and the indented lines under it. */
    public static String status(String out, String name, int n) {
        List<String> found = each(out, name, Function.identity());
        if (found.size() <= n) throw new AssertionError("no status " + n + " of " + name + " in:\n" + out);
        return found.get(n);
    }

    /** The health shown by each `status` of that entity, in order. */
    public static List<Double> health(String out, String name) {
        // Takes the number before the slash, so a status showing health 14.0/20.0 yields 14.0; a
        // status without health text throws.
        return each(out, name, status -> Double.parseDouble(find(status, "health (-?[\\d.]+)/")));
    }

    /** The fire ticks shown by each `status` of that entity, in order. */
    public static List<Integer> fire(String out, String name) {
        // Only whole numbers, optionally negative, match here; a status without fire text throws.
        return each(out, name, status -> Integer.parseInt(find(status, "fire (-?\\d+)")));
    }

    /** The effects line of each `status` of that entity, in order. */
    public static List<String> effects(String out, String name) {
        // The match has to start at a line break followed by two spaces, so only an indented
        // effects line counts, and the capture stops at the end of that line.
        return each(out, name, status -> find(status, "\n  effects: (.*)"));
    }

    /** x, y, z of "pos" or "motion" in each `status` of that entity, in order. */
    public static List<double[]> vector(String out, String name, String what) {
        return each(out, name, status -> {
            // The prefix is what plus a space, so for pos the head line's own pos text is matched;
            // only the first triple in the block is kept.
            List<double[]> found = points(status, what + " ");
            if (found.isEmpty()) throw new AssertionError("no " + what + " in " + status);
            return found.get(0);
        });
    }

    /** The n-th (0-based) `render` frame: the vertices line and the lines drawn with it, each ending in "\n". */
    public static String frame(String out, int n) {
        // A frame starts at a line beginning with vertices: and keeps the following lines whose
        // prefix is one of the listed labels; any other line ends it.
        List<String> found = blocks(out, line -> line.startsWith("vertices:"),
                line -> line.matches("(thin lines|entities|blocks|camera angles changed|hand|fill|text|screen):.*"));
        if (found.size() <= n) throw new AssertionError("no render " + n + " in:\n" + out);
        return found.get(n) + "\n";
    }

    /** Vertices drawn for the render type in a frame (0 if none). */
    public static int vertices(String frame, String type) {
        // A space is required before the type and only the first match is used: in text containing
        // lines=8, asking for lines gives 8, and a type that is absent gives 0.
        Matcher m = Pattern.compile(" " + Pattern.quote(type) + "=(\\d+)").matcher(frame);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** Points "at x y z" of the recorded sounds with that id, in order. */
    public static List<double[]> soundPoints(String out, String sound) {
        // The id is quoted literally and must be followed by one word and at: text reading id
        // ambient at 1.0 64.0 2.0 yields {1.0, 64.0, 2.0}.
        return points(out, Pattern.quote(sound) + " \\w+ at ");
    }

    /** How many times the text occurs in the output. */
    public static int count(String out, String text) {
        int n = 0;
        // The search restarts one character after each hit, so overlapping matches count:
        // count("aaa", "aa") is 2.
        for (int i = out.indexOf(text); i >= 0; i = out.indexOf(text, i + 1)) n++;
        return n;
    }

    private static <T> List<T> each(String out, String name, Function<String, T> read) {
        // The head must be the name followed by a space and pos, so the name cow does not pick up
        // cow1's blocks; body lines are those starting with two spaces.
        return blocks(out, line -> line.startsWith(name + " pos "), line -> line.startsWith("  ")).stream()
                .map(read).toList();
    }

    /** Each run of a head line and the body lines right under it, joined by "\n". */
    private static List<String> blocks(String out, Predicate<String> head, Predicate<String> body) {
        List<String> found = new ArrayList<>();
        StringBuilder block = null;
        for (String line : out.split("\n")) {
            // While a block is open, a line matching body is appended even if it would also match
            // head.
            if (block != null && body.test(line)) {
                block.append('\n').append(line);
                continue;
            }
            // Any other line closes the open block, and a new block starts only if that line is
            // itself a head; lines outside blocks are skipped.
            if (block != null) found.add(block.toString());
            block = head.test(line) ? new StringBuilder(line) : null;
        }
        // The last block is still open when the text ends, so it is added here.
        if (block != null) found.add(block.toString());
        return found;
    }

    /** x, y, z after each match of the regex, in order. */
    private static List<double[]> points(String text, String before) {
        List<double[]> found = new ArrayList<>();
        // Each number allows a leading minus and any run of digits and dots; repeated find calls
        // collect every triple in order of appearance.
        Matcher m = Pattern.compile(before + "(-?[\\d.]+) (-?[\\d.]+) (-?[\\d.]+)").matcher(text);
        while (m.find()) {
            found.add(new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))});
        }
        return found;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // Throws instead of returning null, and the message includes both the pattern and the text
        // that was searched.
        if (!m.find()) throw new AssertionError("no " + regex + " in " + text);
        return m.group(1);
    }
}
