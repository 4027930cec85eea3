/*
 * Stores a player's installed implants and surgical-table state as NBT in the player's persistent
 * data: one compound per slot, keyed by the slot's id, under IMPLANTS_KEY, plus a separate surgery
 * compound. Reads parse the stored stacks again on each call and treat any entry whose item is not
 * an implant for that exact slot as empty. beginSurgery and endSurgery change the server state and
 * push the lying flag and table position to the client, where writeClientSurgery mirrors them
 * without the interaction lock. copyImplants carries implants and defense settings over to another
 * player object but clears the surgery state.
 */
package cn.ixvemex.generated.generatedmod;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ImplantData {
    public static final String IMPLANTS_KEY = "GeneratedModImplants";
    private static final String SURGERY_KEY = "GeneratedModSurgery";
    private static final String LYING_KEY = "Lying";
    private static final String TABLE_POS_KEY = "TablePos";
    private static final String TABLE_INTERACTION_LOCK_UNTIL_KEY = "TableInteractionLockUntil";

    private ImplantData() {
    }

    /**
     * Builds a new container with one slot per ImplantSlotType, indexed by ordinal, so container
     * indices follow enum order; a missing slot compound parses to an empty stack and leaves that
     * index empty.
     */
    public static SimpleContainer loadImplants(Player player) {
        SimpleContainer container = new SimpleContainer(ImplantSlotType.values().length);
        CompoundTag implantsTag = player.getPersistentData().getCompound(IMPLANTS_KEY);
        for (ImplantSlotType slot : ImplantSlotType.values()) {
            CompoundTag stackTag = implantsTag.getCompound(slot.id());
            ItemStack stack = ItemStack.parseOptional(player.registryAccess(), stackTag);
            // Entries whose item is not an ImplantItem for this slot are skipped, and accepted
            // stacks are cut to a count of 1.
            if (stack.getItem() instanceof ImplantItem implantItem && implantItem.slot() == slot) {
                container.setItem(slot.ordinal(), stack.copyWithCount(1));
            }
        }
        return container;
    }

    /**
     * Replaces the whole implants compound instead of merging, so a slot emptied in the container
     * loses its key in storage; empty stacks are never written.
     */
    public static void saveImplants(Player player, SimpleContainer container) {
        CompoundTag implantsTag = new CompoundTag();
        for (ImplantSlotType slot : ImplantSlotType.values()) {
            ItemStack stack = container.getItem(slot.ordinal());
            if (!stack.isEmpty()) {
                implantsTag.put(slot.id(), stack.copyWithCount(1).saveOptional(player.registryAccess()));
            }
        }

        player.getPersistentData().put(IMPLANTS_KEY, implantsTag);
    }

    public static boolean hasImplant(Player player, ImplantSlotType slot) {
        return !getImplant(player, slot).isEmpty();
    }

    public static boolean hasPowerCore(Player player) {
        // True only for the super battery heart in the POWER slot, not for just any implant stored
        // there.
        return hasImplant(player, ImplantSlotType.POWER, GeneratedMod.SUPER_BATTERY_HEART.get());
    }

    /**
     * All three conditions must hold: the player is not downed, a power core is installed, and the
     * food level is above zero, so a food level of exactly 0 makes this false.
     */
    public static boolean canUseImplants(Player player) {
        return !SelfHealingManager.isDowned(player)
                && hasPowerCore(player)
                && player.getFoodData().getFoodLevel() > 0;
    }

    public static boolean hasImplant(Player player, ImplantSlotType slot, Item item) {
        ItemStack implant = getImplant(player, slot);
        return !implant.isEmpty() && implant.is(item);
    }

    /**
     * Parses from persistent data on every call with no caching, and returns EMPTY when the stored
     * item belongs to another slot; unlike loadImplants, it does not trim the count.
     */
    public static ItemStack getImplant(Player player, ImplantSlotType slot) {
        CompoundTag implantsTag = player.getPersistentData().getCompound(IMPLANTS_KEY);
        ItemStack stack = ItemStack.parseOptional(player.registryAccess(), implantsTag.getCompound(slot.id()));
        return stack.getItem() instanceof ImplantItem implantItem && implantItem.slot() == slot
                ? stack
                : ItemStack.EMPTY;
    }

    public static void beginSurgery(Player player, BlockPos tablePos) {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean(LYING_KEY, true);
        tag.putLong(TABLE_POS_KEY, tablePos.asLong());
        // The lock lasts 8 game ticks; for example, surgery begun at tick 1000 keeps
        // isTableInteractionLocked true while the game time is below 1008.
        tag.putLong(TABLE_INTERACTION_LOCK_UNTIL_KEY, player.level().getGameTime() + 8L);
        player.getPersistentData().put(SURGERY_KEY, tag);
        // Only a server player gets the sync payload; for any other Player, only the local
        // persistent data changes.
        if (player instanceof ServerPlayer serverPlayer) {
            ModNetworking.sendToPlayer(serverPlayer, new ModNetworking.SurgeryStatePayload(true, tablePos));
        }
    }

    public static void endSurgery(Player player) {
        player.getPersistentData().remove(SURGERY_KEY);
        if (player instanceof ServerPlayer serverPlayer) {
            ModNetworking.sendToPlayer(serverPlayer, new ModNetworking.SurgeryStatePayload(false, null));
        }
    }

    public static boolean isTableInteractionLocked(Player player) {
        CompoundTag tag = player.getPersistentData().getCompound(SURGERY_KEY);
        // A missing surgery compound reads as not lying with a lock time of 0, so the result is
        // false.
        return tag.getBoolean(LYING_KEY) && player.level().getGameTime() < tag.getLong(TABLE_INTERACTION_LOCK_UNTIL_KEY);
    }

    public static boolean isLying(Player player) {
        return player.getPersistentData().getCompound(SURGERY_KEY).getBoolean(LYING_KEY);
    }

    public static Optional<BlockPos> tablePos(Player player) {
        CompoundTag tag = player.getPersistentData().getCompound(SURGERY_KEY);
        // A position is reported only while the lying flag is set, so a TablePos key without that
        // flag gives empty.
        if (!tag.getBoolean(LYING_KEY) || !tag.contains(TABLE_POS_KEY)) {
            return Optional.empty();
        }
        return Optional.of(BlockPos.of(tag.getLong(TABLE_POS_KEY)));
    }

    /**
     * Source compounds are copied, so later changes on the original player do not reach the
     * target; if the source has no implants key, the target keeps whatever it had. Surgery state
     * is always removed, so the target never starts out lying on a table.
     */
    public static void copyImplants(Player original, Player target) {
        CompoundTag source = original.getPersistentData();
        if (source.contains(IMPLANTS_KEY)) {
            target.getPersistentData().put(IMPLANTS_KEY, source.getCompound(IMPLANTS_KEY).copy());
        }
        target.getPersistentData().remove(SURGERY_KEY);
        if (source.contains(DefenseSettings.KEY)) {
            target.getPersistentData().put(DefenseSettings.KEY, source.getCompound(DefenseSettings.KEY).copy());
        }
    }

    /**
     * Mirrors the surgery state on the receiving side without a lock time, so
     * isTableInteractionLocked is false there; lying with a null position clears the state the
     * same way as not lying.
     */
    public static void writeClientSurgery(Player player, boolean lying, @Nullable BlockPos tablePos) {
        if (lying && tablePos != null) {
            CompoundTag tag = new CompoundTag();
            tag.putBoolean(LYING_KEY, true);
            tag.putLong(TABLE_POS_KEY, tablePos.asLong());
            player.getPersistentData().put(SURGERY_KEY, tag);
        } else {
            player.getPersistentData().remove(SURGERY_KEY);
        }
    }
}
