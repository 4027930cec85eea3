// Stand-in for Minecraft's net.minecraft.core.NonNullList: a list of stacks or ingredients, filled by withSize.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends ArrayList<E> {
    public static <E> NonNullList<E> create() { return new NonNullList<>(); }
    public static <E> NonNullList<E> withSize(int size, E def) {
        NonNullList<E> list = new NonNullList<>();
        list.addAll(Collections.nCopies(size, Objects.requireNonNull(def)));
        return list;
    }
}
