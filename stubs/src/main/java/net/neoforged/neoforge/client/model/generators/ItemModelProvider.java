// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.ItemModelProvider: writes assets/<modid>/models/item/<name>.json.
package net.neoforged.neoforge.client.model.generators;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider implements DataProvider {
    public static final String ITEM_FOLDER = "item";
    protected final PackOutput output;
    protected final String modid;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, ItemModelBuilder> generatedModels = new LinkedHashMap<>();

    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output; this.modid = modid; this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public ItemModelBuilder getBuilder(String path) {
        ResourceLocation id = path.contains(":") ? ResourceLocation.parse(path) : ResourceLocation.fromNamespaceAndPath(modid, path);
        return generatedModels.computeIfAbsent(id, ItemModelBuilder::new);
    }
    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) { return getBuilder(name).parent(parent); }

    @Override public CompletableFuture<?> run(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models/" + ITEM_FOLDER);
        generatedModels.forEach((id, model) -> writes.add(DataProvider.saveStable(cache, model.toJson(), paths.json(id))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
    @Override public String getName() { return "Item Models: " + modid; }
}
