package net.mcreator.greekworship.abilities.ares_apollo_athena;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the printed game output: health from `status` lines, `render` frames, glow vertices. */
final class Out {
    private Out() {
    }

    /** The health shown by each `status` of that entity, in order. */
    static List<Double> health(String out, String name) {
        List<Double> values = new ArrayList<>();
        Matcher m = Pattern.compile("(?m)^" + Pattern.quote(name) + " pos .* health ([0-9.]+)/").matcher(out);
        while (m.find()) values.add(Double.parseDouble(m.group(1)));
        return values;
    }

    /** Each `render` frame (from its "vertices:" line up to the next frame). */
    static List<String> renders(String out) {
        List<String> frames = new ArrayList<>();
        for (String part : out.split("(?m)^(?=vertices:)")) {
            if (part.startsWith("vertices:")) frames.add(part);
        }
        return frames;
    }

    /** Vertices drawn with the mod's Ares glow render type in a frame (0 if none). */
    static int glow(String frame) {
        Matcher m = Pattern.compile("greekworship_ares_glow=(\\d+)").matcher(frame);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }
}
