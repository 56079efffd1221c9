// Stand-in for Glide's pooled-object state verifier (com.bumptech.glide.util.pool.StateVerifier,
// whose setter is package-private): FlagVerifier holds whether the object is back in its pool.
package util.pool;

public abstract class StateVerifier {
    private StateVerifier() {
    }

    /**
     * Lacks Glide's throwIfRecycled check.
     */
    public static final class FlagVerifier {
        public volatile boolean isReleased;
    }
}
