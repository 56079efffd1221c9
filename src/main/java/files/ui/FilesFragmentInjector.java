/*
 * On attach, HiltFilesFragment casts its generated component to this interface and calls it to
 * inject FilesFragment.
 */
package files.ui;

/**
 * Fragment component entry point that injects FilesFragment.
 */
public interface FilesFragmentInjector {
    void injectFilesFragment(FilesFragment fragment);
}
