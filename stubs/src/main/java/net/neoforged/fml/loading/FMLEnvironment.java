// Stand-in for FML's FMLEnvironment: the side this run plays; the host sets it before loading.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
