/*
 * Reads and writes the local SQLite tables for chat sessions (talk_info), their members
 * (talk_members), messages (talk_msgs), drafts (talk_draft_msgs) and resource-file reference
 * counts (talk_res_record), using the handle DatabaseManager gives at construction. Most queries
 * are scoped to the account uid read from AppContext.helper at call time, so results follow
 * whichever account is active when a method runs. Rows become entities through the positional
 * mappers cursorToTalk and cursorToMsg. Entities become rows through talkToValues and msgToValues,
 * which skip fields left at -1 or empty. loadTalkList builds the conversation list from one
 * session query plus four batched lookups keyed by talk id. Most database calls are wrapped so
 * that failures are logged and reported as empty collections, null, 0 or -1 instead of being
 * thrown.
 */
package com.zaldavia.yixin.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkDao {

    final static private String TAG = TalkDao.class.getSimpleName();

    /**
     * Handle used by every method, fetched once in the constructor, so a TalkDao keeps using
     * whatever database DatabaseManager returned when the DAO was created.
     */
    private SQLiteDatabase db = null;

    public TalkDao() {

        db = DatabaseManager.getInstance().getDatabase();
    }

    /**
     * Returns every session row of the current account, keyed by talk_id and built with
     * cursorToTalk. A failed query is logged and, like an empty result, yields a new empty
     * HashMap, so callers get a map rather than null. If two rows shared a talk_id, the row read
     * later would replace the earlier one.
     */
    public final Map getAllTalkInfos() {

        Map<String, TalkSession> talkInfos = null;
        Cursor cursor = null;
        int count = 0;

        // 取到当前登录的账号
        String sConditons = String.format("%s=?", "reg_uid");
        String[] args = { String.valueOf(AppContext.helper.getLong("key.account.uid")) };

        try {

            cursor = db.query("talk_info", null, sConditons, args, null, null, null);
            if ((null != cursor) && ((count = cursor.getCount()) > 0)) {

                TalkSession talkInfo = null;
                talkInfos = new HashMap<String, TalkSession>(count);

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    talkInfo = cursorToTalk(cursor);
                    talkInfos.put(talkInfo.talkId, talkInfo);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "queryAllTalkInfos -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return ((null == talkInfos) ? (new HashMap<String, TalkSession>()) : talkInfos);
    }

    /**
     * Builds the conversation list. It first reads all session rows of the account and records
     * which last-message ids and single-chat peer uids will need lookups. It then runs one batched
     * query each for last messages, member lists, unread counts and peer profiles, instead of one
     * query per session. The results are copied onto each session in the original order before it
     * is added to a KeyedItemList. With no sessions, or when the first query fails before any row
     * is read, an empty KeyedItemList is returned.
     */
    public final KeyedItemList loadTalkList() {

        KeyedItemList talks = null;
        Cursor cursor = null;
        int count = 0;

        DebugLog.debug(TAG, "queryAllTAlkList--begin");

        long totalTime1 = System.currentTimeMillis();

        // 首先查询该用户下的所有会话
        String sConditions = String.format("%s=?", "reg_uid");
        String[] args = { String.valueOf(AppContext.helper.getLong("key.account.uid")) };
        // Descending by time, then by message id, so of two sessions with equal last_msg_time the
        // one whose last message has the larger _id comes first; this order is carried unchanged
        // into the KeyedItemList.
        String sOrderby = String.format("%s DESC, %s DESC", "last_msg_time", "last_msg_id");

        List<TalkSession> talkList = null;
        List<Long> lastMsgIds = null;
        List<Long> singleUids = null;
        TalkSession talk = null;

        long totalTime2 = System.currentTimeMillis();
        try {

            cursor = db.query("talk_info", null, sConditions, args, null, null, sOrderby);
            if ((null != cursor) && ((count = cursor.getCount()) > 0)) {

                talkList = new ArrayList<TalkSession>(count);
                lastMsgIds = new ArrayList<Long>(count);
                singleUids = new ArrayList<Long>(count);

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    talk = cursorToTalk(cursor);

                    // Only sessions that point at a stored message contribute an id;
                    // updateTalkLastMsgInfo writes 0 when a session has no qualifying message, so
                    // 0 means there is nothing to look up.
                    if (talk.lastMsgId > 0) {
                        lastMsgIds.add(talk.lastMsgId);
                    }

                    // 单聊会话的 talkId 即对方的 uid
                    if (talk.talkType == 1) {
                        // Long.valueOf throws NumberFormatException for a non-numeric id; the
                        // catch below then ends the scan, and the sessions read before that point
                        // still go through the merge step.
                        singleUids.add(Long.valueOf(talk.talkId));
                    }

                    talkList.add(talk);

                    cursor.moveToNext();
                }

            } else {

                // Leaving all three lists null sends control to the empty-result branch further
                // down.
                talkList = null;
                lastMsgIds = null;
                singleUids = null;
            }

        } catch (Exception e) {

            talks = null;
            DebugLog.warn(TAG, "queryAllTAlkList -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        // Runs whenever at least one session was read, including when the scan above stopped early
        // on an exception.
        if ((null != talkList) && (talkList.size() > 0)) {

            DebugLog.debug(TAG,
                    String.format("queryAllTAlkList--query conv--size=%d, time=%d", talkList.size(), (System.currentTimeMillis() - totalTime2)));

            talks = new KeyedItemList(talkList.size());

            long beginTime = System.currentTimeMillis();

            // 对应的会话，已经按照会话的最后一条消息时间降序排好了
            Map<String, BaseTalkMsg> lastMsgObjs = queryLastMsgObjs(lastMsgIds);
            DebugLog.debug(TAG,
                    String.format("queryAllTAlkList--query last msg in conv--size=%d, time=%d", lastMsgObjs.size(), System.currentTimeMillis()
                            - beginTime));

            beginTime = System.currentTimeMillis();
            // One grouped query gives every session's member uids as a comma-separated string,
            // which is split per session below.
            Map<String, String> membersMap = queryTalkMembersMap();
            DebugLog.debug(TAG,
                    String.format("queryAllTAlkList--query members in conv--size=%d, time=%d", membersMap.size(),
                            (System.currentTimeMillis() - beginTime)));

            beginTime = System.currentTimeMillis();
            // Per-talk counts of incoming unread messages; a session missing from this map has
            // none.
            Map<String, Integer> unreadCounts = queryUnreadCounts();
            DebugLog.debug(TAG,
                    String.format("queryAllTAlkList--query unread msg count in conv--size=%d, time=%d", unreadCounts.size(),
                            (System.currentTimeMillis() - beginTime)));

            beginTime = System.currentTimeMillis();
            // Profiles for all single-chat peers in one call, keyed by uid, so the loop below can
            // look each peer up by Long.valueOf(talkId).
            Map<Long, PersonalBaseInfo> personInfos = new PersonalInfoDao().getPersonBaseInfos(singleUids);
            DebugLog.debug(TAG,
                    String.format("queryAllTAlkList--query single conv personinfo--size=%d, time=%d", personInfos.size(),
                            (System.currentTimeMillis() - beginTime)));

            for (int i = 0, iSize = talkList.size(); i < iSize; i++) {

                talk = talkList.get(i);

                // For a session with a last message id, a miss in the lookup (for example, the
                // message row no longer exists) sets lastMsgObj to null.
                if (talk.lastMsgId > 0) {
                    talk.lastMsgObj = lastMsgObjs.get(talk.talkId);
                }

                // Stored membership wins. With no member rows, a single chat still gets the peer's
                // uid as its only member, and other session types get an empty list.
                if (membersMap.containsKey(talk.talkId)) {
                    talk.membersUid = FileUtil.splitToLongList(membersMap.get(talk.talkId));
                } else {
                    talk.membersUid = new ArrayList<Long>();
                    if (talk.talkType == 1) {
                        talk.membersUid.add(Long.valueOf(talk.talkId));
                    }
                }

                if (unreadCounts.containsKey(talk.talkId)) {
                    talk.unReadMsgCnt = unreadCounts.get(talk.talkId);
                } else {
                    talk.unReadMsgCnt = 0;
                }

                // Single chats are named after the peer: the profile's display name when a profile
                // is stored, otherwise the raw talk id, which for these sessions is the peer's
                // uid. Other session types keep the talk_name read from the row.
                if (talk.talkType == 1) {

                    PersonalBaseInfo personalInfo = personInfos.get(Long.valueOf(talk.talkId));
                    if (null == personalInfo) {

                        talk.talkName = talk.talkId;

                    } else {

                        talk.personalInfo = personalInfo;
                        talk.talkName = talk.personalInfo.getDisplayName();
                    }
                }

                talks.addItem(talk);
            }

            // The helper maps and the scratch list are emptied once their contents have been
            // copied onto the sessions; each session keeps its own references to its member list
            // and message object.
            lastMsgObjs.clear();
            membersMap.clear();
            unreadCounts.clear();
            personInfos.clear();

            talkList.clear();

        } else {

            DebugLog.debug(TAG, String.format("queryAllTAlkList--query conv--size is zero, time=%d", (System.currentTimeMillis() - totalTime2)));
            talks = new KeyedItemList();
        }

        DebugLog.debug(TAG, "queryAllTAlkList--end, time=" + (System.currentTimeMillis() - totalTime1));

        return talks;
    }

    /**
     * Looks up one session of the current account by talk id and returns null when there is no
     * such row or the query fails. If several rows matched, only the first one is mapped.
     */
    public final TalkSession getTalkInfo(String talkId) {

        TalkSession talkInfo = null;
        Cursor cursor = null;

        String sConditions = String.format("%s=? AND %s=?", "talk_id", "reg_uid");
        String[] args = { talkId,
                String.valueOf(AppContext.helper.getLong("key.account.uid")) };

        try {

            cursor = db.query("talk_info", null, sConditions, args, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                talkInfo = cursorToTalk(cursor);
            }

        } catch (Exception e) {

            talkInfo = null;
            DebugLog.warn(TAG, "querySingleTalkInfo -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return talkInfo;
    }

    /**
     * True only when a row with this talk id exists for the current account. A query failure is
     * logged and reported as false, the same as absence. replaceDraftContent uses this check
     * before writing a draft.
     */
    public final boolean isTalkExist(String talkId) {

        boolean isExist = false;
        Cursor cursor = null;

        String sCondition = String.format("%s=? AND %s=?", "talk_id", "reg_uid");
        String[] args = { talkId,
                String.valueOf(AppContext.helper.getLong("key.account.uid")) };

        try {

            cursor = db.query("talk_info", null, sCondition, args, null, null, null);
            if (null != cursor) {
                isExist = (cursor.getCount() > 0);
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "isExistTalk -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return isExist;
    }

    /**
     * Inserts the session's set fields. SQLiteDatabase.insert returns -1 when the row is rejected;
     * 0 means an exception was thrown and logged; any other value is the new row id. reg_uid is
     * written only if the caller set talk.regUid, because talkToValues skips -1.
     */
    public final long addTalk(TalkSession talk) {

        long result = 0;

        ContentValues values = talkToValues(talk);

        try {

            result = db.insert("talk_info", null, values);

        } catch (Exception e) {

            DebugLog.warn(TAG, "addTalk -- execute db error, info=" + e.getMessage());
        }

        return result;
    }

    /**
     * Returns member profiles of one session for the current account. The LEFT JOIN keeps members
     * with no yixin_numbers row: their string fields come back null and their numeric fields 0,
     * while uid still comes from talk_members. Rows are ordered by b.uid ascending, and SQLite
     * sorts NULLs first, so members lacking a profile lead the list. An empty list is returned
     * when there are no members or the query fails.
     */
    public final List<PersonalBaseInfo> queryTalkMembers(String talkId) {

        List<PersonalBaseInfo> members = null;

        Cursor cursor = null;
        int count = 0;

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT a.uid,b.nickname,b.remark,b.mobile,b.role,b.auth_doctor,b.client_thumbavatar_version,b.server_avatar_version,b.normal_sub_role").append(" FROM ");

        sql.append("talk_members").append(" a LEFT JOIN ");

        sql.append("yixin_numbers").append(" b ON a.uid=b.uid WHERE a.reg_uid=");

        // The account uid is a long appended as digits, while the talk id goes through a bound
        // argument, so talk ids containing quotes need no escaping.
        sql.append(AppContext.helper.getLong("key.account.uid")).append(" AND a.talk_id=? ORDER BY b.uid ASC;");

        try {

            cursor = db.rawQuery(sql.toString(), new String[] { talkId });
            if ((null != cursor) && ((count = cursor.getCount()) > 0)) {

                members = new ArrayList<PersonalBaseInfo>(count);

                PersonalBaseInfo person = null;
                PersonalVersion versionObj = null;

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    person = new PersonalBaseInfo();
                    person.uid = cursor.getLong(0);
                    person.nickName = cursor.getString(1);
                    person.remark = cursor.getString(2);
                    person.mobile = cursor.getString(3);
                    // Indexes follow the SELECT list: 0 uid, 1 nickname, 2 remark, 3 mobile, 4
                    // role, 5 auth_doctor, 6 and 7 the two avatar versions, 8 normal_sub_role.
                    // Adding or reordering a selected column means shifting these indexes.
                    person.role = cursor.getInt(4);
                    person.authDoctor = cursor.getInt(5);
                    person.subRole = cursor.getInt(8);

                    versionObj = new PersonalVersion();
                    versionObj.clientThumbAvatarVersion = cursor.getInt(6);
                    versionObj.serverAvatarVersion = cursor.getInt(7);
                    person.versionObj = versionObj;

                    members.add(person);

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "queryTalkMembers -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return ((null == members) ? (new ArrayList<PersonalBaseInfo>()) : members);
    }

    /**
     * Gets a session's member uids as one group_concat string and splits it. An aggregate without
     * GROUP BY returns exactly one row, so the count check passes even for an unknown talk id; the
     * value is then NULL, and the outcome rests on how FileUtil.splitToLongList treats null. A
     * failure or a null result becomes an empty list.
     */
    public final List<Long> queryTalkMemberUids(String talkId) {

        List<Long> memberUids = null;
        Cursor cursor = null;

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT group_concat(uid) FROM ").append("talk_members");
        sql.append(" WHERE reg_uid=").append(AppContext.helper.getLong("key.account.uid"));
        sql.append(" AND talk_id=?;");

        try {

            cursor = db.rawQuery(sql.toString(), new String[] { talkId });
            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                memberUids = FileUtil.splitToLongList(cursor.getString(0));
            }

        } catch (Exception e) {

            memberUids = null;
            DebugLog.warn(TAG, "queryTalkMemberUids -- execute db error, info=" + e.getMessage());

        } finally {

            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.close();
                cursor = null;
            }
        }

        return ((null == memberUids) ? (new ArrayList<Long>()) : memberUids);
    }

    /**
     * Inserts one membership row under the current account and returns the new row id, or -1 when
     * the insert is rejected or throws. Unlike addTalkMembers, it does not check whether the uid
     * is already a member.
     */
    public final long addTalkMember(String talkId, long memberUid) {

        long result = -1;
        ContentValues values = new ContentValues();

        values.put("reg_uid", AppContext.helper.getLong("key.account.uid"));
        values.put("talk_id", talkId);
        values.put("uid", memberUid);

        try {

            result = db.insert("talk_members", null, values);

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "addTalkMember -- execute db error, info=" + e.getMessage());
        }

        return result;
    }

    /**
     * Adds only the uids not already in the session and returns how many were inserted: 0 when
     * every uid was present or the list is empty, and -1 when the insert fails. newMemberUids is
     * changed in place, because existing uids are removed from the caller's list. If reading the
     * existing members fails, the method goes on and tries to insert the whole list. Repeats
     * inside newMemberUids are not merged.
     */
    public final long addTalkMembers(String talkId, List<Long> newMemberUids) {

        long result = -1;
        Cursor cursor = null;

        long userUid = AppContext.helper.getLong("key.account.uid");

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT group_concat(uid) FROM ").append("talk_members");
        sql.append(" WHERE reg_uid=").append(userUid).append(" AND talk_id=?;");

        List<Long> oldMemberUid = null;

        try {

            cursor = db.rawQuery(sql.toString(), new String[] { talkId });
            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                oldMemberUid = FileUtil.splitToLongList(cursor.getString(0));
            }
        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "addTalkMembers 1-- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        // 移除已经存在的成员
        if (null != oldMemberUid) {
            newMemberUids.removeAll(oldMemberUid);
        }

        if (newMemberUids.size() != 0) {

            StringBuffer sb = new StringBuffer();
            // All rows go in through one compound SELECT. For uids [7, 9] and account 42 the
            // statement is INSERT INTO talk_members(reg_uid,uid,talk_id) SELECT 42,7,? UNION ALL
            // SELECT 42,9,?; with args {talkId, talkId}. Uids are written as digits, and the talk
            // id is bound once per row, which is why args has one entry per uid.
            sb.append("INSERT INTO talk_members(reg_uid,uid,talk_id)");

            String[] args = new String[newMemberUids.size()];

            int argsIndex = 0;
            for (Long newUid : newMemberUids) {

                if (argsIndex == 0) {

                    sb.append(" SELECT ");

                } else {

                    sb.append(" UNION ALL SELECT ");
                }

                sb.append(userUid).append(",").append(newUid).append(",?");
                args[argsIndex] = talkId;
                argsIndex++;
            }

            sb.append(";");

            try {

                db.execSQL(sb.toString(), args);

                // The reported count is the size of the filtered list, which is the number of rows
                // the statement inserted when it does not throw.
                result = newMemberUids.size();

            } catch (Exception e) {

                result = -1;
                DebugLog.warn(TAG, "addTalkMembers 2-- execute db error, info=" + e.getMessage());
            }

        } else {

            result = 0;
        }

        return result;
    }

    /**
     * Deletes the listed uids from one session of the current account and returns the number of
     * rows removed, or -1 on error. CommonUtils.buildPlaceholders must produce exactly one
     * placeholder per uid, because args holds the account uid, the talk id and then each uid in
     * list order; for ids [3, 5], args is {accountUid, talkId, "3", "5"}.
     */
    public final long delTalkMember(String talkId, final List<Long> memberIds) {

        long result = -1;

        String sCondition = String.format("%s=? AND %s=? AND %s IN(%s)", "reg_uid", "talk_id", "uid",
                CommonUtils.buildPlaceholders(memberIds.size()));

        String[] args = new String[memberIds.size() + 2];
        args[0] = String.valueOf(AppContext.helper.getLong("key.account.uid"));
        args[1] = talkId;
        for (int i = 0; i < memberIds.size(); i++) {
            args[i + 2] = String.valueOf(memberIds.get(i));
        }

        try {

            result = db.delete("talk_members", sCondition, args);

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "delTalkMember -- execute db error, info=" + e.getMessage());

        }

        return result;
    }

    /**
     * Replaces a session's whole membership with the uids parsed from newMemberIds in one
     * transaction, so either the old rows are deleted and the new ones inserted, or nothing
     * changes. It returns 1 on success and -1 on failure. A string that parses to an empty list
     * leaves the session with no member rows.
     */
    public final long syncTalkMembers(String talkId, String newMemberIds) {

        long result = -1;

        long userUid = AppContext.helper.getLong("key.account.uid");

        // 删除
        String sCondition = String.format("%s=? AND %s=?", "reg_uid", "talk_id");

        String[] args = { String.valueOf(userUid), talkId };

        // 新增
        StringBuffer sql = null;
        String[] argvs = null;

        List<Long> newUidsList = FileUtil.splitToLongList(newMemberIds);

        if ((null != newUidsList) && (newUidsList.size() > 0)) {

            sql = new StringBuffer();
            sql.append("INSERT INTO talk_members(talk_id,reg_uid,uid)");

            int argIndex = 0;
            argvs = new String[newUidsList.size()];

            for (Long uid : newUidsList) {

                if (argIndex == 0) {

                    sql.append(" SELECT ");

                } else {

                    sql.append(" UNION ALL SELECT ");
                }

                // Here the talk id is the bound value and comes first, to match the column order
                // talk_id,reg_uid,uid; the account and member uids are appended as digits.
                sql.append("?,").append(userUid).append(",").append(uid);

                argvs[argIndex] = talkId;
                argIndex++;
            }

            sql.append(";");
        }

        // Begun outside the try. endTransaction in the finally block commits only if
        // setTransactionSuccessful was reached, so an exception from the delete or the insert
        // rolls the delete back.
        db.beginTransaction();

        try {

            db.delete("talk_members", sCondition, args);

            // If splitToLongList returned null, this call throws inside the try. The transaction
            // is then rolled back and -1 returned, and the existing members stay in place.
            if (newUidsList.size() > 0) {

                db.execSQL(sql.toString(), argvs);
            }

            db.setTransactionSuccessful();

            result = 1;

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "syncTalkMembers -- execute db error, info=" + e.getMessage());

        } finally {

            db.endTransaction();
        }

        return result;
    }

    /**
     * Writes the session's set fields onto the row matching the current account and talk id, and
     * returns the number of rows changed (0 when there is no such row) or -1 on error.
     * talkToValues omits fields at -1 or empty, so a partly filled TalkSession changes only the
     * columns it sets. updateTalkLastMsg and updateTalkLastMsgTime rely on this by passing freshly
     * built sessions with a few fields assigned.
     */
    public final long updateTalk(TalkSession talk) {

        long result = -1;

        String sCondition = String.format("%s=? AND %s=?", "reg_uid", "talk_id");
        String[] args = { String.valueOf(AppContext.helper.getLong("key.account.uid")), talk.talkId };

        ContentValues values = talkToValues(talk);

        try {

            result = db.update("talk_info", values, sCondition, args);

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "updateTalk -- execute db error, info=" + e.getMessage());
        }

        return result;
    }

    /**
     * Sets last_msg_id and last_msg_time through updateTalk. Other columns change only where a new
     * TalkSession holds something other than -1 or an empty string.
     */
    public final long updateTalkLastMsg(String talkId, long lastMsgId, long lastMsgTime) {

        TalkSession talk = new TalkSession();
        talk.talkId = talkId;
        talk.lastMsgId = lastMsgId;
        talk.lastMsgTime = lastMsgTime;

        return updateTalk(talk);
    }

    /**
     * Recomputes one session's last-message columns from talk_msgs in a single UPDATE. last_msg_id
     * becomes the largest _id among the account's messages in the talk with type below 16, or 0
     * when there is none. last_msg_time becomes the create_time of the message with the largest
     * _id of any type, or keeps its old value when the talk has no messages, so the two columns
     * can describe different messages. Returns 1 when the statement runs and -1 on error.
     */
    public final long updateTalkLastMsgInfo(String talkId) {

        long result = -1;

        long userUid = AppContext.helper.getLong("key.account.uid");

        StringBuffer sb = new StringBuffer();
        sb.append("UPDATE talk_info SET last_msg_id=");
        sb.append("IFNULL((SELECT _id FROM talk_msgs");
        sb.append(" WHERE talk_id=? ");
        sb.append("AND type<16 AND reg_uid=");
        sb.append(userUid);
        sb.append(" ORDER BY _id DESC LIMIT 0,1), 0), ");

        sb.append("last_msg_time=");
        sb.append("IFNULL((SELECT create_time FROM talk_msgs");
        sb.append(" WHERE talk_id=? ");
        sb.append("AND reg_uid=").append(userUid);
        sb.append(" ORDER BY _id DESC LIMIT 0,1), last_msg_time");
        sb.append(") ");

        sb.append(" WHERE talk_id=? AND ");
        sb.append("reg_uid=").append(userUid).append(";");

        // One bound value for each talk_id placeholder, in the order they appear: the last_msg_id
        // subquery, the last_msg_time subquery and the outer WHERE.
        String[] args = { talkId, talkId, talkId };

        try {

            db.execSQL(sb.toString(), args);

            result = 1;

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "updateTalkLastMsgInfo -- execute db error, info=" + e.getMessage());
        }

        return result;
    }

    /**
     * Does the same recomputation as updateTalkLastMsgInfo for every session of the current
     * account. Each subquery is tied to the row being updated through talk_info.talk_id and
     * talk_info.reg_uid.
     */
    public final long updateAllTalksLastMsgInfo() {

        long result = -1;

        StringBuffer sb = new StringBuffer();
        sb.append("UPDATE talk_info SET last_msg_id=");
        sb.append("IFNULL((SELECT _id FROM talk_msgs");
        sb.append(" WHERE talk_id=talk_info.talk_id");
        sb.append(" AND reg_uid=talk_info.reg_uid");
        sb.append(" AND type<16");
        sb.append(" ORDER BY _id DESC LIMIT 0,1), 0), ");

        sb.append("last_msg_time=");
        sb.append("IFNULL((SELECT create_time FROM talk_msgs");
        sb.append(" WHERE talk_id=talk_info").append(".talk_id");
        sb.append(" AND reg_uid=talk_info.reg_uid");
        sb.append(" ORDER BY _id DESC LIMIT 0,1), last_msg_time");
        sb.append(") ");

        // No placeholders are used in this statement, since the account uid is appended as digits,
        // so execSQL is called without an argument array.
        sb.append(" WHERE reg_uid=");
        sb.append(AppContext.helper.getLong("key.account.uid")).append(";");

        try {

            db.execSQL(sb.toString());

            result = 1;

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "updateAllTalksLastMsgInfo -- execute db error, info=" + e.getMessage());
        }

        return result;
    }

    /**
     * Changes last_msg_time through updateTalk. regUid is also set, so reg_uid is rewritten with
     * the current account's uid, the same value the WHERE clause has already matched.
     */
    public final long updateTalkLastMsgTime(String talkId, long lastMsgTime) {

        TalkSession talk = new TalkSession();
        talk.talkId = talkId;
        talk.lastMsgTime = lastMsgTime;
        talk.regUid = AppContext.helper.getLong("key.account.uid");

        return updateTalk(talk);
    }

    /**
     * Removes a session together with its draft, members and messages in one transaction,
     * returning 1 on success and -1 on error. The talk id "-1" narrows the condition to reg_uid
     * alone, which removes every session, member row, message and draft of the current account.
     * All four deletes share one selection and argument array, so each table needs reg_uid and
     * talk_id columns.
     */
    public final long deleteTalk(String talkId) {

        long result = -1;

        long userUid = AppContext.helper.getLong("key.account.uid");

        String sCondition = null;
        String[] args = null;
        if ("-1".equals(talkId)) {

            sCondition = String.format("%s=?", "reg_uid");
            args = new String[] { String.valueOf(userUid) };

        } else {

            sCondition = String.format("%s=? AND %s=?", "reg_uid", "talk_id");
            args = new String[] { String.valueOf(userUid), talkId };
        }

        // endTransaction without setTransactionSuccessful rolls back, so a failure in any of the
        // four deletes leaves all four tables as they were.
        db.beginTransaction();

        try {

            db.delete("talk_draft_msgs", sCondition, args);
            db.delete("talk_members", sCondition, args);
            db.delete("talk_msgs", sCondition, args);
            db.delete("talk_info", sCondition, args);

            db.setTransactionSuccessful();

            result = 1;

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "delTalk -- execute db error, info=" + e.getMessage());

        } finally {

            db.endTransaction();
        }

        return result;
    }

    /**
     * Loads the messages whose _id is in msgIds and maps them by talk_id. Null or empty input
     * returns an empty map without running a query. The ids are Longs, so they are written into
     * IN(...) as digits rather than bound. If two ids belong to the same talk, the row read later
     * replaces the earlier one. Only the seven selected columns are filled in each BaseTalkMsg.
     */
    private Map<String, BaseTalkMsg> queryLastMsgObjs(List<Long> msgIds) {

        Map<String, BaseTalkMsg> lastMsgObjs = null;
        Cursor cursor = null;
        int count = 0;
        if (null != msgIds) {

            if (msgIds.size() == 0) {

                return new HashMap<String, BaseTalkMsg>();
            }

        } else {

            return new HashMap<String, BaseTalkMsg>();
        }

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT _id,talk_id,msg_serial_num,mime,direction,status,content FROM talk_msgs");
        sql.append(" WHERE _id IN(");

        for (Long mid : msgIds) {

            sql.append(mid).append(",");
        }

        // Removes the trailing comma; for ids [5, 9] the clause becomes IN(5,9). The early return
        // for an empty list ensures at least one id was appended, so the removed character is a
        // comma.
        sql.deleteCharAt(sql.length() - 1);
        sql.append(");");

        DebugLog.debug(TAG, "queryLastMsgObjs--sql=" + sql.toString());

        try {

            cursor = db.rawQuery(sql.toString(), null);
            if ((null != cursor) && ((count = cursor.getCount()) > 0)) {

                lastMsgObjs = new HashMap<String, BaseTalkMsg>(count);

                BaseTalkMsg msg = null;

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    msg = new BaseTalkMsg();
                    msg.id = cursor.getLong(0);
                    msg.talkId = cursor.getString(1);
                    msg.msgSerialNum = cursor.getString(2);
                    msg.mime = cursor.getString(3);
                    msg.direction = cursor.getInt(4);
                    msg.status = cursor.getInt(5);
                    msg.content = cursor.getString(6);

                    lastMsgObjs.put(msg.talkId, msg);

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "queryLastMsgObjs --  execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return ((null == lastMsgObjs) ? (new HashMap<String, BaseTalkMsg>()) : lastMsgObjs);
    }

    /**
     * One grouped query returns, for each talk of the current account, its member uids joined by
     * commas; for example, talk g1 with members 3 and 5 maps to "3,5", in whatever order
     * group_concat yields. Talks without member rows are absent from the map, and an error gives
     * an empty map.
     */
    private Map<String, String> queryTalkMembersMap() {

        Map<String, String> memberUids = null;
        Cursor cursor = null;
        int count = 0;

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT talk_id, group_concat(uid)");
        sql.append(" FROM talk_members");
        sql.append(" WHERE reg_uid");
        sql.append("=").append(AppContext.helper.getLong("key.account.uid"));
        sql.append(" GROUP BY talk_id;");

        DebugLog.debug(TAG, "queryTalkMembers--sql=" + sql.toString());

        try {

            cursor = db.rawQuery(sql.toString(), null);
            if ((null != cursor) && ((count = cursor.getCount()) > 0)) {

                memberUids = new HashMap<String, String>(count);

                String memberIds = null;
                String talkId = null;

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    talkId = cursor.getString(0);
                    memberIds = cursor.getString(1);

                    memberUids.put(talkId, memberIds);

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "queryTalkMembers --  execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return ((null == memberUids) ? (new HashMap<String, String>()) : memberUids);
    }

    /**
     * Counts the current account's messages with direction 2 and read_status 0, per talk.
     * updateMsgHasRead sets read_status to 1 on direction-2 messages, which drops them from these
     * counts. Talks with no such message are absent, and loadTalkList treats them as 0.
     */
    private Map<String, Integer> queryUnreadCounts() {

        Map<String, Integer> unreadCounts = null;
        Cursor cursor = null;
        int count = 0;

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT talk_id, count(_id)");
        sql.append(" FROM talk_msgs");
        sql.append(" WHERE reg_uid");
        sql.append("=").append(AppContext.helper.getLong("key.account.uid"));
        sql.append(" AND direction=2");
        sql.append(" AND read_status=0");
        sql.append(" GROUP BY talk_id;");

        DebugLog.debug(TAG, "queryUnreadCnts--sql=" + sql.toString());

        try {

            cursor = db.rawQuery(sql.toString(), null);
            if ((null != cursor) && ((count = cursor.getCount()) > 0)) {

                unreadCounts = new HashMap<String, Integer>(count);

                String talkId = null;
                int unreadCount = 0;

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    talkId = cursor.getString(0);
                    unreadCount = cursor.getInt(1);

                    unreadCounts.put(talkId, unreadCount);

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "queryUnreadCnts --  execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return ((null == unreadCounts) ? (new HashMap<String, Integer>()) : unreadCounts);
    }

    /**
     * Totals unread direction-2 messages over the sessions that still have a talk_info row for the
     * account, so messages without a session row are not counted. It first collects the talk ids,
     * then counts in one query with the ids embedded as quoted literals. Returns 0 when there are
     * no sessions or the count query fails.
     */
    public final int queryUnreadCount() {

        int totalCnt = 0;
        Cursor cursor = null;

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT talk_id");
        sql.append(" FROM talk_info");
        sql.append(" WHERE reg_uid");
        sql.append("=").append(AppContext.helper.getLong("key.account.uid"));

        List<String> talkIds = new ArrayList<String>();

        try {

            cursor = db.rawQuery(sql.toString(), null);
            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    talkIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            // 出错时只统计已经读到的会话

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        if (talkIds.size() > 0) {

            sql = new StringBuffer();
            sql.append("SELECT count(_id)");
            sql.append(" FROM talk_msgs");
            sql.append(" WHERE reg_uid");
            sql.append("=").append(AppContext.helper.getLong("key.account.uid"));
            sql.append(" AND direction=2");
            sql.append(" AND read_status=0");
            sql.append(" AND talk_id IN(");

            for (String id : talkIds) {
                // Each id becomes an SQL string literal with single quotes doubled, so a'b is
                // written as 'a''b', followed by a comma; the last comma is removed after the
                // loop.
                sql.append("'").append(String.valueOf(id).replace("'", "''")).append("',");
            }

            sql.deleteCharAt(sql.length() - 1);
            sql.append(");");

            DebugLog.debug(TAG, "queryUnReadCount--sql=" + sql.toString());

            try {

                cursor = db.rawQuery(sql.toString(), null);
                if ((null != cursor) && (cursor.getCount() > 0)) {

                    cursor.moveToFirst();

                    // COUNT without GROUP BY yields exactly one row, so the total is read here
                    // even when it is 0.
                    totalCnt = cursor.getInt(0);
                }

            } catch (Exception e) {

                DebugLog.warn(TAG, "queryUnReadCount --  execute db error, info=" + e.getMessage());

            } finally {

                if (null != cursor) {

                    cursor.close();
                    cursor = null;
                }
            }
        }

        return totalCnt;
    }

    /**
     * Returns each distinct sender uid that has a message in the talk under the current account,
     * parsed from one comma-joined string. A failure, or a null parse result, gives an empty list.
     */
    public final List<Long> querySendMsgUids(String talkId) {

        List<Long> msgSendUids = null;
        Cursor cursor = null;

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT group_concat(DISTINCT sender_uid)");
        sql.append(" FROM talk_msgs");
        sql.append(" WHERE reg_uid=?");
        sql.append(" AND talk_id=?");
        sql.append(";");

        DebugLog.debug(TAG, "querySendMsgUids--sql=" + sql.toString());

        String[] args = { String.valueOf(AppContext.helper.getLong("key.account.uid")), talkId };

        try {

            cursor = db.rawQuery(sql.toString(), args);
            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                msgSendUids = FileUtil.splitToLongList(cursor.getString(0));
            }

        } catch (Exception e) {

            msgSendUids = null;
            DebugLog.warn(TAG, "querySendMsgUids -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return ((msgSendUids == null) ? (new ArrayList<Long>()) : msgSendUids);
    }

    /**
     * Collects the file and thumbnail paths referenced by messages, selected by serial number when
     * type is 1 and by talk id when type is 2. Neither selection filters on reg_uid. Each row adds
     * up to two non-empty paths, hence the initial capacity of 2 * count. Returns an empty list
     * when nothing matches or the query fails.
     */
    public final List<String> queryResFiles(String key, int type) {

        String sCondition = null;
        String[] args = new String[1];

        // type 为 1 时按消息序列号查询，为 2 时按会话查询
        switch (type) {

        case 1:
            sCondition = String.format("%s=? AND (%s IS NOT NULL OR %s IS NOT NULL)", "msg_serial_num",
                    "file_path", "thumbnail_path");
            break;

        case 2:
            sCondition = String.format("%s=?  AND (%s IS NOT NULL OR %s IS NOT NULL)", "talk_id",
                    "file_path", "thumbnail_path");
            break;

        default:
            sCondition = null;
            break;
        }

        args[0] = key;

        Cursor cursor = null;
        int count = 0;
        List<String> resPaths = null;

        try {

            cursor = db.query("talk_msgs", new String[] { "file_path", "thumbnail_path" }, sCondition, args, null, null, null);

            if ((null != cursor) && ((count = cursor.getCount()) > 0)) {

                resPaths = new ArrayList<String>(2 * count);

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    String resFilePath = cursor.getString(0);
                    String thumbPath = cursor.getString(1);

                    if (!TextUtils.isEmpty(resFilePath)) {
                        resPaths.add(resFilePath);
                    }

                    if (!TextUtils.isEmpty(thumbPath)) {
                        resPaths.add(thumbPath);
                    }

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "queryResFiles -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return ((null == resPaths) ? (new ArrayList<String>()) : resPaths);
    }

    /**
     * Returns the reference count stored for a resource path, read by position from the second
     * column of its talk_res_record row. 0 covers both a missing record and a query failure, so a
     * caller cannot tell them apart.
     */
    public final int queryResRecord(String resPath) {

        int fileRefCnt = 0;
        Cursor cursor = null;

        String sCondition = String.format("%s=?", "res_path");
        String[] args = { resPath };

        try {

            cursor = db.query("talk_res_record", null, sCondition, args, null, null, null);

            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                fileRefCnt = cursor.getInt(1);
            }

        } catch (Exception e) {

            fileRefCnt = 0;
            DebugLog.warn(TAG, "queryResRecord -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return fileRefCnt;
    }

    /**
     * Stores a reference count for a path with REPLACE INTO, which in SQLite inserts the row or,
     * when it clashes with a unique key, deletes the clashing row first. count is bound as text.
     * Returns 1 when the statement runs and -1 on error.
     */
    public final long replaceResFile(String resPath, int count) {

        long result = -1;

        StringBuffer sb = new StringBuffer();
        sb.append("REPLACE INTO talk_res_record");
        sb.append("(res_path,count)");
        sb.append(" VALUES(?,?);");

        String[] args = { resPath, String.valueOf(count) };

        try {

            db.execSQL(sb.toString(), args);

            result = 1;

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "replaceResFile -- execute db error, info=" + e.getMessage());

        }

        return result;
    }

    /**
     * Deletes the path's record, then deletes the file itself only when the path string starts
     * with AppStoragePaths.appRootDir; files elsewhere are left on disk by this method. The file
     * step runs whenever the delete statement completes, even if no record matched.
     */
    public final long deleteResFile(String resPath) {

        long result = -1;

        String sCondition = String.format("%s=?", "res_path");
        String[] args = { resPath };

        try {

            db.delete("talk_res_record", sCondition, args);

            result = 1;

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "deleteResFile -- execute db error, info=" + e.getMessage());

        }

        if ((result > 0) && resPath.startsWith(AppStoragePaths.appRootDir)) {

            File file = new File(resPath);
            if (file.exists()) {
                file.delete();
            }
        }

        return result;
    }

    /**
     * Lists every recorded resource path, deletes all records, then deletes those files whose path
     * starts with AppStoragePaths.appRootDir. Files are removed only if at least one record was
     * deleted. If listing failed but the delete ran, the records are gone and the files stay.
     */
    public final void clearAllResFiles() {

        // 首先查找出所有的资源文件
        List<String> resPaths = null;

        Cursor cursor = null;
        int count = 0;

        try {

            cursor = db.query("talk_res_record", null, null, null, null, null, null);
            if ((null != cursor) && ((count = cursor.getCount()) > 0)) {

                resPaths = new ArrayList<String>(count);

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // The first column of each record is taken as the path.
                    resPaths.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "clearAllResFiles 1-- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        long result = 0;

        // 删除所有的资源记录
        try {

            result = db.delete("talk_res_record", null, null);

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "clearAllResFiles 2-- execute db error, info=" + e.getMessage());
        }

        if (result > 0) {

            // 移除所有文件
            if ((null != resPaths) && (resPaths.size() > 0)) {

                for (String path : resPaths) {

                    if (path.startsWith(AppStoragePaths.appRootDir)) {

                        File file = new File(path);

                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }

    }

    /**
     * Marks this talk's outgoing messages (direction 1) that are still at status 1 and at least
     * two minutes old as status 2, and returns their serial numbers. It returns null when none
     * qualify, when reading fails or when the update fails, so null does not tell these cases
     * apart. The cutoff is built from the device's current time when the SQL is assembled.
     */
    public final List<String> updateSendingToFail(String talkId) {

        List<String> failMsgs = null;
        Cursor cursor = null;

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT group_concat(msg_serial_num)");
        sql.append(" FROM talk_msgs");
        sql.append(" WHERE reg_uid=?");
        sql.append(" AND talk_id=?");
        sql.append(" AND direction=1");
        sql.append(" AND status=1");
        // The comparison treats msg_time as seconds: (now in ms - 120000) / 1000 uses integer
        // division, so now = 1000120000 gives a cutoff of 1000000, and a message qualifies once
        // its msg_time is 120 or more seconds behind now.
        sql.append(" AND msg_time<=(").append(System.currentTimeMillis()).append("-120000)/1000");
        sql.append(";");

        DebugLog.debug(TAG, "updateSendingToFail--sql1=" + sql.toString());

        String[] args = { String.valueOf(AppContext.helper.getLong("key.account.uid")), talkId };

        try {

            cursor = db.rawQuery(sql.toString(), args);
            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                failMsgs = FileUtil.splitToStringList(cursor.getString(0));
            }

        } catch (Exception e) {

            failMsgs = null;
            DebugLog.warn(TAG, "updateSendingToFail 1-- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        if ((null != failMsgs) && (failMsgs.size() > 0)) {

            // 更新这些消息的状态，使其处于发送失败状态
            StringBuffer sb = new StringBuffer();
            sb.append("UPDATE talk_msgs");
            sb.append(" SET status=2");
            // The UPDATE matches on serial number only, with no reg_uid or talk_id condition, so
            // every stored message with one of these serial numbers gets the new status.
            sb.append(" WHERE msg_serial_num IN(");

            for (String msgId : failMsgs) {

                sb.append("'").append(String.valueOf(msgId).replace("'", "''")).append("'").append(",");
            }

            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");
            sb.append(";");

            DebugLog.debug(TAG, "updateSendingToFail--sql2=" + sb.toString());

            try {

                db.execSQL(sb.toString());

                return failMsgs;

            } catch (Exception e) {

                DebugLog.warn(TAG, "updateSendingToFail 2-- execute db error, info=" + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Same two-step pattern as updateSendingToFail, applied to incoming messages: direction-2 rows
     * at status 12 become status 13, with no age limit. Returns the affected serial numbers, or
     * null when there are none or either step fails.
     */
    public final List<String> updateDownloadingToFail(String talkId) {

        List<String> pendingMsgs = null;
        Cursor cursor = null;

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT group_concat(msg_serial_num)");
        sql.append(" FROM talk_msgs");
        sql.append(" WHERE reg_uid=?");
        sql.append(" AND talk_id=?");
        sql.append(" AND direction=2");
        sql.append(" AND status=12");
        sql.append(";");

        DebugLog.debug(TAG, "updateDowningToFail--sql1=" + sql.toString());

        String[] args = { String.valueOf(AppContext.helper.getLong("key.account.uid")), talkId };

        try {

            cursor = db.rawQuery(sql.toString(), args);
            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                pendingMsgs = FileUtil.splitToStringList(cursor.getString(0));
            }

        } catch (Exception e) {

            pendingMsgs = null;
            DebugLog.warn(TAG, "updateDowningToFail 1-- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        if ((null != pendingMsgs) && (pendingMsgs.size() > 0)) {

            // 更新这些消息的状态，使其处于下载失败状态
            StringBuffer sb = new StringBuffer();
            sb.append("UPDATE talk_msgs");
            sb.append(" SET status=13");
            sb.append(" WHERE msg_serial_num IN(");

            for (String msgId : pendingMsgs) {

                sb.append("'").append(String.valueOf(msgId).replace("'", "''")).append("'").append(",");
            }

            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");
            sb.append(";");

            DebugLog.debug(TAG, "updateDowningToFail--sql1=" + sb.toString());

            try {

                db.execSQL(sb.toString());

                return pendingMsgs;

            } catch (Exception e) {

                DebugLog.warn(TAG, "updateDowningToFail 2-- execute db error, info=" + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Works in two modes. With startId 0 it loads the 20 newest messages of the talk (descending
     * _id, LIMIT 20) and re-sorts them with MsgIdAscComparator. With any other startId it loads
     * every message whose _id is at least startId, already in ascending _id order from SQL, so no
     * re-sort is done. Returns an empty list when nothing matches or the query fails.
     */
    public final List<BaseTalkMsg> queryMsgs(String talkId, long startId) {

        List<BaseTalkMsg> msgs = null;
        Cursor cursor = null;

        StringBuffer sql = new StringBuffer();
        String[] args = null;

        long userUid = AppContext.helper.getLong("key.account.uid");

        if (startId == 0) {

            sql.append("SELECT * FROM talk_msgs");
            sql.append(" WHERE talk_id=? AND ");
            sql.append("reg_uid=? ").append("ORDER BY _id DESC").append(" LIMIT ?;");
            args = new String[] { talkId, String.valueOf(userUid), String.valueOf(20) };

        } else {

            sql.append("SELECT * FROM talk_msgs");
            sql.append(" WHERE talk_id=? AND ");
            sql.append("reg_uid=? AND ");
            sql.append("_id>=? ORDER BY _id;");
            args = new String[] { talkId, String.valueOf(userUid), String.valueOf(startId) };
        }

        DebugLog.debug(TAG, "queryMsgs--sql=" + sql.toString());

        try {

            cursor = db.rawQuery(sql.toString(), args);
            if ((null != cursor) && (cursor.getCount() > 0)) {

                msgs = new ArrayList<BaseTalkMsg>(cursor.getCount());

                cursor.moveToFirst();

                BaseTalkMsg msg = null;

                while (!cursor.isAfterLast()) {

                    msg = cursorToMsg(cursor);
                    if (null != msg) {
                        msgs.add(msg);
                    }
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "queryMsgs -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        if ((null != msgs) && (msgs.size() > 0) && (startId == 0)) {
            sortMsgs(msgs);
        }

        return ((null == msgs) ? (new ArrayList<BaseTalkMsg>()) : msgs);
    }

    /**
     * Loads the page of up to 20 messages just older than historyStartId, taking _id <
     * historyStartId newest first. For historyStartId 100 with all ids present, it fetches 99 down
     * to 80, then re-sorts them with MsgIdAscComparator before returning.
     */
    public final List<BaseTalkMsg> queryHistoryMsgs(String talkId, long historyStartId) {

        List<BaseTalkMsg> msgs = null;
        Cursor cursor = null;

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT * FROM talk_msgs");
        sql.append(" WHERE talk_id=? AND ");
        sql.append("reg_uid=? AND ");
        sql.append("_id<? ORDER BY _id DESC");
        sql.append(" LIMIT ?").append(";");

        DebugLog.debug(TAG, "queryHistoryMsgs--sql=" + sql.toString());

        String[] args = new String[] { talkId, String.valueOf(AppContext.helper.getLong("key.account.uid")),
                String.valueOf(historyStartId), String.valueOf(20) };

        try {

            cursor = db.rawQuery(sql.toString(), args);
            if ((null != cursor) && (cursor.getCount() > 0)) {

                msgs = new ArrayList<BaseTalkMsg>(cursor.getCount());

                cursor.moveToFirst();

                BaseTalkMsg msg = null;

                while (!cursor.isAfterLast()) {

                    msg = cursorToMsg(cursor);
                    if (null != msg) {
                        msgs.add(msg);
                    }
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "queryHistoryMsgs -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        if ((null != msgs) && (msgs.size() > 0)) {
            sortMsgs(msgs);
        }

        return ((null == msgs) ? (new ArrayList<BaseTalkMsg>()) : msgs);
    }

    /**
     * Finds a message by serial number alone, without the account filter, and maps the first
     * matching row; returns null when none matches or on error.
     */
    public final BaseTalkMsg querySingleMsg(String sn) {

        BaseTalkMsg msg = null;

        String sCondition = String.format("%s=?", "msg_serial_num");
        String[] args = { sn };

        Cursor cursor = null;

        try {

            cursor = db.query("talk_msgs", null, sCondition, args, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                msg = cursorToMsg(cursor);
            }

        } catch (Exception e) {

            msg = null;
            DebugLog.warn(TAG, "querySingleMsg -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return msg;
    }

    /**
     * Newest message of the talk under the current account by largest _id, of any type; null when
     * the talk has none or the query fails.
     */
    public final BaseTalkMsg queryLastMsg(String talkId) {

        BaseTalkMsg msg = null;
        Cursor cursor = null;

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM talk_msgs");
        sql.append(" WHERE talk_id=? AND ");
        sql.append("reg_uid=");
        sql.append(AppContext.helper.getLong("key.account.uid"));
        sql.append(" ORDER BY _id DESC").append(" LIMIT 1;");

        DebugLog.debug(TAG, "queryLastMsg--sql=" + sql.toString());

        String[] args = new String[] { talkId };

        try {

            cursor = db.rawQuery(sql.toString(), args);
            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                msg = cursorToMsg(cursor);
            }

        } catch (Exception e) {

            msg = null;
            DebugLog.warn(TAG, "queryLastMsg -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return msg;
    }

    /**
     * Inserts one message with the fields msgToValues keeps and returns the new row id, or -1.
     * There is no serial-number check here, unlike the batch path.
     */
    public final long addMsg(BaseTalkMsg msg) {

        long result = -1;
        ContentValues values = msgToValues(msg);

        try {

            result = db.insert("talk_msgs", null, values);

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "addMsg -- execute db error, info=" + e.getMessage());
        }

        return result;
    }

    /**
     * Inserts messages in slices of at most 50 and returns the total inserted after dedup; for 120
     * messages the slices are [0,50), [50,100) and [100,120). Each slice binds at most 50 values
     * for the dedup query and 250 for the insert, which keeps both statements under SQLite's
     * default caps on bound parameters and compound SELECT terms. It is synchronized on this
     * instance, so two threads sharing one TalkDao cannot interleave their dedup checks.
     */
    public final synchronized long processBatchMsgs(List<BaseTalkMsg> msgs) {

        long result = 0;

        int capacity = 50;
        int size = msgs.size();

        int startIndex = 0;
        int endIndex = 0;

        while (startIndex < size) {

            if (startIndex + capacity <= size) {
                endIndex = startIndex + capacity;
            } else {
                endIndex = size;
            }

            // subList returns a view backed by msgs, so msgs must not be structurally changed
            // while the slices are processed.
            result += insertMsgBatch(msgs.subList(startIndex, endIndex));

            startIndex += capacity;
        }

        return result;
    }

    /**
     * Inserts those messages of one slice whose serial numbers are not yet in talk_msgs, using one
     * multi-row statement, and returns how many were inserted, or 0 on failure. The
     * existing-serial check spans all accounts. If that check itself fails, every message of the
     * slice is inserted.
     */
    private long insertMsgBatch(List<BaseTalkMsg> msgs) {

        if ((null == msgs) || (msgs.size() == 0)) {
            return 0;
        }

        // 首先进行去重操作
        List<String> existMsgSnList = null;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT group_concat(msg_serial_num)");
        sql.append(" FROM talk_msgs");
        sql.append(" WHERE msg_serial_num IN(");

        String[] args = new String[msgs.size()];

        int argIndex = 0;
        for (BaseTalkMsg msg : msgs) {

            sql.append("?").append(",");

            args[argIndex] = msg.msgSerialNum;
            argIndex++;
        }

        sql.deleteCharAt(sql.length() - 1);
        sql.append(");");

        DebugLog.debug(TAG, "processBatchMsgs2--sql1=" + sql.toString());

        Cursor cursor = null;

        try {

            cursor = db.rawQuery(sql.toString(), args);
            // group_concat returns one row even when nothing matches, holding NULL, and the
            // isEmpty check below treats that as no existing serials.
            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();

                String context = cursor.getString(0);
                if (!TextUtils.isEmpty(context)) {
                    existMsgSnList = FileUtil.splitToStringList(context);
                }
            }

        } catch (Exception e) {

            existMsgSnList = null;
            DebugLog.warn(TAG, "processBatchMsgs2 1-- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        List<BaseTalkMsg> toBsInsertMsgs = new ArrayList<BaseTalkMsg>();

        if ((null != existMsgSnList) && (existMsgSnList.size() > 0)) {

            for (BaseTalkMsg msg : msgs) {

                // List.contains is a linear scan, so the filter costs at most 50 x 50 comparisons
                // per slice.
                if (!existMsgSnList.contains(msg.msgSerialNum)) {
                    toBsInsertMsgs.add(msg);
                }
            }

            // The serial numbers found already stored are added to TalkManager.pendingTalkIds.
            TalkManager.pendingTalkIds.addAll(existMsgSnList);

        } else {

            toBsInsertMsgs.addAll(msgs);
        }

        int newMsgCnt = toBsInsertMsgs.size();
        if (newMsgCnt == 0) {
            return 0;
        }

        StringBuffer uniqueSn = new StringBuffer();

        // 进行消息的插入
        StringBuffer sqlInsert = new StringBuffer();
        sqlInsert.append("INSERT INTO talk_msgs");
        sqlInsert.append("(");
        sqlInsert.append("msg_serial_num,reg_uid,talk_id,sender_uid,mime,type,direction,status,");
        sqlInsert.append("msg_time,create_time,content,file_name,file_size,duration)");

        argIndex = 0;
        // Five bound values per message, in this order: serial number, talk id, mime, content,
        // file name. Every other column is appended as a number literal, and reg_uid is the
        // current account whatever msg.regUid holds. For 2 messages, args has 10 entries.
        args = new String[newMsgCnt * 5];

        long regUid = AppContext.helper.getLong("key.account.uid");

        for (BaseTalkMsg msg : toBsInsertMsgs) {

            if (argIndex == 0) {

                sqlInsert.append(" SELECT ");

            } else {

                sqlInsert.append(" UNION ALL SELECT ");
            }

            sqlInsert.append("?").append(",");
            args[argIndex] = msg.msgSerialNum;
            argIndex++;

            sqlInsert.append(regUid).append(",");

            sqlInsert.append("?").append(",");
            args[argIndex] = msg.talkId;
            argIndex++;

            sqlInsert.append(msg.senderUid).append(",");

            sqlInsert.append("?").append(",");
            args[argIndex] = msg.mime;
            argIndex++;

            sqlInsert.append(msg.type).append(",");
            sqlInsert.append(msg.direction).append(",");
            sqlInsert.append(msg.status).append(",");
            sqlInsert.append(msg.msgTime).append(",");
            sqlInsert.append(msg.createTime).append(",");

            sqlInsert.append("?").append(",");
            // Null or empty content and file names are stored as empty strings rather than NULL.
            args[argIndex] = (TextUtils.isEmpty(msg.content) ? "" : msg.content);
            argIndex++;

            sqlInsert.append("?").append(",");
            args[argIndex] = (TextUtils.isEmpty(msg.fileName) ? "" : msg.fileName);
            argIndex++;

            sqlInsert.append(msg.fileSize).append(",");
            sqlInsert.append(msg.duration);

            uniqueSn.append(msg.msgSerialNum).append(",");
        }

        uniqueSn.deleteCharAt(uniqueSn.length() - 1);

        sqlInsert.append(";");

        long result = 0;

        try {

            db.execSQL(sqlInsert.toString(), args);

            result = newMsgCnt;

        } catch (Exception e) {

            result = 0;
            DebugLog.warn(TAG, "processBatchMsgs2 2-- execute db error, info=" + e.getMessage());

        }

        return result;
    }

    /**
     * Writes the message's set fields onto every row with its serial number, across accounts, and
     * returns the number of rows changed or -1 on error. When msg.id is not -1, the _id column is
     * written as well.
     */
    public final long updateMsg(BaseTalkMsg msg) {

        long result = -1;

        String sCondition = String.format("%s=?", "msg_serial_num");
        String[] args = { msg.msgSerialNum };

        ContentValues values = msgToValues(msg);

        try {

            result = db.update("talk_msgs", values, sCondition, args);

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "updateMsg -- execute db error, info=" + e.getMessage());
        }

        return result;
    }

    /**
     * Sets read_status to 1 on every incoming (direction 2) message of the talk for the current
     * account: the same rows that queryUnreadCounts and queryUnreadCount count while read_status
     * is 0.
     */
    public final long updateMsgHasRead(String talkId) {

        long result = -1;

        StringBuffer sb = new StringBuffer();
        sb.append("UPDATE talk_msgs");
        sb.append(" SET read_status=1");
        sb.append(" WHERE talk_id=?");
        sb.append(" AND reg_uid=").append(AppContext.helper.getLong("key.account.uid"));
        sb.append(" AND direction=2");
        sb.append(";");

        DebugLog.debug(TAG, "updateMsgHasRead--sql=" + sb.toString());

        try {

            db.execSQL(sb.toString(), new String[] { talkId });

            result = 1;

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "updateMsgHasRead -- execute db error, info=" + e.getMessage());
        }

        return result;
    }

    /**
     * Removes all messages of one talk for the account but keeps its talk_info row, whose
     * last-message columns are not changed here.
     */
    public final long deleteMsgsInTalk(String talkId) {

        long result = -1;

        String sCondition = String.format("%s=? AND %s=?", "reg_uid", "talk_id");
        String[] args = { String.valueOf(AppContext.helper.getLong("key.account.uid")), talkId };

        try {

            result = db.delete("talk_msgs", sCondition, args);

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "delMsgsInTalk -- execute db error, info=" + e.getMessage());
        }

        return result;
    }

    /**
     * Deletes by serial number regardless of account and returns the number of rows removed, or -1
     * on error.
     */
    public final long deleteSingleMsg(String sn) {

        long result = -1;

        String sCondition = String.format("%s=?", "msg_serial_num");
        String[] args = { sn };

        try {

            result = db.delete("talk_msgs", sCondition, args);

        } catch (Exception e) {

            result = -1;
            DebugLog.warn(TAG, "delSingleMsg -- execute db error, info=" + e.getMessage());
        }

        return result;
    }

    /**
     * Sorts the list in place with a new MsgIdAscComparator, which is given this DAO.
     */
    private void sortMsgs(List<BaseTalkMsg> sortingMsgs) {

        Collections.sort(sortingMsgs, new MsgIdAscComparator(this));
    }

    /**
     * Returns the stored draft text; replaceDraftContent saves a cleared draft as an empty string.
     * null means no draft row or a query error.
     */
    public final String queryDraftContent(String talkId) {

        String sCondition = String.format("%s=? AND %s=?", "reg_uid", "talk_id");
        String[] args = { String.valueOf(AppContext.helper.getLong("key.account.uid")), talkId };

        Cursor cursor = null;
        String content = null;

        try {

            cursor = db.query("talk_draft_msgs", new String[] { "content" }, sCondition, args,
                    null, null, null);

            if ((null != cursor) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                content = cursor.getString(0);
            }

        } catch (Exception e) {

            content = null;
            DebugLog.warn(TAG, "queryDraftContent -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return content;
    }

    private boolean isDraftExist(String talkId) {

        boolean isExist = false;
        Cursor cursor = null;

        String sCondition = String.format("%s=? AND %s=?", "reg_uid", "talk_id");
        String[] args = { String.valueOf(AppContext.helper.getLong("key.account.uid")), talkId };

        try {

            cursor = db.query("talk_draft_msgs", null, sCondition, args, null, null, null);

            if (null != cursor) {
                isExist = (cursor.getCount() > 0);
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "existDraftRecord -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        return isExist;
    }

    /**
     * Saves a draft only for a session that exists for the account; otherwise it returns 0 and
     * writes nothing. Null or empty content is saved as an empty string, so clearing a draft keeps
     * its row. An existing row is updated, returning rows changed; a missing one is inserted,
     * returning the new row id or -1 if the insert is rejected; an exception leaves 0. The
     * existence checks and the write run as separate statements with no transaction around them.
     */
    public final long replaceDraftContent(String talkId, String content) {

        long result = 0;

        if (isTalkExist(talkId)) {

            if (TextUtils.isEmpty(content)) {
                content = "";
            }

            ContentValues values = new ContentValues();
            long regUid = AppContext.helper.getLong("key.account.uid");

            if (isDraftExist(talkId)) {

                values.put("content", content);

                try {

                    String sCondition = String.format("%s=? AND %s=?", "reg_uid", "talk_id");
                    String[] args = { String.valueOf(regUid), talkId };

                    result = db.update("talk_draft_msgs", values, sCondition, args);

                } catch (Exception e) {

                    DebugLog.warn(TAG, "replaceDraftContent update-- execute db error, info=" + e.getMessage());
                }

            } else {

                values.put("reg_uid", regUid);
                values.put("talk_id", talkId);
                values.put("content", content);

                try {

                    result = db.insert("talk_draft_msgs", null, values);

                } catch (Exception e) {

                    DebugLog.warn(TAG, "replaceDraftContent insert-- execute db error, info=" + e.getMessage());
                }
            }

        } else {

            result = 0;
        }

        return result;
    }

    /**
     * Converts a session into column values, skipping each numeric field equal to -1 and each null
     * or empty string, so -1 serves as "not set" and a value of -1 can never be written through
     * here. lastReadTime is stored in the create_time column.
     */
    private static ContentValues talkToValues(final TalkSession talk) {

        ContentValues values = new ContentValues();

        if (!TextUtils.isEmpty(talk.talkId)) {
            values.put("talk_id", talk.talkId);
        }

        if (talk.regUid != -1) {
            values.put("reg_uid", talk.regUid);
        }

        if (talk.createUid != -1) {
            values.put("creater_uid", talk.createUid);
        }

        if (!TextUtils.isEmpty(talk.talkName)) {
            values.put("talk_name", talk.talkName);
        }

        if (talk.talkType != -1) {
            values.put("talk_type", talk.talkType);
        }

        if (talk.remindFlag != -1) {
            values.put("is_remind", talk.remindFlag);
        }

        if (talk.lastMsgId != -1) {
            values.put("last_msg_id", talk.lastMsgId);
        }

        if (talk.lastMsgTime != -1) {
            values.put("last_msg_time", talk.lastMsgTime);
        }

        if (talk.maxMembersCnt != -1) {
            values.put("max_members_cnt", talk.maxMembersCnt);
        }
        if (talk.lastReadTime != -1) {
            values.put("create_time", talk.lastReadTime);
        }

        if (talk.lastSyncTime != -1) {
            values.put("last_sync_time", talk.lastSyncTime);
        }

        return values;
    }

    /**
     * Converts a message into column values with the same skipping rule as talkToValues, including
     * _id when it is not -1. Because empty strings are skipped, an update through this map cannot
     * set a text column to empty.
     */
    private static ContentValues msgToValues(final BaseTalkMsg msg) {

        ContentValues values = new ContentValues();

        if (msg.id != -1) {
            values.put("_id", msg.id);
        }

        if (!TextUtils.isEmpty(msg.msgSerialNum)) {
            values.put("msg_serial_num", msg.msgSerialNum);
        }

        if (!TextUtils.isEmpty(msg.talkId)) {
            values.put("talk_id", msg.talkId);
        }

        if (msg.regUid != -1) {
            values.put("reg_uid", msg.regUid);
        }

        if (msg.senderUid != -1) {
            values.put("sender_uid", msg.senderUid);
        }

        if (!TextUtils.isEmpty(msg.mime)) {
            values.put("mime", msg.mime);
        }

        if (msg.type != -1) {
            values.put("type", msg.type);
        }

        if (msg.direction != -1) {
            values.put("direction", msg.direction);
        }

        if (msg.status != -1) {
            values.put("status", msg.status);
        }

        if (!TextUtils.isEmpty(msg.content)) {
            values.put("content", msg.content);
        }

        if (!TextUtils.isEmpty(msg.fileName)) {
            values.put("file_name", msg.fileName);
        }

        if (msg.fileSize != -1) {
            values.put("file_size", msg.fileSize);
        }

        if (msg.duration != -1) {
            values.put("duration", msg.duration);
        }

        if (!TextUtils.isEmpty(msg.thumbnailPath)) {
            values.put("thumbnail_path", msg.thumbnailPath);
        }

        if (!TextUtils.isEmpty(msg.filePath)) {
            values.put("file_path", msg.filePath);
        }

        if (msg.msgTime != -1) {
            values.put("msg_time", msg.msgTime);
        }

        if (msg.createTime != -1) {
            values.put("create_time", msg.createTime);
        }

        if (msg.readStatus != -1) {
            values.put("read_status", msg.readStatus);
        }

        return values;
    }

    /**
     * Reads columns 0 to 10 by position, so the cursor must hold all talk_info columns in table
     * order; every caller queries with a null column list. A NULL talk_name becomes an empty
     * string, and NULL numeric columns read as 0.
     */
    private static TalkSession cursorToTalk(final Cursor cursor) {

        TalkSession session = new TalkSession();

        int index = 0;
        session.talkId = cursor.getString(index);
        index++;
        session.regUid = cursor.getLong(index);
        index++;
        session.createUid = cursor.getLong(index);
        index++;
        session.talkName = cursor.getString(index);
        if (session.talkName == null) {
            session.talkName = "";
        }
        index++;
        session.talkType = cursor.getInt(index);
        index++;
        session.remindFlag = cursor.getInt(index);
        index++;
        session.lastMsgId = cursor.getLong(index);
        index++;
        session.lastMsgTime = cursor.getLong(index);
        index++;
        session.maxMembersCnt = cursor.getInt(index);
        index++;
        session.lastReadTime = cursor.getLong(index);
        index++;
        session.lastSyncTime = cursor.getLong(index);

        return session;
    }

    /**
     * Maps columns 0 to 17 by position, so the cursor must come from SELECT * or a null projection
     * over talk_msgs, as in queryMsgs, queryHistoryMsgs, querySingleMsg, queryLastMsg and
     * queryImageMsgs. String fields may come back null.
     */
    private static BaseTalkMsg cursorToMsg(final Cursor cursor) {

        BaseTalkMsg msg = new BaseTalkMsg();
        int index = 0;

        msg.id = cursor.getLong(index++);
        msg.msgSerialNum = cursor.getString(index++);
        msg.talkId = cursor.getString(index++);
        msg.regUid = cursor.getLong(index++);
        msg.senderUid = cursor.getLong(index++);
        msg.mime = cursor.getString(index++);
        msg.type = cursor.getInt(index++);
        msg.direction = cursor.getInt(index++);
        msg.status = cursor.getInt(index++);
        msg.content = cursor.getString(index++);
        msg.fileName = cursor.getString(index++);
        msg.fileSize = cursor.getLong(index++);
        msg.duration = cursor.getLong(index++);
        msg.thumbnailPath = cursor.getString(index++);
        msg.filePath = cursor.getString(index++);
        msg.msgTime = cursor.getLong(index++);
        msg.createTime = cursor.getLong(index++);
        msg.readStatus = cursor.getInt(index++);

        return msg;

    }

    /**
     * Returns every message of the talk whose mime begins with "image", fetched newest first and
     * then re-sorted with MsgIdAscComparator. There is no row limit, so a long image history is
     * loaded in full. SQLite's LIKE ignores ASCII case, so a mime such as IMAGE/PNG also matches.
     */
    public final List<BaseTalkMsg> queryImageMsgs(String talkId) {

        List<BaseTalkMsg> msgs = null;
        Cursor cursor = null;

        StringBuffer sql = new StringBuffer();
        String[] args = null;

        long userUid = AppContext.helper.getLong("key.account.uid");

        sql.append("SELECT * FROM talk_msgs");
        sql.append(" WHERE talk_id=? AND ");
        sql.append("reg_uid=? AND mime").append(" like  ?");
        sql.append(" ORDER BY _id DESC;");
        args = new String[] { talkId, String.valueOf(userUid), "image%" };
        DebugLog.debug(TAG, "queryMsgs--sql=" + sql.toString());

        try {

            cursor = db.rawQuery(sql.toString(), args);
            if ((null != cursor) && (cursor.getCount() > 0)) {

                msgs = new ArrayList<BaseTalkMsg>(cursor.getCount());

                cursor.moveToFirst();

                BaseTalkMsg msg = null;

                while (!cursor.isAfterLast()) {

                    msg = cursorToMsg(cursor);
                    if (null != msg) {
                        msgs.add(msg);
                    }
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            DebugLog.warn(TAG, "queryMsgs -- execute db error, info=" + e.getMessage());

        } finally {

            if (null != cursor) {

                cursor.close();
                cursor = null;
            }
        }

        if ((null != msgs) && (msgs.size() > 0)) {
            sortMsgs(msgs);
        }

        return ((null == msgs) ? (new ArrayList<BaseTalkMsg>()) : msgs);
    }

}
