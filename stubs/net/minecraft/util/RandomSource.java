// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource (the game's random number source).
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers; create() gives one backed by java.util.Random. */
public interface RandomSource {
    /** A new source with a random seed. */
    static RandomSource create() {
        return new JavaRandomSource(new Random());
    }

    /** A new source with a fixed seed (same seed, same sequence). */
    static RandomSource create(long seed) {
        return new JavaRandomSource(new Random(seed));
    }

    /** A new independent source seeded from this one. */
    RandomSource fork();

    void setSeed(long seed);

    int nextInt();

    /** 0 (inclusive) to bound (exclusive); bound must be positive. */
    int nextInt(int bound);

    /** origin (inclusive) to bound (exclusive). */
    default int nextInt(int origin, int bound) {
        if (origin >= bound) {
            throw new IllegalArgumentException("bound - origin is non positive");
        }
        return origin + nextInt(bound - origin);
    }

    long nextLong();

    boolean nextBoolean();

    /** 0 (inclusive) to 1 (exclusive). */
    float nextFloat();

    /** 0 (inclusive) to 1 (exclusive). */
    double nextDouble();

    /** Normally distributed, mean 0, standard deviation 1. */
    double nextGaussian();

    /** mean plus a triangular spread in (-spread, spread). */
    default double triangle(double mean, double spread) {
        return mean + spread * (nextDouble() - nextDouble());
    }

    /** The java.util.Random-backed implementation. */
    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(Random random) {
            this.random = random;
        }

        @Override
        public RandomSource fork() {
            return new JavaRandomSource(new Random(random.nextLong()));
        }

        @Override
        public void setSeed(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int nextInt() {
            return random.nextInt();
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
