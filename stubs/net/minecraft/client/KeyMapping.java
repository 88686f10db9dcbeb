// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping (a named, rebindable key with pending clicks).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KeyMapping {
    /** Registered key mappings by name (RegisterKeyMappingsEvent.register adds to it). */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private int key;
    private int clickCount;

    /** @param key the default GLFW key code, e.g. GLFW.GLFW_KEY_G; the category only groups it in the controls screen */
    public KeyMapping(String name, int key, String category) {
        // This stub drops the category; Minecraft's constructor stores it and puts the mapping
        // into ALL by itself.
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    /** One press of the key: the next consumeClick returns true. */
    public void click() {
        clickCount++;
    }

    /** consumeClick: true once per pending press. */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** Clicks every registered mapping bound to a key such as "G". Returns whether any was clicked. */
    public static boolean click(String key) {
        int code = glfwKeyCode(key);
        List<KeyMapping> bound = new ArrayList<>();
        for (KeyMapping mapping : ALL.values()) {
            if (code >= 0 && mapping.key == code) {
                bound.add(mapping);
            }
        }
        bound.forEach(KeyMapping::click);
        return !bound.isEmpty();
    }

    /** GLFW key code of a letter or digit key ("G" -> 71), or -1. */
    public static int glfwKeyCode(String key) {
        if (key.length() != 1) {
            return -1;
        }
        char c = key.toUpperCase(Locale.ROOT).charAt(0);
        return (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') ? c : -1;
    }
}
