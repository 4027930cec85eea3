// Stand-in for Minecraft's MultiPlayerGameMode: client actions, run on the client, then for the server player.
package net.minecraft.client.multiplayer;

import java.util.function.Function;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class MultiPlayerGameMode {
    // Hook (the host sets it): the server player a client player stands for, or null without a server.
    public static Function<Player, ServerPlayer> serverPlayerOf = p -> null;

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu.containerId != containerId) return;
        menu.clicked(slotId, button, type, player);
        ServerPlayer sp = serverPlayerOf.apply(player);
        if (sp == null || sp.containerMenu.containerId != containerId) return;
        AbstractContainerMenu server = sp.containerMenu;
        server.clicked(slotId, button, type, sp);
        // The client slots and the carried stack are overwritten with copies of the server's in
        // this stub; Minecraft sends a click packet and lets the server resync the menu.
        for (int i = 0; i < server.slots.size() && i < menu.slots.size(); i++) menu.slots.get(i).set(server.slots.get(i).getItem().copy());
        menu.setCarried(server.getCarried().copy());
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        InteractionResult result = InteractionResult.PASS;
        ItemStack stack = player.getItemInHand(hand);
        if (!player.getCooldowns().isOnCooldown(stack.getItem()) && !NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)).isCanceled()) {
            var holder = stack.use(player.level(), player, hand);
            if (holder.getObject() != stack) player.setItemInHand(hand, holder.getObject());
            result = holder.getResult();
        }
        ServerPlayer sp = serverPlayerOf.apply(player);
        return sp == null ? result : sp.gameMode.useItem(sp, sp.level(), sp.getItemInHand(hand), hand);
    }
}
