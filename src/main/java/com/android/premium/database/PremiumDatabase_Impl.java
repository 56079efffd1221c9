/*
 * Builds the open helper and invalidation tracker for a database with no tables: the schema
 * callback creates and migrates nothing, and there is nothing to clear.
 */
package com.android.premium.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * What Room's annotation processor makes for PremiumDatabase, which has no tables.
 */
public final class PremiumDatabase_Impl extends PremiumDatabase {
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1; onCreate and onUpgrade stay empty, as there are no tables to create or
        // migrate.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Name and context come from the Room configuration, and its helper factory opens the
        // file.
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps, so there is nothing to watch for changes.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>());
    }

    /**
     * Nothing to delete with no tables.
     */
    @Override
    public void clearAllTables() {
    }
}
