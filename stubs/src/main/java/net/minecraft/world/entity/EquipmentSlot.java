// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot: hand and armour slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;
    public int getIndex() { return ordinal() < 2 ? ordinal() : ordinal() - 2; }
}
