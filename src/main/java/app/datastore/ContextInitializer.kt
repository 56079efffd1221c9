/*
 * Acts as a migration producer of type (Context) -> List, returning an empty list for any context,
 * so a store built with it runs no data migrations.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Lambda

object ContextInitializer : Lambda<List<DataMigration<Preferences>>>(1), (Context) -> List<DataMigration<Preferences>> {
    /**
     * Produces no migrations for the given context
     */
    override fun invoke(context: Context): List<DataMigration<Preferences>> = emptyList()
}
