/*
 * Room database with no entities, at schema version 1, without schema export.
 */
package com.android.premium.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [], version = 1, exportSchema = false)
public abstract class PremiumDatabase : RoomDatabase()
{

}
