package modules;

/**
 * Module of the singleton component; its providers are inlined in AppComponent.
 */
public final class AppModule {
}
