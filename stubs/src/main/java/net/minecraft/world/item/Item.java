// Stand-in for Minecraft's net.minecraft.world.item.Item: an item type with its default components and behaviour hooks.
package net.minecraft.world.item;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;

public class Item implements ItemLike {
    private final DataComponentMap components;

    public Item(Properties properties) { components = properties.components.build(); }

    public DataComponentMap components() { return components; }

    @Override public Item asItem() { return this; }
    /**
     * Always passes here, whereas Minecraft's Item.use starts eating when the stack has a food
     * component.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) { }
    public boolean isBarVisible(ItemStack stack) { return stack.isDamaged(); }
    public int getBarWidth(ItemStack stack) { return Math.round(13.0F - stack.getDamageValue() * 13.0F / stack.getMaxDamage()); }
    public int getBarColor(ItemStack stack) { return java.awt.Color.HSBtoRGB(getBarWidth(stack) / 39.0F, 1.0F, 1.0F) & 0xFFFFFF; }
    /**
     * Never glints here, whereas Minecraft's default glints when the stack is enchanted.
     */
    public boolean isFoil(ItemStack stack) { return false; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public String getDescriptionId() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        return key == null ? "item.unregistered" : key.toLanguageKey("item");
    }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    @Override public String toString() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        return key == null ? super.toString() : key.getPath();
    }

    public static class Properties {
        /**
         * Max stack size is the only default here, while Minecraft's properties also start with
         * lore, enchantments, repair cost, attribute modifiers and rarity.
         */
        final DataComponentMap.Builder components = DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64);

        public Properties stacksTo(int max) {
            if (max < 1 || max > 99) throw new IllegalArgumentException("Stack size must be 1..99: " + max);
            return component(DataComponents.MAX_STACK_SIZE, max);
        }
        public Properties durability(int max) {
            return component(DataComponents.MAX_DAMAGE, max).component(DataComponents.MAX_STACK_SIZE, 1).component(DataComponents.DAMAGE, 0);
        }
        public <T> Properties component(DataComponentType<T> type, T value) { components.set(type, value); return this; }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = () -> null;
        @Nullable HolderLookup.Provider registries();
        static TooltipContext of(@Nullable Level level) { return level == null ? EMPTY : level::registryAccess; }
    }
}
