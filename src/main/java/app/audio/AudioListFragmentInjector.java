/*
 * The component returned by generatedComponent is cast to this type, so it must implement it.
 */
package app.audio;

/**
 * Fragment component entry point that injects AudioListFragment.
 */
public interface AudioListFragmentInjector {
    void injectAudioListFragment(AudioListFragment fragment);
}
