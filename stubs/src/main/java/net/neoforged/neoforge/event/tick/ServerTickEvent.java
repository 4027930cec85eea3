// Stand-in for NeoForge's net.neoforged.neoforge.event.tick.ServerTickEvent: posted before and after each server tick.
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    public static class Pre extends ServerTickEvent { public Pre(BooleanSupplier haveTime, MinecraftServer server) {} }
    public static class Post extends ServerTickEvent { public Post(BooleanSupplier haveTime, MinecraftServer server) {} }
}
