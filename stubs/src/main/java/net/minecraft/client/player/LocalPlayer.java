// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the client's own player with input and client-side menus.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public Input input = new Input();

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, BlockPos.ZERO, 0.0F, profile); }

    /** Closing on the client also closes the server player's menu of the same id (the close packet). */
    @Override
    public void closeContainer() {
        ServerPlayer server = MultiPlayerGameMode.serverPlayerOf.apply(this);
        if (server != null && containerMenu != inventoryMenu && server.containerMenu.containerId == containerMenu.containerId) server.doCloseContainer();
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }
}
