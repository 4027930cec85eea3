// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket: one menu slot sent to the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ClientboundContainerSetSlotPacket implements Packet<ClientGamePacketListener> {
    public static final int CARRIED_ITEM = -1, PLAYER_INVENTORY = -2;
    private final int containerId, stateId, slot;
    private final ItemStack itemStack;

    public ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack itemStack) {
        this.containerId = containerId; this.stateId = stateId; this.slot = slot; this.itemStack = itemStack.copy();
    }

    /**
     * Minecraft applies this packet in the client's packet listener, with further checks; this
     * stub writes the stack straight into the Player.
     */
    public void apply(Player player) {
        ItemStack stack = itemStack.copy();
        if (containerId == CARRIED_ITEM) player.containerMenu.setCarried(stack);
        else if (containerId == PLAYER_INVENTORY) player.getInventory().setItem(slot, stack);
        else if (containerId == 0) player.inventoryMenu.setItem(slot, stateId, stack);
        else if (player.containerMenu.containerId == containerId) player.containerMenu.setItem(slot, stateId, stack);
    }
}
