package database;

import android.content.Context;

import androidx.room.RoomDatabase;

/**
 * Room's RoomDatabase under the name AppComponent uses: its Builder is Room's, with the migration
 * flags as fields.
 */
public final class DatabaseBase {
    private DatabaseBase() {
    }

    public static class Builder<T extends RoomDatabase> extends RoomDatabase.Builder<T> {
        /** False: with no migration, the database is dropped and made again. */
        public boolean migrationRequired = true;
        /** True: on a downgrade, the database is dropped and made again. */
        public boolean destructiveDowngrade;

        public Builder(Context context, Class<T> klass, String name) {
            super(context, klass, name);
        }

        @Override
        public T build() {
            if (!migrationRequired) {
                fallbackToDestructiveMigration();
            } else if (destructiveDowngrade) {
                fallbackToDestructiveMigrationOnDowngrade();
            }
            return super.build();
        }
    }
}
