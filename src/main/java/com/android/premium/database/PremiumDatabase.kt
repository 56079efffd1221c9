package com.android.premium.database

import androidx.room.RoomDatabase

/**
 * Has no members of its own beyond those RoomDatabase provides.
 */
public abstract class PremiumDatabase : RoomDatabase()
{

}
