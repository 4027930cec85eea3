// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: the integrated server with three levels, players and the tick.
package net.minecraft.server;

import java.util.*;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private RecipeManager recipeManager;

    // Hook: builds the overworld, the nether and the end.
    public MinecraftServer() {
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
        playerList = new PlayerList(this);
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    @Nullable public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList getPlayerList() { return playerList; }
    /**
     * Always true here, while Minecraft reads the server's pvp setting.
     */
    public boolean isPvpAllowed() { return true; }
    /**
     * Always the empty frozen registries here, unlike Minecraft, which returns the server's loaded
     * registries.
     */
    public RegistryAccess.Frozen registryAccess() { return RegistryAccess.EMPTY; }
    public RecipeManager getRecipeManager() { return recipeManager == null ? recipeManager = new RecipeManager(registryAccess()) : recipeManager; }

    // Hook: one game tick.
    public void tickServer() {
        BooleanSupplier haveTime = () -> true;
        levels.values().forEach(l -> l.setGameTime(l.getGameTime() + 1));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(haveTime, this));
        levels.values().forEach(l -> l.tick(haveTime));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(haveTime, this));
    }
}
