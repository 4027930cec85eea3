// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: a vanilla packet for a kind of listener.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    default void handle(T listener) {}
}
