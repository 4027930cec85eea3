/*
 * Item model data generator for the mod's namespace; registerModels adds nothing, so running it
 * writes no item model files.
 */
package cn.lanvovik.portal_gun_mod_1785071291.datagen;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "portal_gun_mod_1785071291", existingFileHelper);
    }

    @Override
    protected void registerModels() {
    }
}
