// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu: slots, the carried stack, clicks and change sync.
package net.minecraft.world.inventory;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final NonNullList<Slot> slots = NonNullList.create();
    private final NonNullList<ItemStack> remoteSlots = NonNullList.create();
    @Nullable private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY, remoteCarried = ItemStack.EMPTY;
    private int stateId;
    @Nullable private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }
    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }
    public Slot getSlot(int index) { return slots.get(index); }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    public void slotsChanged(Container container) { broadcastChanges(); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public int incrementStateId() { return stateId = stateId + 1 & 32767; }
    public void setRemoteSlot(int slot, ItemStack stack) { remoteSlots.set(slot, stack.copy()); }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        for (int i = 0; i < slots.size(); i++) remoteSlots.set(i, slots.get(i).getItem().copy());
        remoteCarried = carried.copy();
        // No data slots exist in this stub, so the initial data always carries an empty array,
        // while Minecraft sends the menu's data slot values.
        synchronizer.sendInitialData(this, remoteSlots, remoteCarried, new int[0]);
    }
    /**
     * Only slots and the carried stack are compared, and nothing happens without a synchronizer;
     * Minecraft also syncs data slots and notifies slot listeners here.
     */
    public void broadcastChanges() {
        if (synchronizer == null) return;
        for (int i = 0; i < slots.size(); i++) {
            ItemStack cur = slots.get(i).getItem();
            if (ItemStack.matches(remoteSlots.get(i), cur)) continue;
            remoteSlots.set(i, cur.copy());
            synchronizer.sendSlotChange(this, i, cur.copy());
        }
        if (ItemStack.matches(remoteCarried, carried)) return;
        remoteCarried = carried.copy();
        synchronizer.sendCarriedChange(this, carried.copy());
    }
    public void setItem(int slot, int stateId, ItemStack stack) { getSlot(slot).set(stack); this.stateId = stateId; }
    public void initializeContents(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size(); i++) getSlot(i).set(items.get(i));
        this.carried = carried;
        this.stateId = stateId;
    }

    /**
     * Only PICKUP and QUICK_MOVE are handled; SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL do
     * nothing here, while Minecraft handles each of them.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE && slotId >= 0) {
            Slot slot = slots.get(slotId);
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && slot.getItem().is(moved.getItem())) moved = quickMoveStack(player, slotId);
        } else if (clickType == ClickType.PICKUP && slotId == SLOT_CLICKED_OUTSIDE && !carried.isEmpty()) {
            player.drop(button == 0 ? carried : carried.split(1), true);
            if (button == 0) carried = ItemStack.EMPTY;
        } else if (clickType == ClickType.PICKUP && slotId >= 0) {
            Slot slot = slots.get(slotId);
            ItemStack inSlot = slot.getItem(), held = carried;
            if (inSlot.isEmpty()) {
                if (!held.isEmpty()) carried = slot.safeInsert(held, button == 0 ? held.getCount() : 1);
            } else if (slot.mayPickup(player)) {
                if (held.isEmpty()) {
                    slot.tryRemove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2, Integer.MAX_VALUE, player)
                            .ifPresent(s -> { carried = s; slot.onTake(player, s); });
                } else if (slot.mayPlace(held)) {
                    if (ItemStack.isSameItemSameComponents(inSlot, held)) carried = slot.safeInsert(held, button == 0 ? held.getCount() : 1);
                    else if (held.getCount() <= slot.getMaxStackSize(held)) { carried = inSlot; slot.setByPlayer(held); }
                } else if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                    slot.tryRemove(inSlot.getCount(), held.getMaxStackSize() - held.getCount(), player)
                            .ifPresent(s -> { held.grow(s.getCount()); slot.onTake(player, s); });
                }
            }
            slot.setChanged();
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int step = reverse ? -1 : 1, first = reverse ? end - 1 : start;
        for (int i = first; stack.isStackable() && !stack.isEmpty() && i >= start && i < end; i += step) {
            Slot slot = slots.get(i);
            ItemStack cur = slot.getItem();
            int max = slot.getMaxStackSize(cur), n = Math.min(stack.getCount(), max - cur.getCount());
            if (cur.isEmpty() || !ItemStack.isSameItemSameComponents(stack, cur) || n <= 0) continue;
            stack.shrink(n);
            cur.grow(n);
            slot.setChanged();
            moved = true;
        }
        for (int i = first; !stack.isEmpty() && i >= start && i < end; i += step) {
            Slot slot = slots.get(i);
            if (!slot.getItem().isEmpty() || !slot.mayPlace(stack)) continue;
            slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
            slot.setChanged();
            return true;
        }
        return moved;
    }

    /**
     * Inventory add is tried first in every case here, while Minecraft drops the stack at once
     * when the player is dead or has disconnected.
     */
    public void removed(Player player) {
        if (player.level().isClientSide || carried.isEmpty()) return;
        if (!player.getInventory().add(carried)) player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }
    /**
     * The same add-then-drop rule holds here for every player, while Minecraft drops everything
     * for a dead or disconnected player.
     */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack s = container.removeItemNoUpdate(i);
            if (!s.isEmpty() && !player.getInventory().add(s)) player.drop(s, false);
        }
    }
}
