package support;

import host.Host;
import java.util.ArrayList;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;

/** Starts the world the way a player does: the host loads both mods once; each test gets a fresh player. */
public final class Game {
    public static final Host HOST = Host.start(Dist.CLIENT);
    private static int joined;

    private Game() {
    }

    /** Logs every player out, clears the levels of other entities, and logs a new local player in. */
    public static ServerPlayer freshPlayer() {
        for (ServerPlayer p : new ArrayList<>(HOST.server.getPlayerList().getPlayers()))
            HOST.leave(p);
        for (ServerLevel level : HOST.server.getAllLevels())
            for (Entity e : new ArrayList<>(level.allEntities()))
                e.discard();
        ServerPlayer player = HOST.join("Tester" + ++joined);
        HOST.tick();
        return player;
    }

    public static Minecraft client() {
        return Minecraft.getInstance();
    }

    public static void tick(int ticks) {
        HOST.tick(ticks);
    }

    /** A key press as the keyboard gives it: down for one client tick, then up. */
    public static void press(KeyMapping key) {
        KeyMapping.click(key.getKey());
        key.setDown(true);
        HOST.tick();
        key.setDown(false);
    }

    /** Holds or lets go of the sneak key for one tick; the server learns of it at the end of that tick. */
    public static void sneak(boolean down) {
        client().options.keyShift.setDown(down);
        HOST.tick();
    }

    /** A right click with the item in the main hand, on the client and then the server. */
    public static InteractionResult use(Player player) {
        return client().gameMode.useItem(client().player, InteractionHand.MAIN_HAND);
    }

    /** A right click on the top face of a block. */
    public static InteractionResult useOn(ServerPlayer player, BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        return player.gameMode.useItemOn(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
    }
}
