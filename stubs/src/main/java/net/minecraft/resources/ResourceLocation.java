// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation: a namespace:path id.
package net.minecraft.resources;

import javax.annotation.Nullable;

public final class ResourceLocation {
    private final String namespace, path;

    private ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    /**
     * No character check here, unlike Minecraft, which throws a ResourceLocationException for an
     * invalid namespace or path.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
    public static ResourceLocation parse(String id) {
        ResourceLocation r = tryParse(id);
        if (r == null) throw new IllegalArgumentException("Bad id: " + id);
        return r;
    }
    @Nullable public static ResourceLocation tryParse(String id) {
        int i = id.indexOf(':');
        String ns = i < 1 ? "minecraft" : id.substring(0, i), path = id.substring(i + 1);
        return ns.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new ResourceLocation(ns, path) : null;
    }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    public String toLanguageKey(String type) { return type + "." + namespace + "." + path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return toString().hashCode(); }
}
