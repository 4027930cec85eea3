// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities: flight, invulnerability and build flags.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
}
