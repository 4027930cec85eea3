// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: a vanilla packet for a kind of listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
