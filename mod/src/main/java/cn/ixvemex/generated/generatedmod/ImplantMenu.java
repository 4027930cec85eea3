/*
 * Menu for installing implants while lying on a surgical table: implant slots backed by a
 * container loaded through ImplantData, followed by the 27 main-inventory slots and the 9 hotbar
 * slots. On the server, a container listener plays install sounds when a slot goes from empty to
 * filled or back, saves to persistent data, and then snapshots the contents for the next
 * comparison. The menu stays valid only while the player lies on the recorded surgical table
 * within 5 blocks; closing it saves again and resyncs the palm cannon arm state.
 */
package cn.ixvemex.generated.generatedmod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class ImplantMenu extends AbstractContainerMenu {
    /**
     * Implant slots take menu indices 0 to count-1 in ordinal order, and quickMoveStack relies on
     * this when it uses an implant's slot ordinal as a menu index.
     */
    public static final int IMPLANT_SLOT_COUNT = ImplantSlotType.values().length;

    private final Player owner;
    private final SimpleContainer implants;
    /**
     * Copies of the contents after the last change, compared with the current contents to detect
     * installs and removals.
     */
    private final ItemStack[] previousImplants = new ItemStack[IMPLANT_SLOT_COUNT];

    public ImplantMenu(int containerId, Inventory inventory) {
        super(GeneratedMod.IMPLANT_MENU.get(), containerId);
        this.owner = inventory.player;
        this.implants = ImplantData.loadImplants(owner);
        for (int i = 0; i < IMPLANT_SLOT_COUNT; i++) {
            previousImplants[i] = implants.getItem(i).copy();
        }
        // The sound check must run before rememberImplants; otherwise the snapshot would already
        // equal the current contents and no sound would play.
        this.implants.addListener(container -> {
            if (!owner.level().isClientSide) {
                playInstallationSoundIfNeeded();
                ImplantData.saveImplants(owner, implants);
            }
            rememberImplants();
        });

        // Pixel positions indexed by slot ordinal, so this needs at least one entry per
        // ImplantSlotType.
        int[][] positions = new int[][]{
            {34, 32}, {250, 32}, {34, 68}, {250, 68}, {34, 104},
                {250, 104}, {142, 104}, {96, 68}, {200, 68}, {96, 32}
        };
        ImplantSlotType[] types = ImplantSlotType.values();
        for (int i = 0; i < types.length; i++) {
            addSlot(new ImplantSlot(implants, i, positions[i][0], positions[i][1], types[i]));
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Container indices 9-35 are the main grid and 0-8 the hotbar, which makes the
                // menu indices implants 0-9, main inventory 10-36 and hotbar 37-45.
                addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 154 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, 8 + column * 18, 212));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack result = stack.copy();
        // Implants leave toward the player inventory, starting from the last slot; items from the
        // inventory may only go into the one implant slot that matches their type.
        if (index < IMPLANT_SLOT_COUNT) {
            if (!moveItemStackTo(stack, IMPLANT_SLOT_COUNT, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            if (!(stack.getItem() instanceof ImplantItem implantItem)) {
                return ItemStack.EMPTY;
            }
            int targetIndex = implantItem.slot().ordinal();
            Slot targetSlot = slots.get(targetIndex);
            // An occupied target is swapped: it is cleared, the new implant is moved in, and the
            // old one is restored if that move fails.
            if (targetSlot.hasItem()) {
                ItemStack existing = targetSlot.getItem().copy();
                targetSlot.set(ItemStack.EMPTY);
                if (!moveItemStackTo(stack, targetIndex, targetIndex + 1, false)) {
                    targetSlot.set(existing);
                    return ItemStack.EMPTY;
                }
                // The source slot is emptied first, so the old implant may land in it. EMPTY ends
                // the caller's quick-move loop, which would swap an identical implant back.
                if (stack.isEmpty()) {
                    slot.set(ItemStack.EMPTY);
                }
                // The displaced implant goes into the inventory, or is dropped at the player when
                // the inventory is full.
                if (!player.getInventory().add(existing)) {
                    player.drop(existing, false);
                }
                return ItemStack.EMPTY;
            } else if (!moveItemStackTo(stack, targetIndex, targetIndex + 1, false)) {
                return ItemStack.EMPTY;
            }
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return result;
    }

    @Override
    public boolean stillValid(Player player) {
        // Needs the lying flag, a surgical table still at the stored position, the player on that
        // table, and a squared distance to the block centre of at most 25. For example, a centre
        // at (10.5, 64.5, 10.5) and the player at (13.5, 64.5, 14.5) gives 9 + 16 = 25, which is
        // still valid.
        return ImplantData.isLying(player)
                && ImplantData.tablePos(player)
                .map(pos -> player.level().getBlockState(pos).is(GeneratedMod.SURGICAL_TABLE.get())
                && SurgicalTableBlock.isOnSurgicalTable(player, pos)
                && player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) <= 25.0D)
                .orElse(false);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (!player.level().isClientSide) {
            // Saves on close on the server, so the final contents persist even when no listener
            // call followed the last change.
            ImplantData.saveImplants(player, implants);
            if (player instanceof ServerPlayer serverPlayer) {
                PalmCannonManager.syncArmState(serverPlayer);
            }
        }
    }

    private void playInstallationSoundIfNeeded() {
        for (int i = 0; i < IMPLANT_SLOT_COUNT; i++) {
            ItemStack previous = previousImplants[i];
            ItemStack current = implants.getItem(i);
            // Only an empty/filled change counts, so swapping one implant for another in a single
            // update plays no sound, and several changed slots play the pair only once.
            if (previous.isEmpty() != current.isEmpty()) {
                owner.level().playSound(null, owner.blockPosition(), SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 0.9F, 1.0F);
                owner.level().playSound(null, owner.blockPosition(), SoundEvents.PISTON_EXTEND, SoundSource.BLOCKS, 0.9F, 1.0F);
                return;
            }
        }
    }

    private void rememberImplants() {
        for (int i = 0; i < IMPLANT_SLOT_COUNT; i++) {
            previousImplants[i] = implants.getItem(i).copy();
        }
    }

    private static final class ImplantSlot extends Slot {
        private final ImplantSlotType type;

        private ImplantSlot(SimpleContainer implants, int index, int x, int y, ImplantSlotType type) {
            super(implants, index, x, y);
            this.type = type;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Only an implant whose own slot type equals this slot's type can be placed here, one
            // at a time.
            return stack.getItem() instanceof ImplantItem implantItem && implantItem.slot() == type;
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }
}
