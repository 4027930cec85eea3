// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.ItemModelProvider: a mod's item model step (the mods build no models).
package net.neoforged.neoforge.client.model.generators;

import java.util.concurrent.CompletableFuture;
import net.minecraft.data.*;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider implements DataProvider {
    protected final PackOutput output;
    protected final String modid;

    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) { this.output = output; this.modid = modid; }

    protected abstract void registerModels();

    /**
     * Writes no files, unlike NeoForge, which saves the built models as JSON.
     */
    @Override public CompletableFuture<?> run(CachedOutput cache) { registerModels(); return CompletableFuture.completedFuture(null); }
    @Override public String getName() { return "Item Models: " + modid; }
}
