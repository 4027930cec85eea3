// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: inventory, abilities, food, cooldowns, menus, messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.*;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.*;

public abstract class Player extends LivingEntity {
    private static final EntityDimensions STANDING = EntityDimensions.scalable(0.6F, 1.8F).withEyeHeight(1.62F),
            LOW = EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F), CROUCHING = EntityDimensions.scalable(0.6F, 1.5F).withEyeHeight(1.27F);
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    /** Hook: every message shown with displayClientMessage (chat and action bar), in order. */
    public final List<Component> messages = new ArrayList<>();
    /** Hook: stat counts awarded to this player. */
    public final Map<Stat<?>, Integer> stats = new HashMap<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        gameProfile = profile;
        setUUID(profile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        containerMenu = inventoryMenu;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
    }

    /**
     * The dying pose gets the standing size in this stub; Minecraft shrinks a dying player to 0.2
     * by 0.2.
     */
    @Override public EntityDimensions getDimensions(Pose pose) {
        return switch (pose) { case SWIMMING, FALL_FLYING -> LOW; case CROUCHING -> CROUCHING; default -> STANDING; };
    }
    public GameProfile getGameProfile() { return gameProfile; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public void onUpdateAbilities() { if (!abilities.mayfly) abilities.flying = false; }
    /**
     * This method and isSpectator read ability flags in this stub; in Minecraft they follow the
     * player's game mode.
     */
    public boolean isCreative() { return abilities.instabuild; }
    @Override public boolean isSpectator() { return abilities.invulnerable && abilities.mayfly && !abilities.mayBuild && !abilities.instabuild; }
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
    public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    @Override public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
    @Override public boolean isPickable() { return !isSpectator() && super.isPickable(); }
    public void causeFoodExhaustion(float exhaustion) { if (!abilities.invulnerable && !level().isClientSide) foodData.addExhaustion(exhaustion); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) { case MAINHAND -> inventory.getSelected(); case OFFHAND -> inventory.offhand.get(0); default -> inventory.armor.get(slot.getIndex()); };
    }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) { case MAINHAND -> inventory.setItem(inventory.selected, stack); case OFFHAND -> inventory.offhand.set(0, stack); default -> inventory.armor.set(slot.getIndex(), stack); }
    }

    @Override public boolean isInvulnerableTo(DamageSource source) { return super.isInvulnerableTo(source) || abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY); }
    @Override public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return !abilities.mayfly && super.causeFallDamage(distance, multiplier, source); }
    /**
     * Always true in this stub; Minecraft refuses when both players are on the same team with
     * friendly fire off.
     */
    public boolean canHarmPlayer(Player other) { return true; }

    /** Attack: AttackEntityEvent (cancel stops it), then the attack damage attribute as a player attack. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        // Deals the plain attack damage value in this stub; Minecraft scales it by the attack
        // cooldown and adds criticals, enchantments, sweep and knockback.
        if (target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE))) causeFoodExhaustion(0.1F);
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack, getLookAngle().x * 0.3, getLookAngle().y * 0.3 + 0.1, getLookAngle().z * 0.3);
        item.setPickUpDelay(40);
        level().addFreshEntity(item);
        return item;
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider) { return OptionalInt.empty(); }
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) { return openMenu(provider); }
    public void closeContainer() { containerMenu = inventoryMenu; }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            foodData.tick(this);
            if (!containerMenu.stillValid(this)) closeContainer();
        }
        cooldowns.tick();
        // Never picks swimming or sleeping and does not check that there is room for the pose,
        // unlike Minecraft's pose update.
        setPose(getForcedPose() != null ? getForcedPose() : isDeadOrDying() ? Pose.DYING : isFallFlying() ? Pose.FALL_FLYING
                : isShiftKeyDown() && !abilities.flying ? Pose.CROUCHING : Pose.STANDING);
    }

    /** Touches (picks up) entities within its box grown by 1, 0.5, 1. */
    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide && isAlive() && !isSpectator())
            for (Entity e : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> !e.isRemoved())) e.playerTouch(this);
    }

    @Override
    public void travel(Vec3 input) {
        if (!abilities.flying) { super.travel(input); return; }
        move(MoverType.SELF, getDeltaMovement());
        Vec3 d = getDeltaMovement();
        setDeltaMovement(d.x * 0.91, d.y * 0.6, d.z * 0.91);
    }
}
