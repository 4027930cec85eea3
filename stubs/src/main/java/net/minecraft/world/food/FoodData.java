// Stand-in for Minecraft's net.minecraft.world.food.FoodData: food level, saturation, exhaustion, regen and starving.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    private int foodLevel = 20, tickTimer;
    private float saturationLevel = 5.0F, exhaustionLevel;

    /** Exhaustion eats saturation then food; a hurt player heals when fed (fast on saturation at 20), starves at 0. */
    public void tick(Player player) {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        boolean hurt = player.getHealth() > 0 && player.getHealth() < player.getMaxHealth();
        if (saturationLevel > 0.0F && hurt && foodLevel >= 20) {
            if (++tickTimer >= 10) { float f = Math.min(saturationLevel, 6.0F); player.heal(f / 6.0F); addExhaustion(f); tickTimer = 0; }
        } else if (foodLevel >= 18 && hurt) {
            if (++tickTimer >= 80) { player.heal(1.0F); addExhaustion(6.0F); tickTimer = 0; }
        } else if (foodLevel <= 0) {
            if (++tickTimer >= 80) { if (player.getHealth() > 1.0F) player.hurt(player.damageSources().starve(), 1.0F); tickTimer = 0; }
        } else tickTimer = 0;
    }

    public int getFoodLevel() { return foodLevel; }
    public void addExhaustion(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); }
}
