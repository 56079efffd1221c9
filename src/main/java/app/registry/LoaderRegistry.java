/*
 * Keeps Glide ResourceEncoder entries in registration order and returns the first whose type is a
 * supertype of the requested class.
 */
package app.registry;

import java.util.ArrayList;

import com.bumptech.glide.load.ResourceEncoder;

public final class LoaderRegistry {
    public final ArrayList<LoaderEntry<?>> loaders = new ArrayList<>();

    public static final class LoaderEntry<T> {
        public final Class<T> type;
        public final ResourceEncoder<T> loader;

        public LoaderEntry(Class<T> type, ResourceEncoder<T> loader) {
            this.type = type;
            this.loader = loader;
        }
    }

    /**
     * Order settles overlaps: with entries for Bitmap then Object, Bitmap.class gets the first and
     * String.class the second; null when nothing matches.
     */
    public final synchronized <Z> ResourceEncoder<Z> findLoader(Class<Z> cls) {
        int size = this.loaders.size();
        for (int i = 0; i < size; i++) {
            LoaderEntry<?> loaderEntry = this.loaders.get(i);
            if (loaderEntry.type.isAssignableFrom(cls)) {
                return (ResourceEncoder<Z>) loaderEntry.loader;
            }
        }
        return null;
    }
}
