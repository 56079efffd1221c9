/*
 * Static helpers that cannot be instantiated. They resolve the Application behind any Context
 * through Hilt's Contexts, and start a Room database builder of DatabaseBase's Builder type.
 */
package modules;

import android.app.Application;
import android.content.Context;

import androidx.room.RoomDatabase;

import dagger.hilt.android.internal.Contexts;
import database.DatabaseBase;

/**
 * Helpers the dependency providers call.
 */
public final class ModuleHelpers {
    private ModuleHelpers() {
    }

    /** The Application behind context. */
    public static Application applicationOf(Context context) {
        return Contexts.getApplication(context);
    }

    /** Room's builder for the database class klass, stored in the file name. */
    public static <T extends RoomDatabase> DatabaseBase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        // Only the builder is returned. The caller adds any options and calls build.
        return new DatabaseBase.Builder<>(context, klass, name);
    }
}
