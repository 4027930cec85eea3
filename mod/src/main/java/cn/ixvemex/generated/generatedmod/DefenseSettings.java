/*
 * Holds a player's auto-defense settings as a compound under KEY in the persistent data; load goes
 * through fromTag and save through toTag. fromTag tolerates missing or out-of-range values. With
 * no stored data, a player gets defense disabled, projectiles on, mode HOSTILE and no targets.
 */
package cn.ixvemex.generated.generatedmod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;

/**
 * 从玩家的持久化数据中持久化的自动防御设置。
 */
public final class DefenseSettings {
    public static final String KEY = "GeneratedModAutoDefense";
    public static final int HOSTILE = 0;
    public static final int SELECTED = 1;
    public static final int ALL = 2;
    public static final int MAX_TARGETS = 24;

    public boolean enabled;
    public boolean projectiles = true;
    public int mode;
    /**
     * The map runs from id to display name and keeps insertion order, so toTag writes entries in
     * the order that fromTag restores them.
     */
    public final Map<String, String> targets = new LinkedHashMap<>();

    /**
     * 从玩家的持久化数据中加载防御设置。
     * 如果不存在则返回默认设置（禁用状态）。
     */
    public static DefenseSettings load(final Player player) {
        return fromTag(player.getPersistentData().getCompound(KEY));
    }

    /**
     * 从 CompoundTag 解析防御设置。
     * @param tag NBT 标签
     * @return 解析后的防御设置
     */
    public static DefenseSettings fromTag(final CompoundTag tag) {
        DefenseSettings settings = new DefenseSettings();
        settings.enabled = tag.getBoolean("Enabled");
        // A missing key means true; only a stored false turns projectiles off.
        settings.projectiles = !tag.contains("Projectiles") || tag.getBoolean("Projectiles");
        // The mode is clamped to the HOSTILE to ALL range: a stored 7 loads as 2, and -3 loads as
        // 0.
        settings.mode = Math.max(HOSTILE, Math.min(ALL, tag.getInt("Mode")));
        ListTag values = tag.getList("Targets", Tag.TAG_COMPOUND);
        // Only the first 24 list entries are examined, and a skipped entry still uses one of those
        // slots: 30 entries with one overlong name keep at most 23. A repeated id overwrites the
        // earlier name but keeps its original position.
        for (int i = 0; i < Math.min(MAX_TARGETS, values.size()); i++) {
            CompoundTag value = values.getCompound(i);
            String id = value.getString("Id");
            String name = value.getString("Name");
            if (id.length() <= 128 && name.length() <= 128) {
                settings.targets.put(id, name);
            }
        }
        return settings;
    }

    /**
     * 转换为 NBT CompoundTag 用于持久化存储。
     * @return NBT 标签，包含所有设置字段
     */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("Enabled", this.enabled);
        tag.putBoolean("Projectiles", this.projectiles);
        // Mode and target count are written as held, without limits; clamping happens on the next
        // fromTag.
        tag.putInt("Mode", this.mode);
        ListTag values = new ListTag();
        this.targets.forEach((id, name) -> {
            CompoundTag value = new CompoundTag();
            value.putString("Id", id);
            value.putString("Name", name);
            values.add(value);
        });
        tag.put("Targets", values);
        return tag;
    }

    /**
     * 将防御设置保存到玩家的持久化数据中。
     * @param player 目标玩家
     */
    public void save(final Player player) {
        player.getPersistentData().put(KEY, toTag());
    }
}
