// Stand-in for NeoForge's net.neoforged.neoforge.network.IContainerFactory: a menu factory that also gets the opener's extra data.
package net.neoforged.neoforge.network;

import javax.annotation.Nullable;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
    T create(int windowId, Inventory inv, @Nullable RegistryFriendlyByteBuf data);
    @Override default T create(int windowId, Inventory inv) { return create(windowId, inv, null); }
}
