package app.registry;

import androidx.activity.k_2;

import collection.CompactMap;
import component.ComponentPath;
import component.ComponentStep;
import key.ComponentKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ComponentCache {
    /**
     * Fallback path built once at class load. Every type slot is Object, and it has a single step
     * with no further entries.
     */
    public static final ComponentPath<?, ?, ?> DEFAULT_COMPONENT;

    static {
        Class cls = Object.class;
        List emptyList = Collections.emptyList();
        k_2 handler = new k_2();
        Class cls2 = Object.class;
        DEFAULT_COMPONENT = new ComponentPath<>(cls, cls, cls2, Collections.singletonList(new ComponentStep(cls, cls2, cls2, emptyList, handler, null)), null);
    }

    public final CompactMap<ComponentKey, ComponentPath<?, ?, ?>> components = new CompactMap<>();
    /**
     * Starts empty; nothing here sets it.
     */
    public final AtomicReference<ComponentKey> lastKey = new AtomicReference<>();
}
