// Stand-in for NeoForge's net.neoforged.neoforge.common.damagesource.DamageContainer: one hit's original and changed damage.
package net.neoforged.neoforge.common.damagesource;

import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
    private final DamageSource source;
    private float newDamage;

    public DamageContainer(DamageSource source, float originalDamage) { this.source = source; newDamage = originalDamage; }
    public DamageSource getSource() { return source; }
    public float getNewDamage() { return newDamage; }
    public void setNewDamage(float damage) { newDamage = damage; }
    public int getPostAttackInvulnerabilityTicks() { return 20; } // no mod changes it
}
