// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers: the value kinds entities sync.
package net.minecraft.network.syncher;

import java.util.*;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

public final class EntityDataSerializers {
    /**
     * These serializers only copy values; Minecraft's also carry a stream codec for syncing.
     */
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Pose> POSE = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() { @Override public ItemStack copy(ItemStack v) { return v.copy(); } };
}
