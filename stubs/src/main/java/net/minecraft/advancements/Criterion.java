// Stand-in for Minecraft's net.minecraft.advancements.Criterion: an unlock condition (trigger id and its instance) of a recipe.
package net.minecraft.advancements;

public record Criterion<T>(String trigger, T triggerInstance) { }
