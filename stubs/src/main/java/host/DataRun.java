// Stand-in for the game's data run: loads the mods, posts GatherDataEvent with an output folder and runs the providers.
package host;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class DataRun {
    private DataRun() {
    }

    /** Argument: the output folder. Runs both the server (recipes) and the client (models) providers. */
    public static void main(String[] args) throws Exception {
        Path out = Path.of(args.length > 0 ? args[0] : "generated");
        Host host = Host.start(Dist.CLIENT);
        DataGenerator generator = new DataGenerator(out);
        GatherDataEvent event = new GatherDataEvent(generator, new ExistingFileHelper(),
                CompletableFuture.completedFuture(new HolderLookup.Provider() { }), true, true);
        for (ModContainer mod : host.mods.values())
            mod.getEventBus().post(event);
        generator.run();
        System.out.println("Data written to " + out.toAbsolutePath());
    }
}
