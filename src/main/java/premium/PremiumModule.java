package premium;

/**
 * Module of the premium database, which AppComponent builds as "premium_db".
 */
public final class PremiumModule {
}
