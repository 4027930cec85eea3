// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: 36 main slots (hotbar 0-8), 4 armour, offhand.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY), armor = NonNullList.withSize(4, ItemStack.EMPTY),
            offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }
    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }
    public int getFreeSlot() { for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i; return -1; }

    /** Merges into matching stacks (selected, offhand, then main), then fills free main slots; shrinks the given stack. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        List<ItemStack> order = new ArrayList<>(List.of(getSelected(), offhand.get(0)));
        order.addAll(items);
        for (ItemStack s : order)
            if (!stack.isEmpty() && !s.isEmpty() && s.isStackable() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        for (int i = getFreeSlot(); i >= 0 && !stack.isEmpty(); i = getFreeSlot()) items.set(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
        if (stack.getCount() == before && player.hasInfiniteMaterials()) stack.setCount(0);
        return stack.getCount() < before;
    }

    private int[] locate(int slot) {
        for (int c = 0; c < 3 && slot >= 0; slot -= compartments.get(c++).size()) if (slot < compartments.get(c).size()) return new int[] {c, slot};
        return null;
    }

    @Override public int getContainerSize() { return 41; }
    @Override public boolean isEmpty() { for (List<ItemStack> l : compartments) for (ItemStack s : l) if (!s.isEmpty()) return false; return true; }
    @Override public ItemStack getItem(int slot) { int[] at = locate(slot); return at == null ? ItemStack.EMPTY : compartments.get(at[0]).get(at[1]); }
    @Override public void setItem(int slot, ItemStack stack) { int[] at = locate(slot); if (at != null) compartments.get(at[0]).set(at[1], stack); }
    @Override public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot), taken = stack.isEmpty() || count <= 0 ? ItemStack.EMPTY : stack.split(count);
        if (stack.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return taken;
    }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack stack = getItem(slot); setItem(slot, ItemStack.EMPTY); return stack; }
    /**
     * Does nothing in this stub; Minecraft's Inventory counts each change in a timesChanged
     * counter.
     */
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return player == this.player && player.isAlive(); }
    @Override public void clearContent() { for (NonNullList<ItemStack> l : compartments) l.replaceAll(s -> ItemStack.EMPTY); }
    public void replaceWith(Inventory other) { for (int i = 0; i < 41; i++) setItem(i, other.getItem(i)); selected = other.selected; }
}
