// Stand-in for Minecraft's EntityModelSet: bakes the registered layer definitions into model parts.
package net.minecraft.client.model.geom;

import java.util.*;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    public static final Map<ModelLayerLocation, LayerDefinition> ROOTS = new HashMap<>();

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition layer = ROOTS.get(location);
        if (layer == null) throw new IllegalArgumentException("No model for layer " + location);
        return layer.bakeRoot();
    }
}
