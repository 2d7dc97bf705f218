/*
 * Data access for the dim_treatment_msg SQLite table, using the shared database handle taken from
 * DatabaseManager when the object is built. Update methods write one column by publish date or
 * message id and report failure as false instead of throwing. Query methods open a cursor, read
 * the first row or all rows through readMsgFromCursor, and always close the cursor in a finally
 * block. queryLatestMsg chains queryMaxPublishDate into queryByPublishDate, and groupMsgsByDate
 * builds day groups from queryAllMsg's newest-first list.
 */
package com.zaldavia.yixin.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;

public class TreatmentMsgDao {
	private static final String TAG = TreatmentMsgDao.class.getSimpleName();
	
	/**
	 * Fetched once in the constructor; every method below uses this handle, and only queryAllMsg
	 * checks it for null.
	 */
	private SQLiteDatabase db;
	
	public TreatmentMsgDao() {
		db = DatabaseManager.getInstance().getDatabase();
	}
	
	/**
	 * Marks every row with this publish date as read by writing "has_read" into excol_1. The row
	 * count from update is ignored, so true is returned even when no row matches; false comes only
	 * from an empty date or a database exception.
	 */
	public final boolean updateMsgHasRead(String publishDate) {
		boolean res = true;

		if (TextUtils.isEmpty(publishDate)) {
			res = false;
		} else {
			String whereClause = String.format("%s=?", "publish_date");
			String[] whereArgs = { String.valueOf(publishDate) };
			ContentValues values = new ContentValues();
			values.put("excol_1", "has_read");
			try {
				db.update("dim_treatment_msg", values, whereClause,
						whereArgs);
			} catch (Exception e) {
				res = false;
				DebugLog.error(TAG, "updateMsgHasRead -- execute db error, info=" + e.getMessage());
			}
		}

		return res;
	}

	public final boolean updateImagePath(int msgId, String smsId) {
		boolean res = true;

		// The path must name an existing file, so a path written here pointed at a file that was
		// present at update time.
		if (msgId <= 0 || TextUtils.isEmpty(smsId)
				|| !new File(smsId).exists()) {
			res = false;
		} else {
			String whereClause = String.format("%s=?", "msg_id");
			String[] whereArgs = { String.valueOf(msgId) };
			ContentValues values = new ContentValues();
			values.put("image_path", smsId);
			try {
				db.update("dim_treatment_msg", values, whereClause,
						whereArgs);
			} catch (Exception e) {
				res = false;
				DebugLog.error(TAG, "updateImagePath -- execute db error, info=" + e.getMessage());
			}
		}

		return res;
	}

	/**
	 * Same checks and return rules as updateImagePath, but writes the thumbnail_path column.
	 */
	public final boolean updateThumbnailPath(int msgId, String smsId) {
		boolean res = true;

		if (msgId <= 0 || TextUtils.isEmpty(smsId)
				|| !new File(smsId).exists()) {
			res = false;
		} else {
			String whereClause = String.format("%s=?", "msg_id");
			String[] whereArgs = { String.valueOf(msgId) };
			ContentValues values = new ContentValues();
			values.put("thumbnail_path", smsId);
			try {
				db.update("dim_treatment_msg", values, whereClause,
						whereArgs);
			} catch (Exception e) {
				res = false;
				DebugLog.error(TAG, "updateThumbnailPath -- execute db error, info=" + e.getMessage());
			}
		}

		return res;
	}
	
