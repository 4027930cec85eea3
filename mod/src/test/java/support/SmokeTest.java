package support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class SmokeTest {
    @Test
    void playerStandsOnTheGround() {
        ServerPlayer player = Game.freshPlayer();
        Game.tick(20);
        assertEquals(64.0, player.getY(), 1e-6);
        assertEquals(Game.client().player.getId(), player.getId());
    }
}
