/*
 * Stores and reads expert-friend records in the SQLite table expert_friend_table through a
 * database handle taken from DatabaseManager when the object is built. The insert method turns an
 * ExpertFriendInfo into ContentValues, leaving out numeric fields set to -1 and empty strings. The
 * list and latest-row readers map each row back to an ExpertFriendInfo with the same
 * column-to-field mapping. The delete, exists and count methods filter on expert_group, it, uid,
 * ms_type or group_stats. Most failures are caught and printed, so callers usually get 0, false,
 * null or an empty list instead of an exception.
 */
package com.zaldavia.yixin.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.ExpertFriendInfo;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state beyond the database handle, so every call goes straight to the table; only insert
 * and updateGroupStats are synchronized on the instance.
 */
public final class ExpertFriendDao
{

    private static final String logTag     = CircleDao.class.getSimpleName();
    /** 数据库 */
    private SQLiteDatabase      database   = DatabaseManager.getInstance().getDatabase();

    /**
     * 插入数据库方法(ExpertFriendInfo)
     * 
     * @param info
     * @return 新插入行的rowId，info无效时为0
     */
    public synchronized long insert(ExpertFriendInfo info)
    {

        // Rejects the record before touching the database when info is null, uid is zero or
        // negative, or mobile is null or empty; returning 0 here lets a caller tell invalid input
        // apart from a failed insert, which Android reports as -1.
        if (null == info || info.uid <= 0 || TextUtils.isEmpty(info.mobile))
        {
            return 0;
        }
        long rowId = 0;
        ContentValues values = new ContentValues();

        // Numeric fields use -1 to mean "not set": such a field gets no key in values, so its
        // column is filled by the table's own default instead of the value -1.
        if (info.uid != -1)
        {
            values.put("uid", info.uid);
        }
        if (!TextUtils.isEmpty(info.mobile))
        {
            values.put("mobile", info.mobile);
        }

        if (info.role != -1)
        {
            values.put("role", info.role);
        }
        // Null and empty strings are treated the same way and left out of the insert, so an empty
        // name is never stored as an empty string.
        if (!TextUtils.isEmpty(info.hospital))
        {
            values.put("hospital", info.hospital);
        }
        if (!TextUtils.isEmpty(info.name))
        {
            values.put("name", info.name);
        }
        if (!TextUtils.isEmpty(info.livePlace))
        {
            values.put("live_place", info.livePlace);
        }
        if (!TextUtils.isEmpty(info.sourceMsg))
        {
            values.put("srcm", info.sourceMsg);
        }
        if (info.pav != -1)
        {
            values.put("pav", info.pav);
        }
        if (info.piv != -1)
        {
            values.put("piv", info.piv);
        }
        // Example: with recollectionId = -1 and liveProvinceId = 12, only live_province_id = 12 is
        // written and recollection_id stays at its default.
        if (info.recollectionId != -1)
        {
            values.put("recollection_id", info.recollectionId);
        }
        if (info.liveProvinceId != -1)
        {
            values.put("live_province_id", info.liveProvinceId);
        }
        if (info.source != -1)
        {
            values.put("src", info.source);
        }
        if (info.auth != -1)
        {
            values.put("auth", info.auth);
        }
        if (!TextUtils.isEmpty(info.type))
        {
            values.put("ms_type", info.type);
        }
        if (!TextUtils.isEmpty(info.group))
        {
            values.put("expert_group", info.group);
        }
        if (!TextUtils.isEmpty(info.groupName))
        {
            values.put("g_name", info.groupName);
        }
        if (info.itemType != -1)
        {
            values.put("it", info.itemType);
        }
        if (info.time != -1)
        {
            values.put("time", info.time);
        }
        if (!TextUtils.isEmpty(info.groupStats))
        {
            values.put("group_stats", info.groupStats);
        }
        if (info.dutyId != -1)
        {
            values.put("duty_id", info.dutyId);
        }

        // SQLiteDatabase.insert returns the new rowId, or -1 if the insert fails; if an exception
        // escapes instead, rowId keeps its starting value of 0.
        try
        {
            rowId = database.insert("expert_friend_table", null, values);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            DebugLog.warn(logTag, "insertSinglePersonalBaseInfo -- execute db error, info=" + e.getMessage());
        }

        return rowId;
    }

