package cn.lanvovik.portal_gun_mod_1785071291.component;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Per-player data of the surgery table and the shield implant. All of it is saved with the player.
 */
public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(
            NeoForgeRegistries.ATTACHMENT_TYPES, "portal_gun_mod_1785071291");

    private static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> SHIELD_IMPLANTED = ATTACHMENT_TYPES.register(
            "shield_implanted", () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).build());
    private static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> SHIELD_ENERGY = ATTACHMENT_TYPES.register(
            "shield_energy", () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).build());
    private static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> SURGERY_LYING = ATTACHMENT_TYPES.register(
            "surgery_lying", () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).build());
    /**
     * No table until one is set, so getData gives null. Only read while lying, which always comes
     * with a position.
     */
    private static final DeferredHolder<AttachmentType<?>, AttachmentType<BlockPos>> SURGERY_TABLE_POS = ATTACHMENT_TYPES.register(
            "surgery_table_pos", () -> AttachmentType.<BlockPos>builder(() -> null).serialize(BlockPos.CODEC).build());
    /**
     * Written on death, so it is copied to the respawned player.
     */
    private static final DeferredHolder<AttachmentType<?>, AttachmentType<SavedCoordinate>> LAST_DEATH = ATTACHMENT_TYPES.register(
            "last_death", () -> AttachmentType.builder(() -> new SavedCoordinate("last_death", 0, 64, 0, 0))
                    .serialize(SavedCoordinate.CODEC).copyOnDeath().build());

    public static Supplier<AttachmentType<Boolean>> getShieldImplanted() {
        return SHIELD_IMPLANTED;
    }

    public static Supplier<AttachmentType<Integer>> getShieldEnergy() {
        return SHIELD_ENERGY;
    }

    public static Supplier<AttachmentType<Boolean>> getSurgeryLying() {
        return SURGERY_LYING;
    }

    public static Supplier<AttachmentType<BlockPos>> getSurgeryTablePos() {
        return SURGERY_TABLE_POS;
    }

    public static Supplier<AttachmentType<SavedCoordinate>> getLastDeath() {
        return LAST_DEATH;
    }

    /**
     * Same numbering as the guns' DIMENSION component: nether 1, end 2, anything else 0.
     */
    public static int dimensionId(ResourceKey<Level> dimension) {
        if (dimension == Level.NETHER) return 1;
        if (dimension == Level.END) return 2;
        return 0;
    }
}
