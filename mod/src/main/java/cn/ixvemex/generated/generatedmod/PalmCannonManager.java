package cn.ixvemex.generated.generatedmod;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Tells clients whether a player's palm cannon is armed. A player holds a set entry while true
 * was the last value sent; nothing sent counts as false.
 */
public final class PalmCannonManager {
    /**
     * Where clients keep the received state, in that player's persistent data.
     */
    static final String ARMED_KEY = "GeneratedModPalmCannonArmed";
    private static final Set<UUID> ARMED = new HashSet<>();

    private PalmCannonManager() {
    }

    public static void syncArmState(ServerPlayer player) {
        boolean armed = ImplantData.hasImplant(player, ImplantSlotType.ARM, GeneratedMod.PALM_CANNON.get())
                && ImplantData.canUseImplants(player);
        if (armed == ARMED.contains(player.getUUID())) {
            return;
        }
        if (armed) {
            ARMED.add(player.getUUID());
        } else {
            ARMED.remove(player.getUUID());
        }
        send(player, armed);
    }

    public static void forget(ServerPlayer player) {
        if (ARMED.remove(player.getUUID())) {
            send(player, false);
        }
    }

    private static void send(ServerPlayer player, boolean armed) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new ModNetworking.ArmStatePayload(player.getId(), armed));
    }
}
