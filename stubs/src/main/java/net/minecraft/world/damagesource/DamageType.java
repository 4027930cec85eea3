// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType: message id and food exhaustion of a kind of damage.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
