package com.zaldavia.yixin.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.PersonalAvatarHolder;
import com.zaldavia.yixin.android.entity.AvatarInfo;
import com.zaldavia.yixin.android.entity.ContactEntry;
import com.zaldavia.yixin.android.entity.ContactItem;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalUrgencyInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateless apart from the database handle, so several instances can exist; the synchronized
 * methods only exclude each other within one instance, not across instances.
 */
public class PersonalInfoDao {

    private static final String TAG = PersonalInfoDao.class.getSimpleName();

    /**
     * Fetched once when the object is built and then reused by every method; none of the methods
     * close it.
     */
    private SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

    /**
     * Reads one profile by uid through an explicit column list, so the cursor indexes follow that
     * array rather than the table layout: index 10 is normal_sub_role and goes to subRole, 6 to 9
     * are the four version columns. clientAvatarVersion and lastSycTime are not read here and keep
     * whatever PersonalVersion starts them at. Returns null when no row matches or the query
     * throws, so callers must check for null before use.
     */
    public final PersonalBaseInfo getPersonBaseInfo(long uid) {
        Cursor cursor = null;
        String where = String.format("%s=?", "uid");
        String[] selectArgs = new String[] { String.valueOf(uid) };
        String[] columns = { "uid", "mobile", "nickname", "remark", "role", "auth_doctor", "client_profile_version",
                "server_profile_version", "client_thumbavatar_version", "server_avatar_version", "normal_sub_role" };
        PersonalBaseInfo info = null;
        try {
            // 查询数据库
            cursor = db.query("yixin_numbers", columns, where, selectArgs, null, null, null);
            // The count check guards moveToFirst on an empty cursor; only the first matching row
            // is turned into an object.
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                info = new PersonalBaseInfo();
                info.uid = cursor.getLong(0);
                info.mobile = cursor.getString(1);
                info.nickName = cursor.getString(2);
                info.remark = cursor.getString(3);
                info.role = cursor.getInt(4);
                info.authDoctor = cursor.getInt(5);
                info.subRole = cursor.getInt(10);
                PersonalVersion versionObj = new PersonalVersion();
                versionObj.clientProfileVersion = cursor.getInt(6);
                versionObj.serverProfileVersion = cursor.getInt(7);
                versionObj.clientThumbAvatarVersion = cursor.getInt(8);
                versionObj.serverAvatarVersion = cursor.getInt(9);
                info.versionObj = versionObj;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getPersonBaseInfo -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return info;
    }

    /**
     * Loads many profiles with one SELECT * and keys them by uid. Because every column is fetched,
     * the numeric indexes rely on the physical column order of yixin_numbers, the same positions
     * getPersonalInfo uses (1 mobile, 3 role, 5 nickname, 7 remark, 19 auth_doctor, 20 to 24
     * versions, 49 sub role). Uids with no row simply have no entry, which is how getNotifyCnt and
     * queryAllNotifys test whether a sender is known locally.
     */
    public final Map getPersonBaseInfos(List uids) {
        // Returns an empty mutable map before any SQL is built; with no uids the trailing-comma
        // removal below would delete the opening parenthesis instead.
        if ((null == uids) || (uids.size() == 0))
            return new HashMap<>();

        StringBuffer query = new StringBuffer("SELECT * FROM yixin_numbers WHERE uid IN(");
        // Uids are written into the SQL as numeric literals; the list must hold Long values, and a
        // null element throws at longValue outside the try block.
        for (Long uidTmp : (List<Long>) uids) {
            query.append(uidTmp.longValue()).append(",");
        }
        // Drops the last comma and closes the list, so uids [7, 9] give "SELECT * FROM
        // yixin_numbers WHERE uid IN(7,9);".
        query.deleteCharAt(query.length() - 1).append(");");
        Map infoMap = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query.toString(), null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                infoMap = new HashMap<>(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PersonalBaseInfo info = new PersonalBaseInfo();
                    info.uid = cursor.getLong(0);
                    info.mobile = cursor.getString(1);
                    info.nickName = cursor.getString(5);
                    info.remark = cursor.getString(7);
                    info.role = cursor.getInt(3);
                    info.subRole = cursor.getInt(49);
                    info.authDoctor = cursor.getInt(19);
                    PersonalVersion versionObj = new PersonalVersion();
                    versionObj.clientProfileVersion = cursor.getInt(20);
                    versionObj.serverProfileVersion = cursor.getInt(21);
                    versionObj.clientThumbAvatarVersion = cursor.getInt(22);
                    versionObj.serverAvatarVersion = cursor.getInt(24);
                    info.versionObj = versionObj;
                    // Keys are boxed Long values taken from info.uid, so lookups must use Long
                    // keys; an Integer key with the same number does not match.
                    infoMap.put(info.uid, info);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getPersonBaseInfos -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        // An empty result or a failed query still yields an empty map, never null, so callers can
        // iterate or call keySet directly.
        if (infoMap == null) {
            infoMap = new HashMap<>();
        }
        return infoMap;
    }

    /**
     * Builds a full PersonalInfo from SELECT * using fixed column positions shared with
     * getPersonBaseInfos. Doctor columns are copied only when role is 2; for any other role only
     * normalSubRole is read and the doctor fields keep their PersonalInfo initial values. A
     * missing row or an exception both give null, and exceptions here go to printStackTrace rather
     * than DebugLog.
     */
    public final PersonalInfo getPersonalInfo(long uid) {
        Cursor cursor = null;
        String where = String.format("%s=?", "uid");
        String[] selectArgs = new String[] { String.valueOf(uid) };
        PersonalInfo info = null;
        try {
            cursor = db.query("yixin_numbers", null, where, selectArgs, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                info = new PersonalInfo();
                // The uid comes from the parameter, not from column 0, so it matches the caller's
                // value exactly.
                info.uid = uid;
                info.mobile = cursor.getString(1);
                info.email = cursor.getString(2);
                info.role = cursor.getInt(3);
                info.isforbid = cursor.getInt(4);
                info.nickName = cursor.getString(5);
                info.nickNameSortKey = cursor.getString(6);
                info.remark = cursor.getString(7);
                info.remarkSortKey = cursor.getString(8);
                info.gender = cursor.getInt(9);
                info.birthday = cursor.getString(10);
                info.birthPlace = cursor.getString(11);
                info.liveProvince = cursor.getInt(12);
                info.livePlace = cursor.getString(13);
                // blood_type is read as text and parsed; a null, empty or non-numeric value leaves
                // info.blood at its initial value, and the parse failure is only printed.
                String bloodType = cursor.getString(14);
                if (bloodType != null && !bloodType.equals("")) {
                    try {
                        info.blood = Integer.parseInt(bloodType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Any negative result, parsed or initial, is normalised to -1, the value
                // updatePersonalInfo treats as unset and skips; for example "-5" becomes -1 and is
                // then never written back.
                if (info.blood < 0) {
                    info.blood = -1;
                }
                // excol_3 is copied for every role, unlike excol_1 and excol_2 which are read only
                // in the role 2 branch.
                info.excol3 = cursor.getInt(28);
                if (info.role == 2) {
                    // doctor-only columns
                    info.hospital = cursor.getString(15);
                    // office_id is parsed the same way as blood_type, falling back to the initial
                    // value on null, empty or bad text.
                    String officeId = cursor.getString(16);
                    if (officeId != null && !officeId.equals("")) {
                        try {
                            info.office = Integer.parseInt(officeId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Same normalisation as for blood: every negative office value becomes -1 so
                    // it is skipped on write.
                    if (info.office < 0) {
                        info.office = -1;
                    }
                    info.title = cursor.getInt(17);
                    info.speciality = cursor.getString(18);
                    info.authDoctor = cursor.getInt(19);
                    info.excol1 = cursor.getString(26);
                    info.excol2 = cursor.getString(27);
                    info.docClinicName = cursor.getString(31);
                    info.docWorkState = cursor.getInt(32);
                    info.docBgStyle = cursor.getInt(34);
                    // desc_state is read as text while the neighbouring work state and background
                    // style columns are read as numbers.
                    info.docDescState = cursor.getString(33);
                    info.docCntAppoit = cursor.getInt(38);
                    info.docCntAttention = cursor.getInt(37);
                    info.docCntComment = cursor.getInt(36);
                    info.docCntConsult = cursor.getInt(40);
                    info.docCntFamily = cursor.getInt(35);
                    info.docCntProduct = cursor.getInt(39);
                    info.docLastCntSyncTime = cursor.getLong(41);
                    info.docLastDepSyncTime = cursor.getLong(42);
                    info.docLastRecSyncTime = cursor.getLong(43);
                    info.docCntKservice = cursor.getInt(44);
                    info.docVideoUrl = cursor.getString(45);
                    info.docHonor = cursor.getString(46);
                    info.docIntroduce = cursor.getString(47);
                    info.docKServerQualification = cursor.getInt(48);
                } else {
                    // normal_sub_role is read only outside the role 2 branch, so a doctor record
                    // keeps the field's initial value, which updatePersonalInfo later writes back
                    // unconditionally.
                    info.normalSubRole = cursor.getInt(49);
                }
                // Unlike getPersonBaseInfo, this fills all six version fields, including
                // clientAvatarVersion from column 23 and lastSycTime from column 25.
                PersonalVersion versionObj = new PersonalVersion();
                versionObj.uid = uid;
                versionObj.clientProfileVersion = cursor.getInt(20);
                versionObj.serverProfileVersion = cursor.getInt(21);
                versionObj.clientThumbAvatarVersion = cursor.getInt(22);
                versionObj.clientAvatarVersion = cursor.getInt(23);
                versionObj.serverAvatarVersion = cursor.getInt(24);
                versionObj.lastSycTime = cursor.getLong(25);
                info.versionObj = versionObj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return info;
    }

    /**
     * Reads only the six version and sync-time columns for one uid, indexed by the columns array
     * above. Being synchronized, it waits for any running synchronized write on this instance
     * before reading. Returns null when there is no row or the query fails.
     */
    public final synchronized PersonalVersion getSinglePersonVersion(long uid) {
        String where = String.format("%s=?", "uid");
        String[] selectArgs = new String[] { String.valueOf(uid) };
        String[] columns = { "client_profile_version", "server_profile_version", "client_thumbavatar_version",
                "client_avatar_version", "server_avatar_version", "last_sync_time" };
        Cursor cursor = null;
        PersonalVersion versionObj = null;
        try {
            cursor = db.query("yixin_numbers", columns, where, selectArgs, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                versionObj = new PersonalVersion();
                versionObj.uid = uid;
                versionObj.clientProfileVersion = cursor.getInt(0);
                versionObj.serverProfileVersion = cursor.getInt(1);
                versionObj.clientThumbAvatarVersion = cursor.getInt(2);
                versionObj.clientAvatarVersion = cursor.getInt(3);
                versionObj.serverAvatarVersion = cursor.getInt(4);
                versionObj.lastSycTime = cursor.getLong(5);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getSinglePersonVersion -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return versionObj;
    }

    /**
     * Batch form of getSinglePersonVersion keyed by uid; the explicit column list puts uid at
     * index 0 so that indexes 1 to 6 follow the same order as the single read. Uids without a row
     * are absent from the map, and a failure or empty input gives an empty map.
     */
    public final synchronized Map getPersonVersions(List uids) {
        if ((null == uids) || (uids.size() == 0))
            return new HashMap<>();

        StringBuffer query = new StringBuffer("SELECT uid,client_profile_version,server_profile_version,client_thumbavatar_version,client_avatar_version,server_avatar_version,last_sync_time FROM yixin_numbers WHERE uid IN(");
        for (Long uidTmp : (List<Long>) uids) {
            query.append(uidTmp).append(",");
        }
        // Closes the literal list, so uids [7, 9] produce "... WHERE uid IN(7,9);".
        query.deleteCharAt(query.length() - 1).append(");");
        Map versionMap = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query.toString(), null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                versionMap = new HashMap<>(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PersonalVersion versionObj = new PersonalVersion();
                    versionObj.uid = cursor.getLong(0);
                    versionObj.clientProfileVersion = cursor.getInt(1);
                    versionObj.serverProfileVersion = cursor.getInt(2);
                    versionObj.clientThumbAvatarVersion = cursor.getInt(3);
                    versionObj.clientAvatarVersion = cursor.getInt(4);
                    versionObj.serverAvatarVersion = cursor.getInt(5);
                    versionObj.lastSycTime = cursor.getLong(6);
                    versionMap.put(versionObj.uid, versionObj);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getPersonVersions -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        if (versionMap == null) {
            versionMap = new HashMap<>();
        }
        return versionMap;
    }

    /**
     * Splits the list into slices of at most 50 and inserts each through
     * batchInsertPersonalBaseInfo2, summing the rows each slice reports. For 120 infos the slices
     * are 0 to 50, 50 to 100 and 100 to 120. Each row binds five text parameters, so a slice binds
     * at most 250. Slices run as separate statements, so rows from an earlier slice stay inserted
     * when a later one fails.
     */
    public final synchronized long batchInsertPersonalBaseInfo(List infos) {
        long count = 0L;
        if (infos != null && infos.size() != 0) {
            int start = 0;
            int size = infos.size();
            // insert in chunks of 50 rows
            while (start < size) {
                // A full slice of 50; the shorter remainder is taken below and ends the loop by
                // moving start to size.
                if (start + 50 <= size) {
                    count = batchInsertPersonalBaseInfo2(infos.subList(start, start + 50)) + count;
                    start += 50;
                    continue;
                }
                count += batchInsertPersonalBaseInfo2(infos.subList(start, size));
                start = size;
            }
        }
        return count;
    }

    /**
     * Inserts one slice in two steps: it first asks which of the slice's uids already have a row,
     * then inserts only the others in a single INSERT ... SELECT ... UNION ALL SELECT statement.
     * Existing rows are left as they are, not updated. Returns how many rows were sent to the
     * insert, or 0 when all already existed, the slice was empty or the insert threw.
     */
    private synchronized long batchInsertPersonalBaseInfo2(List infos) {
        if (infos.size() != 0) {
            // group_concat folds every matching uid into one comma-separated string such as "7,9",
            // which splitToLongList turns back into numbers; with no match SQLite returns a single
            // NULL value, so existUids stays null.
            StringBuffer query = new StringBuffer("SELECT group_concat(uid) FROM yixin_numbers WHERE uid IN(");
            String[] selectArgs = new String[infos.size()];
            int index = 0;
            for (PersonalBaseInfo info : (List<PersonalBaseInfo>) infos) {
                query.append("?,");
                selectArgs[index] = String.valueOf(info.uid);
                index++;
            }
            query.deleteCharAt(query.length() - 1).append(");");
            Cursor cursor = null;
            List existUids = null;
            try {
                // If this lookup throws, existUids stays null and the whole slice is treated as
                // new in the next step.
                cursor = db.rawQuery(query.toString(), selectArgs);
                if ((null != cursor) && (cursor.getCount() > 0)) {
                    cursor.moveToFirst();
                    String result = cursor.getString(0);
                    if (!TextUtils.isEmpty(result)) {
                        DebugLog.info(TAG, "batchInsertPersonalBaseInfo2 -- get exist uids --results=" + result);
                        existUids = FileUtil.splitToLongList(result);
                    }
                }
            } catch (Exception e) {
                DebugLog.error(TAG, "batchInsertPersonalBaseInfo2 -- get exist uids -- db execute error, info="
                        + e.getMessage());
            } finally {
                if (null != cursor)
                    cursor.close();
            }

            // only rows whose uid is not stored yet are inserted
            List newInfos = new ArrayList<>();
            if (existUids != null && existUids.size() > 0) {
                for (PersonalBaseInfo info : (List<PersonalBaseInfo>) infos) {
                    if (!existUids.contains(info.uid)) {
                        newInfos.add(info);
                    }
                }
            } else {
                newInfos.addAll(infos);
            }
            int size = newInfos.size();
            if (size == 0) {
                return 0L;
            }
            StringBuffer insert = new StringBuffer("INSERT INTO yixin_numbers(uid,mobile,role,auth_doctor,nickname,nickname_sortkey,remark,remark_sortkey,server_profile_version,server_avatar_version,normal_sub_role,last_sync_time)");
            // The five text fields per row are bound as parameters (mobile, nickname, nickname
            // sort key, remark, remark sort key) while numbers go inline. argIndex therefore grows
            // by 5 per row and is 0 only for the first row, which is how the loop picks " SELECT "
            // over " UNION ALL SELECT ".
            String[] bindArgs = new String[size * 5];
            int argIndex = 0;
            for (PersonalBaseInfo info : (List<PersonalBaseInfo>) newInfos) {
                if (argIndex == 0) {
                    insert.append(" SELECT ");
                } else {
                    insert.append(" UNION ALL SELECT ");
                }
                // -1 marks an unset value: an unset role is stored as 1 and an unset authDoctor as
                // 0, while subRole is written exactly as held.
                int role = info.role == -1 ? 1 : info.role;
                int subRole = info.subRole;
                int authDoctor = info.authDoctor == -1 ? 0 : info.authDoctor;
                // Null or empty text becomes "" for the four name and remark values; mobile is
                // bound as it is, without this substitution.
                String nickname = TextUtils.isEmpty(info.nickName) ? "" : info.nickName;
                String nicknameSortKey = TextUtils.isEmpty(info.nickNameSortKey) ? "" : info.nickNameSortKey;
                String remark = TextUtils.isEmpty(info.remark) ? "" : info.remark;
                String remarkSortKey = TextUtils.isEmpty(info.remarkSortKey) ? "" : info.remarkSortKey;
                int serverProfileVersion;
                int serverAvatarVersion;
                long lastSyncTime;
                // Without a versionObj, and for any -1 value inside it, the server versions and
                // last sync time are stored as 0.
                if (info.versionObj != null) {
                    serverProfileVersion = info.versionObj.serverProfileVersion != -1 ? info.versionObj.serverProfileVersion : 0;
                    serverAvatarVersion = info.versionObj.serverAvatarVersion != -1 ? info.versionObj.serverAvatarVersion : 0;
                    lastSyncTime = info.versionObj.lastSycTime != -1L ? info.versionObj.lastSycTime : 0L;
                } else {
                    serverProfileVersion = 0;
                    serverAvatarVersion = 0;
                    lastSyncTime = 0L;
                }
                // For uid 7, role 1, authDoctor 0, server versions 3 and 2, subRole 0 and sync
                // time 0 this appends "7,?,1,0,?,?,?,?,3,2,0,0", twelve values matching the twelve
                // columns named in the INSERT.
                insert.append(info.uid).append(",?,").append(role).append(",").append(authDoctor).append(",?,?,?,?,")
                        .append(serverProfileVersion).append(",").append(serverAvatarVersion).append(",").append(subRole)
                        .append(",").append(lastSyncTime);
                bindArgs[argIndex++] = info.mobile;
                bindArgs[argIndex++] = nickname;
                bindArgs[argIndex++] = nicknameSortKey;
                bindArgs[argIndex++] = remark;
                bindArgs[argIndex++] = remarkSortKey;
            }
            insert.append(";");
            try {
                // One statement carries the whole slice, so SQLite inserts every new row of it or
                // none; the reported count is the number of rows sent, size.
                db.execSQL(insert.toString(), bindArgs);
                return size;
            } catch (Exception e) {
                DebugLog.error(TAG, "batchInsertPersonalBaseInfo2 -- execute db error, info=" + e.getMessage());
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Inserts one profile only when it has a positive uid and a non-empty mobile; otherwise it
     * returns 0 without touching the database. Columns come from toContentValues, so -1 numbers
     * and empty strings are left out and take the table defaults. SQLiteDatabase.insert reports a
     * failure inside SQLite as -1 rather than throwing, so the result can be -1 as well as 0.
     */
    public final synchronized long insertSinglePersonalBaseInfo(PersonalBaseInfo info) {
        long rowId = 0L;
        if (info != null && info.uid > 0L && !TextUtils.isEmpty(info.mobile)) {
            ContentValues values = toContentValues(info);
            try {
                rowId = db.insert("yixin_numbers", null, values);
            } catch (Exception e) {
                DebugLog.error(TAG, "insertSinglePersonalBaseInfo -- execute db error, info=" + e.getMessage());
            }
        }
        return rowId;
    }

    /**
     * Updates each profile by uid with its own statement and sums the affected rows. A failing
     * item is logged with its toString and the loop goes on, and no transaction wraps the loop, so
     * updates made before a failure stay applied.
     */
    public final synchronized long updatePersonalBaseInfos(List infos) {
        long count = 0L;
        if (infos != null && infos.size() != 0) {
            String where = String.format("%s=?", "uid");
            count = 0L;
            for (PersonalBaseInfo info : (List<PersonalBaseInfo>) infos) {
                try {
                    ContentValues values = toContentValues(info);
                    String[] selectArgs = new String[] { String.valueOf(info.uid) };
                    // A uid with no stored row adds 0, so the total can be smaller than the list
                    // size.
                    count += (long) db.update("yixin_numbers", values, where, selectArgs);
                } catch (Exception e) {
                    DebugLog.error(TAG, String.format("updatePersonalBaseInfos -- execute db error. data=%s, info=%s",
                            info.toString(), e.getMessage()));
                }
            }
            return count;
        }
        return count;
    }

    /**
     * Single-profile form of updatePersonalBaseInfos; it requires a positive uid and returns the
     * rows changed, 0 when nothing matches or the update throws.
     */
    public final synchronized long updatePersonalBaseInfo(PersonalBaseInfo info) {
        long count = 0L;
        if (info != null && 0L < info.uid) {
            ContentValues values = toContentValues(info);
            String where = String.format("%s=?", "uid");
            String[] selectArgs = new String[] { String.valueOf(info.uid) };
            try {
                count = db.update("yixin_numbers", values, where, selectArgs);
            } catch (Exception e) {
                DebugLog.error(TAG, "updatePersonalInfo -- execute db error, info=" + e.getMessage());
            }
        }
        return count;
    }

    /**
     * Writes only fields that carry a value: -1 numbers and empty strings are skipped, so a partly
     * filled PersonalInfo does not blank stored columns. birthPlace, hospital, speciality, excol1,
     * excol2, clinic name, desc state, honor, introduce and video url are checked only for null,
     * so an empty string there does overwrite the stored text. Returns the rows updated.
     */
    public final synchronized long updatePersonalInfo(PersonalInfo info) {
        long count = 0L;
        if (info != null && 0L < info.uid) {
            ContentValues values = new ContentValues();
            // uid is already known to be positive here, so it is put every time and rewrites the
            // key column with its own value.
            if (info.uid != -1L) {
                values.put("uid", Long.valueOf(info.uid));
            }
            if (!TextUtils.isEmpty(info.mobile)) {
                values.put("mobile", info.mobile);
            }
            if (!TextUtils.isEmpty(info.email)) {
                values.put("email", info.email);
            }
            if (info.role != -1) {
                values.put("role", Integer.valueOf(info.role));
            }
            if (info.isforbid != -1) {
                values.put("isforbid", Integer.valueOf(info.isforbid));
            }
            if (!TextUtils.isEmpty(info.nickName)) {
                values.put("nickname", info.nickName);
            }
            if (!TextUtils.isEmpty(info.nickNameSortKey)) {
                values.put("nickname_sortkey", info.nickNameSortKey);
            }
            if (!TextUtils.isEmpty(info.remark)) {
                values.put("remark", info.remark);
            }
            if (!TextUtils.isEmpty(info.remarkSortKey)) {
                values.put("remark_sortkey", info.remarkSortKey);
            }
            if (info.gender != -1) {
                values.put("gender", Integer.valueOf(info.gender));
            }
            if (!TextUtils.isEmpty(info.birthday)) {
                values.put("birthday", info.birthday);
            }
            if (info.birthPlace != null) {
                values.put("birth_place", info.birthPlace);
            }
            if (info.liveProvince != -1) {
                values.put("live_province_id", Integer.valueOf(info.liveProvince));
            }
            if (!TextUtils.isEmpty(info.livePlace)) {
                values.put("live_place", info.livePlace);
            }
            // Pairs with the normalisation in getPersonalInfo: any blood type read back as
            // negative was turned into -1 and is skipped here.
            if (info.blood != -1) {
                values.put("blood_type", Integer.valueOf(info.blood));
            }
            if (info.hospital != null) {
                values.put("hospital", info.hospital);
            }
            if (info.office != -1) {
                values.put("office_id", Integer.valueOf(info.office));
            }
            if (info.title != -1) {
                values.put("title_id", Integer.valueOf(info.title));
            }
            if (info.speciality != null) {
                values.put("speciality", info.speciality);
            }
            if (info.excol1 != null) {
                values.put("excol_1", info.excol1);
            }
            if (info.excol2 != null) {
                values.put("excol_2", info.excol2);
            }
            if (info.authDoctor != -1) {
                values.put("auth_doctor", Integer.valueOf(info.authDoctor));
            }
            if (info.excol3 != -1) {
                values.put("excol_3", Integer.valueOf(info.excol3));
            }
            if (info.docClinicName != null) {
                values.put("clinic_name", info.docClinicName);
            }
            if (info.docWorkState != -1) {
                values.put("work_state", Integer.valueOf(info.docWorkState));
            }
            if (info.docDescState != null) {
                values.put("desc_state", info.docDescState);
            }
            if (info.docBgStyle != -1) {
                values.put("bg_style", Integer.valueOf(info.docBgStyle));
            }
            if (info.docCntFamily != -1) {
                values.put("cnt_family", Integer.valueOf(info.docCntFamily));
            }
            if (info.docCntComment != -1) {
                values.put("cnt_comment", Integer.valueOf(info.docCntComment));
            }
            if (info.docCntAttention != -1) {
                values.put("cnt_attention", Integer.valueOf(info.docCntAttention));
            }
            if (info.docCntAppoit != -1) {
                values.put("cnt_appoit", Integer.valueOf(info.docCntAppoit));
            }
            if (info.docCntProduct != -1) {
                values.put("cnt_product", Integer.valueOf(info.docCntProduct));
            }
            if (info.docCntConsult != -1) {
                values.put("cnt_consult", Integer.valueOf(info.docCntConsult));
            }
            if (info.docCntKservice != -1) {
                values.put("cnt_kservice", Integer.valueOf(info.docCntKservice));
            }
            if (info.docLastCntSyncTime != -1L) {
                values.put("last_cnt_sync_time", Long.valueOf(info.docLastCntSyncTime));
            }
            if (info.docLastDepSyncTime != -1L) {
                values.put("last_dep_sync_time", Long.valueOf(info.docLastDepSyncTime));
            }
            if (info.docLastRecSyncTime != -1L) {
                values.put("last_rec_sync_time", Long.valueOf(info.docLastRecSyncTime));
            }
            // Version fields are written only when a versionObj is attached, each one
            // independently of the others.
            if (info.versionObj != null) {
                if (info.versionObj.clientProfileVersion != -1) {
                    values.put("client_profile_version", Integer.valueOf(info.versionObj.clientProfileVersion));
                }
                if (info.versionObj.serverProfileVersion != -1) {
                    values.put("server_profile_version", Integer.valueOf(info.versionObj.serverProfileVersion));
                }
                if (info.versionObj.clientThumbAvatarVersion != -1) {
                    values.put("client_thumbavatar_version", Integer.valueOf(info.versionObj.clientThumbAvatarVersion));
                }
                if (info.versionObj.clientAvatarVersion != -1) {
                    values.put("client_avatar_version", Integer.valueOf(info.versionObj.clientAvatarVersion));
                }
                if (info.versionObj.serverAvatarVersion != -1) {
                    values.put("server_avatar_version", Integer.valueOf(info.versionObj.serverAvatarVersion));
                }
                if (info.versionObj.lastSycTime != -1L) {
                    values.put("last_sync_time", Long.valueOf(info.versionObj.lastSycTime));
                }
            }
            if (info.docHonor != null) {
                values.put("doc_honor", info.docHonor);
            }
            if (info.docIntroduce != null) {
                values.put("doc_introduce", info.docIntroduce);
            }
            if (info.docVideoUrl != null) {
                values.put("doc_video_url", info.docVideoUrl);
            }
            if (info.docKServerQualification != -1) {
                values.put("doc_k_server_qualification", Integer.valueOf(info.docKServerQualification));
            }
            // Written without any unset check, so whatever normalSubRole holds replaces the stored
            // value; for a role 2 record loaded by getPersonalInfo this is the field's initial
            // value, since that read fills it only for other roles.
            values.put("normal_sub_role", Integer.valueOf(info.normalSubRole));
            String where = String.format("%s=?", "uid");
            String[] selectArgs = new String[] { String.valueOf(info.uid) };
            try {
                count = db.update("yixin_numbers", values, where, selectArgs);
            } catch (Exception e) {
                DebugLog.error(TAG, "updatePersonalInfo -- execute db error, info=" + e.getMessage());
            }
        }
        return count;
    }

    /**
     * Sets only the remark column; null is rejected, but an empty string is accepted and clears
     * the remark. remark_sortkey is not touched and keeps its previous value.
     */
    public final synchronized long updatePersonalRemarkName(long uid, String remark) {
        long count = 0L;
        if (0L < uid && remark != null) {
            ContentValues values = new ContentValues();
            values.put("remark", remark);
            String where = String.format("%s=?", "uid");
            String[] selectArgs = new String[] { String.valueOf(uid) };
            try {
                count = db.update("yixin_numbers", values, where, selectArgs);
            } catch (Exception e) {
                DebugLog.error(TAG, "updatePersonalRemarkName -- execute db error, info=" + e.getMessage());
            }
        }
        return count;
    }

    /**
     * Writes auth_doctor for one uid with both values inlined into the SQL. The result is 0 in
     * every case, whether a row changed, none matched or an error was logged.
     */
    public final synchronized long updateDocAuthState(long uid, int authState) {
        String sql = new StringBuffer("UPDATE yixin_numbers SET auth_doctor=").append(authState).append(" WHERE uid=")
                .append(uid).append(";").toString();
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            DebugLog.error(TAG, "updateDocAuthState -- execute db error, info=" + e.getMessage());
        }
        return 0L;
    }

    /**
     * Reads the urgency_info row for uid with SELECT *, taking columns 1 to 7 in their table order
     * as the drug, two contact name and mobile pairs, and the doctor's name and mobile. Returns
     * null when there is no row or the query fails.
     */
    public final PersonalUrgencyInfo queryUrgencyInfo(long uid) {
        String where = String.format("%s=?", "uid");
        String[] selectArgs = new String[] { String.valueOf(uid) };
        Cursor cursor = null;
        PersonalUrgencyInfo info = null;
        try {
            cursor = db.query("urgency_info", null, where, selectArgs, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                info = new PersonalUrgencyInfo();
                info.uid = uid;
                info.allergicDrug = cursor.getString(1);
                info.contact1Name = cursor.getString(2);
                info.contact1Mobile = cursor.getString(3);
                info.contact2Name = cursor.getString(4);
                info.contact2Mobile = cursor.getString(5);
                info.doctorName = cursor.getString(6);
                info.doctorMobile = cursor.getString(7);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "queryUrgencyInfo -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return info;
    }

    /**
     * Existence test by row count; a query error is reported as false, which sends
     * insertUrgencyInfo to the insert branch.
     */
    private boolean isExistUrgencyInfo(long uid) {
        String where = String.format("%s=?", "uid");
        String[] selectArgs = new String[] { String.valueOf(uid) };
        Cursor cursor = null;
        boolean exist = false;
        try {
            cursor = db.query("urgency_info", null, where, selectArgs, null, null, null);
            if (null != cursor) {
                exist = cursor.getCount() > 0;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "isExistUrgencyInfo -- execute db error, info=" + e.getMessage());
            exist = false;
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return exist;
    }

    /**
     * Upsert for urgency_info: an existing row is updated, otherwise a new one is inserted. The
     * result is the insert's row id only; after the update branch it stays 0, so 0 here does not
     * mean failure. The existence check and the write run under this instance's lock but not
     * inside a transaction.
     */
    public final synchronized long insertUrgencyInfo(PersonalUrgencyInfo info) {
        long rowId = 0L;
        if (info != null && 0L < info.uid) {
            ContentValues values = toContentValues(info);
            try {
                // updateUrgencyInfo is synchronized on the same instance; Java monitors are
                // re-entrant, so calling it while already holding the lock does not block.
                if (isExistUrgencyInfo(info.uid)) {
                    updateUrgencyInfo(info);
                } else {
                    rowId = db.insert("urgency_info", null, values);
                }
            } catch (Exception e) {
                DebugLog.error(TAG, "insertUrgencyInfo -- execute db error, info=" + e.getMessage());
            }
        }
        return rowId;
    }

    /**
     * Fields left null in info are not put and keep their stored values, while an empty string
     * does overwrite. Returns the rows changed, 0 for a non-positive uid or an error.
     */
    public final synchronized long updateUrgencyInfo(PersonalUrgencyInfo info) {
        long count = 0L;
        if (info != null && 0L < info.uid) {
            ContentValues values = toContentValues(info);
            String where = String.format("%s=?", "uid");
            String[] selectArgs = new String[] { String.valueOf(info.uid) };
            try {
                count = db.update("urgency_info", values, where, selectArgs);
            } catch (Exception e) {
                DebugLog.error(TAG, "updateUrgencyInfo -- execute db error, info=" + e.getMessage());
            }
        }
        return count;
    }

    /**
     * Returns the thumbnail blob for uid, or null when there is no row, the stored thumbnail is
     * NULL (excluded in the WHERE clause) or the query fails.
     */
    public final byte[] getThumbAvatar(long uid) {
        String where = String.format("%s IS NOT NULL AND %s=?", "thumbnail", "uid");
        String[] selectArgs = new String[] { String.valueOf(uid) };
        Cursor cursor = null;
        byte[] thumbnail = null;
        try {
            cursor = db.query("yixin_number_avatars", new String[] { "thumbnail" }, where, selectArgs, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                thumbnail = cursor.getBlob(0);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getThumbAvatar -- execute db error, info=" + e.getMessage());
            thumbnail = null;
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return thumbnail;
    }

    /**
     * Reads the thumbnail from column 1 and the file path from column 2 of SELECT *; unlike
     * getThumbAvatar, a row whose thumbnail is NULL is still returned, with a null thumbnail. The
     * uid is inlined as a number.
     */
    public final AvatarInfo getAvatarInfo(long uid) {
        Cursor cursor = null;
        StringBuffer query = new StringBuffer("SELECT * FROM yixin_number_avatars WHERE uid = ").append(uid);
        AvatarInfo info = null;
        try {
            cursor = db.rawQuery(query.toString(), null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                info = new AvatarInfo();
                info.uid = uid;
                info.thumbnail = cursor.getBlob(1);
                info.filePath = cursor.getString(2);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getAvatarInfo -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return info;
    }

    /**
     * The insert variants below add a new avatar row and the update variants change an existing
     * one, so this check tells which pair fits a uid.
     */
    public final synchronized boolean isExistAvatarRecord(long uid) {
        String where = String.format("%s=?", "uid");
        String[] selectArgs = new String[] { String.valueOf(uid) };
        Cursor cursor = null;
        boolean exist = false;
        try {
            cursor = db.query("yixin_number_avatars", null, where, selectArgs, null, null, null);
            if (null != cursor) {
                exist = cursor.getCount() > 0;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "isExistAvatarRecord -- execute db error, info=" + e.getMessage());
            exist = false;
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return exist;
    }

    /**
     * Inserts the thumbnail and, in the same transaction, copies server_avatar_version into
     * client_thumbavatar_version so both steps commit together or not at all. Requires a positive
     * uid and a non-empty thumbnail. Returns 1 on commit and 0 when the input is rejected or a
     * statement throws.
     */
    public final synchronized long insertThumbAvatar(long uid, byte[] thumbnail) {
        long result = 0L;
        if (0L < uid && thumbnail.length != 0) {
            ContentValues values = new ContentValues();
            values.put("uid", Long.valueOf(uid));
            values.put("thumbnail", thumbnail);
            // After this statement the two version columns compare equal; for example server 5 and
            // client 3 leave client at 5.
            String sql = new StringBuffer("UPDATE yixin_numbers SET client_thumbavatar_version=server_avatar_version WHERE uid=")
                    .append(uid).append(";").toString();
            db.beginTransaction();
            try {
                db.insert("yixin_number_avatars", null, values);
                db.execSQL(sql);
                db.setTransactionSuccessful();
                // Returning from inside the try still runs the finally block; endTransaction
                // commits because setTransactionSuccessful was called, while after an exception it
                // was not, so both statements roll back.
                return 1L;
            } catch (Exception e) {
                DebugLog.error(TAG, "insertThumbAvatar -- execute db error, info=" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Same as insertThumbAvatar but updates the existing avatar row, and no uid check is made. The
     * 1 it returns means the transaction committed, not that an avatar row was matched: with no
     * avatar row the update changes nothing and the version copy still commits.
     */
    public final synchronized long updateThumbAvatar(long uid, byte[] thumbnail) {
        long result = 0L;
        if (thumbnail.length != 0) {
            ContentValues values = new ContentValues();
            values.put("thumbnail", thumbnail);
            String where = String.format("%s=?", "uid");
            String[] selectArgs = new String[] { String.valueOf(uid) };
            String sql = new StringBuffer("UPDATE yixin_numbers SET client_thumbavatar_version=server_avatar_version WHERE uid=")
                    .append(uid).append(";").toString();
            db.beginTransaction();
            try {
                db.update("yixin_number_avatars", values, where, selectArgs);
                db.execSQL(sql);
                db.setTransactionSuccessful();
                return 1L;
            } catch (Exception e) {
                DebugLog.error(TAG, "updateThumbAvatar -- execute db error, info=" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Only the version copy, without touching the avatar table. The result is 0 in every case, and
     * its error log uses the updateThumbAvatar label.
     */
    public final synchronized long syncThumbAvatarVersion(long uid) {
        String sql = new StringBuffer("UPDATE yixin_numbers SET client_thumbavatar_version=server_avatar_version WHERE uid=")
                .append(uid).append(";").toString();
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            DebugLog.error(TAG, "updateThumbAvatar -- execute db error, info=" + e.getMessage());
        }
        return 0L;
    }

    /**
     * Stores the full-size avatar file path and copies server_avatar_version into
     * client_avatar_version in one transaction; the thumbnail version is left as it is. An empty
     * path returns 0 without touching the database.
     */
    public final synchronized long updateAvatar(long uid, String filePath) {
        long result = 0L;
        if (!TextUtils.isEmpty(filePath)) {
            ContentValues values = new ContentValues();
            values.put("filepath", filePath);
            String where = String.format("%s=?", "uid");
            String[] selectArgs = new String[] { String.valueOf(uid) };
            String sql = new StringBuffer("UPDATE yixin_numbers SET client_avatar_version=server_avatar_version WHERE uid=")
                    .append(uid).append(";").toString();
            db.beginTransaction();
            try {
                db.update("yixin_number_avatars", values, where, selectArgs);
                db.execSQL(sql);
                db.setTransactionSuccessful();
                return 1L;
            } catch (Exception e) {
                DebugLog.error(TAG, "updateAvatar -- execute db error, info=" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Inserts path and thumbnail together and sets all three avatar version columns to
     * avatarVersion, plus last_sync_time to now, in one transaction. Requires a non-empty path, a
     * non-empty thumbnail and an avatarVersion other than 0. Returns 1 on commit, 0 otherwise.
     */
    public final synchronized long insertSelfAvatar(long uid, String filePath, byte[] thumbnail, int avatarVersion) {
        long result = 0L;
        if (!TextUtils.isEmpty(filePath) && thumbnail.length != 0 && avatarVersion != 0) {
            ContentValues values = new ContentValues();
            values.put("uid", Long.valueOf(uid));
            values.put("thumbnail", thumbnail);
            values.put("filepath", filePath);
            ContentValues versionValues = new ContentValues();
            versionValues.put("client_thumbavatar_version", Integer.valueOf(avatarVersion));
            versionValues.put("client_avatar_version", Integer.valueOf(avatarVersion));
            versionValues.put("server_avatar_version", Integer.valueOf(avatarVersion));
            // System.currentTimeMillis gives milliseconds since the epoch, the unit stored in
            // last_sync_time here.
            versionValues.put("last_sync_time", Long.valueOf(System.currentTimeMillis()));
            String where = String.format("%s=?", "uid");
            String[] selectArgs = new String[] { String.valueOf(uid) };
            db.beginTransaction();
            try {
                db.insert("yixin_number_avatars", null, values);
                db.update("yixin_numbers", versionValues, where, selectArgs);
                db.setTransactionSuccessful();
                return 1L;
            } catch (Exception e) {
                DebugLog.error(TAG, "insertSelfAvatar -- execute db error, info=" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Update form of insertSelfAvatar: same checks and same version writes, but it changes the
     * existing avatar row, and the uid is rewritten into its own row along with the new path and
     * thumbnail.
     */
    public final synchronized long updateSelfAvatar(long uid, String filePath, byte[] thumbnail, int avatarVersion) {
        long result = 0L;
        if (!TextUtils.isEmpty(filePath) && thumbnail.length != 0 && avatarVersion != 0) {
            ContentValues values = new ContentValues();
            values.put("uid", Long.valueOf(uid));
            values.put("thumbnail", thumbnail);
            values.put("filepath", filePath);
            String where = String.format("%s=?", "uid");
            String[] selectArgs = new String[] { String.valueOf(uid) };
            ContentValues versionValues = new ContentValues();
            versionValues.put("client_thumbavatar_version", Integer.valueOf(avatarVersion));
            versionValues.put("client_avatar_version", Integer.valueOf(avatarVersion));
            versionValues.put("server_avatar_version", Integer.valueOf(avatarVersion));
            versionValues.put("last_sync_time", Long.valueOf(System.currentTimeMillis()));
            String versionWhere = String.format("%s=?", "uid");
            String[] versionArgs = new String[] { String.valueOf(uid) };
            db.beginTransaction();
            try {
                db.update("yixin_number_avatars", values, where, selectArgs);
                db.update("yixin_numbers", versionValues, versionWhere, versionArgs);
                db.setTransactionSuccessful();
                return 1L;
            } catch (Exception e) {
                DebugLog.error(TAG, "updateSelfAvatar -- execute db error, info=" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Returns the group_type of friendUid in the logged-in account's friend list, or -1 when the
     * uid is not in that list or the query fails.
     */
    public final int getGroupType(long friendUid) {
        String where = String.format("%s=? AND %s=?", "reg_uid", "friend_uid");
        String[] selectArgs = new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")),
                String.valueOf(friendUid) };
        Cursor cursor = null;
        int groupType = -1;
        try {
            cursor = db.query("friend_uids", new String[] { "group_type" }, where, selectArgs, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                groupType = cursor.getInt(0);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getGroupType -- execute db error, info=" + e.getMessage());
            groupType = -1;
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return groupType;
    }

    /**
     * Display names in exactly the order getGroupTypes yields types, because the friend-list
     * queries pair them by index; a change to one must be mirrored in the other. With excludedType
     * -1 the order is types 1, 2, 6, 7, 8, 9, then 5 when role is 2, then 3 when includeGroupThree
     * is set. Any other excludedType ignores role and includeGroupThree and only drops entries
     * through the checks below.
     */
    private static List getGroupNames(int role, int excludedType, boolean includeGroupThree) {
        List names = new ArrayList<>();
        if (-1 == excludedType) {
            names.add(AppContext.context.getString(R.string.friend_group_name_type_1));
            names.add(AppContext.context.getString(R.string.friend_group_name_type_2));
            names.add(AppContext.context.getString(R.string.friend_group_name_type_6));
            names.add(AppContext.context.getString(R.string.friend_group_name_type_7));
            names.add(AppContext.context.getString(R.string.friend_group_name_type_8));
            names.add(AppContext.context.getString(R.string.friend_group_name_type_9));
            if (role == 2) {
                names.add(AppContext.context.getString(R.string.friend_group_name_type_5));
            }
            if (includeGroupThree) {
                names.add(AppContext.context.getString(R.string.friend_group_name_type_3));
            }
        } else {
            // This check and the next both test for 2, so excludedType 2 drops types 1 and 2
            // together, while any other value keeps type 1; excludedType 7, for example, gives 1,
            // 2, 6, 8, 9.
            if (excludedType != 2) {
                names.add(AppContext.context.getString(R.string.friend_group_name_type_1));
            }
            if (excludedType != 2) {
                names.add(AppContext.context.getString(R.string.friend_group_name_type_2));
            }
            if (excludedType != 6) {
                names.add(AppContext.context.getString(R.string.friend_group_name_type_6));
            }
            if (excludedType != 7) {
                names.add(AppContext.context.getString(R.string.friend_group_name_type_7));
            }
            if (excludedType != 8) {
                names.add(AppContext.context.getString(R.string.friend_group_name_type_8));
            }
            if (excludedType != 9) {
                names.add(AppContext.context.getString(R.string.friend_group_name_type_9));
            }
        }
        return names;
    }

    /**
     * Type list parallel to getGroupNames, index for index. Role 2 with excludedType -1 and
     * includeGroupThree true gives [1, 2, 6, 7, 8, 9, 5, 3]; excludedType 2 gives [6, 7, 8, 9].
     */
    private static List getGroupTypes(int role, int excludedType, boolean includeGroupThree) {
        List types = new ArrayList<>();
        if (-1 == excludedType) {
            types.add(Integer.valueOf(1));
            types.add(Integer.valueOf(2));
            types.add(Integer.valueOf(6));
            types.add(Integer.valueOf(7));
            types.add(Integer.valueOf(8));
            types.add(Integer.valueOf(9));
            if (role == 2) {
                types.add(Integer.valueOf(5));
            }
            if (includeGroupThree) {
                types.add(Integer.valueOf(3));
            }
        } else {
            if (excludedType != 2) {
                types.add(Integer.valueOf(1));
            }
            if (excludedType != 2) {
                types.add(Integer.valueOf(2));
            }
            if (excludedType != 6) {
                types.add(Integer.valueOf(6));
            }
            if (excludedType != 7) {
                types.add(Integer.valueOf(7));
            }
            if (excludedType != 8) {
                types.add(Integer.valueOf(8));
            }
            if (excludedType != 9) {
                types.add(Integer.valueOf(9));
            }
        }
        return types;
    }

    /**
     * Builds the flat list a grouped friend list can show: optional notification and multalk rows
     * first, then for each group type a header row followed by its members. Members come from one
     * LEFT JOIN of friend_uids with yixin_numbers for the logged-in account, so a friend without a
     * profile row still appears with null text and 0 numbers. Rows whose group type is not in the
     * list, or whose uid is in excludedUids, are dropped.
     */
    public final List queryAllFriends(boolean includeGroupThree, List excludedUids) {
        // The stored login role defaults to 1 and only decides whether the type 5 group is listed.
        int role = AppContext.helper.getInt("key.account.login.role", 1);
        List groupTypes = getGroupTypes(role, -1, includeGroupThree);
        List groupNames = getGroupNames(role, -1, includeGroupThree);
        // Pre-seeds an empty member list for every group so each group gets a header even when it
        // has no members; keys are the autoboxed int types.
        Map groupMembers = new HashMap<>();
        for (Integer type : (List<Integer>) groupTypes) {
            groupMembers.put(type.intValue(), new ArrayList<>());
        }
        String[] selectArgs = new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")) };
        StringBuffer query = new StringBuffer("SELECT a.group_type, a.friend_uid, b.mobile, b.nickname, b.remark, b.role, b.auth_doctor, b.client_profile_version, b.server_profile_version, b.client_thumbavatar_version, b.client_avatar_version, b.server_avatar_version, b.normal_sub_role FROM friend_uids a LEFT JOIN yixin_numbers")
                .append(" b ON a.friend_uid=b.uid WHERE a.reg_uid=?");
        if (!includeGroupThree) {
            // Group 3 rows are filtered in SQL when it is not requested, matching its absence from
            // groupTypes.
            query.append(" AND a.group_type!=3");
        }
        // SQL sorts by group first, so members arrive already ordered by remark, nickname and uid
        // within each group and the per-group lists keep that order.
        query.append(" ORDER BY a.group_type ASC, b.remark ASC, b.nickname ASC, b.uid ASC;");
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery(query.toString(), selectArgs);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    count++;
                    int groupType = cursor.getInt(0);
                    PersonalBaseInfo info = new PersonalBaseInfo();
                    info.uid = cursor.getLong(1);
                    info.mobile = cursor.getString(2);
                    info.nickName = cursor.getString(3);
                    info.remark = cursor.getString(4);
                    info.role = cursor.getInt(5);
                    info.subRole = cursor.getInt(12);
                    info.authDoctor = cursor.getInt(6);
                    info.groupType = groupType;
                    PersonalVersion versionObj = new PersonalVersion();
                    versionObj.clientProfileVersion = cursor.getInt(7);
                    versionObj.serverProfileVersion = cursor.getInt(8);
                    versionObj.clientThumbAvatarVersion = cursor.getInt(9);
                    versionObj.clientAvatarVersion = cursor.getInt(10);
                    versionObj.serverAvatarVersion = cursor.getInt(11);
                    info.versionObj = versionObj;
                    // excludedUids.contains receives a boxed Long, so the list must hold Long
                    // values to exclude anything.
                    if ((excludedUids == null || !excludedUids.contains(info.uid)) && groupMembers.containsKey(groupType)) {
                        ((List) groupMembers.get(groupType)).add(info);
                    }
                    cursor.moveToNext();
                }
            } else {
                count = 0;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "queryAllFriends -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        // Capacity covers every fetched row, one header per group and up to two leading rows.
        List result = new ArrayList<>(count + groupTypes.size() + 2);
        if (includeGroupThree) {
            // notification entries shown at the top of the list
            int unreadCount = getNotifyCnt(true);
            // The -3 row is added when any notification from a locally known sender exists;
            // unreadCount carries the unread number, or 0 when all are read. getNotifyCnt(false)
            // is queried only when there are no unread ones.
            if (unreadCount > 0) {
                PersonalBaseInfo info = new PersonalBaseInfo();
                info.uid = -3L;
                info.nickName = AppContext.context.getString(R.string.friend_newfriend_notify);
                info.unreadCount = unreadCount;
                result.add(info);
            } else if (getNotifyCnt(false) > 0) {
                PersonalBaseInfo info = new PersonalBaseInfo();
                info.uid = -3L;
                info.nickName = AppContext.context.getString(R.string.friend_newfriend_notify);
                info.unreadCount = 0;
                result.add(info);
            }
            // The -4 row is added whenever includeGroupThree is set, regardless of any count.
            PersonalBaseInfo info = new PersonalBaseInfo();
            info.uid = -4L;
            info.nickName = AppContext.context.getString(R.string.friend_multalk);
            info.unreadCount = 0;
            result.add(info);
        }
        int nameIndex = 0;
        for (Integer type : (List<Integer>) groupTypes) {
            int groupType = type;
            // Never null here, because the map was seeded with a list for every type in
            // groupTypes.
            List members = (List) groupMembers.get(groupType);
            // group header entry
            PersonalBaseInfo header = new PersonalBaseInfo();
            // uid -2 marks a header; nickName combines the group's name and member count, so three
            // members give "<name>(3)", and groupType ties the header back to its group.
            header.uid = -2L;
            header.nickName = String.format("%s(%d)", groupNames.get(nameIndex), members.size());
            header.groupType = groupType;
            result.add(header);
            if (members != null && members.size() > 0) {
                result.addAll(members);
            }
            nameIndex++;
        }
        // result already holds the member objects themselves, so clearing these temporary
        // collections leaves it intact.
        groupTypes.clear();
        groupNames.clear();
        groupMembers.clear();
        return result;
    }

    /**
     * Like queryAllFriends without the leading rows, excludedUids or group 3: it lists every group
     * except excludedType, and the SQL also always leaves out groups 3, 4 and 5. If excludedType
     * is -1, getGroupTypes returns the full list, so for role 2 a type 5 header appears with count
     * 0 because its rows are filtered in SQL.
     */
    public final List queryOtherGroupFriends(int excludedType) {
        int role = AppContext.helper.getInt("key.account.login.role", 1);
        List groupTypes = getGroupTypes(role, excludedType, false);
        List groupNames = getGroupNames(role, excludedType, false);
        Map groupMembers = new HashMap<>();
        for (Integer type : (List<Integer>) groupTypes) {
            groupMembers.put(type.intValue(), new ArrayList<>());
        }
        String[] selectArgs = new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")) };
        StringBuffer query = new StringBuffer("SELECT a.group_type, a.friend_uid, b.mobile, b.nickname, b.remark, b.role, b.auth_doctor, b.client_profile_version, b.server_profile_version, b.client_thumbavatar_version, b.client_avatar_version, b.server_avatar_version, b.normal_sub_role FROM friend_uids a LEFT JOIN yixin_numbers")
                .append(" b ON a.friend_uid=b.uid WHERE a.reg_uid=? AND (a.group_type!=").append(excludedType)
                .append(" AND a.group_type!=3 AND a.group_type!=4 AND a.group_type!=5");
        // For 2 the group 1 exclusion goes inside the parentheses and the role filter after them,
        // so only friends whose profile role is 2 remain, and friends without a profile row drop
        // out.
        if (excludedType == 2) {
            query.append(" AND a.group_type!=1) AND b.role=2");
        } else {
            query.append(")");
        }
        query.append(" ORDER BY a.group_type ASC, b.remark ASC, b.nickname ASC, b.uid ASC;");
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery(query.toString(), selectArgs);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    count++;
                    int groupType = cursor.getInt(0);
                    PersonalBaseInfo info = new PersonalBaseInfo();
                    info.uid = cursor.getLong(1);
                    info.mobile = cursor.getString(2);
                    info.nickName = cursor.getString(3);
                    info.remark = cursor.getString(4);
                    info.role = cursor.getInt(5);
                    info.subRole = cursor.getInt(12);
                    info.authDoctor = cursor.getInt(6);
                    info.groupType = groupType;
                    PersonalVersion versionObj = new PersonalVersion();
                    versionObj.clientProfileVersion = cursor.getInt(7);
                    versionObj.serverProfileVersion = cursor.getInt(8);
                    versionObj.clientThumbAvatarVersion = cursor.getInt(9);
                    versionObj.clientAvatarVersion = cursor.getInt(10);
                    versionObj.serverAvatarVersion = cursor.getInt(11);
                    info.versionObj = versionObj;
                    if (groupMembers.containsKey(groupType)) {
                        ((List) groupMembers.get(groupType)).add(info);
                    }
                    cursor.moveToNext();
                }
            } else {
                count = 0;
            }
        } catch (Exception e) {
            // This error log reuses the queryAllFriends label.
            DebugLog.error(TAG, "queryAllFriends -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        // Capacity covers every fetched row plus one header per group, with one spare slot.
        List result = new ArrayList<>(count + groupTypes.size() + 1);
        int nameIndex = 0;
        for (Integer type : (List<Integer>) groupTypes) {
            int groupType = type;
            List members = (List) groupMembers.get(groupType);
            // group header entry
            PersonalBaseInfo header = new PersonalBaseInfo();
            header.uid = -2L;
            header.nickName = String.format("%s(%d)", groupNames.get(nameIndex), members.size());
            header.groupType = groupType;
            result.add(header);
            if (members != null && members.size() > 0) {
                result.addAll(members);
            }
            nameIndex++;
        }
        groupTypes.clear();
        groupNames.clear();
        groupMembers.clear();
        return result;
    }

    /**
     * Friends of the logged-in account whose profile role is 2, from every group, as one flat list
     * without headers, ordered by remark, nickname and uid. groupType is set to 0 on every entry
     * and subRole is not read. Returns an empty list, not null, when there are none or the query
     * fails.
     */
    public final List queryAllMyDoctors() {
        Cursor cursor = null;
        String[] selectArgs = new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")) };
        StringBuffer query = new StringBuffer("SELECT a.group_type, a.friend_uid, b.mobile, b.nickname, b.remark, b.role, b.auth_doctor, b.client_profile_version, b.server_profile_version, b.client_thumbavatar_version, b.client_avatar_version, b.server_avatar_version FROM friend_uids a LEFT JOIN yixin_numbers b ON a.")
                .append("friend_uid=b.uid WHERE a.reg_uid=? AND b.role=2 ORDER BY b.remark ASC ,b.nickname ASC ,b.uid ASC;");
        List infoList = null;
        try {
            cursor = db.rawQuery(query.toString(), selectArgs);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                infoList = new ArrayList<>(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PersonalBaseInfo info = new PersonalBaseInfo();
                    info.uid = cursor.getLong(1);
                    info.mobile = cursor.getString(2);
                    info.nickName = cursor.getString(3);
                    info.remark = cursor.getString(4);
                    info.role = cursor.getInt(5);
                    info.authDoctor = cursor.getInt(6);
                    info.groupType = 0;
                    PersonalVersion versionObj = new PersonalVersion();
                    versionObj.clientProfileVersion = cursor.getInt(7);
                    versionObj.serverProfileVersion = cursor.getInt(8);
                    versionObj.clientThumbAvatarVersion = cursor.getInt(9);
                    versionObj.clientAvatarVersion = cursor.getInt(10);
                    versionObj.serverAvatarVersion = cursor.getInt(11);
                    info.versionObj = versionObj;
                    infoList.add(info);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "queryAllMyDoctors -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return infoList == null ? new ArrayList<>() : infoList;
    }

    /**
     * Counts friends per group_type for the logged-in account. Groups without friends are absent
     * rather than mapped to 0, so callers should default missing keys; keys and values are boxed
     * Integers.
     */
    public final Map queryMemberCntInGroup() {
        Map countMap = null;
        long regUid = AppContext.helper.getLong("key.account.uid");
        StringBuffer query = new StringBuffer("SELECT group_type, count(friend_uid) FROM friend_uids WHERE reg_uid=")
                .append(regUid).append(" GROUP BY group_type;");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query.toString(), null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                countMap = new HashMap<>(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    countMap.put(cursor.getInt(0), cursor.getInt(1));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "queryMemberCntInGroup -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return countMap == null ? new HashMap<>() : countMap;
    }

    /**
     * Writes every friend uid to group type entry for the account as one REPLACE INTO ... SELECT
     * ... UNION ALL SELECT statement; REPLACE overwrites a row only where a unique or primary key
     * of friend_uids conflicts, otherwise it adds one. There is no slicing, and SQLite caps the
     * number of terms in a compound SELECT (500 by default), beyond which the statement fails and
     * 0 is returned. Returns the map size on success.
     */
    public final synchronized long batchAddFriendsUID(Map friendGroups) {
        if (friendGroups != null && friendGroups.size() != 0) {
            StringBuffer sql = new StringBuffer("REPLACE INTO friend_uids(reg_uid,friend_uid,group_type)");
            long regUid = AppContext.helper.getLong("key.account.uid");
            int index = 0;
            for (Long friendUid : (Set<Long>) friendGroups.keySet()) {
                if (index == 0) {
                    sql.append(" SELECT ");
                } else {
                    sql.append(" UNION ALL SELECT ");
                }
                // With account 100 and entries 7 to 1 and 9 to 2 the statement becomes "... SELECT
                // 100,7,1 UNION ALL SELECT 100,9,2;".
                sql.append(regUid).append(",").append(friendUid).append(",").append(friendGroups.get(friendUid));
                index++;
            }
            sql.append(";");
            try {
                db.execSQL(sql.toString());
                return friendGroups.size();
            } catch (Exception e) {
                DebugLog.error(TAG, "batchAddFriendsUID -- execute db error, info=" + e.getMessage());
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Adds or replaces the friend row and, when notify is given, updates the matching notification
     * within the same transaction. updateFriendNotify catches its own errors, so a failed
     * notification update does not stop the friend row from committing. Returns 1 on commit, 0
     * when the friend statement throws.
     */
    public final synchronized long addFriend(long friendUid, int groupType, ContactEntry notify) {
        long regUid = AppContext.helper.getLong("key.account.uid");
        StringBuffer sql = new StringBuffer("REPLACE INTO friend_uids(reg_uid,friend_uid,group_type) VALUES(")
                .append(regUid).append(",").append(friendUid).append(",").append(groupType).append(");");
        long result = 0L;
        db.beginTransaction();
        try {
            db.execSQL(sql.toString());
            if (notify != null) {
                updateFriendNotify(notify);
            }
            db.setTransactionSuccessful();
            return 1L;
        } catch (Exception e) {
            DebugLog.error(TAG, "addFriend -- execute db error, info=" + e.getMessage());
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Moves a friend to groupType and, in the same transaction, deletes the friend's urgency_info
     * row and optionally updates its notification. Returns the friend_uids rows changed, which is
     * 0 when the uid is not in the account's list; the urgency row is deleted even then.
     */
    public final synchronized long modifyFriendInGroupType(long friendUid, int groupType, ContactEntry notify) {
        long regUid = AppContext.helper.getLong("key.account.uid");
        ContentValues values = new ContentValues();
        values.put("group_type", Integer.valueOf(groupType));
        String where = String.format("%s=? AND %s=?", "reg_uid", "friend_uid");
        String[] selectArgs = new String[] { String.valueOf(regUid), String.valueOf(friendUid) };
        db.beginTransaction();
        long count = 0L;
        try {
            // urgency_info is addressed by uid alone, so this delete does not depend on the
            // account.
            db.delete("urgency_info", String.format("%s=?", "uid"), new String[] { String.valueOf(friendUid) });
            if (notify != null) {
                updateFriendNotify(notify);
            }
            count = db.update("friend_uids", values, where, selectArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DebugLog.error(TAG, "modifyFriendInGroupType -- execute db error, info=" + e.getMessage());
            return count;
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Takes a comma-separated uid string such as "7, 9"; each part is trimmed and parsed as a
     * long, so only numbers reach the SQL. A non-numeric or empty part, as in "7,,9", throws
     * NumberFormatException before execSQL, so nothing is updated and 0 is returned. Not
     * synchronized, unlike the other writers, and it returns 1 on success however many rows
     * matched.
     */
    public final long batchModifyGroupType(int groupType, String friendUids) {
        long result = 0L;
        if (!TextUtils.isEmpty(friendUids)) {
            long regUid = AppContext.helper.getLong("key.account.uid");
            StringBuffer sql = new StringBuffer("UPDATE friend_uids SET group_type=").append(groupType)
                    .append(" WHERE reg_uid=").append(regUid).append(" AND friend_uid IN(");
            try {
                String[] parts = friendUids.split(",");
                for (int i = 0; i < parts.length; i++) {
                    if (i > 0) {
                        sql.append(",");
                    }
                    // For group 2, account 100 and "7, 9" the statement becomes "UPDATE
                    // friend_uids SET group_type=2 WHERE reg_uid=100 AND friend_uid IN(7,9);".
                    sql.append(Long.parseLong(parts[i].trim()));
                }
                sql.append(");");
                db.execSQL(sql.toString());
                result = 1L;
            } catch (Exception e) {
                DebugLog.error(TAG, "batchModifyGroupType -- execute db error, info=" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Removes a friend in one transaction: its urgency_info row, the account's notifications from
     * it and its friend_uids row, so all three go together or none does. Returns 1 on commit, 0 on
     * error.
     */
    public final synchronized long delFriend(long friendUid) {
        long result = 0L;
        long regUid = AppContext.helper.getLong("key.account.uid");
        String deleteNotify = new StringBuffer("DELETE FROM friends_notify WHERE reg_uid=").append(regUid)
                .append(" AND friend_uid=").append(friendUid).append(";").toString();
        String deleteFriend = new StringBuffer("DELETE FROM friend_uids WHERE reg_uid=").append(regUid)
                .append(" AND friend_uid=").append(friendUid).append(";").toString();
        db.beginTransaction();
        try {
            // IN(?) with a single bound value behaves the same as uid=?.
            db.delete("urgency_info", String.format("%s IN(?)", "uid"), new String[] { String.valueOf(friendUid) });
            db.execSQL(deleteNotify);
            db.execSQL(deleteFriend);
            db.setTransactionSuccessful();
            return 1L;
        } catch (Exception e) {
            DebugLog.error(TAG, "delFriend -- execute db error, info=" + e.getMessage());
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Loads the account's notifications ordered by status, then attaches each sender's base
     * profile fetched through getPersonBaseInfos and drops notifications whose sender has no
     * profile row. The SQL order is kept in the result, which is an empty list, not null, when
     * nothing remains.
     */
    public final List queryAllNotifys() {
        List notifyList = null;
        String where = String.format("%s=?", "reg_uid");
        String[] selectArgs = new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")) };
        String orderBy = String.format("%s ASC", "status");
        Cursor cursor = null;
        List friendUids = null;
        try {
            cursor = db.query("friends_notify", null, where, selectArgs, null, null, orderBy);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                notifyList = new ArrayList<>(cursor.getCount());
                friendUids = new ArrayList<>(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ContactEntry notify = new ContactEntry();
                    // Positions 1 to 5 rely on the physical column order of friends_notify;
                    // getFriendNotify reads the same positions.
                    notify.uid = cursor.getLong(1);
                    notify.type = cursor.getInt(2);
                    notify.status = cursor.getInt(3);
                    notify.extra = cursor.getString(4);
                    notify.displayName = cursor.getString(5);
                    notifyList.add(notify);
                    friendUids.add(Long.valueOf(notify.uid));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "queryAllNotifys -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        List result;
        if (friendUids != null && friendUids.size() > 0) {
            Map infoMap = getPersonBaseInfos(friendUids);
            result = new ArrayList<>(friendUids.size());
            // keep only notifications whose sender is known locally
            for (ContactEntry notify : (List<ContactEntry>) notifyList) {
                // notify.uid is autoboxed to Long, matching the Long keys of infoMap.
                PersonalBaseInfo info = (PersonalBaseInfo) infoMap.get(notify.uid);
                if (info != null) {
                    notify.baseInfo = info;
                    result.add(notify);
                }
            }
            // result holds the same ContactEntry objects, so clearing the source list does not
            // affect it.
            notifyList.clear();
            infoMap.clear();
            return result;
        }
        result = new ArrayList<>();
        return result;
    }

    /**
     * Reads the single notification of the given type from friendUid for the logged-in account.
     * The sender's profile is fetched first and attached even when it is null; the result is null
     * when no such notification exists or the query fails.
     */
    public final ContactEntry getFriendNotify(long friendUid, int type) {
        PersonalBaseInfo info = getPersonBaseInfo(friendUid);
        String where = String.format("%s=? AND %s=? AND %s=?", "reg_uid", "friend_uid", "type");
        String[] selectArgs = new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")),
                String.valueOf(friendUid), String.valueOf(type) };
        Cursor cursor = null;
        ContactEntry notify = null;
        try {
            cursor = db.query("friends_notify", null, where, selectArgs, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                notify = new ContactEntry();
                notify.uid = friendUid;
                notify.type = type;
                notify.status = cursor.getInt(3);
                notify.extra = cursor.getString(4);
                notify.displayName = cursor.getString(5);
                notify.baseInfo = info;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getFriendNotify -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return notify;
    }

    /**
     * Deletes notifications for the account, either from one friend or from all of them. Returns
     * the rows deleted, or -1 on error, so an error can be told apart from nothing to delete (0).
     */
    public final synchronized long clearAllNotify(long friendUid) {
        long regUid = AppContext.helper.getLong("key.account.uid");
        String where;
        String[] selectArgs;
        // -1 clears the notifications of all friends
        if (friendUid != -1L) {
            where = String.format("%s=? AND %s=?", "reg_uid", "friend_uid");
            selectArgs = new String[] { String.valueOf(regUid), String.valueOf(friendUid) };
        } else {
            where = String.format("%s=?", "reg_uid");
            selectArgs = new String[] { String.valueOf(regUid) };
        }
        long count;
        try {
            count = db.delete("friends_notify", where, selectArgs);
        } catch (Exception e) {
            DebugLog.error(TAG, "clearAllNotify -- execute db error, info=" + e.getMessage());
            count = -1L;
        }
        return count;
    }

    /**
     * Counts notifications whose sender has a profile row: it gathers all sender uids with
     * group_concat, then keeps those present in getPersonBaseInfos. With unreadOnly only rows with
     * read_status 0 are counted. retainAll keeps duplicates, so uids [7, 7, 9] with a profile only
     * for 7 count 2.
     */
    public final int getNotifyCnt(boolean unreadOnly) {
        int count = 0;
        List friendUids = null;
        StringBuffer query = new StringBuffer("SELECT group_concat(friend_uid) FROM friends_notify WHERE reg_uid=")
                .append(AppContext.helper.getLong("key.account.uid"));
        if (unreadOnly) {
            query.append(" AND read_status=0");
        }
        query.append(";");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query.toString(), null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                friendUids = FileUtil.splitToLongList(cursor.getString(0));
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getNotityCnt -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        if (friendUids != null && friendUids.size() > 0) {
            // count only senders that are known locally
            friendUids.retainAll(getPersonBaseInfos(friendUids).keySet());
            count = friendUids.size();
        }
        return count;
    }

    /**
     * Marks every notification of the account as read in one statement, after which
     * getNotifyCnt(true) counts 0. Returns 1 on success, 0 on error.
     */
    public final synchronized long updateNotifyReadStatus() {
        StringBuffer sql = new StringBuffer("UPDATE friends_notify SET read_status=1 WHERE reg_uid=")
                .append(AppContext.helper.getLong("key.account.uid")).append(";");
        long result = 0L;
        try {
            db.execSQL(sql.toString());
            result = 1L;
        } catch (Exception e) {
            DebugLog.error(TAG, "updateNotifyReadStatus -- execute db error, info=" + e.getMessage());
        }
        return result;
    }

    /**
     * Maps each number found in local_contacts.filtered_mobile to a ContactItem built from the
     * row; numbers with no match are absent. mobiles must be a non-null list of Strings, since
     * only emptiness is checked and toArray copies into a String array. One placeholder per
     * number, so three numbers give "filtered_mobile IN(?,?,?)".
     */
    public final Map getLocalContacts(List mobiles) {
        if (mobiles.size() == 0)
            return new HashMap<>();
        Cursor cursor = null;
        StringBuffer placeholders = new StringBuffer();
        for (int i = 0; i < mobiles.size(); i++) {
            placeholders.append("?,");
        }
        placeholders.deleteCharAt(placeholders.length() - 1);
        String where = String.format("%s IN(%s)", "filtered_mobile", placeholders.toString());
        String[] selectArgs = (String[]) mobiles.toArray(new String[mobiles.size()]);
        Map contactMap = null;
        try {
            cursor = db.query("local_contacts", null, where, selectArgs, null, null, null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                contactMap = new HashMap<>(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ContactItem entry = new ContactItem();
                    entry.mobile = cursor.getString(1);
                    entry.displayName = cursor.getString(2);
                    entry.id = cursor.getString(0);
                    contactMap.put(entry.mobile, entry);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getLocalContacts -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return contactMap == null ? new HashMap<>() : contactMap;
    }

    /**
     * Inserts notifications only for senders that have none stored for this account; the existence
     * check ignores type, so a sender with any stored notification is skipped. An empty list
     * leaves the lookup SQL without its opening parenthesis after the comma removal; that error is
     * logged and, with nothing to insert, 0 is returned. Returns the number of rows inserted.
     */
    public final synchronized long addBatchFriendNotify(List notifies) {
        long regUid = AppContext.helper.getLong("key.account.uid");
        StringBuffer query = new StringBuffer("SELECT group_concat(friend_uid) FROM friends_notify WHERE reg_uid=")
                .append(regUid).append(" AND friend_uid IN(");
        for (ContactEntry notify : (List<ContactEntry>) notifies) {
            query.append(notify.uid).append(",");
        }
        query.deleteCharAt(query.length() - 1).append(");");
        Cursor cursor = null;
        List existUids = null;
        try {
            cursor = db.rawQuery(query.toString(), null);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                String result = cursor.getString(0);
                if (!TextUtils.isEmpty(result)) {
                    existUids = FileUtil.splitToLongList(result);
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "addBatchFriendNotify 1-- get exist uids -- db execute error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }

        // only notifications from friends without a stored one are inserted
        List newNotifies = new ArrayList<>();
        if (existUids != null && existUids.size() > 0) {
            for (ContactEntry notify : (List<ContactEntry>) notifies) {
                if (!existUids.contains(notify.uid)) {
                    newNotifies.add(notify);
                }
            }
        } else {
            newNotifies.addAll(notifies);
        }
        int size = newNotifies.size();
        if (size != 0) {
            StringBuffer insert = new StringBuffer("INSERT INTO friends_notify(reg_uid,friend_uid,type,status,read_status,content,sys_name)");
            String[] bindArgs = new String[size * 2];
            int argIndex = 0;
            for (ContactEntry notify : (List<ContactEntry>) newNotifies) {
                if (argIndex == 0) {
                    insert.append(" SELECT ");
                } else {
                    insert.append(" UNION ALL SELECT ");
                }
                String content = TextUtils.isEmpty(notify.extra) ? "" : notify.extra;
                String sysName = TextUtils.isEmpty(notify.displayName) ? "" : notify.displayName;
                // For account 100, sender 7, type 3 and status 1 this appends "100,7,3,1,0,?,?";
                // read_status starts at 0, so the new row counts as unread in getNotifyCnt(true).
                insert.append(regUid).append(",").append(notify.uid).append(",").append(notify.type).append(",")
                        .append(notify.status).append(",0,?,?");
                bindArgs[argIndex++] = content;
                bindArgs[argIndex++] = sysName;
            }
            insert.append(";");
            try {
                db.execSQL(insert.toString(), bindArgs);
                return size;
            } catch (Exception e) {
                DebugLog.error(TAG, "addBatchFriendNotify 2-- execute db error, info=" + e.getMessage());
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Updates status and content of the notification matching account, sender and type; status -1
     * and an empty extra are skipped. If both are skipped the ContentValues is empty, which
     * SQLiteDatabase.update rejects with an exception, caught here so 0 is returned. notify must
     * not be null.
     */
    public final synchronized long updateFriendNotify(ContactEntry notify) {
        long regUid = AppContext.helper.getLong("key.account.uid");
        String where = String.format("%s=? AND %s=? AND %s=?", "reg_uid", "friend_uid", "type");
        String[] selectArgs = new String[] { String.valueOf(regUid), String.valueOf(notify.uid),
                String.valueOf(notify.type) };
        ContentValues values = new ContentValues();
        if (notify.status != -1) {
            values.put("status", Integer.valueOf(notify.status));
        }
        if (!TextUtils.isEmpty(notify.extra)) {
            values.put("content", notify.extra);
        }
        long count = 0L;
        try {
            count = db.update("friends_notify", values, where, selectArgs);
        } catch (Exception e) {
            DebugLog.error(TAG, "addFriendNotify -- execute db error, info=" + e.getMessage());
        }
        return count;
    }

    /**
     * Sets status 5 on the account's type 3 notifications from the listed senders in one
     * statement, logging the SQL at error level first. Returns the list size, not the number of
     * rows matched.
     */
    public final synchronized long batchUpdateNotifyStatus(List friendUids) {
        if (friendUids != null && friendUids.size() != 0) {
            StringBuffer sql = new StringBuffer("UPDATE friends_notify SET status=5 WHERE reg_uid=")
                    .append(AppContext.helper.getLong("key.account.uid"))
                    .append(" AND type=3 AND friend_uid IN(");
            for (Long friendUid : (List<Long>) friendUids) {
                sql.append(friendUid.longValue()).append(",");
            }
            sql.deleteCharAt(sql.length() - 1);
            sql.append(");");
            try {
                DebugLog.error(TAG, "batchUpdateNotifyStatus -- sql=" + sql.toString());
                db.execSQL(sql.toString());
                return friendUids.size();
            } catch (Exception e) {
                DebugLog.error(TAG, "batchUpdateNotifyStatus -- execute db error, info=" + e.getMessage());
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Lists followed users with their profiles through a LEFT JOIN. The holder's fields carry the
     * follow data: timestamp gets attention_uid, width gets attention_cnt and height gets
     * hava_new_msg, so readers must use those fields in that sense. Profile fields are null or 0
     * when no profile row exists, and the result is an empty list when nothing is found.
     */
    public final List queryAttentionUsers() {
        List attentionList = null;
        String[] selectArgs = new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")) };
        StringBuffer query = new StringBuffer("SELECT a.attention_uid, a.attention_cnt,a.hava_new_msg, b.mobile, b.nickname, b.remark, b.role, b.auth_doctor FROM attention_uids a LEFT JOIN yixin_numbers b ON a.attention_uid=b.uid WHERE a.reg_uid=?;");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query.toString(), selectArgs);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                attentionList = new ArrayList<>(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PersonalAvatarHolder attention = new PersonalAvatarHolder();
                    attention.timestamp = cursor.getLong(0);
                    attention.width = cursor.getInt(1);
                    attention.height = cursor.getInt(2);
                    PersonalBaseInfo info = new PersonalBaseInfo();
                    info.uid = cursor.getLong(0);
                    info.mobile = cursor.getString(3);
                    info.nickName = cursor.getString(4);
                    info.remark = cursor.getString(5);
                    info.role = cursor.getInt(6);
                    info.authDoctor = cursor.getInt(7);
                    attention.personInfo = info;
                    attentionList.add(attention);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "queryAttentionUsers -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return attentionList == null ? new ArrayList<>() : attentionList;
    }

    /**
     * Single-user form of queryAttentionUsers with the same field use, except that hava_new_msg is
     * not selected, so height keeps its initial value. Returns null when the account does not
     * follow attentionUid.
     */
    public final PersonalAvatarHolder getAttentionInfo(long attentionUid) {
        Cursor cursor = null;
        String[] selectArgs = new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")),
                String.valueOf(attentionUid) };
        StringBuffer query = new StringBuffer("SELECT a.attention_uid, a.attention_cnt, b.mobile, b.nickname, b.remark, b.role, b.auth_doctor FROM attention_uids a LEFT JOIN yixin_numbers b ON a.attention_uid=b.uid WHERE a.reg_uid=? AND a.attention_uid=?;");
        PersonalAvatarHolder attention = null;
        try {
            cursor = db.rawQuery(query.toString(), selectArgs);
            if ((null != cursor) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                attention = new PersonalAvatarHolder();
                attention.timestamp = cursor.getLong(0);
                attention.width = cursor.getInt(1);
                PersonalBaseInfo info = new PersonalBaseInfo();
                info.uid = cursor.getLong(0);
                info.mobile = cursor.getString(2);
                info.nickName = cursor.getString(3);
                info.remark = cursor.getString(4);
                info.role = cursor.getInt(5);
                info.authDoctor = cursor.getInt(6);
                attention.personInfo = info;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "getAttentionInfo -- execute db error, info=" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return attention;
    }

    /**
     * Clears the new-message flag that updateAttentionMsgStatus sets to 1. Returns the rows
     * changed, or -1 on error; the error log uses the updateAttentionedCnt label.
     */
    public final synchronized long resetAttentionNewMsg(long attentionUid) {
        ContentValues values = new ContentValues();
        values.put("hava_new_msg", Integer.valueOf(0));
        String where = String.format("%s=? AND %s=?", "reg_uid", "attention_uid");
        String[] selectArgs = new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")),
                String.valueOf(attentionUid) };
        long count;
        try {
            count = db.update("attention_uids", values, where, selectArgs);
        } catch (Exception e) {
            DebugLog.error(TAG, "updateAttentionedCnt -- execute db error, info=" + e.getMessage());
            count = -1L;
        }
        return count;
    }

    /**
     * Replaces the account's whole follow list: it deletes all of the account's attention_uids
     * rows and inserts the given ones in one transaction, so a failure keeps the old list. A null
     * or empty list returns 0 and leaves the stored list as it is.
     */
    public final synchronized long batchAddAttentionUIDs(List attentions) {
        long result = 0L;
        if (attentions != null && attentions.size() != 0) {
            int size = attentions.size();
            if (size != 0) {
                StringBuffer sql = new StringBuffer("INSERT INTO attention_uids(reg_uid,attention_uid,attention_cnt)");
                long regUid = AppContext.helper.getLong("key.account.uid");
                int index = 0;
                // each element holds {attention uid, attention count}
                for (Long[] attention : (List<Long[]>) attentions) {
                    if (index == 0) {
                        sql.append(" SELECT ");
                    } else {
                        sql.append(" UNION ALL SELECT ");
                    }
                    // For account 100 and elements {7, 3} and {9, 0} the statement becomes "...
                    // SELECT 100,7,3 UNION ALL SELECT 100,9,0;".
                    sql.append(regUid).append(",").append(attention[0]).append(",").append(attention[1]);
                    index++;
                }
                sql.append(";");
                db.beginTransaction();
                try {
                    db.delete("attention_uids", String.format("%s=?", "reg_uid"),
                            new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")) });
                    db.execSQL(sql.toString());
                    db.setTransactionSuccessful();
                    result = size;
                } catch (Exception e) {
                    DebugLog.error(TAG, "batchAddAttentionUIDs -- execute db error, info=" + e.getMessage());
                    return 0L;
                } finally {
                    db.endTransaction();
                }
                return result;
            }
        }
        return result;
    }

    /**
     * Adds one follow without a count, so attention_cnt and hava_new_msg take the table defaults.
     * Returns the row id, which SQLiteDatabase.insert reports as -1 when the insert fails inside
     * SQLite.
     */
    public final synchronized long attentionUID(long attentionUid) {
        ContentValues values = new ContentValues();
        values.put("reg_uid", Long.valueOf(AppContext.helper.getLong("key.account.uid")));
        values.put("attention_uid", Long.valueOf(attentionUid));
        long rowId = 0L;
        try {
            rowId = db.insert("attention_uids", null, values);
        } catch (Exception e) {
            DebugLog.error(TAG, "attentionUID -- execute db error, info=" + e.getMessage());
        }
        return rowId;
    }

    /**
     * Sets the new-message flag to 1; returns the rows changed, 0 when the user is not followed or
     * on error.
     */
    public final synchronized long updateAttentionMsgStatus(long attentionUid) {
        ContentValues values = new ContentValues();
        values.put("hava_new_msg", Integer.valueOf(1));
        String where = String.format("%s=? AND %s=?", "reg_uid", "attention_uid");
        String[] selectArgs = new String[] { String.valueOf(AppContext.helper.getLong("key.account.uid")),
                String.valueOf(attentionUid) };
        long count = 0L;
        try {
            count = db.update("attention_uids", values, where, selectArgs);
        } catch (Exception e) {
            DebugLog.error(TAG, "updateAtentionMsgStatus -- execute db error, info=" + e.getMessage());
        }
        return count;
    }

    /**
     * Returns 1 whenever the delete runs without an exception, even if no row matched.
     */
    public final synchronized long cancelAttentionUID(long attentionUid) {
        long result = 0L;
        String sql = new StringBuffer("DELETE FROM attention_uids WHERE reg_uid=")
                .append(AppContext.helper.getLong("key.account.uid")).append(" AND attention_uid=")
                .append(attentionUid).append(";").toString();
        try {
            db.execSQL(sql);
            result = 1L;
        } catch (Exception e) {
            DebugLog.error(TAG, "cancelAttentionUID -- execute db error, info=" + e.getMessage());
        }
        return result;
    }

    /**
     * Shared by insertSinglePersonalBaseInfo, updatePersonalBaseInfos and updatePersonalBaseInfo.
     * Only set values are included: -1 numbers and empty strings are left out, so an update keeps
     * those columns and an insert leaves them at table defaults. normal_sub_role is the exception
     * and is written from subRole every time.
     */
    private static ContentValues toContentValues(PersonalBaseInfo info) {
        ContentValues values = new ContentValues();
        if (info.uid != -1L) {
            values.put("uid", Long.valueOf(info.uid));
        }
        if (!TextUtils.isEmpty(info.mobile)) {
            values.put("mobile", info.mobile);
        }
        if (!TextUtils.isEmpty(info.email)) {
            values.put("email", info.email);
        }
        if (info.role != -1) {
            values.put("role", Integer.valueOf(info.role));
        }
        if (!TextUtils.isEmpty(info.nickName)) {
            values.put("nickname", info.nickName);
        }
        if (!TextUtils.isEmpty(info.nickNameSortKey)) {
            values.put("nickname_sortkey", info.nickNameSortKey);
        }
        if (!TextUtils.isEmpty(info.remark)) {
            values.put("remark", info.remark);
        }
        if (!TextUtils.isEmpty(info.remarkSortKey)) {
            values.put("remark_sortkey", info.remarkSortKey);
        }
        if (info.gender != -1) {
            values.put("gender", Integer.valueOf(info.gender));
        }
        if (info.authDoctor != -1) {
            values.put("auth_doctor", Integer.valueOf(info.authDoctor));
        }
        if (info.versionObj != null) {
            if (info.versionObj.clientProfileVersion != -1) {
                values.put("client_profile_version", Integer.valueOf(info.versionObj.clientProfileVersion));
            }
            if (info.versionObj.serverProfileVersion != -1) {
                values.put("server_profile_version", Integer.valueOf(info.versionObj.serverProfileVersion));
            }
            if (info.versionObj.clientThumbAvatarVersion != -1) {
                values.put("client_thumbavatar_version", Integer.valueOf(info.versionObj.clientThumbAvatarVersion));
            }
            if (info.versionObj.clientAvatarVersion != -1) {
                values.put("client_avatar_version", Integer.valueOf(info.versionObj.clientAvatarVersion));
            }
            if (info.versionObj.serverAvatarVersion != -1) {
                values.put("server_avatar_version", Integer.valueOf(info.versionObj.serverAvatarVersion));
            }
            if (info.versionObj.lastSycTime != -1L) {
                values.put("last_sync_time", Long.valueOf(info.versionObj.lastSycTime));
            }
        }
        values.put("normal_sub_role", Integer.valueOf(info.subRole));
        return values;
    }

    /**
     * Text fields are checked only for null, so an empty string is written and clears the stored
     * value, while null leaves the column unchanged on update.
     */
    private static ContentValues toContentValues(PersonalUrgencyInfo info) {
        ContentValues values = new ContentValues();
        if (info.uid != -1L) {
            values.put("uid", Long.valueOf(info.uid));
        }
        if (info.allergicDrug != null) {
            values.put("allergic_drug", info.allergicDrug);
        }
        if (info.contact1Name != null) {
            values.put("contact1_name", info.contact1Name);
        }
        if (info.contact1Mobile != null) {
            values.put("contact1_mobile", info.contact1Mobile);
        }
        if (info.contact2Name != null) {
            values.put("contact2_name", info.contact2Name);
        }
        if (info.contact2Mobile != null) {
            values.put("contact2_mobile", info.contact2Mobile);
        }
        if (info.doctorName != null) {
            values.put("doctor_name", info.doctorName);
        }
        if (info.doctorMobile != null) {
            values.put("doctor_mobile", info.doctorMobile);
        }
        return values;
    }
}
