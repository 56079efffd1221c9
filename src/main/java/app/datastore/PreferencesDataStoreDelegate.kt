/*
 * Lazily builds one preferences DataStore per delegate instance, with double-checked locking on a
 * private lock so concurrent first reads create it only once. Migrations come from the supplied
 * function, and the file path comes from DataStoreFileProvider, which reads this delegate's name.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Manages datastore delegate
 */
class PreferencesDataStoreDelegate(
    /**
     * file name
     */
    val name: String,
    /**
     * produce migrations
     */
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    /**
     * preffs data store scope
     */
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    private val lock = Any()

    /**
     * data store value holder
     */
    @Volatile private var cachedDataStore: DataStore<Preferences>? = null

    /**
     * returns the cached data store, creating it on first access
     */
    override fun getValue(thisRef: Context, property: KProperty<*>) =
        cachedDataStore ?: synchronized(lock) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // creating a second store.
            cachedDataStore ?: run {
                val c = thisRef.applicationContext
                val m = produceMigrations(c)
                // The store is cached inside the lock, and the volatile field lets the unlocked
                // first check see it on later reads.
                PreferenceDataStoreFactory.create(null, m, scope, DataStoreFileProvider(c, this)).also { cachedDataStore = it }
            }
        }
}
