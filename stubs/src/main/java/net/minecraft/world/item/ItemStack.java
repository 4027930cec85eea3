// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item, a count and data components (item defaults plus changes).
package net.minecraft.world.item;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;

public final class ItemStack implements DataComponentHolder {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new PatchedDataComponentMap(DataComponentMap.EMPTY));
    @Nullable private final Item item;
    private int count;
    private final PatchedDataComponentMap components;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new PatchedDataComponentMap(item.asItem().components())); }
    private ItemStack(@Nullable Item item, int count, PatchedDataComponentMap components) { this.item = item; this.count = count; this.components = components; }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public void consume(int n, @Nullable LivingEntity entity) { if (!(entity instanceof Player p && p.getAbilities().instabuild)) shrink(n); }
    public ItemStack split(int n) {
        ItemStack part = copyWithCount(Math.min(n, getCount()));
        shrink(part.getCount());
        return part;
    }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int n) { return isEmpty() ? EMPTY : new ItemStack(item, n, components.copy()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components)); }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    @Override public DataComponentMap getComponents() { return isEmpty() ? DataComponentMap.EMPTY : components; }
    @Nullable public <T> T set(DataComponentType<? super T> type, @Nullable T value) { return isEmpty() ? null : components.set(type, value); }
    @Nullable public <T> T remove(DataComponentType<? extends T> type) { return isEmpty() ? null : components.remove(type); }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamaged(); }
    /**
     * Unlike Minecraft, this ignores the unbreakable component and needs no damage component.
     */
    public boolean isDamaged() { return has(DataComponents.MAX_DAMAGE) && getDamageValue() > 0; }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage())); }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        // Only the name and the item's own lines are built here, while Minecraft also styles the
        // name and adds enchantment and attribute lines, plus id and durability lines for advanced
        // tooltips.
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    /**
     * Minecraft also refuses use in adventure mode and awards a use statistic, but this goes
     * straight to the item.
     */
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    public Tag saveOptional(HolderLookup.Provider registries) {
        if (isEmpty()) return new CompoundTag();
        CompoundTag tag = new CompoundTag(), patch = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        for (DataComponentType<?> t : components.keySet()) {
            Object v = components.get(t);
            String key = String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t));
            if (Objects.equals(item.components().get(t), v)) continue;
            // Only integer, boolean, string and custom-data values are written and others are
            // dropped, whereas Minecraft encodes each persistent component through its codec.
            if (v instanceof Integer i) patch.putInt(key, i);
            else if (v instanceof Boolean b) patch.putBoolean(key, b);
            else if (v instanceof String s) patch.putString(key, s);
            else if (v instanceof CustomData d) patch.put(key, d.copyTag());
        }
        for (DataComponentType<?> t : item.components().keySet())
            if (!components.has(t)) patch.put("!" + BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t), new CompoundTag());
        if (!patch.isEmpty()) tag.put("components", patch);
        return tag;
    }
    @SuppressWarnings("unchecked")
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag c) {
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return EMPTY;
        CompoundTag patch = c.getCompound("components");
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), c.contains("count") ? c.getInt("count") : 1);
        for (String key : patch.getAllKeys()) {
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.tryParse(key.replace("!", "")));
            Tag v = patch.get(key);
            if (type == null) continue;
            // Values are rebuilt by tag kind rather than by each component's codec as in
            // Minecraft: compounds become custom data, strings stay strings, bytes become booleans
            // and other numbers become ints.
            if (key.startsWith("!")) stack.components.remove(type);
            else stack.components.set(type, v instanceof CompoundTag t ? CustomData.of(t) : v instanceof StringTag s ? s.getAsString()
                    : v instanceof ByteTag b ? (Object) (b.getAsByte() != 0) : ((NumericTag) v).getAsInt());
        }
        return stack.isEmpty() ? EMPTY : stack;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
