/*
 * Keeps a list of search keywords in the use_search_docs_history table, each tagged with a numeric
 * type. Saving first deletes any earlier row with the same type and keyword and then inserts it,
 * so a repeated pair is stored once, in a fresh row. getSearchHistory returns the rows ordered by
 * descending _id as DiseaseRecord objects, and clearSearchHistory empties the table.
 */
package com.zaldavia.yixin.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.DiseaseRecord;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

public class SearchHistoryDao {

    private static final String TAG = SearchHistoryDao.class.getSimpleName();

    private SQLiteDatabase db = null;

    public SearchHistoryDao() {
        db = DatabaseManager.getInstance().getDatabase();
    }

    /**
     * Accepts positive types only. Types 1 to 3 may carry an empty or null keyword, while larger
     * types need a non-empty one; for type 5 with "" nothing is written and false is returned.
     * Once the insert has been issued, the method returns true.
     */
    public final boolean saveSearchKeyword(int type, String keyword) {
        boolean res = false;
        if (type > 0 && (type <= 3 || !TextUtils.isEmpty(keyword))) {
            deleteSearchKeyword(type, keyword); /* 删除原有的 */
            ContentValues initialValues = new ContentValues();
            initialValues.put("type", type);
            initialValues.put("keystring", keyword);
            // The extra columns are stored as empty strings, so rows saved here come back from
            // getSearchHistory with an empty description and date.
            initialValues.put("excol_1", "");
            initialValues.put("excol_2", "");
            db.insert("use_search_docs_history", null, initialValues);
            return true;
        }
        return res;
    }

    /**
     * 删除对应的关键字
     */
    private boolean deleteSearchKeyword(int type, String keyword) {
        boolean res = true;
        try {
            String[] params = new String[] { String.valueOf(type), keyword };
            String where = "type=? and keystring=?";
            // Reports true only when at least one row was removed, and any exception is logged and
            // gives false. saveSearchKeyword ignores this result, since a first-time keyword has
            // nothing to delete.
            int num = db.delete("use_search_docs_history", where, params);
            if (num <= 0) {
                res = false;
            }
        } catch (Exception e) {
            res = false;
            DebugLog.error(TAG, e.getMessage());
        }
        return res;
    }

    public final ArrayList getSearchHistory() {
        Cursor c = null;
        if (db == null) {
            return new ArrayList();
        }
        ArrayList list = null;
        String orderBy = String.format("%s DESC", "_id");
        try {
            c = db.query("use_search_docs_history", null, null, null, null, null, orderBy);
            if (c != null && c.getCount() > 0) {
                list = new ArrayList();
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // Columns are read by position: 1 is the type, 2 the keyword, and 3 and 4 are
                    // copied into description and date. This depends on the table's column order.
                    String keyword = c.getString(2);
                    int type = c.getInt(1);
                    String category = c.getString(3);
                    String date = c.getString(4);

                    DiseaseRecord record = new DiseaseRecord();
                    record.type = type;
                    record.name = keyword;
                    record.description = category;
                    record.date = date;
                    list.add(record);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getAlertList -- execute sql error, info=" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // No rows, a null handle and query errors all end in an empty list rather than null.
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }

    public final boolean clearSearchHistory() {
        // Deletes every row; an exception from delete reaches the caller, and otherwise the method
        // returns true.
        db.delete("use_search_docs_history", null, null);
        return true;
    }
}
