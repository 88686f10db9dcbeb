package net.mcreator.greekworship.abilities.demeter_dionysus_aphrodite;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the printed game output: `status` lines of an entity and `render` frames. */
final class Out {
    private Out() {
    }

    /** The health shown by each `status` of that entity, in order. */
    static List<Double> health(String out, String name) {
        return numbers(out, "(?m)^" + Pattern.quote(name) + " pos .* health ([0-9.]+)/");
    }

    /** The z position shown by each `status` of that entity, in order. */
    static List<Double> z(String out, String name) {
        return numbers(out, "(?m)^" + Pattern.quote(name) + " pos \\S+ \\S+ (-?[0-9.]+) ");
    }

    /** The effects line following each `status` of that entity, in order. */
    static List<String> effects(String out, String name) {
        List<String> lines = new ArrayList<>();
        Matcher m = Pattern.compile("(?m)^" + Pattern.quote(name) + " pos .*\\n  effects: (.*)$").matcher(out);
        while (m.find()) lines.add(m.group(1));
        return lines;
    }

    /** Each `render` frame (from its "vertices:" line up to the next frame). */
    static List<String> renders(String out) {
        List<String> frames = new ArrayList<>();
        for (String part : out.split("(?m)^(?=vertices:)")) {
            if (part.startsWith("vertices:")) frames.add(part);
        }
        return frames;
    }

    /** Vertices of a render type in a frame (0 if none drawn). */
    static int vertices(String frame, String type) {
        Matcher m = Pattern.compile(" " + Pattern.quote(type) + "=(\\d+)").matcher(frame);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static List<Double> numbers(String out, String regex) {
        List<Double> values = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(out);
        while (m.find()) values.add(Double.parseDouble(m.group(1)));
        return values;
    }
}
