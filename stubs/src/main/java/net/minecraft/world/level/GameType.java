// Stand-in for Minecraft's net.minecraft.world.level.GameType: survival, creative, adventure, spectator.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public boolean isCreative() { return this == CREATIVE; }
    public boolean isBlockPlacingRestricted() { return this == ADVENTURE || this == SPECTATOR; }
    public void updatePlayerAbilities(Abilities a) {
        a.mayfly = a.invulnerable = this == CREATIVE || this == SPECTATOR;
        a.instabuild = this == CREATIVE;
        a.flying = this == SPECTATOR || this == CREATIVE && a.flying;
        a.mayBuild = !isBlockPlacingRestricted();
    }
}
