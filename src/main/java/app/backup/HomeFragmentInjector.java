/*
 * Entry point that HiltHomeFragment calls to inject MainBackupFragment.
 */
package app.backup;

public interface HomeFragmentInjector {
    void injectMainBackupFragment(MainBackupFragment fragment);
}
