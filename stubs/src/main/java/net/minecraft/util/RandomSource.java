// Stand-in for Minecraft's net.minecraft.util.RandomSource: a random number source (java.util.Random behind it).
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() { return new Source(); }
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    final class Source extends java.util.Random implements RandomSource {
    }
}
