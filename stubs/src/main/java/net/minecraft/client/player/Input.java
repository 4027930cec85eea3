// Stand-in for Minecraft's net.minecraft.client.player.Input: the local player's movement input this tick.
package net.minecraft.client.player;

public class Input {
    public float leftImpulse, forwardImpulse;
    public boolean up, down, left, right, jumping, shiftKeyDown;
}
