/*
 * Stores captured network request records in one SQLite table and answers the monitor's queries
 * over them. A lazily built singleton opens the database. onCreate builds the table and its
 * indexes, and onUpgrade adds the path column to older files. insert turns a model into column
 * values under a fresh random key, and every row-returning read turns rows back into models
 * through getNetMonitorFromCursor, so writer and reader share the column-name constants. Per-url
 * statistics come from a url-filtered query whose cursor is read or summed in Java, and upload
 * flags are rewritten by key inside one transaction.
 */
package com.ixvoro.android.netmonitor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.netmonitor.NetMonitor;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;
import com.ixvoro.android.netmonitor.util.NetMonitorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NetMonitorDBHelper extends SQLiteOpenHelper {
    public static final String TAG = "NetMonitor::";
    /**
     * Version 2 is the schema that onCreate already builds with the path column, so a fresh
     * install never runs onUpgrade.
     */
    public static final int DATABASE_VERSION = 2;

    /**
     * volatile lets the unlocked first check in getDefault see a fully constructed helper
     * published by another thread.
     */
    private volatile static NetMonitorDBHelper instance = null;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each building a helper. It is built from the application
     * context, so it lives as long as the process.
     */
    public static NetMonitorDBHelper getDefault() {
        if (instance == null) {
            synchronized (NetMonitorDBHelper.class) {
                if (instance == null) {
                    instance = new NetMonitorDBHelper(NetMonitor.getApplication().getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * These names are used both to build the schema and to read and write rows. Renaming one here
     * changes all three, but existing database files keep their old column names.
     */
    static final String NET_TABLE_NAME = "network";
    static final String NET_COLUMN_KID = "kid";
    static final String NET_COLUMN_HOST = "host";
    static final String NET_COLUMN_URL = "url";
    static final String NET_COLUMN_PROTOCOL = "protocol";
    static final String NET_COLUMN_METHOD = "method";
    static final String NET_COLUMN_CLIENTIP = "clientIp";
    static final String NET_COLUMN_SERVERIP = "serverIp";
    static final String NET_COLUMN_STATUS = "status";
    static final String NET_COLUMN_REQUESTTIME = "requestTime";
    static final String NET_COLUMN_RESPONSETIME = "responseTime";
    static final String NET_COLUMN_REQUESTLENGTH = "requestLength";
    static final String NET_COLUMN_RESPONSELENGTH = "responseLength";
    static final String NET_COLUMN_COSTTIME = "costTime";
    static final String NET_COLUMN_UPLOADSTATUS = "uploadstatus";
    static final String NET_COLUMN_SEQUENCE = "sequence";
    static final String NET_COLUMN_PATH = "path";

    static final String DATABASE_NAME = "netmonitor.db";

    private NetMonitorDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except kid is nullable. kid is a text primary key filled with a random UUID
        // on each insert.
        db.execSQL("create table " + NET_TABLE_NAME + "( " + NET_COLUMN_KID + " varchar PRIMARY KEY,"
                + NET_COLUMN_HOST + " varchar, "
                + NET_COLUMN_URL + " varchar,"
                + NET_COLUMN_PROTOCOL + " varchar, "
                + NET_COLUMN_METHOD + " varchar,"
                + NET_COLUMN_CLIENTIP + " varchar, "
                + NET_COLUMN_SERVERIP + " varchar,"
                + NET_COLUMN_STATUS + " integer, "
                + NET_COLUMN_REQUESTTIME + " long,"
                + NET_COLUMN_RESPONSETIME + " long, "
                + NET_COLUMN_REQUESTLENGTH + " long,"
                + NET_COLUMN_RESPONSELENGTH + " long,"
                + NET_COLUMN_COSTTIME + " long,"
                + NET_COLUMN_UPLOADSTATUS + " integer,"
                + NET_COLUMN_SEQUENCE + " varchar,"
                + NET_COLUMN_PATH + " varchar)");

        // The indexes cover the columns the queries below filter or sort on: host, url, status,
        // upload status and request time.
        db.execSQL(" CREATE INDEX " + NET_TABLE_NAME + "_" + NET_COLUMN_HOST
                + " ON " + NET_TABLE_NAME + " ( " + NET_COLUMN_HOST + ")");
        db.execSQL(" CREATE INDEX " + NET_TABLE_NAME + "_" + NET_COLUMN_URL
                + " ON " + NET_TABLE_NAME + " ( " + NET_COLUMN_URL + ")");
        db.execSQL(" CREATE INDEX " + NET_TABLE_NAME + "_" + NET_COLUMN_STATUS
                + " ON " + NET_TABLE_NAME + " ( " + NET_COLUMN_STATUS + ")");
        db.execSQL(" CREATE INDEX " + NET_TABLE_NAME + "_" + NET_COLUMN_UPLOADSTATUS
                + " ON " + NET_TABLE_NAME + " ( " + NET_COLUMN_UPLOADSTATUS + ")");
        db.execSQL(" CREATE INDEX " + NET_TABLE_NAME + "_requesttime"
                + " ON " + NET_TABLE_NAME + " ( " + NET_COLUMN_REQUESTTIME + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // onUpgrade is only called with oldVersion below DATABASE_VERSION, so any existing older
        // database gets the path column here. A failure such as the column already existing is
        // only logged, and the version still advances.
        if (oldVersion <= DATABASE_VERSION) {
            try {
                String sqlCmd = "alter table " + NET_TABLE_NAME + " add " + NET_COLUMN_PATH + " VARCHAR";
                sqLiteDatabase.execSQL(sqlCmd);
            } catch (Exception e) {
                Log.e(TAG, "Unable to upgrade database from version " + oldVersion + " to new "
                        + newVersion, e);
            }
        }
    }

    /**
     * The model's own kid is ignored because getContentValues generates a new one, so inserting
     * the same model twice stores two rows. SQLiteDatabase.insert returns -1 on failure, which
     * maps to false.
     */
    public boolean insert(NetMonitorModel netmonitorModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = getContentValues(netmonitorModel);
        return db.insert(NET_TABLE_NAME, null, contentValues) != -1;
    }

    /**
     * Reads the whole table into memory with no ordering. An empty table leaves the cursor
     * after-last at once and returns an empty list.
     */
    public ArrayList<NetMonitorModel> getAllData() {
        ArrayList<NetMonitorModel> array_list = new ArrayList<NetMonitorModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + NET_TABLE_NAME, null);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            NetMonitorModel model = getNetMonitorFromCursor(res);
            array_list.add(model);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * 查询筛选的数据
     *
     * @param fromtime
     * @param endtime
     * @param urlpath
     * @param orderCondition
     * @param sort
     * @return
     */
    public ArrayList<NetMonitorModel> getData(String fromtime, String endtime, String urlpath, String orderCondition, String sort) {
        // Builds one of six query shapes. The url filter is always present, the time window is
        // added only when both dates are given, and ordering is added only when a sort column is
        // named.
        ArrayList<NetMonitorModel> array_list = new ArrayList<NetMonitorModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        // 排序字段作为标识符引用，避免拼接进 SQL
        if (!TextUtils.isEmpty(orderCondition)) {
            orderCondition = "\"" + orderCondition.replace("\"", "\"\"") + "\"";
        }
        // If either date is empty, both are ignored and every row for the url is returned.
        if (TextUtils.isEmpty(fromtime) || TextUtils.isEmpty(endtime)) {
            if (TextUtils.isEmpty(orderCondition)) {
                res = db.rawQuery("select * from " + NET_TABLE_NAME + " where " + "url=?", new String[]{urlpath});
            } else {
                // Only the exact descending label reverses the order. Any other value, including
                // null, sorts ascending.
                if (!TextUtils.isEmpty(sort) && "降序".equals(sort)) {
                    res = db.rawQuery("select * from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? "
                            + " order by " + " " + orderCondition + " " + " desc ", new String[]{urlpath});
                } else {
                    res = db.rawQuery("select * from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL
                            + "=? " + " order by " + " " + orderCondition, new String[]{urlpath});
                }
            }
        } else {
            if (TextUtils.isEmpty(orderCondition)) {
                // BETWEEN includes both ends, and 86399000 ms is 23 h 59 min 59 s. With a start
                // day and an end day of d2, the window runs from getTime(start) to getTime(d2)
                // plus 86399000, which covers the end day to its last whole second when getTime
                // yields that day's start.
                res = db.rawQuery("select * from " + NET_TABLE_NAME + " where " + "url=?"
                        + " and " + NET_COLUMN_REQUESTTIME + " between ? and ? ", new String[]{urlpath, Long.toString(NetMonitorUtil.getTime(fromtime)),
                                Long.toString(NetMonitorUtil.getTime(endtime) + 86399000L)});
            } else {
                if (!TextUtils.isEmpty(sort) && "降序".equals(sort)) {
                    res = db.rawQuery("select * from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=?"
                            + " and " + NET_COLUMN_REQUESTTIME + " between ? and ? "
                            + " order by " + " " + orderCondition + " " + " desc", new String[]{urlpath, Long.toString(NetMonitorUtil.getTime(fromtime)),
                                    Long.toString(NetMonitorUtil.getTime(endtime) + 86399000L)});
                } else {
                    res = db.rawQuery("select * from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=?"
                            + " and " + NET_COLUMN_REQUESTTIME + " between ? and ? "
                            + " order by " + " " + orderCondition, new String[]{urlpath, Long.toString(NetMonitorUtil.getTime(fromtime)),
                                    Long.toString(NetMonitorUtil.getTime(endtime) + 86399000L)});
                }
            }
        }
        // Every branch above assigns res, so the cursor here is never left null.
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            NetMonitorModel model = getNetMonitorFromCursor(res);
            array_list.add(model);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * 查询url的数据
     *
     * @param urlpath
     * @return
     */
    public ArrayList<NetMonitorModel> getDataForUrl(String urlpath) {
        ArrayList<NetMonitorModel> array_list = new ArrayList<NetMonitorModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same result as getData with empty dates and no sort column.
        Cursor res = db.rawQuery("select * from " + NET_TABLE_NAME + " where " + "url=? ", new String[]{urlpath});
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            NetMonitorModel model = getNetMonitorFromCursor(res);
            array_list.add(model);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * 根据上传状态获取
     *
     * @param uploadstatus
     * @param limitCount   本次查询的极限条数
     * @return
     */
    public ArrayList<NetMonitorModel> getDataByUploadStatus(final int uploadstatus, final long limitCount) {
        ArrayList<NetMonitorModel> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Newest first by request time, capped at limitCount rows. The status and the limit are
        // both passed as bound strings.
        Cursor res = db.rawQuery("select * from " + NET_TABLE_NAME + " where " + NET_COLUMN_UPLOADSTATUS + " = ? order by " + NET_COLUMN_REQUESTTIME + " desc" + " limit ?", new String[]{String.valueOf(uploadstatus), String.valueOf(limitCount)});
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            NetMonitorModel model = getNetMonitorFromCursor(res);
            array_list.add(model);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * 查询不同url
     *
     * @return
     */
    public ArrayList<String> getUrl() {
        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows with a null url contribute one null entry, just as getHost does for host.
        Cursor res = db.rawQuery("select distinct " + NET_COLUMN_URL + " from " + NET_TABLE_NAME, null);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(NET_COLUMN_URL)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * 查询不同host
     *
     * @return
     */
    public ArrayList<String> getHost() {
        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select distinct " + NET_COLUMN_HOST + " from " + NET_TABLE_NAME, null);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(NET_COLUMN_HOST)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * urlpath条数
     *
     * @return
     */
    public int getCountForUrl(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        // 列出urlpath里的所有数据
        Cursor res = db.rawQuery("select * " + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=?", new String[]{urlpath});
        int count = res.getCount();
        res.close();
        return count;
    }

    /**
     * 最大costtime
     *
     * @return
     */
    public long getMaxCostTime(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        // 经过排序,拿出最后一个数据的costTime
        Cursor res = db.rawQuery("select " + NET_COLUMN_COSTTIME + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? "
                + " order by " + " " + NET_COLUMN_COSTTIME, new String[]{urlpath});
        // The query sorts ascending, so the last row holds the largest value. On an empty result
        // moveToLast fails, isLast is false and 0 is returned.
        res.moveToLast();
        long maxcosttime = 0;
        if (res.isLast()) {
            maxcosttime = res.getLong(res.getColumnIndex(NET_COLUMN_COSTTIME));
        }
        res.close();
        return maxcosttime;
    }

    /**
     * 最大response
     *
     * @return
     */
    public long getMaxResponseLength(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + NET_COLUMN_RESPONSELENGTH + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? "
                + " order by " + " " + NET_COLUMN_RESPONSELENGTH, new String[]{urlpath});
        // Same approach as getMaxCostTime, applied to response length.
        res.moveToLast();
        long maxresponse = 0;
        if (res.isLast()) {
            maxresponse = res.getLong(res.getColumnIndex(NET_COLUMN_RESPONSELENGTH));
        }
        res.close();
        return maxresponse;
    }

    /**
     * 最大request
     *
     * @return
     */
    public long getMaxRequestLength(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + NET_COLUMN_REQUESTLENGTH + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? "
                + " order by " + " " + NET_COLUMN_REQUESTLENGTH, new String[]{urlpath});
        // Same approach as getMaxCostTime, applied to request length.
        res.moveToLast();
        long maxreq = 0;
        if (res.isLast()) {
            maxreq = res.getLong(res.getColumnIndex(NET_COLUMN_REQUESTLENGTH));
        }
        res.close();
        return maxreq;
    }

    /**
     * 最小costtime
     *
     * @return
     */
    public long getMinCostTime(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + NET_COLUMN_COSTTIME + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? "
                + " order by " + " " + NET_COLUMN_COSTTIME, new String[]{urlpath});
        // Ascending order puts the smallest value first. With no rows for the url, isFirst is
        // false and 0 is returned.
        res.moveToFirst();
        long mincosttime = 0;
        if (res.isFirst()) {
            mincosttime = res.getLong(res.getColumnIndex(NET_COLUMN_COSTTIME));
        }
        res.close();
        return mincosttime;
    }

    /**
     * 最小response
     *
     * @return
     */
    public long getMinResponseLength(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + NET_COLUMN_RESPONSELENGTH + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? "
                + " order by " + " " + NET_COLUMN_RESPONSELENGTH, new String[]{urlpath});
        // Same approach as getMinCostTime, applied to response length.
        res.moveToFirst();
        long minresponse = 0;
        if (res.isFirst()) {
            minresponse = res.getLong(res.getColumnIndex(NET_COLUMN_RESPONSELENGTH));
        }
        res.close();
        return minresponse;
    }

    /**
     * 最小request
     *
     * @return
     */
    public long getMinRequestLength(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + NET_COLUMN_REQUESTLENGTH + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? "
                + " order by " + " " + NET_COLUMN_REQUESTLENGTH, new String[]{urlpath});
        // Same approach as getMinCostTime, applied to request length.
        res.moveToFirst();
        long minrequest = 0;
        if (res.isFirst()) {
            minrequest = res.getLong(res.getColumnIndex(NET_COLUMN_REQUESTLENGTH));
        }
        res.close();
        return minrequest;
    }

    /**
     * 平均costtime
     *
     * @return
     */
    public long getAvgCostTime(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + NET_COLUMN_COSTTIME + " " + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? ", new String[]{urlpath});
        res.moveToFirst();
        long allcost = 0;
        // Sums in Java over every row for the url. Each value is read as a long, and the sum is
        // also a long.
        while (res.isAfterLast() == false) {
            allcost += res.getLong(res.getColumnIndex(NET_COLUMN_COSTTIME));
            res.moveToNext();
        }
        long avgcost = 0;
        // Integer division truncates: costs of 100 and 151 give 251 / 2 = 125. With no rows the
        // count check leaves the result at 0.
        if (res.getCount() != 0) {
            avgcost = allcost / res.getCount();
        }
        res.close();
        return avgcost;
    }

    /**
     * 平均response
     *
     * @return
     */
    public long getAvgResponseLength(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + NET_COLUMN_RESPONSELENGTH + " " + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? ", new String[]{urlpath});
        res.moveToFirst();
        long allresponse = 0;
        while (res.isAfterLast() == false) {
            allresponse += res.getLong(res.getColumnIndex(NET_COLUMN_RESPONSELENGTH));
            res.moveToNext();
        }
        long avgresponse = 0;
        // Same truncating average as getAvgCostTime; no rows gives 0.
        if (res.getCount() != 0) {
            avgresponse = allresponse / res.getCount();
        }
        res.close();
        return avgresponse;
    }

    /**
     * 平均request
     *
     * @return
     */
    public long getAvgRequestLength(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + NET_COLUMN_REQUESTLENGTH + " " + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? ", new String[]{urlpath});
        res.moveToFirst();
        long allrequest = 0;
        while (res.isAfterLast() == false) {
            allrequest += res.getLong(res.getColumnIndex(NET_COLUMN_REQUESTLENGTH));
            res.moveToNext();
        }
        long avgrequest = 0;
        // Same truncating average as getAvgCostTime; no rows gives 0.
        if (res.getCount() != 0) {
            avgrequest = allrequest / res.getCount();
        }
        res.close();
        return avgrequest;
    }

    /**
     * 成功率
     *
     * @return
     */
    public long getSuccessRate(String urlpath) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the number of rows for the url whose status is exactly 200, not a ratio.
        // Dividing by getCountForUrl gives the fraction.
        Cursor res = db.rawQuery("select " + NET_COLUMN_STATUS + " " + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_URL + "=? "
                + " and " + NET_COLUMN_STATUS + "=200", new String[]{urlpath});
        int success = res.getCount();
        res.close();
        return success;
    }

    /**
     * 更新上传数据的上传状态
     *
     * @param records
     * @param uploadStatus
     */
    public void setUploadStatus(List<NetMonitorModel> records, int uploadStatus) {
        // A null list does nothing. An empty list opens and commits a transaction that changes no
        // rows.
        if (records != null) {
            final SQLiteDatabase writableDatabase = this.getWritableDatabase();
            // All updates share one transaction. If any statement throws, setTransactionSuccessful
            // is skipped and endTransaction rolls every update back, so no record is marked.
            writableDatabase.beginTransaction();
            try {
                for (NetMonitorModel item : records) {
                    // Matches on kid. The records must therefore carry keys read back from the
                    // table, for example through getDataByUploadStatus, since insert assigns new
                    // keys.
                    writableDatabase.execSQL("update " + NET_TABLE_NAME
                                    + " set " + NET_COLUMN_UPLOADSTATUS + " = ? where "
                                    + NET_COLUMN_KID + " = ?",
                            new String[]{String.valueOf(uploadStatus), item.kid});
                }
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("NetMonitorDBHelper", "setUploadStatus error", e);
            } finally {
                writableDatabase.endTransaction();
            }
        }
    }

    /**
     * The cursor must be positioned on a row and include every column, as select * does.
     * getColumnIndex returns -1 for a missing column, and the getters then fail.
     */
    static NetMonitorModel getNetMonitorFromCursor(Cursor res) {
        NetMonitorModel model = new NetMonitorModel();
        model.kid = res.getString(res.getColumnIndex(NET_COLUMN_KID));
        model.host = res.getString(res.getColumnIndex(NET_COLUMN_HOST));
        model.url = res.getString(res.getColumnIndex(NET_COLUMN_URL));
        model.protocol = res.getString(res.getColumnIndex(NET_COLUMN_PROTOCOL));
        model.method = res.getString(res.getColumnIndex(NET_COLUMN_METHOD));
        model.clientIp = res.getString(res.getColumnIndex(NET_COLUMN_CLIENTIP));
        model.serverIp = res.getString(res.getColumnIndex(NET_COLUMN_SERVERIP));
        model.status = res.getInt(res.getColumnIndex(NET_COLUMN_STATUS));
        model.requestTime = res.getLong(res.getColumnIndex(NET_COLUMN_REQUESTTIME));
        model.responseTime = res.getLong(res.getColumnIndex(NET_COLUMN_RESPONSETIME));
        model.requestLength = res.getLong(res.getColumnIndex(NET_COLUMN_REQUESTLENGTH));
        model.responseLength = res.getLong(res.getColumnIndex(NET_COLUMN_RESPONSELENGTH));
        model.costTime = res.getLong(res.getColumnIndex(NET_COLUMN_COSTTIME));
        model.uploadstatus = res.getInt(res.getColumnIndex(NET_COLUMN_UPLOADSTATUS));
        model.sequence = res.getString(res.getColumnIndex(NET_COLUMN_SEQUENCE));
        model.path = res.getString(res.getColumnIndex(NET_COLUMN_PATH));
        return model;
    }

    static ContentValues getContentValues(NetMonitorModel netmonitorModel) {
        ContentValues contentValues = new ContentValues();
        // A new random UUID is made on every call, so the model's own kid never reaches the table.
        contentValues.put(NET_COLUMN_KID, UUID.randomUUID().toString());
        contentValues.put(NET_COLUMN_HOST, netmonitorModel.host);
        contentValues.put(NET_COLUMN_URL, netmonitorModel.url);
        contentValues.put(NET_COLUMN_PROTOCOL, netmonitorModel.protocol);
        contentValues.put(NET_COLUMN_METHOD, netmonitorModel.method);
        contentValues.put(NET_COLUMN_CLIENTIP, netmonitorModel.clientIp);
        contentValues.put(NET_COLUMN_SERVERIP, netmonitorModel.serverIp);
        contentValues.put(NET_COLUMN_STATUS, netmonitorModel.status);
        contentValues.put(NET_COLUMN_REQUESTTIME, netmonitorModel.requestTime);
        contentValues.put(NET_COLUMN_RESPONSETIME, netmonitorModel.responseTime);
        contentValues.put(NET_COLUMN_REQUESTLENGTH, netmonitorModel.requestLength);
        contentValues.put(NET_COLUMN_RESPONSELENGTH, netmonitorModel.responseLength);
        contentValues.put(NET_COLUMN_COSTTIME, netmonitorModel.costTime);
        contentValues.put(NET_COLUMN_UPLOADSTATUS, netmonitorModel.uploadstatus);
        contentValues.put(NET_COLUMN_SEQUENCE, netmonitorModel.sequence);
        contentValues.put(NET_COLUMN_PATH, netmonitorModel.path);
        return contentValues;
    }

    /**
     * 根据时间戳删除数据
     * 删除 day 天前的数据
     */
    public void cleanDb(long day) {
        SQLiteDatabase db = this.getWritableDatabase();
        // day is scaled by 86400000 ms per day. For example, 7 gives a cutoff of now minus
        // 604800000 ms, and 0 gives now itself, which clears every row stamped up to this moment.
        long cutoffTime = System.currentTimeMillis() - 86400000L * day;
        // The delete is sent through rawQuery, and the cursor runs its statement only when it is
        // first moved. The moveToLast call below is what carries out the delete before the cursor
        // is closed.
        Cursor res = db.rawQuery(" delete" + " " + " from " + NET_TABLE_NAME + " where " + NET_COLUMN_REQUESTTIME + "<=?", new String[]{String.valueOf(cutoffTime)});
        res.moveToLast();
        res.close();
    }
}
