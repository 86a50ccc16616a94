// Stand-in for Minecraft's HolderSet (host game, not rebuilt here).
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> {
    boolean contains(Holder<T> holder);

    static <T> HolderSet<T> direct(List<Holder<T>> holders) {
        return holders::contains;
    }
}