	/**
	 * Returns image_path from the first row matching msgId, or null when no row matches, the
	 * stored value is null, or the query throws.
	 */
	public final String queryImagePath(int msgId) {
		String imageurl = null;
		Cursor cursor = null;

		try {
			String[] columns = { "image_path" };
			String[] selectionArgs = { String.valueOf(msgId) };
			cursor = db.query("dim_treatment_msg", columns,
					"msg_id=?", selectionArgs, null, null,
					null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				imageurl = cursor.getString(0);
			}
		} catch (Exception e) {
			DebugLog.error(TAG, "queryImagePath by Id=" + msgId
					+ ", info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return imageurl;
	}
	
	/**
	 * Mirrors queryImagePath for the thumbnail_path column, with the same null results.
	 */
	public final String queryThumbPath(int msgId) {
		String url = null;
		Cursor cursor = null;

		try {
			String[] columns = { "thumbnail_path" };
			String[] selectionArgs = { String.valueOf(msgId) };
			cursor = db.query("dim_treatment_msg", columns,
					"msg_id=?", selectionArgs, null, null,
					null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				url = cursor.getString(0);
			}
		} catch (Exception e) {
			DebugLog.error(TAG, "queryThumbPath by Id=" + msgId + ", info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return url;
	}

	public final DimTreatmentMessage queryById(int msgId) {
		DimTreatmentMessage info = null;
		Cursor cursor = null;

		try {
			String[] selectionArgs = { String.valueOf(msgId) };
			// Null columns selects every column, which readMsgFromCursor then reads by position.
			cursor = db.query("dim_treatment_msg", null, "msg_id=?", selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				info = readMsgFromCursor(cursor);
			}
		} catch (Exception e) {
			DebugLog.error(TAG, "query by Id=" + msgId + ", info="
					+ e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return info;
	}
	
	/**
	 * Returns null when the table is empty or the max date can't be read; otherwise the first row
	 * carrying the newest publish date.
	 */
	public final DimTreatmentMessage queryLatestMsg() {
		DimTreatmentMessage info = null;
		
		String publishdate = queryMaxPublishDate();
		if (!TextUtils.isEmpty(publishdate)) {
			info = queryByPublishDate(publishdate);
		}
		return info;
	}
	
	/**
	 * When several rows share the date, only the first row the cursor returns is used.
	 */
	private DimTreatmentMessage queryByPublishDate(String publishdate) {
		DimTreatmentMessage info = null;
		Cursor cursor = null;
		if (!TextUtils.isEmpty(publishdate)) {
			try {
				String[] selectionArgs = { String.valueOf(publishdate) };
				cursor = db.query("dim_treatment_msg", null, "publish_date=?", selectionArgs, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					info = readMsgFromCursor(cursor);
				}
			} catch (Exception e) {
				DebugLog.error(TAG, "query by publishdate=" + publishdate + ", info="
						+ e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}

		}

		return info;
	}
	
	/**
	 * An aggregate without GROUP BY yields one row even on an empty table, so getCount is 1 and
	 * the value read is null when there are no messages.
	 */
	public final String queryMaxPublishDate() {
		String str = "SELECT MAX(publish_date) FROM dim_treatment_msg";
		Cursor cursor = null;
		String publishdate = null;

		try {
			cursor = db.rawQuery(str, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				publishdate = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return publishdate;
	}
	
	/**
	 * Columns are read by index 0 to 10, so this depends on the table's column order and needs
	 * queries that select all columns; the caller must have moved the cursor to a valid row.
	 */
	private static DimTreatmentMessage readMsgFromCursor(Cursor cursor) {
		DimTreatmentMessage result = new DimTreatmentMessage();
		result.msgId = cursor.getInt(0);
		result.title = cursor.getString(1);
		result.publishDate = cursor.getString(2);
		result.thumbnailUrl = cursor.getString(3);
		result.imageUrl = cursor.getString(4);
		result.thumbnailPath = cursor.getString(5);
		result.imagePath = cursor.getString(6);
		result.excol0 = cursor.getString(7);
		result.excol1 = cursor.getString(8);
		result.excol2 = cursor.getString(9);
		result.excol3 = cursor.getString(10);
		return result;
	}
	
	// Groups the messages into lists by day (first 10 characters of the publish date)
	public final ArrayList groupMsgsByDate() {
		ArrayList list = new ArrayList();

		ArrayList<DimTreatmentMessage> all = queryAllMsg();
		if (all != null && all.size() > 0) {
			DimTreatmentMessage pre = null;
			for (int i = 0; i < all.size(); i++) {
				DimTreatmentMessage cur = all.get(i);
				// Messages without a full ten-character day prefix are dropped, and since pre is
				// only set after this check, pre.publishDate below is always long enough to cut.
				if (cur.publishDate == null || cur.publishDate.length() < 10) {
					continue;
				}
				String date = cur.publishDate.substring(0, 10);		
				// The first kept message has no predecessor, so a fixed placeholder day is
				// compared instead, which makes it open a new group.
				String preDate = pre == null ? "1900-10-10" : pre.publishDate.substring(0, 10);
				// Because queryAllMsg sorts by publish_date descending, equal day prefixes are
				// adjacent; messages whose prefixes are A, A, B yield [[m1, m2], [m3]].
				boolean group = preDate.equals(date);
				if (group) {
					if (list.size() > 0) {
						ArrayList groupItem = (ArrayList) list.get(list.size() - 1);
						groupItem.add(cur);
					}
				} else {
					ArrayList groupItem = new ArrayList();
					groupItem.add(cur);
					list.add(groupItem);
				}
				pre = cur;
			}
		}
		return list;
	}
	
	/**
	 * Returns an empty list, never null, when the handle is missing, the table is empty or the
	 * query throws.
	 */
	private ArrayList<DimTreatmentMessage> queryAllMsg() {
		ArrayList<DimTreatmentMessage> list = null;

		if (db == null) {
			list = new ArrayList();
			return list;
		}
		String table = "dim_treatment_msg";
		String selection = null;
		String[] selectionArgs = null;
		String[] columns = null;
		String groupBy = null;
		String having = null;
		String orderBy = String.format("%s DESC", "publish_date");

		Cursor c = null;

		try {
			c = db.query(table, columns, selection, selectionArgs, groupBy,
					having, orderBy);
			if (c != null && c.getCount() > 0) {
				list = new ArrayList<DimTreatmentMessage>();
				c.moveToFirst();
				// Walks the rows in cursor order, which is newest publish date first, and appends
				// one message per row.
				while (!c.isAfterLast()) {
					DimTreatmentMessage item = readMsgFromCursor(c);
					list.add(item);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			DebugLog.error(TAG, "queryAllMsg, info="+e.getMessage());
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}

		if (null == list) {
			list = new ArrayList<DimTreatmentMessage>();
		}
		return list;
	}
}
