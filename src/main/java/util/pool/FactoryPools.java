/*
 * Object pool built on androidx Pools that creates objects through a Factory when the pool is
 * empty. It marks Poolable objects as live or released through their state verifier. create()
 * pairs a SimplePool of the given size with a resetter that does nothing. release() flags and
 * resets the object, then offers it back to the pool, which can refuse it.
 */
package util.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {

    public static FactoryBackedPool create(int maxSize, Factory factory) {
        // maxSize caps how many released objects are kept. Beyond that, releases are refused and
        // the objects are left for garbage collection.
        Pools.SimplePool pool = new Pools.SimplePool<>(maxSize);
        Resetter resetter = noOpResetter;

        return new FactoryBackedPool<>(pool, factory, resetter);
    }

    public static final class FactoryBackedPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryBackedPool(
                Pools.SimplePool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // Pooled objects are reused first. The factory runs only when the pool is empty.
            Object result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // Logs the created class only when verbose logging is enabled for the FactoryPools
                // tag.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, new StringBuilder("Created new ").append(result.getClass()).toString());
                }
            }
            // Clears the released flag so the verifier sees the object as in use again.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().isReleased = false;
            }
            return (T) result;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set before resetting and pooling, so it stays set even if the pool then
            // refuses the object.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().isReleased = (true);
            }
            resetter.reset(instance);
            // Returns false when the SimplePool already holds maxSize objects.
            return pool.release(instance);
        }
    }

    public interface Poolable {

        StateVerifier.FlagVerifier getStateVerifier();
    }

    public interface Resetter<T> {

        void reset(T object);
    }

    public interface Factory<T> {

        T create();
    }

    private static final String TAG = "FactoryPools";

    /**
     * Shared resetter used by create(). Objects return to the pool unchanged.
     */
    public static final Resetter<Object> noOpResetter =
            new Resetter< Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

}
