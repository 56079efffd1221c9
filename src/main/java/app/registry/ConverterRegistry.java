/*
 * Groups Glide ResourceDecoder entries into named buckets and answers which target types can be
 * produced from a given source type. Bucket names keep their first-insertion order in keys, and
 * findConverters walks them in that order, so results follow bucket order. Both methods
 * synchronize on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class ConverterRegistry {
    public final ArrayList<String> keys = new ArrayList<>();
    public final HashMap<String, List<ConverterEntry<?, ?>>> convertersByKey = new HashMap<>();

    public static final class ConverterEntry<T, R> {
        public final Class<T> sourceType;
        public final Class<R> targetType;
        public final ResourceDecoder<T, R> converter;

        public ConverterEntry(Class<T> sourceType, Class<R> targetType, ResourceDecoder<T, R> converter) {
            this.sourceType = sourceType;
            this.targetType = targetType;
            this.converter = converter;
        }
    }

    /**
     * Returns the bucket's live list, creating an empty one on first use; callers add entries to
     * it directly, and a name is added to keys only once.
     */
    public final synchronized List<ConverterEntry<?, ?>> getOrAddConverters(String str) {
        if (!this.keys.contains(str)) {
            this.keys.add(str);
        }
        List<ConverterEntry<?, ?>> list = this.convertersByKey.get(str);
        if (list == null) {
            list = new ArrayList<>();
            this.convertersByKey.put(str, list);
        }
        return list;
    }

    /**
     * Collects each distinct targetType whose entry accepts cls as source and whose target is
     * assignable to cls2: an entry from InputStream to Bitmap matches
     * findConverters(FileInputStream.class, Object.class), giving [Bitmap].
     */
    public final synchronized ArrayList findConverters(Class cls, Class cls2) {
        ArrayList arrayList = new ArrayList();
        Iterator<String> it = this.keys.iterator();
        while (it.hasNext()) {
            List<ConverterEntry<?, ?>> list = this.convertersByKey.get(it.next());
            if (list != null) {
                for (ConverterEntry<?, ?> converterEntry : list) {
                    boolean matches = converterEntry.sourceType.isAssignableFrom(cls) && cls2.isAssignableFrom(converterEntry.targetType);
                    // contains keeps the result free of duplicates when several buckets yield the
                    // same target type.
                    if (matches && !arrayList.contains(converterEntry.targetType)) {
                        arrayList.add(converterEntry.targetType);
                    }
                }
            }
        }
        return arrayList;
    }
}
