// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.ItemModelBuilder: one item model (parent and textures) as JSON.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public class ItemModelBuilder {
    private final ResourceLocation location;
    @Nullable private ResourceLocation parent;
    private final Map<String, String> textures = new LinkedHashMap<>();

    public ItemModelBuilder(ResourceLocation location) { this.location = location; }
    public ResourceLocation getLocation() { return location; }
    public ItemModelBuilder parent(ResourceLocation parent) { this.parent = parent; return this; }
    public ItemModelBuilder texture(String key, ResourceLocation texture) { textures.put(key, texture.toString()); return this; }
    public ItemModelBuilder texture(String key, String texture) { return texture(key, ResourceLocation.parse(texture)); }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        if (parent != null) o.addProperty("parent", parent.toString());
        if (!textures.isEmpty()) {
            JsonObject t = new JsonObject();
            textures.forEach(t::addProperty);
            o.add("textures", t);
        }
        return o;
    }
}
