/*
 * Persists favorited items in the my_favorites table keyed by fav_id and rebuilds them as
 * MyFavorites objects. save checks exists first and then inserts or updates. The local thumbnail
 * and image file paths are written separately through updatePath, because the full update leaves
 * those two columns alone. Reads come as pages of ten, newest first, from queryFavorites, as one
 * item from findFavorite, or as every row from getAll. The first two also fill in the sender's
 * name, role and avatar from PersonalInfoManager when the sender id is positive.
 */
package com.zaldavia.yixin.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDao {

    private static final String TAG = FavoritesDao.class.getSimpleName();

    private SQLiteDatabase db = null;

    public FavoritesDao() {
        db = DatabaseManager.getInstance().getDatabase();
    }

    /**
     * Writes every column in one INSERT ... SELECT with twelve bound values. Numeric fields are
     * bound as their decimal strings, and headlinePath is stored in excol_2. Returns false for a
     * null item or when execSQL throws.
     */
    private boolean insertFavorite(MyFavorites mMyFavorites) {
        if (null != mMyFavorites) {
            StringBuffer sql = new StringBuffer(
                    "INSERT INTO my_favorites(fav_id,type,collect_time,sender_uid,sender_time,thumbnail_url,image_url,thumbnail_path,image_path,content,excol_1,excol_2)");
            sql.append(" SELECT ");
            sql.append("?,?,?,?,?,?,?,?,?,?,?,?");
            sql.append(";");
            Object[] params = new Object[] { String.valueOf(mMyFavorites.favId),
                    String.valueOf(mMyFavorites.type),
                    String.valueOf(mMyFavorites.collectTime),
                    String.valueOf(mMyFavorites.senderUid),
                    String.valueOf(mMyFavorites.senderTime),
                    mMyFavorites.thumbUrl, mMyFavorites.imgUrl,
                    mMyFavorites.thumbPath, mMyFavorites.imgPath,
                    mMyFavorites.content, mMyFavorites.extra1, mMyFavorites.headlinePath };
            boolean res = true;
            try {
                db.execSQL(sql.toString(), params);
            } catch (Exception e) {
                res = false;
            }
            return res;
        } else
            return false;
    }

    /**
     * Deletes the row with this fav_id inside a transaction. setTransactionSuccessful must run
     * before endTransaction, or the delete is rolled back. The result is true whenever no
     * exception occurs, even when no row matched.
     */
    public final boolean removeFavorite(int mid) {
        String whereClause = String.format("%s=?", "fav_id");
        String[] whereArgs = new String[] { mid + "" };
        boolean deleted = false;
        db.beginTransaction();
        try {
            db.delete("my_favorites", whereClause, whereArgs);
            db.setTransactionSuccessful();
            deleted = true;
        } catch (Exception e) {
            DebugLog.error(TAG, "DeleteTopic -- execute db error, info=" + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return deleted;
    }

    /**
     * Rewrites every column except fav_id, thumbnail_path and image_path, so local file paths
     * stored by updatePath survive a re-save. The WHERE clause uses the mid argument rather than
     * the item's own favId; save passes the same value for both.
     */
    private boolean updateFavorite(MyFavorites mMyFavorites, int mid) {
        if (null != mMyFavorites) {
            StringBuffer sql = new StringBuffer(
                    "UPDATE my_favorites SET type=?,collect_time=?,sender_uid=?,"
                            + "sender_time=?,thumbnail_url=?,image_url=?,content=?,"
                            + "excol_1=?,excol_2=? WHERE fav_id=?;");
            String[] params = new String[] { mMyFavorites.type + "",
                    mMyFavorites.collectTime + "", mMyFavorites.senderUid + "",
                    mMyFavorites.senderTime + "", mMyFavorites.thumbUrl,
                    mMyFavorites.imgUrl, mMyFavorites.content,
                    mMyFavorites.extra1, mMyFavorites.headlinePath,String.valueOf(mid) };
            try {
                db.execSQL(sql.toString(), params);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Both wrappers return the number of rows changed. That is 0 when the path is null or empty,
     * or when no row has that id.
     */
    public final int updateThumbnailPath(int mid, String path) {
        return updatePath(mid, path, 1);
    }

    public final int updateImagePath(int mid, String path) {
        return updatePath(mid, path, 2);
    }

    /**
     * fileType 1 targets thumbnail_path and 2 targets image_path, the only values the wrappers
     * pass. Unlike most writers here, exceptions from update are not caught and reach the caller.
     */
    private int updatePath(int mid, String path, int fileType) {
        int result = 0;
        if (path != null && !path.equals("")) {
            String whereClause = String.format("%s=?", "fav_id");
            String[] whereArgs = new String[] { mid + "" };
            ContentValues values = new ContentValues();
            if (1 == fileType) {
                values.put("thumbnail_path", path);
            } else if (2 == fileType) {
                values.put("image_path", path);
            }
            result = db.update("my_favorites", values, whereClause, whereArgs);
        }
        return result;
    }

    /**
     * Sets content and both URLs only when fid is positive and all three strings are non-empty;
     * otherwise it returns 0 without touching the database. The result is the number of rows
     * updated, and a failed update also yields 0 because the exception is swallowed.
     */
    public final long updateContent(int fid, String content, String thumbUrl, String imageUrl) {
        long result = 0;
        String whereClause = null;
        String[] whereArgs = null;
        if (fid <= 0) {
            return result;
        } else if (TextUtils.isEmpty(content)) {
            return result;
        } else if (TextUtils.isEmpty(thumbUrl)) {
            return result;
        } else if (TextUtils.isEmpty(imageUrl)) {
            return result;
        } else {
            whereClause = String.format("%s=?", "fav_id");
            whereArgs = new String[] { fid + "" };
            ContentValues values = new ContentValues();
            values.put("thumbnail_url", thumbUrl);
            values.put("image_url", imageUrl);
            values.put("content", content);
            try {
                result = db.update("my_favorites", values, whereClause, whereArgs);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * A row counts as present when the query returns any row. A query error is logged at debug
     * level and reported as absent, which sends save down the insert path.
     */
    private boolean exists(int fId) {
        boolean res = false;
        Cursor c = null;
        try {
            // The statement text is built by CommonUtils.joinWithSpace with the id inlined as a
            // literal; the id is an int, so it cannot carry quotes.
            String sql = CommonUtils.joinWithSpace("SELECT * FROM ", "my_favorites",
                    "WHERE", "fav_id", "=", fId + "");
            c = db.rawQuery(sql, null);
            if (null != c && c.getCount() > 0) {
                res = true;
            }
        } catch (Exception e) {
            DebugLog.debug(TAG, "check MyFavorite Exists by fId=" + fId + ", info=" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return res;
    }

    /**
     * Rejects null items and non-positive ids before any query. For favId 12, exists(12) chooses
     * between insertFavorite and updateFavorite(item, 12), and the result is false if the chosen
     * write throws.
     */
    public final boolean save(MyFavorites mMyFavorites) {
        boolean status = false;
        if (null == mMyFavorites || mMyFavorites.favId <= 0) {
            return status;
        }
        if (!exists(mMyFavorites.favId)) {
            status = insertFavorite(mMyFavorites);
        } else {
            status = updateFavorite(mMyFavorites, mMyFavorites.favId);
        }
        return status;
    }

    /**
     * Keyset paging: anchor 0 returns the ten highest fav_id values, and any other anchor returns
     * the ten highest below it. With ids 1 to 25 stored, anchor 0 gives 25 down to 16, and passing
     * 16 next gives 15 down to 6. A page can hold fewer than ten items.
     */
    public final ArrayList queryFavorites(int anchor) {
        ArrayList<MyFavorites> favorites = new ArrayList<MyFavorites>();
        Cursor cursor = null;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ");
        sql.append("fav_id,type,collect_time,sender_uid,sender_time,thumbnail_url,image_url,thumbnail_path,image_path,content,excol_1,excol_2");
        sql.append(" FROM my_favorites");

        if (anchor != 0) {
            sql.append(" WHERE ");
            final List<String> conditions = new ArrayList<String>();
            conditions.add("fav_id < " + anchor);
            sql.append(CommonUtils.joinList(conditions, " AND "));
        }
        sql.append(" ORDER BY fav_id DESC LIMIT 10");
        DebugLog.debug(TAG, "queryFavorites = " + sql);
        try {
            cursor = db.rawQuery(sql.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MyFavorites mMyFavorites = new MyFavorites();
                    // Columns are read by position in the SELECT order above, so the column list
                    // and these getters must stay aligned.
                    mMyFavorites.favId = cursor.getInt(0);
                    mMyFavorites.type = cursor.getInt(1);
                    mMyFavorites.collectTime = cursor.getLong(2);
                    mMyFavorites.senderUid = cursor.getLong(3);
                    mMyFavorites.senderTime = cursor.getLong(4);
                    mMyFavorites.thumbUrl = cursor.getString(5);
                    mMyFavorites.imgUrl = cursor.getString(6);
                    mMyFavorites.thumbPath = cursor.getString(7);
                    mMyFavorites.imgPath = cursor.getString(8);
                    mMyFavorites.content = cursor.getString(9);
                    mMyFavorites.extra1 = cursor.getString(10);
                    mMyFavorites.headlinePath = cursor.getString(11);
                    // Sender details are looked up only for positive sender ids. A missing profile
                    // leaves senderName, auth, role and flags unset, with docScore copied into
                    // flags when a profile exists. The avatar bitmap is decoded only when avatar
                    // bytes are returned.
                    if (mMyFavorites.senderUid > 0) {
                        PersonalInfo user = PersonalInfoManager.getInstance().getUserDetail(
                                mMyFavorites.senderUid);
                        if (null != user) {
                            mMyFavorites.senderName = user.getDisplayName();
                            mMyFavorites.auth = user.authDoctor;
                            mMyFavorites.role = user.role;
                            mMyFavorites.flags = user.docScore;
                        }
                        byte[] avatarBytes = PersonalInfoManager.getInstance().getAvatarBytes(
                                mMyFavorites.senderUid);
                        if (null != avatarBytes) {
                            mMyFavorites.avatar = BitmapFactory.decodeByteArray(avatarBytes, 0,
                                    avatarBytes.length);
                        }
                    }
                    favorites.add(mMyFavorites);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // An error partway through the scan keeps the items already added, so a partial page
            // can be returned; the list is never null.
            DebugLog.error(TAG, "queryFavorites -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return favorites;
    }

    /**
     * Returns the item with this fav_id, or null when no row matches or the query fails. The query
     * selects all columns, so these index-based reads depend on the table's column order matching
     * the SELECT list used by queryFavorites.
     */
    public final MyFavorites findFavorite(int fId) {
        MyFavorites favorites = null;
        Cursor cursor = null;
        try {
            String[] whereArgs = new String[] { String.valueOf(fId) };
            cursor = db.query("my_favorites", null, "fav_id=?", whereArgs, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                favorites = new MyFavorites();
                favorites.favId = cursor.getInt(0);
                favorites.type = cursor.getInt(1);
                favorites.collectTime = cursor.getLong(2);
                favorites.senderUid = cursor.getLong(3);
                favorites.senderTime = cursor.getLong(4);
                favorites.thumbUrl = cursor.getString(5);
                favorites.imgUrl = cursor.getString(6);
                favorites.thumbPath = cursor.getString(7);
                favorites.imgPath = cursor.getString(8);
                favorites.content = cursor.getString(9);
                favorites.extra1 = cursor.getString(10);
                if (favorites.senderUid > 0) {
                    PersonalInfo user = PersonalInfoManager.getInstance().getUserDetail(
                            favorites.senderUid);
                    if (null != user) {
                        favorites.senderName = user.getDisplayName();
                        favorites.auth = user.authDoctor;
                        favorites.role = user.role;
                    }
                    byte[] avatarBytes = PersonalInfoManager.getInstance().getAvatarBytes(
                            favorites.senderUid);
                    if (null != avatarBytes) {
                        favorites.avatar = BitmapFactory.decodeByteArray(avatarBytes, 0,
                                avatarBytes.length);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "query by Id=" + fId + ", info=" + e.getMessage());
            favorites = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return favorites;
    }

    /**
     * Reads every row in table order, with no sender lookups and no paging. A null database handle
     * gives an empty list. Exceptions here are not caught and reach the caller, and the finally
     * block closes the cursor once it exists.
     */
    public final List getAll() {
        List<MyFavorites> myFavlist = null;
        if (db != null) {
            myFavlist = new ArrayList<MyFavorites>();
            Cursor cursor = db.query("my_favorites", null, null, null, null, null, null,
                    null);
            try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MyFavorites favorites = new MyFavorites();
                    favorites.favId = cursor.getInt(0);
                    favorites.type = cursor.getInt(1);
                    favorites.collectTime = cursor.getLong(2);
                    favorites.senderUid = cursor.getLong(3);
                    favorites.senderTime = cursor.getLong(4);
                    favorites.thumbUrl = cursor.getString(5);
                    favorites.imgUrl = cursor.getString(6);
                    favorites.thumbPath = cursor.getString(7);
                    favorites.imgPath = cursor.getString(8);
                    favorites.content = cursor.getString(9);
                    favorites.extra1 = cursor.getString(10);
                    myFavlist.add(favorites);
                    cursor.moveToNext();
                }
            }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            myFavlist = new ArrayList<MyFavorites>();
        }
        return myFavlist;
    }
}
