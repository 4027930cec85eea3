/*
 * Registers the item components kept on the mod's gun stacks. One helper builds each component
 * type, pairing a save codec with a network stream codec. Readers use getOrDefault, so a stack
 * without a component falls back to the caller's own default. Writers such as PlasmaPistolItem and
 * TeleportBallItem call set on the server, and the synced value then reaches the client.
 */
package cn.lanvovik.portal_gun_mod_1785071291.component;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item stack components of the guns. Every one is saved with the stack and synced to clients.
 */
public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(
            Registries.DATA_COMPONENT_TYPE, "portal_gun_mod_1785071291");

    /**
     * Charge count. PlasmaPistolItem gives each pistol 0 through its item properties and spends 1
     * per shot.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> ENERGY = register("energy", Codec.INT, ByteBufCodecs.INT);
    /** Portal Gun Jr's loaded ball count (0–25), not a flag. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> HAS_BALL = register("has_ball", Codec.INT, ByteBufCodecs.INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> COORD_X = register("coord_x", Codec.INT, ByteBufCodecs.INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> COORD_Y = register("coord_y", Codec.INT, ByteBufCodecs.INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> COORD_Z = register("coord_z", Codec.INT, ByteBufCodecs.INT);
    /** 0 = overworld, 1 = nether, 2 = end. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> DIMENSION = register("dimension", Codec.INT, ByteBufCodecs.INT);
    /** In ticks. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> PORTAL_LIFETIME = register("portal_lifetime", Codec.INT, ByteBufCodecs.INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> LASER_DAMAGE = register("laser_damage", Codec.INT, ByteBufCodecs.INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> RANDOM_MODE = register("random_mode", Codec.BOOL, ByteBufCodecs.BOOL);
    /**
     * Lists are saved through SavedCoordinate.CODEC.listOf and synced with
     * SavedCoordinate.LIST_STREAM_CODEC, so both paths share SavedCoordinate's element format.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<SavedCoordinate>>> SAVED_COORDINATES = register(
            "saved_coordinates", SavedCoordinate.CODEC.listOf(), SavedCoordinate.LIST_STREAM_CODEC);

    /**
     * Both codecs are captured in the supplier, so the type is built only when the deferred
     * register runs. Without persistent, the value would be lost on save. Without
     * networkSynchronized, it would never reach clients.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name, Codec<T> codec,
            StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
        return DATA_COMPONENTS.register(name,
                () -> DataComponentType.<T>builder().persistent(codec).networkSynchronized(streamCodec).build());
    }
}
