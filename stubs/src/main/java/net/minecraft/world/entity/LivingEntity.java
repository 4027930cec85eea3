// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, damage pipeline, effects, attributes, hands.
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    public int deathTime;
    protected boolean dead;
    protected float lastHurt;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        setHealth(getMaxHealth());
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_HEALTH_ID, 1.0F); }
    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float health) { entityData.set(DATA_HEALTH_ID, Math.max(0, Math.min(health, getMaxHealth()))); }
    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }
    @Override public boolean isPickable() { return !isRemoved(); }
    @Override protected double getDefaultGravity() { return 0.08; }

    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (!event.isCanceled() && event.getAmount() > 0 && getHealth() > 0) setHealth(getHealth() + event.getAmount());
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        DamageContainer container = new DamageContainer(source, amount);
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container)).isCanceled()) return false;
        amount = container.getNewDamage();
        if (amount <= 0) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(container, amount - lastHurt);
        } else {
            invulnerableTime = container.getPostAttackInvulnerabilityTicks();
            actuallyHurt(container, amount);
        }
        lastHurt = amount;
        markHurt();
        if (isDeadOrDying()) die(source);
        return true;
    }

    /**
     * Only the resistance effect lowers damage in this stub; Minecraft's actuallyHurt also takes
     * off armour, enchantment protection and absorption before health drops.
     */
    protected void actuallyHurt(DamageContainer container, float amount) {
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        DamageSource source = container.getSource();
        if (resistance != null && !source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL))
            amount = Math.max(amount * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
        container.setNewDamage(amount);
        if (amount <= 0) return;
        setHealth(getHealth() - amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, container));
    }

    /**
     * Only sets the flag and the dying pose in this stub; Minecraft's die also drops loot and
     * experience and credits the killer.
     */
    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled() || isRemoved() || dead) return;
        dead = true;
        setPose(Pose.DYING);
    }

    @Override protected void onBelowWorld() { hurt(damageSources().fellOutOfWorld(), 4.0F); }
    @Override public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        return damage > 0 && hurt(source, damage);
    }
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = getEyePosition(), to = other.getEyePosition();
        return other.level() == level() && to.distanceTo(from) <= 128.0
                && level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    @Override public void tick() { super.tick(); aiStep(); }
    @Override
    public void baseTick() {
        super.baseTick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (!level().isClientSide && isAlive() && isInWall()) hurt(damageSources().inWall(), 1);
        if (!level().isClientSide)
            for (MobEffectInstance e : List.copyOf(activeEffects.values())) if (!e.tick(this, () -> {}) && activeEffects.get(e.getEffect()) == e) removeEffect(e.getEffect());
        if (getHealth() > getMaxHealth()) setHealth(getMaxHealth());
        if (isDeadOrDying() && ++deathTime >= 20 && !level().isClientSide && !isRemoved()) remove(RemovalReason.KILLED);
    }
    public void aiStep() { if (!isDeadOrDying()) travel(Vec3.ZERO); }
    /**
     * The input vector is ignored in this stub, and aiStep passes zero anyway, so the entity only
     * keeps and damps its existing motion; Minecraft turns movement input into motion scaled by
     * movement speed.
     */
    public void travel(Vec3 input) {
        move(MoverType.SELF, getDeltaMovement());
        Vec3 d = getDeltaMovement();
        float friction = onGround() ? 0.546F : 0.91F;
        setDeltaMovement(d.x * friction, (d.y - getGravity()) * 0.98, d.z * friction);
    }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }
    /**
     * No MobEffectEvent is posted and no canBeAffected check is made in this stub, unlike
     * NeoForge, where listeners can refuse an effect.
     */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null) activeEffects.put(effect.getEffect(), old = effect);
        else if (!old.update(effect)) return false;
        old.getEffect().value().removeAttributeModifiers(attributes);
        old.getEffect().value().addAttributeModifiers(attributes, old.getAmplifier());
        return true;
    }
    public boolean removeEffect(Holder<MobEffect> effect) {
        if (activeEffects.remove(effect) == null) return false;
        effect.value().removeAttributeModifiers(attributes);
        return true;
    }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);
    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);
    public abstract HumanoidArm getMainArm();
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void swing(InteractionHand hand) {} // no arm animation in the stand-in
    public void stopUsingItem() {} // nothing starts using items in the stand-in
    public boolean isFallFlying() { return getSharedFlag(7); }
    public void stopFallFlying() { setSharedFlag(7, false); }

    /**
     * Only health is saved in this stub; Minecraft also saves active effects, attributes and the
     * hurt and death timers.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", getHealth()); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) setHealth(tag.getFloat("Health")); }
}
