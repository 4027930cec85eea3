/*
 * Reuses TeleportFluidItem.use unchanged: sound, throw, stat and item use. It only swaps the
 * thrown entity through the createProjectile hook, so a throw spawns an exploding
 * PermanganicProjectile.
 */
package cn.lanvovik.portal_gun_mod_1785071291.item.custom;

import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.PermanganicProjectile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.level.Level;

/**
 * 高锰酸酐 — 与传送液同样投掷，落地爆炸。
 */
public class PermanganicAnhydrideItem extends TeleportFluidItem {

    public PermanganicAnhydrideItem(Properties properties) {
        super(properties);
    }

    @Override
    protected ThrowableItemProjectile createProjectile(Level level, Player player) {
        return new PermanganicProjectile(level, player);
    }
}
