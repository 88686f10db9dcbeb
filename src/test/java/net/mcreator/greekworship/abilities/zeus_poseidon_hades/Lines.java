package net.mcreator.greekworship.abilities.zeus_poseidon_hades;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads what the game printed: status lines, render summaries, sounds. */
final class Lines {
    private Lines() {
    }

    /** Each `status` printed for that entity (its line and the indented lines under it), oldest first. */
    static List<String> statuses(String out, String name) {
        List<String> found = new ArrayList<>();
        StringBuilder block = null;
        for (String line : out.split("\n")) {
            if (block != null && line.startsWith("  ")) {
                block.append('\n').append(line);
                continue;
            }
            if (block != null) found.add(block.toString());
            block = line.startsWith(name + " pos ") ? new StringBuilder(line) : null;
        }
        if (block != null) found.add(block.toString());
        return found;
    }

    /** The n-th (0-based) status line of that entity. */
    static String status(String out, String name, int n) {
        List<String> all = statuses(out, name);
        if (all.size() <= n) throw new AssertionError("no status " + n + " of " + name + " in:\n" + out);
        return all.get(n);
    }

    static double health(String status) {
        return number(status, "health (-?[\\d.]+)/");
    }

    static int fire(String status) {
        return (int) number(status, "fire (\\d+)");
    }

    /** x, y, z of "pos" or "motion". */
    static double[] vector(String status, String what) {
        Matcher m = Pattern.compile(what + " (-?[\\d.]+) (-?[\\d.]+) (-?[\\d.]+)").matcher(status);
        if (!m.find()) throw new AssertionError("no " + what + " in " + status);
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))};
    }

    /** The `render` summaries (the "vertices:" lines), oldest first. */
    static List<String> renders(String out) {
        List<String> found = new ArrayList<>();
        for (String line : out.split("\n")) {
            if (line.startsWith("vertices:")) found.add(line);
        }
        return found;
    }

    /** Vertices drawn for the render type in a render summary (0 if none). */
    static int vertices(String render, String type) {
        Matcher m = Pattern.compile(" " + Pattern.quote(type) + "=(\\d+)").matcher(render);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** Points "at x y z" of the recorded sounds with that id, in order. */
    static List<double[]> soundPoints(String out, String sound) {
        List<double[]> found = new ArrayList<>();
        Matcher m = Pattern.compile(Pattern.quote(sound) + " \\w+ at (-?[\\d.]+) (-?[\\d.]+) (-?[\\d.]+)").matcher(out);
        while (m.find()) {
            found.add(new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))});
        }
        return found;
    }

    static int count(String out, String text) {
        int n = 0;
        for (int i = out.indexOf(text); i >= 0; i = out.indexOf(text, i + 1)) n++;
        return n;
    }

    private static double number(String status, String regex) {
        Matcher m = Pattern.compile(regex).matcher(status);
        if (!m.find()) throw new AssertionError("no match for " + regex + " in " + status);
        return Double.parseDouble(m.group(1));
    }
}
