// Stand-in for Minecraft's net.minecraft.data.DataGenerator: collects providers for an output folder and runs them.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.*;

public class DataGenerator {
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providersToRun = new LinkedHashMap<>();

    public DataGenerator(Path outputFolder) { packOutput = new PackOutput(outputFolder); }
    public PackOutput getPackOutput() { return packOutput; }
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run && providersToRun.putIfAbsent(provider.getName(), provider) != null) throw new IllegalArgumentException("Duplicate provider: " + provider.getName());
        return provider;
    }
    public void run() throws IOException {
        for (DataProvider p : providersToRun.values()) {
            try {
                // Every file is written with no hash cache, so unchanged outputs are rewritten;
                // Minecraft skips them.
                p.run(CachedOutput.NO_CACHE).join();
            } catch (RuntimeException e) {
                throw new IOException("Provider " + p.getName() + " failed", e);
            }
        }
    }
}
