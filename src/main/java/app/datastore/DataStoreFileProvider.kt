package app.datastore

import android.content.Context
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * The path is built from the application context. For example, the name "settings" maps to
 * filesDir/datastore/settings.preferences_pb.
 */
class DataStoreFileProvider(
    /**
     * application context
     */
    private val c: Context,
    /**
     * data store delegate
     */
    private val d: PreferencesDataStoreDelegate,
) : Lambda<File>(0), () -> File {
    /**
     * returns the preferences file inside the datastore folder
     */
    override fun invoke() =
        File(c.applicationContext.filesDir, "datastore/${d.name}.preferences_pb")
}
