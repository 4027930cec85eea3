// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu: the player's own menu (2x2 grid, armour, inventory, offhand).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;

public class InventoryMenu extends AbstractContainerMenu {
    private final TransientCraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.owner = owner;
        addSlot(new ResultSlot(owner, craftSlots, resultSlots, 0, 154, 28));
        for (int i = 0; i < 4; i++) addSlot(new Slot(craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        // The armour slots are plain slots here, so any item fits; Minecraft's armour slots take
        // only matching equipment and hold one item.
        for (int i = 0; i < 4; i++) addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) addSlot(new Slot(inventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    @Override public void slotsChanged(Container container) {
        // The result is set from any matching crafting recipe here, while Minecraft also checks
        // the recipe may be used and sends the result slot to the client.
        if (container != craftSlots || owner.level().isClientSide) return;
        CraftingInput input = craftSlots.asCraftInput();
        resultSlots.setItem(0, owner.level().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, owner.level())
                .map(h -> h.value().assemble(input, owner.level().registryAccess())).orElse(ItemStack.EMPTY));
    }
    @Override public boolean stillValid(Player player) { return true; }

    /**
     * Equipment and shields are never routed into the armour or offhand slots here, unlike
     * Minecraft's shift-click.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem(), original = stack.copy();
        if (stack.isEmpty() || !(index < 9 || index == 45 ? moveItemStackTo(stack, 9, 45, index == 0)
                : index < 36 ? moveItemStackTo(stack, 36, 45, false) : moveItemStackTo(stack, 9, 36, false))) return ItemStack.EMPTY;
        if (index == 0) slot.onQuickCraft(stack, original);
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, stack);
        return original;
    }
    @Override public void removed(Player player) {
        super.removed(player);
        resultSlots.clearContent();
        if (!player.level().isClientSide) clearContainer(player, craftSlots);
    }
}
