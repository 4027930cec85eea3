// Stand-in for NeoForge's net.neoforged.neoforge.common.extensions.IMenuTypeExtension: menu types built with extra client data.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public interface IMenuTypeExtension<T> {
    T create(int windowId, Inventory playerInv, RegistryFriendlyByteBuf extraData);
}
