/*
 * Declares the mod's items, blocks, menus, entity types, recipe type and serializer, and sounds as
 * deferred entries in seven registers. The constructor attaches those registers to the mod bus so
 * the entries are built when registration runs. It then adds mod-bus listeners for the drone's
 * attributes and four payload setups, and game-bus listeners for damage, attacks, ticks, cloning,
 * logout, shields and projectile impacts. Client listeners are added through the nested
 * ClientWiring. The static holders only have a value after their registry has been filled, so
 * calling get() on them must wait until then.
 */
package cn.ixvemex.generated.generatedmod;

import cn.ixvemex.generated.generatedmod.client.ClientLaserBeamRenderer;
import cn.ixvemex.generated.generatedmod.client.DefenseClient;
import cn.ixvemex.generated.generatedmod.client.ImplantScreen;
import cn.ixvemex.generated.generatedmod.client.ImplantWorkbenchScreen;
import cn.ixvemex.generated.generatedmod.client.ProjectileControlClient;
import cn.ixvemex.generated.generatedmod.client.RegenerationClient;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Mod entry point: owns the registers and wires every handler of generated_mod.
 */
@Mod(GeneratedMod.MODID)
public final class GeneratedMod {
    /**
     * Every entry here gets an id of the form generated_mod:<name>, and the resource paths below
     * are built from this id too.
     */
    static final String MODID = "generated_mod";

