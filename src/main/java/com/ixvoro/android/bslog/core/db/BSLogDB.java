/*
 * Declares the Room database for BSLogItem rows at schema version 1, with its date converters, DAO
 * accessor and database name constant.
 */
package com.ixvoro.android.bslog.core.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

@Database(entities = {BSLogItem.class}, version = 1)
@TypeConverters({Converters.class})
public abstract class BSLogDB extends RoomDatabase {

    public abstract BSLogItemDao bsLogItemDao();

    public static final String DBNAME = "BSLogDB";
}
