/*
 * Each tick for a player, gives or takes away a flat +6 attack damage modifier stored under one
 * fixed id. The modifier applies only while the blade arm sits in the ARM slot, implants are
 * usable and the main hand is empty. The tick method switches it on or off, and forget removes it
 * whatever the state.
 */
package cn.ixvemex.generated.generatedmod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * The blade arm adds 6 attack damage while the main hand is empty. The modifier is transient, so
 * it is never saved with the player.
 */
public final class BladeArmManager {
    private static final ResourceLocation MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("generated_mod", "blade_arm");

    private BladeArmManager() {
    }

    public static void tick(ServerPlayer player) {
        AttributeInstance attack = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attack == null) {
            return;
        }
        // All three conditions must hold. Holding any item, or losing implant use, turns the bonus
        // off on the next tick.
        boolean active = ImplantData.hasImplant(player, ImplantSlotType.ARM, GeneratedMod.BLADE_ARM.get())
                && ImplantData.canUseImplants(player)
                && player.getMainHandItem().isEmpty();
        // The hasModifier checks make each tick change the attribute only when the state flips.
        // Adding the same id twice is rejected by the attribute, so an unguarded add would fail on
        // the second tick. Worked example: a player's base damage of 1 plus 6 from ADD_VALUE gives
        // 7 with an empty hand.
        if (active && !attack.hasModifier(MODIFIER_ID)) {
            attack.addTransientModifier(new AttributeModifier(MODIFIER_ID, 6.0D, AttributeModifier.Operation.ADD_VALUE));
        } else if (!active && attack.hasModifier(MODIFIER_ID)) {
            attack.removeModifier(MODIFIER_ID);
        }
    }

    /**
     * Removes by id without checking the implant. A player who never had the modifier is left as
     * they were.
     */
    public static void forget(ServerPlayer player) {
        AttributeInstance attack = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attack != null) {
            attack.removeModifier(MODIFIER_ID);
        }
    }
}
