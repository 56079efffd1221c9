/*
 * Implemented by the fragment component; HiltVideoListFragment casts its component to this on
 * attach.
 */
package app.videolist;

/**
 * Fragment component entry point that injects VideoListFragment.
 */
public interface VideoListFragmentInjector {
    void injectVideoListFragment(VideoListFragment fragment);
}
