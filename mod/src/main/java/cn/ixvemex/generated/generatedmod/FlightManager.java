package cn.ixvemex.generated.generatedmod;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Leg thrusters let a survival player fly. Only flight this manager granted is taken back;
 * creative and spectator players are left alone.
 */
public final class FlightManager {
    private static final Set<UUID> GRANTED = new HashSet<>();

    private FlightManager() {
    }

    public static void tick(ServerPlayer player) {
        if (player.isCreative() || player.isSpectator()) {
            return;
        }
        boolean usable = ImplantData.hasImplant(player, ImplantSlotType.LEG, GeneratedMod.LEG_THRUSTERS.get())
                && ImplantData.canUseImplants(player);
        if (usable) {
            // A player who can already fly is not marked, so that flight is never taken away.
            if (!player.getAbilities().mayfly) {
                player.getAbilities().mayfly = true;
                player.onUpdateAbilities();
                GRANTED.add(player.getUUID());
            }
        } else if (GRANTED.remove(player.getUUID())) {
            revoke(player);
        }
    }

    public static void forget(ServerPlayer player) {
        if (GRANTED.remove(player.getUUID()) && !player.isCreative() && !player.isSpectator()) {
            revoke(player);
        }
    }

    private static void revoke(ServerPlayer player) {
        player.getAbilities().mayfly = false;
        player.getAbilities().flying = false;
        player.onUpdateAbilities();
    }
}
