/*
 * Crafting-table-style menu for the implant workbench, with one result slot, a 3x3 grid and the
 * player inventory. On the server, each grid change looks for a matching ImplantRecipe first,
 * falls back to a vanilla crafting recipe, assembles the result into the result slot and sends it
 * straight to the client. Taking the result consumes one item from each occupied recipe cell and
 * puts recipe remainders back, while the consuming flag holds off recomputation until every cell
 * is updated; the result is then computed once. The menu stays valid while an implant workbench
 * block is near the player, and closing it returns the grid items.
 */
package cn.ixvemex.generated.generatedmod;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.RecipeBookType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public final class ImplantWorkbenchMenu extends RecipeBookMenu {
    private final TransientCraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player player;
    /**
     * The recipe whose result is currently shown; it is null when the grid matches nothing, and
     * onTake then consumes nothing.
     */
    private CraftingRecipe currentRecipe;
    /**
     * Set during onTake's grid edits so that the slotsChanged calls they trigger do not rebuild
     * the result halfway through consumption.
     */
    private boolean consuming;

    public ImplantWorkbenchMenu(int containerId, Inventory inventory) {
        super(GeneratedMod.IMPLANT_WORKBENCH_MENU.get(), containerId);
        this.player = inventory.player;
        // Menu indices: result 0, grid 1-9, main inventory 10-36, hotbar 37-45; quickMoveStack and
        // getSize depend on this layout.
        addSlot(new WorkbenchResultSlot());
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                addSlot(new Slot(craftSlots, column + row * 3, 30 + column * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public void slotsChanged(Container container) {
        // Only the server computes results; the client gets the result slot through the packet
        // sent below.
        if (container == craftSlots && !consuming && player instanceof ServerPlayer serverPlayer) {
            CraftingInput input = craftSlots.asCraftInput();
            resultSlots.setRecipeUsed(null);
            currentRecipe = null;
            ItemStack result = ItemStack.EMPTY;
            // Implant recipes take priority, so when both kinds match the same grid, the
            // ImplantRecipe is used.
            Optional<RecipeHolder<ImplantRecipe>> implantRecipe = player.level().getRecipeManager()
                    .getRecipeFor(ImplantRecipe.TYPE, input, player.level());
            if (implantRecipe.isPresent()) {
                resultSlots.setRecipeUsed(implantRecipe.get());
                currentRecipe = implantRecipe.get().value();
            } else {
                Optional<RecipeHolder<CraftingRecipe>> craftingRecipe = player.level().getRecipeManager()
                        .getRecipeFor(RecipeType.CRAFTING, input, player.level());
                if (craftingRecipe.isPresent()) {
                    resultSlots.setRecipeUsed(craftingRecipe.get());
                    currentRecipe = craftingRecipe.get().value();
                }
            }
            if (currentRecipe != null) {
                result = currentRecipe.assemble(input, player.level().registryAccess());
            }
            resultSlots.setItem(0, result);
            // setRemoteSlot records what the client now holds so the next change broadcast does
            // not resend it, and the packet with a fresh state id pushes the result at once.
            setRemoteSlot(0, result);
            serverPlayer.connection.send(new ClientboundContainerSetSlotPacket(containerId, incrementStateId(), 0, result));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) {
            return ItemStack.EMPTY;
        }
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index == 0) {
            // With reverse set, the crafted stack fills from slot 45 backward, so the hotbar's
            // right end comes first.
            if (!moveItemStackTo(stack, 10, 46, true)) {
                return ItemStack.EMPTY;
            }
            // Passes the stack after and before the move so the result slot can account for the
            // amount that was actually moved.
            slot.onQuickCraft(stack, original);
        } else if (index < 10) {
            if (!moveItemStackTo(stack, 10, 46, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, 1, 10, false)) {
            if (index < 37) {
                if (!moveItemStackTo(stack, 37, 46, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!moveItemStackTo(stack, 10, 37, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // If nothing moved, EMPTY stops the caller's quick-move loop.
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        // For the result slot, this consumes the ingredients through WorkbenchResultSlot.onTake.
        slot.onTake(player, stack);
        // Any part of the crafted stack that did not fit in the inventory is dropped at the
        // player.
        if (index == 0 && !stack.isEmpty()) {
            player.drop(stack, false);
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        BlockPos origin = player.blockPosition();
        // Scans an 11x6x11 box around the player's block (x and z from -5 to +5, y from -2 to +3)
        // and accepts a workbench whose centre is within 6 blocks, a squared distance of at most
        // 36.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-5, -2, -5), origin.offset(5, 3, 5))) {
            if (player.level().getBlockState(pos).is(GeneratedMod.IMPLANT_WORKBENCH.get())
                    && player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) <= 36.0D) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void fillCraftSlotsStackedContents(StackedContents stackedContents) {
        craftSlots.fillStackedContents(stackedContents);
    }

    @Override
    public void clearCraftingContent() {
        craftSlots.clearContent();
        resultSlots.clearContent();
    }

    @Override
    public boolean recipeMatches(RecipeHolder recipe) {
        // Lets the recipe book check any recipe against the current grid contents.
        return recipe.value().matches(craftSlots.asCraftInput(), player.level());
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (!player.level().isClientSide) {
            // Grid items go back to the player; the result is not returned, since it is only
            // derived from the grid.
            clearContainer(player, craftSlots);
        }
    }

    @Override
    public int getResultSlotIndex() {
        return 0;
    }

    @Override
    public int getGridWidth() {
        return 3;
    }

    @Override
    public int getGridHeight() {
        return 3;
    }

    @Override
    public int getSize() {
        // The result slot plus the nine grid cells.
        return 10;
    }

    @Override
    public RecipeBookType getRecipeBookType() {
        return RecipeBookType.CRAFTING;
    }

    @Override
    public boolean shouldMoveToInventory(int slotIndex) {
        // The result slot is excluded because its contents are derived, not owned by the player.
        return slotIndex != getResultSlotIndex();
    }

    private final class WorkbenchResultSlot extends ResultSlot {
        WorkbenchResultSlot() {
            super(player, craftSlots, resultSlots, 0, 124, 35);
        }

        @Override
        public void onTake(Player player, ItemStack stack) {
            // Clients skip consumption, and so does the server when no recipe is set.
            if (player.level().isClientSide || currentRecipe == null) {
                return;
            }
            CraftingInput.Positioned positioned = craftSlots.asPositionedCraftInput();
            CraftingInput input = positioned.input();
            NonNullList<ItemStack> remaining = currentRecipe.getRemainingItems(input);
            checkTakeAchievements(stack);
            consuming = true;
            try {
                for (int y = 0; y < input.height(); y++) {
                    for (int x = 0; x < input.width(); x++) {
                        // The positioned input is trimmed to the occupied rectangle, so left and
                        // top map it back onto the 3-wide grid. For example, a 2x1 recipe at left
                        // 1, top 2 gives cell x=1, y=0 the index 1 + 1 + 2*3 = 8.
                        int slotIndex = x + positioned.left() + (y + positioned.top()) * 3;
                        if (!craftSlots.getItem(slotIndex).isEmpty()) {
                            craftSlots.removeItem(slotIndex, 1);
                        }
                        // Remainders are indexed row by row within the trimmed input, not the full
                        // grid.
                        ItemStack remainingItem = remaining.get(x + y * input.width());
                        if (!remainingItem.isEmpty()) {
                            ItemStack currentItem = craftSlots.getItem(slotIndex);
                            if (currentItem.isEmpty()) {
                                // A remainder fills an emptied cell, or merges with a matching
                                // stack if the total stays within its max size; otherwise it goes
                                // into the inventory, or is dropped when the inventory is full.
                                craftSlots.setItem(slotIndex, remainingItem);
                            } else if (ItemStack.isSameItemSameComponents(currentItem, remainingItem)
                                    && currentItem.getCount() + remainingItem.getCount() <= currentItem.getMaxStackSize()) {
                                currentItem.grow(remainingItem.getCount());
                                craftSlots.setItem(slotIndex, currentItem);
                            } else if (!player.getInventory().add(remainingItem)) {
                                player.drop(remainingItem, false);
                            }
                        }
                    }
                }
            } finally {
                // Clearing the flag in finally keeps the result updating even if consumption
                // throws.
                consuming = false;
            }
            // Recomputes once after every cell is updated, so a result for the leftover
            // ingredients appears.
            slotsChanged(craftSlots);
        }
    }
}
