/*
 * Implemented by the fragment component; HiltApplicationsFragment casts its component to this on
 * attach.
 */
package app.recovered;

/**
 * Fragment component entry point that injects ApplicationsFragment.
 */
public interface ApplicationsFragmentInjector {
    void injectApplicationsFragment(ApplicationsFragment fragment);
}
