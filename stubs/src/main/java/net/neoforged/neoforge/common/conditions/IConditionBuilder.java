// Stand-in for NeoForge's net.neoforged.neoforge.common.conditions.IConditionBuilder: mixin for building load conditions (none are built here).
package net.neoforged.neoforge.common.conditions;

public interface IConditionBuilder { }
