// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a server level that ticks its entities and records sent particles.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    // Hook: every sendParticles call, in order.
    public final List<SentParticle> sentParticles = new ArrayList<>();

    public record SentParticle(ParticleOptions particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) { }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }

    @Override public MinecraftServer getServer() { return server; }
    @Override public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    public void setGameTime(long time) { gameTime = time; }
    public int getLogicalHeight() { return dimension() == NETHER ? 192 : getMaxBuildHeight() - getMinBuildHeight(); }
    /**
     * A fixed spawn point here, while Minecraft reads it from the level's saved data.
     */
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, GROUND_TOP, 0); }
    @Override public List<ServerPlayer> players() { return allEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }
    public Iterable<Entity> getAllEntities() { return allEntities(); }
    @Nullable public Entity getEntity(UUID uuid) { return allEntities().stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null); }
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public void addDuringTeleport(Entity entity) { addFreshEntity(entity); }
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        entities.values().remove(player);
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticle(particle, x, y, z, count, xDist, yDist, zDist, speed));
        // Only records the call and counts every player in this level, whereas Minecraft sends a
        // packet to players near the point and counts those.
        return players().size();
    }

    public void tick(BooleanSupplier haveTime) {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(haveTime, this));
        List<Entity> snapshot = new ArrayList<>(allEntities());
        for (Entity e : snapshot)
            if (!(e instanceof Player) && live(e) && !NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) {
                e.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
            }
        for (Entity e : snapshot)
            if (e instanceof Player p && live(p)) {
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
                p.tick();
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
            }
        entities.values().removeIf(e -> !live(e));
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(haveTime, this));
    }
}
