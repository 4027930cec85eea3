// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager: every data/<ns>/recipe/*.json on the classpath, loaded on first use.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.io.File;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private Map<ResourceLocation, RecipeHolder<?>> byName;

    public RecipeManager(HolderLookup.Provider registries) { }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getAllRecipesFor(type).stream().filter(h -> h.value().matches(input, level)).findFirst();
    }
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return getRecipes().stream().filter(h -> h.value().getType() == type).map(h -> (RecipeHolder<T>) h).toList();
    }
    public Collection<RecipeHolder<?>> getRecipes() {
        if (byName == null) byName = load();
        return byName.values();
    }

    private static Map<ResourceLocation, RecipeHolder<?>> load() {
        Items.AIR.getClass();
        RecipeSerializer.SHAPED_RECIPE.getClass();
        Map<String, JsonObject> files = new LinkedHashMap<>();
        Set<Path> roots = new LinkedHashSet<>();
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!e.isEmpty()) roots.add(Paths.get(e).toAbsolutePath());
        try {
            for (URL url : Collections.list(RecipeManager.class.getClassLoader().getResources("data"))) {
                String s = url.toString();
                if (s.startsWith("jar:file:")) roots.add(Paths.get(new URL(s.substring(4, s.indexOf("!/"))).toURI()).toAbsolutePath());
                else if (s.startsWith("file:")) roots.add(Paths.get(url.toURI()).getParent().toAbsolutePath());
            }
            for (Path root : roots) {
                if (Files.isDirectory(root)) scan(root.resolve("data"), files);
                else if (Files.isRegularFile(root)) try (FileSystem fs = FileSystems.newFileSystem(root)) { scan(fs.getPath("/data"), files); }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read recipes from the classpath", e);
        }
        Map<ResourceLocation, RecipeHolder<?>> map = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        files.forEach((id, json) -> {
            try {
                ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString()), rl = ResourceLocation.parse(id);
                if (BuiltInRegistries.RECIPE_SERIALIZER.containsKey(type)) map.put(rl, new RecipeHolder<>(rl, BuiltInRegistries.RECIPE_SERIALIZER.get(type).codec().read(json)));
            } catch (RuntimeException e) {
                System.err.println("[RecipeManager] skipping recipe " + id + ": " + e.getMessage());
            }
        });
        return new LinkedHashMap<>(map);
    }
    private static void scan(Path data, Map<String, JsonObject> out) throws Exception {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> walk = Files.walk(data)) {
            for (Path p : walk.filter(p -> p.toString().endsWith(".json")).toList()) {
                Path rel = data.relativize(p);
                if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipe")) continue;
                String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                // When two classpath roots hold the same recipe id, the first root read wins,
                // whereas in Minecraft a later data pack overrides an earlier one.
                out.putIfAbsent(rel.getName(0) + ":" + path.substring(0, path.length() - 5), JsonParser.parseString(Files.readString(p)).getAsJsonObject());
            }
        }
    }
}
