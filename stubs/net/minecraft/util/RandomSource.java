// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource (the game's random number source).
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers; create() gives one backed by java.util.Random. */
public interface RandomSource {
    /** A new source with a random seed. */
    static RandomSource create() {
        // Backed by java.util.Random, unlike the game, whose create gives its own legacy
        // generator; only nextInt and nextFloat exist here.
        return new JavaRandomSource(new Random());
    }

    /** 0 (inclusive) to bound (exclusive); bound must be positive. */
    int nextInt(int bound);

    /** 0 (inclusive) to 1 (exclusive). */
    float nextFloat();

    /** The java.util.Random-backed implementation. */
    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(Random random) {
            this.random = random;
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }
    }
}
