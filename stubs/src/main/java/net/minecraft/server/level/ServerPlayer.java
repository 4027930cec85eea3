// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: the server's player with game mode, menus, teleports and respawn copy.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;
    private int containerCounter;

    /** Sends a server menu's slots to the local player's client menu of the same id, as the slot packets would. */
    private final ContainerSynchronizer containerSynchronizer = new ContainerSynchronizer() {
        @Override public void sendInitialData(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carried, int[] data) {
            toClient(menu, c -> c.initializeContents(menu.incrementStateId(), items.stream().map(ItemStack::copy).toList(), carried.copy()));
        }
        @Override public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) { toClient(menu, c -> c.setItem(slot, menu.incrementStateId(), stack.copy())); }
        @Override public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) { toClient(menu, c -> c.setCarried(stack.copy())); }
    };

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), 0.0F, profile);
        this.server = server;
        gameMode = new ServerPlayerGameMode(this);
        connection = new ServerGamePacketListenerImpl(server, this);
        inventoryMenu.setSynchronizer(containerSynchronizer);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public boolean isCreative() { return gameMode.isCreative(); }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    /**
     * Teams are ignored here, unlike Minecraft, which also refuses harm between teammates when
     * their team forbids friendly fire.
     */
    @Override public boolean canHarmPlayer(Player other) { return server.isPvpAllowed(); }
    @Override public boolean hurt(DamageSource source, float amount) {
        return !(source.getEntity() instanceof Player p && p != this && !canHarmPlayer(p)) && super.hurt(source, amount);
    }
    @Override public void tick() { super.tick(); containerMenu.broadcastChanges(); }

    @Nullable private LocalPlayer localPlayer() {
        LocalPlayer p = FMLEnvironment.dist == Dist.CLIENT ? Minecraft.getInstance().player : null;
        return p != null && p.getId() == getId() ? p : null;
    }
    private void toClient(AbstractContainerMenu menu, Consumer<AbstractContainerMenu> action) {
        LocalPlayer p = localPlayer();
        if (p != null && p.containerMenu.containerId == menu.containerId) action.accept(p.containerMenu);
    }

    @Override public OptionalInt openMenu(@Nullable MenuProvider provider) { return openMenu(provider, buf -> {}); }

    /** Server menu with the next container id; on a client also the client menu (from the extra data) and its screen. */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        LocalPlayer local = localPlayer();
        if (local != null) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
            extraData.accept(buf);
            local.containerMenu = menu.getType().create(menu.containerId, local.getInventory(), buf);
            Screen screen = MenuScreens.create(menu.getType(), local.containerMenu, local.getInventory(), provider.getDisplayName());
            if (screen != null) Minecraft.getInstance().setScreen(screen);
        }
        menu.setSynchronizer(containerSynchronizer);
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        int id = containerMenu.containerId;
        doCloseContainer();
        LocalPlayer local = localPlayer();
        if (local != null && id != inventoryMenu.containerId && local.containerMenu.containerId == id) local.clientSideCloseContainer();
    }
    public void doCloseContainer() { containerMenu.removed(this); containerMenu = inventoryMenu; }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level == level()) moveTo(x, y, z, yRot, xRot);
        else changeDimension(new DimensionTransition(level, new Vec3(x, y, z), Vec3.ZERO, yRot, xRot, DimensionTransition.DO_NOTHING));
    }

    /** The player object itself moves to the new level; PlayerChangedDimensionEvent when the level differs. */
    @Nullable @Override
    public Entity changeDimension(DimensionTransition t) {
        if (isRemoved()) return null;
        ServerLevel from = serverLevel(), to = t.newLevel();
        if (to != from) { from.allEntities().remove(this); setLevel(to); to.addDuringTeleport(this); }
        moveTo(t.pos().x, t.pos().y, t.pos().z, t.yRot(), t.xRot());
        setDeltaMovement(t.speed());
        if (to != from) NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), to.dimension()));
        t.postDimensionTransition().onTransition(this);
        return this;
    }

    /** Respawn copy: game mode, "PlayerPersisted" data, attachments (only copyOnDeath ones after a death); all else when kept. */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        // Ender chest contents, experience and score are not copied, though Minecraft's
        // restoreFrom carries the ender chest over and, when everything is kept, the experience
        // and score too.
        gameMode.changeGameModeForPlayer(that.gameMode.getGameModeForPlayer());
        if (keepEverything) {
            getInventory().replaceWith(that.getInventory());
            setHealth(that.getHealth());
            foodData = that.foodData;
            for (MobEffectInstance e : List.copyOf(that.getActiveEffects())) addEffect(new MobEffectInstance(e));
        }
        CompoundTag persisted = that.getPersistentData().getCompound("PlayerPersisted");
        if (!persisted.isEmpty()) getPersistentData().put("PlayerPersisted", persisted.copy());
        copyAttachmentsFrom(that, !keepEverything);
    }
}