    /**
     * Each DeferredRegister only collects suppliers. Nothing is created until its register(modBus)
     * call below has hooked it to the registration events.
     */
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, MODID);
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, MODID);

    // Implants, one slot each.
    public static final DeferredItem<ImplantItem> SUPER_BATTERY_HEART = implant("super_battery_heart", ImplantSlotType.POWER);
    public static final DeferredItem<ImplantItem> AUTO_DEFENSE_CANNON = implant("auto_defense_cannon", ImplantSlotType.DEFENSE);
    public static final DeferredItem<ImplantItem> PROJECTILE_CONTROLLER = implant("projectile_controller", ImplantSlotType.CONTROL);
    public static final DeferredItem<ImplantItem> SELF_HEALING_ENGINE = implant("self_healing_engine", ImplantSlotType.REPAIR);
    /**
     * A slot can take more than one implant type. CHEST takes both shields and ARM takes the palm
     * cannon and the blade arm.
     */
    public static final DeferredItem<ImplantItem> ENERGY_SHIELD = implant("energy_shield", ImplantSlotType.CHEST);
    public static final DeferredItem<ImplantItem> FIELD_SHIELD = implant("field_shield", ImplantSlotType.CHEST);
    public static final DeferredItem<ImplantItem> LASER_EYE = implant("laser_eye", ImplantSlotType.EYE);
    public static final DeferredItem<ImplantItem> NEURAL_CHIP = implant("neural_chip", ImplantSlotType.HEAD);
    public static final DeferredItem<ImplantItem> SPINAL_BRACE = implant("spinal_brace", ImplantSlotType.SPINE);
    public static final DeferredItem<ImplantItem> PALM_CANNON = implant("palm_cannon", ImplantSlotType.ARM);
    public static final DeferredItem<ImplantItem> BLADE_ARM = implant("blade_arm", ImplantSlotType.ARM);
    public static final DeferredItem<ImplantItem> LEG_THRUSTERS = implant("leg_thrusters", ImplantSlotType.LEG);

    /**
     * Like the implants, the gun stacks to 1. The drone item keeps the default stack size.
     */
    public static final DeferredItem<AbsorbGunItem> ABSORB_GUN = ITEMS.register("absorb_gun",
            () -> new AbsorbGunItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> DRONE = ITEMS.register("drone", () -> new DroneItem(new Item.Properties()));

    /**
     * Each block is paired with a block item of the same name further down.
     */
    public static final DeferredBlock<SurgicalTableBlock> SURGICAL_TABLE = BLOCKS.register("surgical_table",
            () -> new SurgicalTableBlock(BlockBehaviour.Properties.of().strength(2.0F)));
    public static final DeferredBlock<ImplantWorkbenchBlock> IMPLANT_WORKBENCH = BLOCKS.register("implant_workbench",
            () -> new ImplantWorkbenchBlock(BlockBehaviour.Properties.of().strength(2.0F)));
    /**
     * The supplier calls SURGICAL_TABLE.get() only when items are registered, and blocks are
     * filled before items, so the block already exists at that point.
     */
    public static final DeferredItem<BlockItem> SURGICAL_TABLE_ITEM = ITEMS.register("surgical_table",
            () -> new BlockItem(SURGICAL_TABLE.get(), new Item.Properties()));
    public static final DeferredItem<BlockItem> IMPLANT_WORKBENCH_ITEM = ITEMS.register("implant_workbench",
            () -> new BlockItem(IMPLANT_WORKBENCH.get(), new Item.Properties()));

    /**
     * The constructor reference is the factory the client uses to build its copy of the menu when
     * the server opens it.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ImplantMenu>> IMPLANT_MENU = MENUS.register("implant_menu",
            () -> new MenuType<>(ImplantMenu::new, FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<ImplantWorkbenchMenu>> IMPLANT_WORKBENCH_MENU =
            MENUS.register("implant_workbench_menu", () -> new MenuType<>(ImplantWorkbenchMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /**
     * The bullet uses a 0.25 by 0.25 box in the MISC category. The string given to build matches
     * the registry name.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AbsorbedBulletEntity>> ABSORBED_BULLET =
            ENTITY_TYPES.register("absorbed_bullet", () -> EntityType.Builder
                    .<AbsorbedBulletEntity>of(AbsorbedBulletEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F).build("absorbed_bullet"));
    /**
     * The drone uses a 0.6 block cube, also in MISC. Its attribute set is supplied in the
     * constructor below.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DroneEntity>> DRONE_ENTITY =
            ENTITY_TYPES.register("drone_entity", () -> EntityType.Builder
                    .<DroneEntity>of(DroneEntity::new, MobCategory.MISC)
                    .sized(0.6F, 0.6F).build("drone_entity"));

    // The same object as ImplantRecipe.TYPE.
    public static final DeferredHolder<RecipeType<?>, RecipeType<ImplantRecipe>> IMPLANT_RECIPE_TYPE =
            RECIPE_TYPES.register("implant", () -> ImplantRecipe.TYPE);
    /**
     * Each supplier call makes a new Serializer. ImplantRecipe.getSerializer returns the value
     * registered here.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<ImplantRecipe>> IMPLANT_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("implant", ImplantRecipe.Serializer::new);

    /**
     * Each sound is a variable-range event under generated_mod:<name>, so how far it can be heard
     * follows the volume passed when it plays.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> DRONE_LASER_FIRE_SOUND = sound("drone_laser_fire");
    public static final DeferredHolder<SoundEvent, SoundEvent> REGENERATION_SOUND = sound("regeneration");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHIELD_BLOCK_SOUND = sound("shield_block");
    public static final DeferredHolder<SoundEvent, SoundEvent> PROJECTILE_CONTROL_SOUND = sound("projectile_control");

    /**
     * The order of steps matters. Registers are attached first, then the mod-bus listeners, then
     * the game-bus listeners, then the client wiring.
     */
    public GeneratedMod(IEventBus modBus, ModContainer container) {
        // All seven registers must be attached before the mod bus fires its registration events. A
        // register left out here would never create its entries, and get() on its holders would
        // fail.
        ITEMS.register(modBus);
        BLOCKS.register(modBus);
        MENUS.register(modBus);
        ENTITY_TYPES.register(modBus);
        RECIPE_TYPES.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);
        SOUND_EVENTS.register(modBus);
        // The drone is a mob, so it needs its attribute set.
        modBus.addListener(EntityAttributeCreationEvent.class,
                event -> event.put(DRONE_ENTITY.get(), Mob.createMobAttributes().build()));

        // Four listeners handle the same payload event, and each one adds its own payload types
        // and handlers.
        modBus.addListener(RegisterPayloadHandlersEvent.class, DefenseNetworking::register);
        modBus.addListener(RegisterPayloadHandlersEvent.class, ProjectileControlNetworking::register);
        modBus.addListener(RegisterPayloadHandlersEvent.class, RegenerationNetworking::register);
        modBus.addListener(RegisterPayloadHandlersEvent.class, ModNetworking::register);

        // Listeners for game events such as damage and ticks go on the NeoForge game bus, not on
        // the mod bus.
        IEventBus game = NeoForge.EVENT_BUS;
        game.addListener(LivingIncomingDamageEvent.class, CommonEvents::onPlayerIncomingDamage);
        game.addListener(AttackEntityEvent.class, CommonEvents::onPlayerAttackEntity);
        game.addListener(PlayerTickEvent.Post.class, CommonEvents::onPlayerTick);
        game.addListener(PlayerEvent.Clone.class, CommonEvents::onPlayerClone);
        game.addListener(PlayerEvent.PlayerLoggedOutEvent.class, CommonEvents::onPlayerLogout);
        // This is a second, separate listener for LivingIncomingDamageEvent. Both this one and the
        // CommonEvents one receive each event.
        game.addListener(LivingIncomingDamageEvent.class, ShieldManager::onLivingIncomingDamage);
        game.addListener(ProjectileImpactEvent.class, ShieldManager::onProjectileImpact);
        // These two managers add their own listeners to the game bus they are given.
        SelfHealingManager.register(game);
        ProjectileControlManager.register(game);

        // Client classes are touched only through this branch, so servers never load them.
        if (FMLEnvironment.dist.isClient()) {
            ClientWiring.register(modBus);
        }
    }

    /**
     * Example: implant("laser_eye", ImplantSlotType.EYE) registers generated_mod:laser_eye as an
     * ImplantItem that stacks to 1 and is bound to EYE.
     */
    private static DeferredItem<ImplantItem> implant(String name, ImplantSlotType slot) {
        return ITEMS.register(name, () -> new ImplantItem(new Item.Properties().stacksTo(1), slot));
    }

    /**
     * The sound's id is made from the same name used for the register entry, so the two always
     * match.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, name)));
    }

    /**
     * Holds every reference to the client package and client events. It is reached only from the
     * client branch in the constructor.
     */
    private static final class ClientWiring {
        /**
         * Sets up three client helpers and two game-bus listeners for beam drawing and for
         * clearing it at logout. It also adds mod-bus listeners that link the menu screens and the
         * drone renderer.
         */
        static void register(IEventBus modBus) {
            DefenseClient.register(modBus);
            ProjectileControlClient.register(modBus);
            RegenerationClient.register();
            NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.class, ClientLaserBeamRenderer::onRenderLevelStage);
            NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class, ClientLaserBeamRenderer::onLogout);
            // Links each menu type registered above to the screen constructor the client opens for
            // it.
            modBus.addListener(RegisterMenuScreensEvent.class, event -> {
                event.register(IMPLANT_MENU.get(), ImplantScreen::new);
                event.register(IMPLANT_WORKBENCH_MENU.get(), ImplantWorkbenchScreen::new);
            });
            // The drone draws nothing of its own; its beam comes from ClientLaserBeamRenderer.
            modBus.addListener(EntityRenderersEvent.RegisterRenderers.class,
                    event -> event.registerEntityRenderer(DRONE_ENTITY.get(), context -> new EntityRenderer<DroneEntity>(context) {
                        @Override
                        public ResourceLocation getTextureLocation(DroneEntity drone) {
                            // Every drone reports this one texture, under the mod's
                            // textures/entity folder.
                            return ResourceLocation.fromNamespaceAndPath(MODID, "textures/entity/importbody.png");
                        }
                    }));
        }
    }
}
