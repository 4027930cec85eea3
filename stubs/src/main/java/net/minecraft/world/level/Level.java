// Stand-in for Minecraft's net.minecraft.world.level.Level: blocks (map + superflat ground, nether roof), entities, rays, explosions, sounds.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    public static final int GROUND_TOP = 64;
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    // Hook: every playSound call, in order.
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final BlockState ground;
    protected long gameTime;
    private DamageSources damageSources;

    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { }

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension; isClientSide = clientSide;
        ground = (dimension == NETHER ? Blocks.NETHERRACK : dimension == END ? Blocks.END_STONE : Blocks.STONE).defaultBlockState();
    }
    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public RandomSource getRandom() { return random; }
    @Nullable public MinecraftServer getServer() { return null; }
    /**
     * This is always the empty registry access, where Minecraft's level returns the registries it
     * was created with.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public abstract RecipeManager getRecipeManager();
    public DamageSources damageSources() { if (damageSources == null) damageSources = new DamageSources(registryAccess()); return damageSources; }

    /**
     * The range is -64 to 320 in every dimension, unlike Minecraft's nether and end, which span 0
     * to 256.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < -64 || pos.getY() >= 320; }
    private static long pack(BlockPos p) { return ((long) (p.getX() & 0x3FFFFFF) << 38) | ((long) (p.getZ() & 0x3FFFFFF) << 12) | (p.getY() & 0xFFF); }
    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState s = isOutsideBuildHeight(pos) ? null : blocks.get(pack(pos));
        // The nether's roof fills 124 to 127, under its logical height of 128.
        boolean roof = dimension == NETHER && pos.getY() >= 124 && pos.getY() < 128;
        // Outside the build height this gives plain air, where Minecraft gives void air.
        return s != null ? s : (pos.getY() < GROUND_TOP || roof) && !isOutsideBuildHeight(pos) ? ground : Blocks.AIR.defaultBlockState();
    }
    /**
     * Only flag 64 (moving) is read; no neighbour updates, shape updates or client sync happen,
     * whatever the other flag bits ask for.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (isOutsideBuildHeight(pos) || old == state) return false;
        BlockPos at = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        blocks.put(pack(at), state);
        if (!isClientSide) {
            old.onRemove(this, at, state, (flags & 64) != 0);
            if (getBlockState(at) == state) state.onPlace(this, at, old, (flags & 64) != 0);
        }
        return true;
    }
    /**
     * This always leaves air, whereas Minecraft leaves the block's fluid, such as water from a
     * waterlogged block.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), isMoving ? 67 : 3); }

    public BlockHitResult clip(ClipContext ctx) {
        Vec3 f = ctx.getFrom(), t = ctx.getTo(), d = t.subtract(f);
        int[] p = {floor(f.x), floor(f.y), floor(f.z)}, end = {floor(t.x), floor(t.y), floor(t.z)}, step = new int[3];
        double[] from = {f.x, f.y, f.z}, delta = {d.x, d.y, d.z}, next = new double[3], inc = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = (int) Math.signum(delta[i]);
            inc[i] = step[i] == 0 ? Double.MAX_VALUE : 1 / Math.abs(delta[i]);
            next[i] = step[i] == 0 ? Double.MAX_VALUE : (step[i] > 0 ? p[i] + 1 - from[i] : from[i] - p[i]) * inc[i];
        }
        Direction back = nearest(-d.x, -d.y, -d.z), face = null;
        double entered = 0;
        // A ray that crosses more than 4096 block boundaries reports a miss at its end, whereas
        // Minecraft walks the whole ray.
        for (int n = 0; n < 4096 && entered <= 1; n++) {
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            if (!getBlockState(pos).isAir()) return new BlockHitResult(face == null ? f : f.lerp(t, entered), face == null ? back : face, pos, face == null);
            if (Arrays.equals(p, end)) break;
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            entered = next[a];
            p[a] += step[a];
            next[a] += inc[a];
            face = nearest(a == 0 ? -step[0] : 0, a == 1 ? -step[1] : 0, a == 2 ? -step[2] : 0);
        }
        return BlockHitResult.miss(t, back, new BlockPos(end[0], end[1], end[2]));
    }
    private static int floor(double v) { return (int) Math.floor(v); }
    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x >= 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y >= 0 ? Direction.UP : Direction.DOWN;
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    protected boolean live(@Nullable Entity e) { return e != null && !e.isRemoved() && e.level() == this; }
    // Hook: every entity in this level, players included. Iteration walks a snapshot; remove/add change the level.
    private final Collection<Entity> entityView = new AbstractCollection<>() {
        @Override public Iterator<Entity> iterator() { return entities.values().stream().filter(Level.this::live).toList().iterator(); }
        @Override public int size() { return (int) entities.values().stream().filter(Level.this::live).count(); }
        @Override public boolean remove(Object o) { return entities.values().remove(o); }
        @Override public boolean add(Entity e) { return addFreshEntity(e); }
    };
    public Collection<Entity> allEntities() { return entityView; }
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) return false;
        // An entity whose id is already taken replaces the earlier one, whereas Minecraft's server
        // level refuses an entity whose UUID is already present.
        entities.put(entity.getId(), entity);
        return true;
    }
    @Nullable public Entity getEntity(int id) {
        for (Entity e : allEntities()) if (e.getId() == id) return e;
        return null;
    }
    public abstract List<? extends Player> players();
    @Nullable public Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) if (p.getUUID().equals(uuid)) return p;
        return null;
    }
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) { return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e)); }
    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> !e.isSpectator()); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities()) if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> !e.isSpectator()); }

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction i) { return explode(source, null, null, x, y, z, radius, fire, i); }
    public Explosion explode(@Nullable Entity source, @Nullable DamageSource damage, @Nullable ExplosionDamageCalculator calc,
                             double x, double y, double z, float radius, boolean fire, ExplosionInteraction i) {
        Explosion e = new Explosion(this, source, damage, calc, x, y, z, radius, fire, 
                i == ExplosionInteraction.NONE ? Explosion.BlockInteraction.KEEP : Explosion.BlockInteraction.DESTROY);
        if (!isClientSide) e.explode();
        return e;
    }
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }
    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) { }
    @Override public String toString() { return getClass().getSimpleName() + "[" + dimension.location() + "]"; }
}
