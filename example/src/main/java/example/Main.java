// The start: loads both mods through the host stand-in's loader on the client side, opens a world with one
// player, runs 40 ticks and prints what the mods registered and where the player stands.
package example;

import host.Host;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        // The mod ids read from the host are the only filter for every list printed below.
        Host host = Host.start(Dist.CLIENT);
        Set<String> mods = host.mods.keySet();
        host.join("Dev");
        host.tick(40);

        System.out.println("Mods loaded: " + String.join(", ", mods));
        print("Items", BuiltInRegistries.ITEM, mods);
        print("Blocks", BuiltInRegistries.BLOCK, mods);
        print("Entity types", BuiltInRegistries.ENTITY_TYPE, mods);
        print("Menu types", BuiltInRegistries.MENU, mods);
        System.out.println("Payload types: " + ofMods(NetworkRegistry.ids(), mods));
        // Key mappings carry plain string names, so they are matched by the prefix "key.<mod>."
        // rather than by namespace. Because the dot is part of the prefix,
        // "key.generated_mod.fire" matches generated_mod but "key.generated_modx.fire" does not.
        List<String> keys = Minecraft.getInstance().options.keyMappings.stream().map(KeyMapping::getName)
                .filter(name -> mods.stream().anyMatch(mod -> name.startsWith("key." + mod + ".")))
                .collect(Collectors.toList());
        System.out.println("Key mappings: " + keys);
        ServerPlayer player = host.serverPlayer();
        // These values are read after the 40 ticks have run.
        System.out.printf("Player %s at (%.2f, %.2f, %.2f) in %s, health %.1f/%.1f%n", player.getGameProfile().getName(),
                player.getX(), player.getY(), player.getZ(), player.level().dimension().location(),
                player.getHealth(), player.getMaxHealth());
    }

    /**
     * The label is printed before the filtered, sorted ids of the given registry.
     */
    private static void print(String what, Registry<?> registry, Set<String> mods) {
        System.out.println(what + ": " + ofMods(registry.keySet(), mods));
    }

    /**
     * Keeps only the ids whose namespace is a loaded mod id. The kept ids are sorted as strings in
     * natural order, so "generated_mod:drone" comes before "generated_mod:laser_eye". An empty or
     * fully filtered input gives "[]".
     */
    private static List<String> ofMods(Iterable<ResourceLocation> ids, Set<String> mods) {
        List<String> out = new java.util.ArrayList<>();
        for (ResourceLocation id : ids)
            if (mods.contains(id.getNamespace()))
                out.add(id.toString());
        out.sort(null);
        return out;
    }
}
