/*
 * Stores and reads a doctor's related-user lists in the doc_colleague table, one row per
 * (doctor_uid, colleague_uid, type), where type keeps different lists for the same doctor apart.
 * Each instance takes the shared database handle from DatabaseManager when it is built. A list can
 * be replaced by calling removeColleagues and then addColleagues with the same type and doctor;
 * neither call opens a transaction spanning the other. queryColleagues reads a list back as Long
 * ids.
 */
package com.zaldavia.yixin.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 同事管理
 */
public class DoctorColleagueDao {

    private static final String TAG = DoctorColleagueDao.class.getSimpleName();

    /**
     * Shared handle taken once per instance from DatabaseManager; this class never opens or closes
     * it.
     */
    private SQLiteDatabase db = null;

    public DoctorColleagueDao() {
        db = DatabaseManager.getInstance().getDatabase();
    }

    public final boolean removeColleagues(int type, long doctorId) {
        boolean res = true;
        try {
            String[] params = new String[] { String.valueOf(type), String.valueOf(doctorId) };
            // delete returns the count of rows removed, so removing a list that has no rows
            // deletes zero and still reports true; any exception is logged and gives false.
            int num = db.delete("doc_colleague", "type=? and doctor_uid=?", params);
            if (num < 0) {
                res = false;
            }
        } catch (Exception e) {
            res = false;
            DebugLog.error(TAG, e.getMessage());
        }
        return res;
    }

    /**
     * A null or empty list is a successful no-op that never touches the database. Each element is
     * cast to Long outside the try, so an element of another type throws ClassCastException to the
     * caller.
     */
    public final boolean addColleagues(long doctorUid, int type, List relatedIds) {
        boolean res = false;
        if (relatedIds == null || relatedIds.size() == 0) {
            res = true;
        } else {
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO doc_colleague(");
            sql.append("doctor_uid,colleague_uid,type)");
            // All rows go in one statement: each id adds a SELECT ?,?,? joined by UNION ALL, plus
            // three params in the order doctor, colleague, type. Ids 5 and 9 give "SELECT ?,?,?
            // UNION ALL SELECT ?,?,?" with params [doctorUid, 5, type, doctorUid, 9, type]; a
            // repeated id is inserted twice.
            Object[] params = new Object[relatedIds.size() * 3];
            int index = 0;
            for (Iterator iterator = relatedIds.iterator(); iterator.hasNext();) {
                Long relatedId = (Long) iterator.next();
                if (index == 0) {
                    sql.append(" SELECT ");
                } else {
                    sql.append(" UNION ALL SELECT ");
                }
                sql.append("?,?,?");
                params[index++] = doctorUid;
                params[index++] = relatedId;
                params[index++] = type;
            }
            sql.append(";");
            try {
                db.execSQL(sql.toString(), params);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return res;
    }

    public final List queryColleagues(int type, long doctorUid) {
        List<Long> colleagueIds = null;
        Cursor c = null;
        StringBuffer sql = new StringBuffer();
        // group_concat is an aggregate, so the cursor holds one row even when nothing matches; its
        // value is NULL then, otherwise the ids joined by commas, such as "5,9".
        sql.append("SELECT group_concat(colleague_uid) FROM doc_colleague");
        sql.append(" WHERE doctor_uid=").append(doctorUid);
        sql.append(" AND type=").append(type);
        sql.append(";");
        try {
            c = db.rawQuery(sql.toString(), null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                String strColleagueUids = c.getString(0);
                colleagueIds = FileUtil.splitToLongList(strColleagueUids);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "queryColleagues 1-- execute db error, info=" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Query errors and missing results end as an empty list, so the caller never receives
        // null.
        if (colleagueIds == null) {
            colleagueIds = new ArrayList();
        }
        return colleagueIds;
    }
}
