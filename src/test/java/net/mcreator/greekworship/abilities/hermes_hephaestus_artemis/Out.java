package net.mcreator.greekworship.abilities.hermes_hephaestus_artemis;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads what the game printed: `status` blocks and `render` frames. */
final class Out {
    private Out() {
    }

    /** The n-th (0-based) `status` block of that entity: its line and the indented lines under it. */
    static String status(String out, String name, int n) {
        List<String> found = blocks(out, line -> line.startsWith(name + " pos "), line -> line.startsWith("  "));
        if (found.size() <= n) throw new AssertionError("no status " + n + " of " + name + " in:\n" + out);
        return found.get(n);
    }

    /** The n-th (0-based) `render` frame: the vertices line and what follows it (entities, GUI, camera). */
    static String frame(String out, int n) {
        List<String> found = blocks(out, line -> line.startsWith("vertices:"),
                line -> line.matches("(entities|fill|text|camera angles changed|screen|blocks):.*"));
        if (found.size() <= n) throw new AssertionError("no render " + n + " in:\n" + out);
        return found.get(n);
    }

    private static List<String> blocks(String out, java.util.function.Predicate<String> head,
                                       java.util.function.Predicate<String> body) {
        List<String> found = new ArrayList<>();
        StringBuilder block = null;
        for (String line : out.split("\n")) {
            if (block != null && body.test(line)) {
                block.append('\n').append(line);
                continue;
            }
            if (block != null) found.add(block.toString());
            block = head.test(line) ? new StringBuilder(line) : null;
        }
        if (block != null) found.add(block.toString());
        return found;
    }

    static double health(String status) {
        return number(status, "health (-?[\\d.]+)/");
    }

    static int fire(String status) {
        return (int) number(status, "fire (-?\\d+)");
    }

    /** x, y, z of "pos" or "motion". */
    static double[] vector(String status, String what) {
        Matcher m = Pattern.compile(what + " (-?[\\d.]+) (-?[\\d.]+) (-?[\\d.]+)").matcher(status);
        if (!m.find()) throw new AssertionError("no " + what + " in " + status);
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))};
    }

    /** Vertices drawn for the render type in a frame (0 if none). */
    static int vertices(String frame, String type) {
        Matcher m = Pattern.compile(" " + Pattern.quote(type) + "=(\\d+)").matcher(frame);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    static int count(String out, String text) {
        int n = 0;
        for (int i = out.indexOf(text); i >= 0; i = out.indexOf(text, i + 1)) n++;
        return n;
    }

    private static double number(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find()) throw new AssertionError("no " + regex + " in " + text);
        return Double.parseDouble(m.group(1));
    }
}
