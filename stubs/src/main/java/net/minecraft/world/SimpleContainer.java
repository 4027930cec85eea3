// Stand-in for Minecraft's net.minecraft.world.SimpleContainer: a fixed list of stacks with change listeners.
package net.minecraft.world;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }

    public void addListener(ContainerListener listener) { listeners.add(listener); }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack s = slot >= 0 && slot < items.size() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
        if (!s.isEmpty()) setChanged();
        return s;
    }
    @Override public ItemStack removeItemNoUpdate(int slot) { return items.set(slot, ItemStack.EMPTY); }
    /**
     * The stack is stored at its full count, whereas Minecraft's SimpleContainer also cuts it down
     * to the container's stack limit.
     */
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
    @Override public int getContainerSize() { return items.size(); }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    @Override public void setChanged() { for (ContainerListener l : List.copyOf(listeners)) l.containerChanged(this); }
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() { Collections.fill(items, ItemStack.EMPTY); setChanged(); }
}
