// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener: the client's play listener.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
