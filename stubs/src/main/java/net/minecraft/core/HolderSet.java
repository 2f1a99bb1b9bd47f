// Stand-in for net.minecraft.core.HolderSet (Minecraft 1.20.1 / Forge 47): the holders in a tag.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    final class Named<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        /**
         * The key is ignored here; the game's set keeps it.
         */
        public Named(TagKey<T> key, List<Holder<T>> contents) {
            this.contents = contents;
        }

        @Override
        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }
    }
}