    /**
     * 按分组、关注类型和uid删除记录
     * 
     * @param group
     * @param uid
     * @param type
     * @return true 成功 false 失败，没有找到或者删除失败
     */
    public boolean deleteByGroupTypeAndUid(String group, String uid, String type)
    {
        boolean result = true;
        // The order of args must follow the placeholders: group, then type for the it column, then
        // uid. String.valueOf turns a null group into the text "null", so a null group matches
        // only rows whose expert_group is literally that text.
        String[] args = { String.valueOf(group), type, uid };
        try
        {

            // delete returns the number of rows removed, so zero matches and an exception both
            // give false; a true result means at least one row went.
            if (database.delete("expert_friend_table", "expert_group=? and it=? and uid=?", args) <= 0)
            {
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return result;
    }

    /**
     * 查询全部数据
     */
    public List getAllInfos()
    {

        // A missing database gives an empty list rather than null, which matches the other return
        // paths of this method.
        if (null == database)
        {
            return new ArrayList<ExpertFriendInfo>();
        }

        List<ExpertFriendInfo> resultList = null;

        Cursor cursor = null;
        try
        {
            cursor = database.query("expert_friend_table", null, null, null, null, null, null);

            // An empty table leaves resultList null here; it is replaced further down, so the
            // caller always gets a non-null list.
            if ((null != cursor) && (cursor.getCount() > 0))
            {
                resultList = new ArrayList<ExpertFriendInfo>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    ExpertFriendInfo info = new ExpertFriendInfo();
                    // Every row is mapped with the same column-to-field set as getLatestInfo and
                    // listByGroupTypeAndMsType, so a new column has to be added in all three
                    // readers and in insert.
                    info.rowId = cursor.getString(cursor.getColumnIndex("_id"));
                    info.uid = cursor.getLong(cursor.getColumnIndex("uid"));
                    info.auth = cursor.getInt(cursor.getColumnIndex("auth"));
                    info.groupName = cursor.getString(cursor.getColumnIndex("g_name"));
                    info.group = cursor.getString(cursor.getColumnIndex("expert_group"));
                    info.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
                    info.itemType = cursor.getInt(cursor.getColumnIndex("it"));
                    info.livePlace = cursor.getString(cursor.getColumnIndex("live_place"));
                    info.liveProvinceId = cursor.getInt(cursor.getColumnIndex("live_province_id"));
                    info.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                    info.name = cursor.getString(cursor.getColumnIndex("name"));
                    info.pav = cursor.getInt(cursor.getColumnIndex("pav"));
                    info.piv = cursor.getInt(cursor.getColumnIndex("piv"));
                    info.recollectionId = cursor.getInt(cursor.getColumnIndex("recollection_id"));
                    info.role = cursor.getInt(cursor.getColumnIndex("role"));
                    info.source = cursor.getLong(cursor.getColumnIndex("src"));
                    info.sourceMsg = cursor.getString(cursor.getColumnIndex("srcm"));
                    info.time = cursor.getLong(cursor.getColumnIndex("time"));
                    info.type = cursor.getString(cursor.getColumnIndex("ms_type"));
                    info.groupStats = cursor.getString(cursor.getColumnIndex("group_stats"));
                    info.dutyId = cursor.getInt(cursor.getColumnIndex("duty_id"));
                    resultList.add(info);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e)
        {
            // An exception partway through the loop is swallowed, and the rows read before it are
            // still returned as a shorter list.
            e.printStackTrace();
        }
        finally
        {
            // The cursor is closed in finally so it is released on both the normal path and the
            // exception path.
            if (cursor != null)
            {
                cursor.close();
            }
        }
        if (null == resultList)
        {
            resultList = new ArrayList<ExpertFriendInfo>();
        }

        return resultList;
    }

    /**
     * 获取最近的一条
     * 
     * @param attention_type
     * @return 没有数据时为null
     */
    public ExpertFriendInfo getLatestInfo(String attention_type)
    {

        Cursor cursor = null;
        ExpertFriendInfo info = null;
        // Rows are sorted by time, largest first, and "limit 0,1" keeps one row from offset 0, so
        // the result is the row with the highest time for that it value; among rows with equal
        // time, which one comes back is not fixed by the query.
        String queryString = "select * from expert_friend_table e where e.it=?"
                + " order by e.time desc limit 0,1";
        try
        {
            cursor = database.rawQuery(queryString, new String[] { attention_type });
            // With no matching row, info stays null, as the Javadoc says; an exception during the
            // query or mapping also gives null.
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                info = new ExpertFriendInfo();
                info.rowId = cursor.getString(cursor.getColumnIndex("_id"));
                info.uid = cursor.getLong(cursor.getColumnIndex("uid"));
                info.auth = cursor.getInt(cursor.getColumnIndex("auth"));
                info.groupName = cursor.getString(cursor.getColumnIndex("g_name"));
                info.group = cursor.getString(cursor.getColumnIndex("expert_group"));
                info.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
                info.itemType = cursor.getInt(cursor.getColumnIndex("it"));
                info.livePlace = cursor.getString(cursor.getColumnIndex("live_place"));
                info.liveProvinceId = cursor.getInt(cursor.getColumnIndex("live_province_id"));
                info.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                info.name = cursor.getString(cursor.getColumnIndex("name"));
                info.pav = cursor.getInt(cursor.getColumnIndex("pav"));
                info.piv = cursor.getInt(cursor.getColumnIndex("piv"));
                info.recollectionId = cursor.getInt(cursor.getColumnIndex("recollection_id"));
                info.role = cursor.getInt(cursor.getColumnIndex("role"));
                info.source = cursor.getLong(cursor.getColumnIndex("src"));
                info.sourceMsg = cursor.getString(cursor.getColumnIndex("srcm"));
                info.time = cursor.getLong(cursor.getColumnIndex("time"));
                info.type = cursor.getString(cursor.getColumnIndex("ms_type"));
                info.groupStats = cursor.getString(cursor.getColumnIndex("group_stats"));
                info.dutyId = cursor.getInt(cursor.getColumnIndex("duty_id"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * 该数据是否存在
     * 
     * @param uid
     * @param expert_group
     * @param it
     * @param msType
     * @return true 存在
     */
    public boolean exists(String uid, String expert_group, String it, String msType)
    {
        boolean result = false;
        // All columns are selected only so that getCount can be tested; any number of matching
        // rows above zero gives true.
        String queryString = "SELECT * FROM expert_friend_table WHERE uid = ? and expert_group = ?"
                + " and it = ? and ms_type = ?";
        // This query runs outside the try block, so an exception thrown by rawQuery reaches the
        // caller; only the getCount step is guarded.
        Cursor cursor = database.rawQuery(queryString, new String[] { uid, expert_group, it, msType });
        if (cursor != null)
        {
            try
            {
                if (cursor.getCount() > 0)
                {
                    result = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 按分组、关注类型和账号类型删除记录
     * 
     * @param group
     * @param msType
     * @param type
     * @return true 成功 false 失败，没有找到或者删除失败
     */
    public boolean deleteByGroupTypeAndMsType(String group, String msType, String type)
    {
        boolean result = true;
        // The parameters arrive as (group, msType, type), but they are bound as group, type,
        // msType to match the order expert_group, it, ms_type in the where clause.
        String[] args = { String.valueOf(group), type, msType };
        try
        {

            // As with the other delete methods, false covers both "no row matched" and "the delete
            // threw".
            if (database.delete("expert_friend_table", "expert_group=? and it=? and ms_type=?", args) <= 0)
            {
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return result;
    }

    /**
     * 按分组和uid删除记录
     * 
     * @param group
     * @param uid
     * @return true 成功 false 失败，没有找到或者删除失败
     */
    public boolean deleteByGroupAndUid(String group, String uid)
    {
        boolean result = true;
        String[] args = { String.valueOf(group), uid};
        try
        {

            // Matches on group and uid only, so it removes rows of every it and ms_type for that
            // uid within the group.
            if (database.delete("expert_friend_table", "expert_group=? and uid=?", args) <= 0)
            {
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return result;
    }

    /**
     * 清除数据
     * 
     * @return true
     */
    public boolean clearAll()
    {
        // The number of deleted rows is ignored, so the method returns true even for an already
        // empty table; an exception from delete is not caught and reaches the caller.
        database.delete("expert_friend_table", null, null);
        return true;
    }

    /**
     * 根据不同类型获取不同的列表（如：分组和账号类型）
     * 
     * @param group
     * @param msType
     * @param it
     * @return
     */
    public List listByGroupTypeAndMsType(String group, String msType, String it)
    {

        if (null == database)
        {
            return new ArrayList<ExpertFriendInfo>();
        }

        // Left as a raw List; its elements are always ExpertFriendInfo because only those are
        // added below.
        List resultList = null;
        String queryString = "SELECT * FROM expert_friend_table WHERE expert_group = ? and ms_type = ?"
                + " and it = ?";

        Cursor cursor = null;
        try
        {
            // The bind order group, msType, it follows the placeholders expert_group, ms_type, it,
            // which here is the same order as the method parameters.
            cursor = database.rawQuery(queryString, new String[] { group, msType, it });

            if ((null != cursor) && (cursor.getCount() > 0))
            {
                resultList = new ArrayList<>();
                cursor.moveToFirst();
                // Loops from the first row until the cursor passes the last one; each pass maps
                // one row and advances with moveToNext.
                while (!cursor.isAfterLast())
                {
                    ExpertFriendInfo info = new ExpertFriendInfo();
                    info.rowId = cursor.getString(cursor.getColumnIndex("_id"));
                    info.uid = cursor.getLong(cursor.getColumnIndex("uid"));
                    info.auth = cursor.getInt(cursor.getColumnIndex("auth"));
                    info.groupName = cursor.getString(cursor.getColumnIndex("g_name"));
                    info.group = cursor.getString(cursor.getColumnIndex("expert_group"));
                    info.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
                    info.itemType = cursor.getInt(cursor.getColumnIndex("it"));
                    info.livePlace = cursor.getString(cursor.getColumnIndex("live_place"));
                    info.liveProvinceId = cursor.getInt(cursor.getColumnIndex("live_province_id"));
                    info.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                    info.name = cursor.getString(cursor.getColumnIndex("name"));
                    info.pav = cursor.getInt(cursor.getColumnIndex("pav"));
                    info.piv = cursor.getInt(cursor.getColumnIndex("piv"));
                    info.recollectionId = cursor.getInt(cursor.getColumnIndex("recollection_id"));
                    info.role = cursor.getInt(cursor.getColumnIndex("role"));
                    info.source = cursor.getLong(cursor.getColumnIndex("src"));
                    info.sourceMsg = cursor.getString(cursor.getColumnIndex("srcm"));
                    info.time = cursor.getLong(cursor.getColumnIndex("time"));
                    info.type = cursor.getString(cursor.getColumnIndex("ms_type"));
                    info.groupStats = cursor.getString(cursor.getColumnIndex("group_stats"));
                    info.dutyId = cursor.getInt(cursor.getColumnIndex("duty_id"));
                    resultList.add(info);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        // No match, or an exception before any row was read, gives an empty list instead of null.
        if (null == resultList)
        {
            resultList = new ArrayList<>();
        }

        return resultList;
    }

    /**
     * 更新所有记录的group_stats
     * 
     * @param group_stat
     * @return 0
     */
    public synchronized long updateGroupStats(String group_stat)
    {
        // The statement has no where clause, so every row in the table gets the same group_stats
        // value.
        String updateSql = " update expert_friend_table set group_stats = ?";
        try
        {
            // execSQL returns nothing, so the method cannot report how many rows changed and
            // always returns 0, even when the update throws.
            database.execSQL(updateSql, new Object[] { group_stat });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据group_stat 和 关注的类型， 筛选满足条件的结果数量
     * 
     * @param groupStats
     * @param attention_type
     * @return 结果数量
     */
    public int countByGroupStatsAndType(String groupStats, String attention_type)
    {
        Cursor cursor = null;
        int countNum = 0;
        // count(uid) counts only rows whose uid is not null. For example, if three rows match
        // group_stats and it, and one of them has a null uid, the result is 2.
        String queryString = "select count(uid) as countNum  from expert_friend_table e where e.group_stats=?"
                + " and e.it=?";
        if (database != null)
        {
            try
            {
                cursor = database.rawQuery(queryString, new String[] { groupStats, attention_type });
                // An aggregate query without group by always yields exactly one row, so on success
                // getCount is 1 and moveToNext moves from before-first to that row.
                if (cursor != null && cursor.getCount() > 0)
                {
                    if (cursor.moveToNext())
                    {
                        // The column is read by the alias countNum given in the select, not by a
                        // table column name.
                        countNum = cursor.getInt(cursor.getColumnIndex("countNum"));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return countNum;
    }
    /**
     * 根据group_stat 筛选满足条件的结果数量
     * 
     * @param groupStats
     * @return 结果数量
     */
    public int countByGroupStats(String groupStats)
    {
        Cursor cursor = null;
        int countNum = 0;
        // Same counting as countByGroupStatsAndType but filtered on group_stats alone, so rows of
        // every it value are counted.
        String queryString = "select count(uid) as countNum  from expert_friend_table e where e.group_stats=?";
        // A null database skips the query and returns the starting value 0, which the caller
        // cannot tell apart from "no matching rows".
        if (database != null)
        {
            try
            {
                cursor = database.rawQuery(queryString, new String[] { groupStats });
                if (cursor != null && cursor.getCount() > 0)
                {
                    if (cursor.moveToNext())
                    {
                        countNum = cursor.getInt(cursor.getColumnIndex("countNum"));
                    }
                }
            }
            catch (Exception e)
            {
                // A failed query is printed and leaves countNum at 0, so an error also reads as a
                // count of zero.
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return countNum;
    }

}
