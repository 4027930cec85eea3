// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: air and the superflat ground blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Registers only four blocks, whereas Minecraft's Blocks registers every vanilla block.
 */
public class Blocks {
    public static final Block AIR = register("air", Properties.of().noOcclusion().air());
    public static final Block STONE = register("stone", Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F));
    public static final Block NETHERRACK = register("netherrack", Properties.of().requiresCorrectToolForDrops().strength(0.4F));
    public static final Block END_STONE = register("end_stone", Properties.of().requiresCorrectToolForDrops().strength(3.0F, 9.0F));

    private static Block register(String name, Properties p) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(p)); }
}
