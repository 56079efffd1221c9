package app.recovered;

/**
 * Fragment component entry point that injects RecoveredItemsFragment.
 */
public interface RecoveredItemsFragmentInjector {
    void injectRecoveredItemsFragment(RecoveredItemsFragment fragment);
}
