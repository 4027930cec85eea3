// Stand-in for Minecraft's net.minecraft.data.PackOutput: the output folder of a data run and its per-kind paths.
package net.minecraft.data;

import java.nio.file.Path;
import net.minecraft.resources.ResourceLocation;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }
    public PathProvider createPathProvider(Target target, String kind) { return new PathProvider(outputFolder.resolve(target.directory), kind); }

    /**
     * Only the data pack target exists here; Minecraft also has resource pack and reports targets.
     */
    public enum Target {
        DATA_PACK("data");
        final String directory;
        Target(String directory) { this.directory = directory; }
    }

    public record PathProvider(Path root, String kind) {
        public Path json(ResourceLocation id) { return root.resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json"); }
    }
}
