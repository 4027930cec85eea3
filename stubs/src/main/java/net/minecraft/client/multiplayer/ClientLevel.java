// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's copy of a level, filled by the host.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.*;

public class ClientLevel extends Level {
    // Hook: every addParticle call, in order.
    public final List<AddedParticle> addedParticles = new ArrayList<>();
    private RecipeManager recipeManager;

    public record AddedParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) { }

    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    public void setGameTime(long time) { gameTime = time; }
    public void addEntity(Entity entity) { entities.put(entity.getId(), entity); }
    public void removeEntity(int id, Entity.RemovalReason reason) {
        Entity e = entities.remove(id);
        if (e != null && !e.isRemoved()) e.remove(reason);
    }
    @Override public List<Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }
    @Override public RecipeManager getRecipeManager() {
        if (recipeManager == null) recipeManager = new RecipeManager(registryAccess());
        return recipeManager;
    }
    /**
     * Particles are only recorded in this stub; Minecraft's client level passes them to the
     * particle engine.
     */
    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        addedParticles.add(new AddedParticle(particle, x, y, z, xd, yd, zd));
    }

    public void tickEntities() {
        for (Entity e : new ArrayList<>(allEntities())) {
            if (!live(e)) continue;
            if (e instanceof Player p) {
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
                p.tick();
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
            } else if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) {
                e.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
            }
        }
    }
}
