// Stand-in for Mojang's BufferBuilder: keeps every vertex it is given in a public list.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    public static final class Vertex {
        public float x, y, z;
        public int color = -1;
    }

    @Override public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x; v.y = y; v.z = z;
        vertices.add(v);
        return this;
    }
    @Override public VertexConsumer setColor(int r, int g, int b, int a) { vertices.get(vertices.size() - 1).color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255; return this; }
}
