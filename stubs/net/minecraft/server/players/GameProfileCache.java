// Stand-in for Minecraft 1.20.1's net.minecraft.server.players.GameProfileCache (known player names
// and UUIDs, kept in usercache.json so offline players can still be found by name).
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.StringTag;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameProfileCache {
    private static final Pattern ENTRY = Pattern.compile(
        "\\{\\s*\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*,\\s*\"uuid\"\\s*:\\s*\"([0-9a-fA-F-]+)\"");

    private final File file;
    private final Map<String, GameProfile> byName = new LinkedHashMap<>();
    private final Map<UUID, GameProfile> byId = new HashMap<>();

    /** A cache read from, and saved to, {@code file} (if it exists yet). */
    public GameProfileCache(File file) {
        this.file = file;
        load();
    }

    /** Remembers a profile; an older entry with the same UUID (a renamed player) is replaced. */
    public void add(GameProfile profile) {
        GameProfile old = byId.put(profile.getId(), profile);
        if (old != null) {
            byName.remove(old.getName().toLowerCase(Locale.ROOT));
        }
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
    }

    /** get: the profile with this name, ignoring case. */
    public Optional<GameProfile> m_10996_(String name) {
        // A name that is not cached gives empty here; the game asks the profile repository online
        // and caches the answer, and drops entries past their expiry.
        return name == null ? Optional.empty() : Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    public void save() {
        List<String> entries = new ArrayList<>();
        for (GameProfile p : byName.values()) {
            // Entries carry no expiresOn field, and all are written; the game writes only the 1000
            // most recently used.
            entries.add("  {\"name\":" + StringTag.quote(p.getName()) + ",\"uuid\":\"" + p.getId() + "\"}");
        }
        String json = entries.isEmpty() ? "[]\n" : "[\n" + String.join(",\n", entries) + "\n]\n";
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.writeString(file.toPath(), json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Failed to save profile cache " + file + ": " + e);
        }
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        try {
            Matcher m = ENTRY.matcher(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            while (m.find()) {
                String name = m.group(1).replace("\\\"", "\"").replace("\\\\", "\\");
                try {
                    add(new GameProfile(UUID.fromString(m.group(2)), name));
                } catch (IllegalArgumentException ignored) {
                    // a malformed UUID: skip the entry
                }
            }
        } catch (IOException e) {
            System.err.println("Failed to read profile cache " + file + ": " + e);
        }
    }
}
