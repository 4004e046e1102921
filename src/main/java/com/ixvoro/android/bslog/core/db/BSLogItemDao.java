/*
 * Declares the reads and writes on BSLogItem; each write accepts many items at once and every
 * query returns full rows as a list.
 */
package com.ixvoro.android.bslog.core.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface BSLogItemDao {
    /**
     * A row with an existing id is replaced here, while insertLogList aborts on such a conflict.
     */
    @Insert(onConflict = REPLACE)
    void insertLogs(BSLogItem... logList);

    @Insert()
    void insertLogList(List<BSLogItem> logList);

    @Delete
    void deleteLogs(BSLogItem... logList);

    @Delete()
    void deleteLogs(List<BSLogItem> logList);

    @Update
    void updateLogs(BSLogItem... logList);

    @Query("SELECT * FROM BSLogItem")
    List<BSLogItem> loadAll();

    @Query("SELECT * FROM BSLogItem limit :limit")
    List<BSLogItem> loadAll(int limit);

    /**
     * A null userid matches no rows, since SQL equality with NULL is never true.
     */
    @Query("SELECT * FROM BSLogItem where userid = :userid")
    List<BSLogItem> loadAllWithUserid(String userid);

    @Query("SELECT * FROM BSLogItem where userid = :userid limit :limit")
    List<BSLogItem> loadAllWithUserid(String userid, int limit);
}
