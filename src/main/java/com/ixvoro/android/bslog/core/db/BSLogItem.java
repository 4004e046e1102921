/*
 * Maps one log row to the BSLogItem table, with userid, store and logTime indexed.
 */
package com.ixvoro.android.bslog.core.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.util.Date;

@Entity(indices = {@Index("userid"), @Index("store"), @Index("logTime")})
public class BSLogItem {
    // Leave null before inserting so SQLite assigns the id.
    @PrimaryKey(autoGenerate = true)
    public Integer id;
    public String userid;
    public String store;
    public Date logTime;
    public String data;
}
