/*
 * HiltPhotosFragment casts its component to this type to inject PhotosFragment.
 */
package app.photos;

/**
 * Fragment component entry point that injects PhotosFragment.
 */
public interface PhotosFragmentInjector {
    void injectPhotosFragment(PhotosFragment fragment);
}
