// Stand-in for Minecraft's RenderType: a named draw kind with an optional texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType lines() { return new RenderType("lines", null); }
    public static RenderType lightning() { return new RenderType("lightning", null); }
    public static RenderType entityCutout(ResourceLocation tex) { return new RenderType("entity_cutout", tex); }
    public static RenderType entityCutoutNoCull(ResourceLocation tex) { return new RenderType("entity_cutout_no_cull", tex); }
}
