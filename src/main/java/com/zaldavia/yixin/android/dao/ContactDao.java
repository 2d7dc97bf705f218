/*
 * Loads phone-number contacts from the Android contacts provider and keeps a copy of them in the
 * SQLite table local_contacts. It also reads which of those numbers are unmatched or not yet
 * friends, and stores and reads match results in mobile_match_history. The contact maps from
 * querySysContacts and getLocalContacts are both keyed by the raw number string. Their items carry
 * a ChangeType (ADD or DELETE), which syncContacts reads to route each item to a delete, an update
 * or a batched insert. The instance methods share one database handle taken when the DAO is built.
 * Most methods catch and log exceptions, then return an empty collection, null, false or -1
 * instead of throwing.
 */
package com.zaldavia.yixin.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.ChangeType;
import com.zaldavia.yixin.android.entity.ContactItem;
import com.zaldavia.yixin.android.entity.MobileMatchHistory;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDao {

    private final static String TAG = ContactDao.class.getSimpleName();

    /**
     * Fetched once in the constructor and used by every instance method; only getLocalContacts and
     * getFilteredMobiles check it for null, and they return an empty result when it is.
     */
    private SQLiteDatabase db;

    public ContactDao() {
        db = DatabaseManager.getInstance().getDatabase();
    }

    /**
     * 查询所有手机联系人
     * 
     * @return 若成功，返回所有联系人; 若失败，返回空对象
     */
    public static Map querySysContacts() {
        Uri uri = ContactsContract.Data.CONTENT_URI;
        // The column order matters: parseContacts reads index 0 as the name, 1 as the number and 2
        // as the sort key.
        String[] columns1 = new String[] {
                "display_name", "data1", "sort_key"
        };
        // Fallback projection without sort_key, used only when the first query or its parsing
        // throws.
        String[] columns2 = new String[] {
                "display_name", "data1"
        };
        // Limits rows to phone-number data rows whose display name is not null.
        String selection = "mimetype=? AND display_name!=? AND display_name IS NOT NULL";
        String[] selectionArgs = {
                "vnd.android.cursor.item/phone_v2", "''"
        };
        // Produces "display_name COLLATE LOCALIZED ASC", which fixes the row order parseContacts
        // walks through, and so which duplicate number wins.
        String sortOrder = String.format("%s%s", "display_name", " COLLATE LOCALIZED ASC");
        Map<String, ContactItem> map = null;
        Cursor cursor = null;
        try {
            cursor = AppContext.context.getContentResolver().query(uri, columns1, selection, selectionArgs, sortOrder);
            if (null != cursor) {
                map = parseContacts(cursor, true);
            }
        } catch (Exception e) {
            // Any exception from the first query or its parse lands here, and the query is retried
            // with columns2 and parseContacts told not to read index 2.
            DebugLog.warnWithThrowable(TAG, "querySysContacts -- contains sort_key field, DB Exception", e);
            // 不带sort_key列重新查询
            try {
                cursor = AppContext.context.getContentResolver().query(uri, columns2, selection, selectionArgs, sortOrder);
                if (null != cursor) {
                    map = parseContacts(cursor, false);
                }
            } catch (Exception e2) {
                // A second failure leaves map null; the check after the try blocks turns that into
                // an empty map.
                map = null;
            } finally {
                if (null != cursor) {
                    cursor.close();
                    cursor = null;
                }
            }
        } finally {
            // Closes the cursor when the inner finally has not already done so, since that finally
            // sets the variable to null after closing.
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        // Callers always get a map, empty on failure or when no contact has a phone number.
        if (null == map) {
            map = new HashMap<String, ContactItem>();
        }
        return map;
    }

    /**
     * Builds one ContactItem per data row, keyed by the raw number. A number shared by two
     * contacts keeps only the later row: with rows sorted by name, "Ann" and then "Bob" both
     * holding the same number, Bob's item replaces Ann's.
     */
    private static HashMap<String, ContactItem> parseContacts(Cursor cursor, boolean isContainsKey) {
        HashMap<String, ContactItem> map;
        if (0 == cursor.getCount()) {
            map = new HashMap<String, ContactItem>();
        } else {
            map = new HashMap<String, ContactItem>();
            String mobile;
            ContactItem item;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The raw number is both the map key and item.mobile; the normalized form from
                // CommonUtils.normalizePhone goes to filterMobile only.
                mobile = cursor.getString(1);
                item = new ContactItem();
                item.displayName = cursor.getString(0);
                item.mobile = cursor.getString(1);
                item.filterMobile = CommonUtils.normalizePhone(mobile);
                // Without the sort_key column, sortKey keeps whatever default ContactItem gives
                // it.
                if (isContainsKey) {
                    item.sortKey = cursor.getString(2);
                }
                // Every device contact starts marked ADD.
                item.changeType = ChangeType.ADD;
                map.put(mobile, item);
                cursor.moveToNext();
            }
        }
        return map;
    }

    /**
     * 查询本地联系人
     * 
     * @return 若成功，返回包含所有本地联系人的Map; 若失败，返回空对象
     */
    public final Map getLocalContacts() {
        Map<String, ContactItem> map = null;
        if (null == db) {
            map = new HashMap<String, ContactItem>();
        } else {
            String sortOrder = String.format("%s ASC, %s ASC", "display_name", "mobile");
            Cursor cursor = null;
            try {
                // A null projection returns every column, so the index reads below depend on the
                // table's column order: mobile, filtered mobile, display name, sort key.
                cursor = db.query("local_contacts", null, null, null, null, null, sortOrder);
                if (null != cursor) {
                    if (0 < cursor.getCount()) {
                        // The row count is used as the initial map capacity.
                        map = new HashMap<String, ContactItem>(cursor.getCount());
                        ContactItem item;
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            item = new ContactItem();
                            item.mobile = cursor.getString(0);
                            item.filterMobile = cursor.getString(1);
                            item.displayName = cursor.getString(2);
                            item.sortKey = cursor.getString(3);
                            // Every stored contact starts marked DELETE, the counterpart of the
                            // ADD marking in parseContacts.
                            item.changeType = ChangeType.DELETE;
                            // Keyed by raw mobile like querySysContacts, so entries for the same
                            // number in the two maps line up.
                            map.put(item.mobile, item);
                            cursor.moveToNext();
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.error(TAG, "getLocalContacts -- execute sql error, info=" + e.getMessage());
            } finally {
                if (null != cursor) {
                    cursor.close();
                    cursor = null;
                }
                // Runs even after an exception, so the method never returns null.
                if (null == map) {
                    map = new HashMap<String, ContactItem>();
                }
            }
        }
        return map;
    }

    /**
     * 功能描述：查询数据库中filtered_mobile字段的所有不重复的记录
     * 
     * @return List<String>
     */
    public final List getFilteredMobiles() {
        List<String> list = null;
        if (null == db) {
            list = new ArrayList<String>();
        } else {
            StringBuffer sql = new StringBuffer();
            // DISTINCT removes numbers that several rows share after normalization, and the WHERE
            // clause drops null and empty values.
            sql.append("SELECT DISTINCT filtered_mobile FROM local_contacts WHERE filtered_mobile IS NOT NULL AND filtered_mobile!='';");
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql.toString(), null);
                if (null != cursor && 0 < cursor.getCount()) {
                    list = new ArrayList<String>(cursor.getCount());
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.error(TAG, "getFilteredMobiles -- execute db error, info=" + e.getMessage());
            } finally {
                if (null != cursor) {
                    cursor.close();
                    cursor = null;
                }
                if (null == list) {
                    list = new ArrayList<String>();
                }
            }
        }
        return list;
    }

    /**
     * 同步本地联系人
     * 
     * @param items
     *            联系人列表
     * @return 若同步成功，则返回true; 若同步失败，则返回false
     */
    public final boolean syncContacts(List<ContactItem> items) {
        List<String> deleteList = new ArrayList<String>();
        List<ContactItem> updateList = new ArrayList<ContactItem>();
        List<ContactItem> insertList = new ArrayList<ContactItem>();
        // 按变更类型分组：ADD--插入，UPDATE--更新，DELETE--删除
        for (ContactItem item : items) {
            // Switching on a null changeType throws NullPointerException; any ChangeType value
            // other than the three listed is ignored.
            switch (item.changeType) {
            case ADD:
                insertList.add(item);
                break;
            case UPDATE:
                updateList.add(item);
                break;
            case DELETE:
                deleteList.add(item.mobile);
                break;
            default:
                break;
            }
        }
        // All three calls run even when an earlier one fails, because each result is stored before
        // the flags are combined. For example, if the delete fails while the update and insert
        // succeed, the method still returns false.
        boolean delFlag = deleteContacts(deleteList);
        boolean updFlag = updateContacts(updateList);
        boolean insFlag = insertContacts(insertList);
        return delFlag && updFlag && insFlag;
    }

    /**
     * 从本地联系人数据库中批量删除联系人
     * 
     * @param list
     *            待删除联系人列表
     * @return 若删除成功，则返回true; 若发生异常，则返回false
     */
    private boolean deleteContacts(List<String> list) {
        // 流程：拼装批量删除SQL语句，并执行
        boolean flag = true;
        // An empty list runs no SQL and counts as success.
        if (0 != list.size()) {
            StringBuffer mobiles = new StringBuffer();
            String[] args = new String[list.size()];
            int i = 0;
            for (String mobile : list) {
                // Adds one placeholder per number. For three numbers, the trimmed string is
                // "?,?,?" and the statement becomes "DELETE FROM local_contacts WHERE mobile
                // IN(?,?,?);".
                mobiles.append("?,");
                args[i] = mobile;
                i++;
            }
            // Drops the trailing comma; the size check above guarantees at least one "?," exists.
            mobiles.deleteCharAt(mobiles.length() - 1);
            String sql = String.format("DELETE FROM %s WHERE %s IN(%s);",
                    "local_contacts", "mobile", mobiles.toString());
            try {
                db.execSQL(sql, args);
            } catch (Exception e) {
                flag = false;
                DebugLog.warn(TAG, "deleteContacts -- execute db error, info=" + e.getMessage());
            }
        }
        return flag;
    }

    /**
     * 从本地联系人数据库中批量更新联系人
     * 
     * @param list
     *            待更新联系人列表
     * @return 若更新成功，则返回true; 若发生异常，则返回false
     */
    private boolean updateContacts(List<ContactItem> list) {
        // 流程：拼装批量更新SQL语句，并执行
        boolean flag = true;
        // Runs one statement per item, so a failing row is logged and the loop goes on; flag
        // becomes false if any row fails. Only display_name and sortkey change, and the filtered
        // number stays as stored.
        if (0 != list.size()) {
            for (ContactItem item : list) {
                StringBuffer sql = new StringBuffer();
                sql.append("UPDATE local_contacts SET display_name=?, sortkey=? WHERE mobile=?;");
                String[] args = {
                        item.displayName, item.sortKey, item.mobile
                };
                try {
                    db.execSQL(sql.toString(), args);
                } catch (Exception e) {
                    flag = false;
                    DebugLog.error(TAG, String.format("updateContacts -- execute db error, mobile=%s, sortkey=%s, name=%s, info=%s", item.mobile,
                            item.sortKey, item.displayName, e.getMessage()));
                }
            }
        }
        return flag;
    }

    /**
     * 从本地联系人数据库中批量插入联系人
     * 
     * @param list
     *            待插入联系人列表
     * @return 若插入成功，则返回true; 若发生异常，则返回false
     */
    private boolean insertContacts(List<ContactItem> list) {
        // 流程：每100条一批，分批插入
        boolean flag = true;
        // Splits the list into chunks of 100. For 250 items, it inserts [0,100), [100,200) and
        // then [200,250). A failed chunk sets flag false but does not stop later chunks.
        if (0 != list.size()) {
            int count = list.size(), num = 0;
            while (num < count) {
                if (num + 100 <= count) {
                    boolean isSuccess = batchInsert(list.subList(num, num + 100));
                    if (!isSuccess) {
                        flag = false;
                    }
                    num = num + 100;
                } else {
                    boolean isSuccess = batchInsert(list.subList(num, count));
                    if (!isSuccess) {
                        flag = false;
                    }
                    num = count;
                }
            }
        }
        return flag;
    }

    /**
     * Builds one multi-row insert of the form "INSERT INTO
     * local_contacts(mobile,filtered_mobile,display_name,sortkey) SELECT ?,?,?,? UNION ALL SELECT
     * ?,?,?,?;" with four arguments per item. Two items give 8 arguments. Because it is a single
     * statement, the chunk is written or rejected as a whole.
     */
    private boolean batchInsert(List<ContactItem> list) {
        boolean flag = true;
        if (0 != list.size()) {
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO local_contacts");
            sql.append("(mobile,");
            sql.append("filtered_mobile,");
            sql.append("display_name,");
            sql.append("sortkey)");
            int i = 0;
            String[] args = new String[list.size() * 4];
            for (ContactItem item : list) {
                // i serves both as the argument index and the first-row test, since it is still 0
                // only before the first item's four arguments are stored.
                if (0 == i) {
                    sql.append(" SELECT ");
                } else {
                    sql.append(" UNION ALL SELECT ");
                }
                String mobile = item.mobile;
                // Null or empty filtered number, name and sort key are stored as empty strings;
                // mobile is passed as it is.
                String filtered = (TextUtils.isEmpty(item.filterMobile) ? "" : item.filterMobile);
                String name = (TextUtils.isEmpty(item.displayName) ? "" : item.displayName);
                String sort = (TextUtils.isEmpty(item.sortKey) ? "" : item.sortKey);
                sql.append("?,?,?,?");
                args[i++] = mobile;
                args[i++] = filtered;
                args[i++] = name;
                args[i++] = sort;
            }
            sql.append(";");
            try {
                db.execSQL(sql.toString(), args);
            } catch (Exception e) {
                flag = false;
                DebugLog.error(TAG, "batchInsert -- execute db error, info=" + e.getMessage());
            }
        }
        return flag;
    }

    /**
     * 查询本地联系人中未开通的号码
     * Sql: SELECT filtered_mobile, display_name, uid, sortkey
     * FROM (SELECT DISTINCT filtered_mobile, display_name, uid, sortkey
     * FROM local_contacts a LEFT JOIN yixin_numbers b ON a.filtered_mobile=b.mobile WHERE
     * ''<>a.filtered_mobile) WHERE uid IS NULL OR uid NOT IN(SELECT friend_uid FROM
     * friend_uids) ORDER BY uid DESC, display_name ASC
     * 
     * @return 号码列表; 若无记录，返回null
     */
    public final ArrayList<MobileMatchHistory> findNoUserFromDb() {
        ArrayList<MobileMatchHistory> items = null;
        String sql = CommonUtils.joinWithSpace("SELECT", "filtered_mobile", ",", "display_name", ",", "uid", ",", "sortkey", "FROM",
                "(SELECT DISTINCT", "filtered_mobile", ",", "display_name", ",", "uid", ",", "sortkey", "FROM",
                "local_contacts", "a", "LEFT JOIN", "yixin_numbers", "b", "ON ", "a.filtered_mobile", "=",
                "b.mobile", "WHERE '' <> ", "a.filtered_mobile", ") WHERE", "uid", " IS NULL OR ", "uid",
                "NOT IN( SELECT", "friend_uid", "FROM ", "friend_uids", ") ORDER BY", "uid", "DESC,",
                "display_name", "ASC");
        DebugLog.debug(TAG, "findNoUserFromDb sql=" + sql);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && 0 < cursor.getCount()) {
                items = new ArrayList<MobileMatchHistory>();
                MobileMatchHistory cip;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    cip = new MobileMatchHistory();
                    cip.mobile = cursor.getString(0);
                    cip.name = cursor.getString(1);
                    // The uid column can be NULL for unmatched numbers; it is read with getLong
                    // regardless.
                    cip.uid = cursor.getLong(2);
                    cip.sortKey = cursor.getString(3);
                    items.add(cip);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "findNoUserFromDb -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return items;
    }

    /**
     * 查询数据库中的通讯录匹配记录
     * 先查询uid!=0的记录，再查询uid=0的记录，均按excol_1升序排列
     * 
     * @return 匹配记录列表; 若无记录，返回null
     */
    public final ArrayList<MobileMatchHistory> getMobileMatchHistory() {
        // Stays null unless at least one row is found. If the second query throws, the rows
        // gathered by the first are still returned.
        ArrayList<MobileMatchHistory> items = null;
        String orderBy = String.format("%s ASC", "excol_1");
        Cursor cursor = null;
        try {
            String[] friendsArgs = {
                String.valueOf("0")
            };
            // First pass selects rows whose uid is not "0", skipping rows with a null excol_1,
            // ordered by excol_1. Columns are read by index: 0 mobile, 1 uid, 2 name, 3 sort key.
            cursor = db.query("mobile_match_history", null, "uid!=? AND excol_1 IS NOT NULL", friendsArgs, null, null, orderBy);
            if (null != cursor && 0 < cursor.getCount()) {
                items = new ArrayList<MobileMatchHistory>();
                MobileMatchHistory cip;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    cip = new MobileMatchHistory();
                    cip.mobile = cursor.getString(0);
                    cip.name = cursor.getString(2);
                    cip.uid = cursor.getLong(1);
                    cip.sortKey = cursor.getString(3);
                    items.add(cip);
                    cursor.moveToNext();
                }
            }
            // Closes the first cursor before the variable is reused, because the finally block
            // only sees the last one.
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
            String[] nofriendsArgs = {
                String.valueOf("0")
            };
            // Second pass appends the uid "0" rows after the others, in the same excol_1 order.
            cursor = db.query("mobile_match_history", null, "uid=? AND excol_1 IS NOT NULL", nofriendsArgs, null, null, orderBy);
            if (null != cursor && 0 < cursor.getCount()) {
                if (null == items) {
                    items = new ArrayList<MobileMatchHistory>();
                }
                MobileMatchHistory cip;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    cip = new MobileMatchHistory();
                    cip.mobile = cursor.getString(0);
                    cip.name = cursor.getString(2);
                    cip.uid = cursor.getLong(1);
                    cip.sortKey = cursor.getString(3);
                    items.add(cip);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "findNoUserFromDb -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return items;
    }

    /**
     * 保存匹配上通讯录的联系人到数据库中
     * 先清空表中已有数据，再每30条一批插入
     * 
     * @param items
     *            待插入ArrayList
     */
    public final void saveMatchHistory(ArrayList<MobileMatchHistory> items) {
        // Clears the table, then inserts in slices of 30 with times = ceil(count/30). For 65
        // items, times is 3 and the slices are [0,30), [30,60) and [60,65). An empty list just
        // empties the table.
        int limit = 30;
        int count = items.size();
        int times = (int) Math.ceil(count / (double) limit);
        db.delete("mobile_match_history", null, null);
        for (int i = 0; i < times; i++) {
            int index = (i + 1) * limit;
            if (index > count) {
                index = count;
            }
            List<MobileMatchHistory> list = items.subList(i * limit, index);
            // Each slice is written in its own transaction inside insertMatchResults, separate
            // from the delete above.
            insertMatchResults(list);
        }
    }

    /**
     * 批量插入通讯录匹配记录
     * 
     * @param list
     *            要插入的列表
     * @return 若插入数据库成功，则返回1; 若发生异常，则返回-1
     */
    private long insertMatchResults(List<MobileMatchHistory> list) {
        // 流程：拼装批量插入SQL语句，并执行
        long isSuccess = 1;
        if (0 != list.size()) {
            String[] cols = {
                    "mobile", "name", "uid", "excol_1"
            };
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO mobile_match_history(").append(CommonUtils.joinArray(cols, ",")).append(")");
            int i = 0;
            // Four arguments per row in cols order; i again marks both the first row and the
            // argument position.
            String[] args = new String[list.size() * cols.length];
            for (MobileMatchHistory item : list) {
                if (0 == i) {
                    sql.append(" SELECT ");
                } else {
                    sql.append(" UNION ALL SELECT ");
                }
                String v0, v1, v2, v3;
                v0 = item.mobile;
                v1 = item.name;
                // uid is bound as its decimal string, for example 12345 becomes "12345".
                v2 = String.valueOf(item.uid);
                // excol_1 holds the upper-cased sort key; a null sort key stays null rather than
                // becoming an empty string.
                v3 = item.sortKey == null ? null : item.sortKey.toUpperCase();
                sql.append(CommonUtils.buildPlaceholders(cols.length));
                args[i++] = v0;
                args[i++] = v1;
                args[i++] = v2;
                args[i++] = v3;
            }
            sql.append(";");
            try {
                db.beginTransaction();
                db.execSQL(sql.toString(), args);
                // Marked successful only after execSQL returns, so on an exception endTransaction
                // rolls the slice back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                isSuccess = -1;
                DebugLog.error(TAG, "insertMatchReault -- execute db error, info=" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
        return isSuccess;
    }

    /**
     * 按手机号批量更新匹配记录的uid
     * 
     * @param list
     *            待更新记录列表
     * @return 若更新成功，则返回1; 若发生异常，则返回-1
     */
    public final long updateMatchHistory(ArrayList<MobileMatchHistory> list) {
        // 流程：拼装更新SQL语句，并逐条执行
        long isSuccess = 1;
        String[] cols = new String[] {
            "uid=?"
        };
        // Runs one UPDATE per record, matched by mobile; a failure sets -1 but later records are
        // still updated. An empty list returns 1.
        for (MobileMatchHistory mch : list) {
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE mobile_match_history SET ").append(CommonUtils.joinArray(cols, ",")).append(" WHERE mobile=?;");
            String[] args = {
                    String.valueOf(mch.uid), mch.mobile
            };
            try {
                db.execSQL(sql.toString(), args);
            } catch (Exception e) {
                isSuccess = -1;
            }
        }
        return isSuccess;
    }

    /**
     * 通讯录查询匹配的历史记录
     * 
     * @param mobile
     *            手机号
     * @return 匹配记录; 若无记录，返回null
     */
    public final MobileMatchHistory findMatchByMobile(String mobile) {
        // Only the first matching row is read, filling mobile from column 0 and name from column
        // 2; uid and sortKey keep their defaults. Null is returned when there is no row or the
        // query throws.
        MobileMatchHistory item = null;
        Cursor cursor = null;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * ");
        sql.append(" FROM mobile_match_history");
        sql.append(" WHERE mobile=?");
        try {
            cursor = db.rawQuery(sql.toString(), new String[] {
                    mobile
            });
            if (null != cursor && 0 < cursor.getCount()) {
                item = new MobileMatchHistory();
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    item.mobile = cursor.getString(0);
                    item.name = cursor.getString(2);
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "queryMobileMatch -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return item;
    }
}
