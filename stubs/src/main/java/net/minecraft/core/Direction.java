// Stand-in for Minecraft's net.minecraft.core.Direction: the six block faces.
package net.minecraft.core;

public enum Direction {
    /**
     * DOWN and UP give 0 from toYRot here; Minecraft's toYRot gives them 270.
     */
    DOWN(0, -1, 0, 0), UP(0, 1, 0, 0), NORTH(0, 0, -1, 180), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 90), EAST(1, 0, 0, 270);

    private final int x, y, z, yRot;

    Direction(int x, int y, int z, int yRot) { this.x = x; this.y = y; this.z = z; this.yRot = yRot; }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public float toYRot() { return yRot; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public static Direction fromYRot(double rot) { return new Direction[]{SOUTH, WEST, NORTH, EAST}[Math.floorMod(Math.round(rot / 90), 4)]; }
    @Override public String toString() { return name().toLowerCase(java.util.Locale.ROOT); }
}
