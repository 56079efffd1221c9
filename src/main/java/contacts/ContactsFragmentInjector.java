package contacts;

/**
 * Fragment component entry point that injects ContactsFragment.
 */
public interface ContactsFragmentInjector {
    void injectContactsFragment(ContactsFragment fragment);
}
