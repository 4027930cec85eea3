/*
 * Declares the mod's block register and its two blocks. Through registerBlock, each block is
 * paired with a BlockItem of the same id in ModItems.ITEMS. Loading this class runs both static
 * fields, which queues the blocks and their items.
 */
package cn.lanvovik.portal_gun_mod_1785071291.block;

import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the mod's blocks, each with a block item of the same id in ModItems.ITEMS.
 */
public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("portal_gun_mod_1785071291");

    public static final DeferredBlock<SubAetherJammerBlock> SUB_AETHER_JAMMER = registerBlock("sub_aether_jammer",
            () -> new SubAetherJammerBlock(BlockBehaviour.Properties.of().strength(3.0F)));

    /**
     * noOcclusion is needed because the table's shape is only 9 pixels high, so neighbouring faces
     * must not be culled against it.
     */
    public static final DeferredBlock<SurgeryTableBlock> SURGERY_TABLE = registerBlock("surgery_table",
            () -> new SurgeryTableBlock(BlockBehaviour.Properties.of().strength(2.0F).noOcclusion()));

    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Supplier<T> block) {
        DeferredBlock<T> holder = BLOCKS.register(name, block);
        // holder.get() runs only inside the item supplier. The block is therefore resolved when
        // items are created, which happens after blocks are registered.
        ModItems.ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }
}
