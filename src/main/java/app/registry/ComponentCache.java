/*
 * Holds a map from MultiClassKey to Glide LoadPath and an atomic slot holding one key.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ComponentCache {
    /**
     * A load path whose types are all Object, built from a single DecodePath with an empty decoder
     * list and a UnitTranscoder.
     */
    public static final LoadPath<?, ?, ?> DEFAULT_COMPONENT;

    static {
        Class cls = Object.class;
        List emptyList = Collections.emptyList();
        UnitTranscoder handler = new UnitTranscoder();
        DEFAULT_COMPONENT = new LoadPath<>(cls, cls, cls, Collections.singletonList(new DecodePath(cls, cls, cls, emptyList, handler, null)), null);
    }

    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> components = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> lastKey = new AtomicReference<>();
}
