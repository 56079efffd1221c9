/*
 * Holds an ordered list pairing data classes with their Glide Encoder; this class only stores the
 * entries and offers no lookup of its own.
 */
package app.registry;

import java.util.ArrayList;

import app.registry.CodecRegistry.CodecEntry;
import com.bumptech.glide.load.Encoder;

public final class CodecRegistry {
    public final ArrayList<CodecEntry<?>> entries = new ArrayList<>();

    public static final class CodecEntry<T> {
        public final Class<T> type;
        public final Encoder<T> codec;

        public CodecEntry(Class<T> type, Encoder<T> codec) {
            this.type = type;
            this.codec = codec;
        }
    }
}
