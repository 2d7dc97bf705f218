package com.zaldavia.yixin.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TalkMsgDao {

	private static final String TAG = TalkMsgDao.class.getSimpleName();

	private SQLiteDatabase db;

	public TalkMsgDao () {
		// The database handle is taken once from DatabaseManager and kept for the life of this
		// object.
		db = DatabaseManager.getInstance().getDatabase();
	}

	/**
	 * 从数据库查询出所有talk的未读消息数
	 * 
	 * @return
	 */
	public final Map getUnreadCounts () {
		// Builds a map from talk_id to the Integer count of unread incoming messages (direction 2,
		// read_status 0) for the current account. Talks with no unread messages are absent. On
		// error the map is empty, never null.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT talk_id, count(_id) FROM talk_msgs_ex")
				.append(" WHERE reg_uid=")
				.append(AppContext.helper.getLong("key.account.uid"))
				.append(" AND direction=")
				.append(2)
				.append(" AND read_status=")
				.append(0)// 未读
				.append(" GROUP BY talk_id;");
		DebugLog.debug(TAG, "queryUnreadCnts--sql=" + sql.toString());

		Map result = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql.toString(), null);

			if (cursor != null && cursor.getCount() > 0) {
				result = new HashMap(cursor.getCount());
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					result.put(cursor.getString(0), cursor.getInt(1));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "queryUnreadCnts --  execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (null == result) {
			result = new HashMap();
		}
		return result;
	}

	/**
	 * 从数据库查询全部未阅读数
	 * 
	 * @return
	 */
	public final int getUnreadCount() {
		int result = 0;
		// Total across all talks of the current account. Returns 0 on error.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT  count(_id) FROM talk_msgs_ex")
				.append(" WHERE reg_uid=")
				.append(AppContext.helper.getLong("key.account.uid"))
				.append(" AND direction=")
				.append(2)
				.append(" AND read_status=")
				.append(0)// 未读
				.append(";");
		DebugLog.debug(TAG, "queryUnReadCount--sql=" + sql.toString());

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql.toString(), null);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "queryUnReadCount --  execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * 根据talkid从数据库查询未阅读数
	 * 
	 * @return
	 */
	public final int getUnreadCountByTalk(String talkId) {
		int result = 0;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT  count(_id) FROM talk_msgs_ex")
				.append(" WHERE reg_uid=")
				.append(AppContext.helper.getLong("key.account.uid"))
				.append(" AND direction=")
				.append(2)
				// talk id 作为参数绑定，避免拼接进 SQL
				.append(" AND talk_id like ?")
				.append(" AND read_status=")
				.append(0)// 未读
				.append(";");
		DebugLog.debug(TAG, "queryUnReadCount--sql=" + sql.toString());

		Cursor cursor = null;
		try {
			// LIKE pattern: talk_id must contain '-', then the talk id, then exactly two
			// characters, then '-'. Example: talkId "42" matches "a-42xy-b" but not "a-42-b". A
			// '%' or '_' inside talkId also acts as a wildcard.
			cursor = db.rawQuery(sql.toString(), new String[] { "%-" + talkId + "__-%" });

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "queryUnReadCount --  execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * 查询发送或者下载的资源文件路径
	 * 
	 * @param flag
	 *            消息发送或者下载唯一标志 消息发送or下载标志(1 or 2)；1-消息编号；2-session编号
	 * @param direction
	 *            方向 1：发送，2:下载
	 * @return
	 */
	public final List queryResFiles(String flag, int direction) {
		// Direction 1 matches flag against msg_serial_num and direction 2 against talk_id. Only
		// these two values build a selection.
		String selection = null;
		if (direction == 1) {
			selection = String.format("%s=? AND (%s IS NOT NULL OR %s IS NOT NULL)",
					"msg_serial_num",
					"file_path",
					"thumbnail_path");
		} else if (direction == 2) {
			selection = String.format("%s=?  AND (%s IS NOT NULL OR %s IS NOT NULL)",
					"talk_id",
					"file_path",
					"thumbnail_path");
		}

		String[] selectionArgs = { flag };
		String[] columns = new String[] {
				"file_path",
				"thumbnail_path"
		};

		List result = null;
		Cursor cursor = null;
		try {
			cursor = db.query("talk_msgs_ex", columns,
					selection, selectionArgs, null, null, null);

			if (cursor != null && cursor.getCount() > 0) {
				// Each row can give a file path and a thumbnail path as separate entries, so the
				// list may hold up to twice the row count. Empty paths are skipped, and the list
				// is never null.
				result = new ArrayList(cursor.getCount() * 2);

				cursor.moveToFirst();
				String filePath = null;
				String thumbnailPath = null;
				while (!cursor.isAfterLast()) {
					filePath = cursor.getString(0);
					thumbnailPath = cursor.getString(1);
					if (!TextUtils.isEmpty(filePath)) {
						result.add(filePath);
					}
					if (!TextUtils.isEmpty(thumbnailPath)) {
						result.add(thumbnailPath);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "queryResFiles -- execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (null == result) {
			result = new ArrayList();
		}
		return result;
	}

	/**
	 * 查询资源文件被发送成功次数
	 * 
	 * @param resPath
	 *            全路径
	 * @return
	 */
	public final int queryResRecord(String resPath) {
		String selection = String.format("%s=?", "res_path");
		String[] selectionArgs = { resPath };
		int result = 0;
		Cursor cursor = null;

		try {
			cursor = db.query("talk_res_record", null,
					selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// getInt(1) reads the second column of talk_res_record by position, since all
				// columns are selected. Returns 0 when there is no record or on error.
				result = cursor.getInt(1);
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "queryResRecord -- execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 替换（保存）发送或者接收成功的资源文件记录
	 * 
	 * @param resPath
	 *            全路径
	 * @param count
	 * @return 1 -- 成功；-1 -- 失败
	 */
	public final long replaceResFile(String resPath, int count) {
		StringBuffer sql = new StringBuffer();
		// SQLite's REPLACE overwrites a row only when the new one conflicts on a unique or primary
		// key; otherwise it adds a row. count is bound as text, and the column's type affinity
		// decides how it is stored.
		sql.append("REPLACE INTO").append(" ")
				.append("talk_res_record").append("(")
				.append("res_path").append(",")
				.append("count")
				.append(") VALUES(?,?);");
		Object[] args = new Object[] { resPath, String.valueOf(count) };
		long result = -1;
		try {
			db.execSQL(sql.toString(), args);
			result = 1;
		} catch (Exception e) {
			DebugLog.warn(TAG, "replaceResFile -- execute db error, info=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 删除文件（发送or接收）
	 * 
	 * @param resPath
	 *            全路径
	 * @return
	 */
	public final long deleteResFile(String resPath) {
		long result = -1;
		String selection = String.format("%s=?", "res_path");
		String[] selectionArgs = { resPath };
		try {
			db.delete("talk_res_record", selection, selectionArgs);
			result = 1;
		} catch (Exception e) {
			DebugLog.warn(TAG, "deleteResFile -- execute db error, info=" + e.getMessage());
		}
		/** 删除文件 */
		if (result > 0 && resPath.startsWith(AppStoragePaths.appRootDir)) {
			File f = new File(resPath);
			if (f.exists()) {
				f.delete();
			}
		}

		return result;
	}

	/**
	 * 超过2分钟仍然处于发送中 -- 置为失败
	 * 
	 * @param talkId
	 * @return
	 */
	public final List updateSendingToFail(String talkId) {
		// Marks outgoing messages of this talk (direction 1) that have been at status 1 for at
		// least two minutes as status 2, and returns their serial numbers. Returns null when
		// nothing was found or when the update throws.
		StringBuffer sql1 = new StringBuffer();
		// msg_time is compared in seconds, and the cutoff is computed in SQL with integer
		// division. Example: now = 1,700,000,120,000 ms gives (1,700,000,120,000 - 120,000)/1000 =
		// 1,700,000,000.
		sql1.append("SELECT group_concat(msg_serial_num) FROM talk_msgs_ex WHERE")
				// 消息接收者uid
				.append(" reg_uid=?")
				// 对话session id
				.append(" AND talk_id=?")
				// direction
				.append(" AND direction=")
				.append(1)
				// status
				.append(" AND status=")
				.append(1)
				// 2分钟前发送信息当做失败处理
				.append(" AND msg_time<=(").append(System.currentTimeMillis())
				.append("-").append(2 * 60 * 1000).append(")/1000;");
		DebugLog.debug(TAG, "updateSendingToFail--sql1=" + sql1.toString());

		List result = null;
		String[] selectionArgs = new String[] {
				String.valueOf(AppContext.helper.getLong("key.account.uid")),
				talkId
		};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql1.toString(), selectionArgs);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = FileUtil.splitToStringList(cursor.getString(0));
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "updateSendingToFail 1-- execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// The select and the update are separate statements. The update matches by serial number
		// only, not by the conditions of the select.
		if (result != null && result.size() > 0) {
			StringBuffer sql2 = new StringBuffer();
			// One placeholder per serial number, and the trailing comma is removed before closing.
			// Example: 3 serials give IN(?,?,?).
			sql2.append("UPDATE talk_msgs_ex SET status=")
					.append(2)
					.append(" WHERE msg_serial_num IN(");
			Object[] args2 = new Object[result.size()];
			int index = 0;
			for (Iterator it = result.iterator(); it.hasNext();) {
				sql2.append("?,");
				args2[index++] = (String) it.next();
			}
			sql2.deleteCharAt(sql2.length() - 1).append(");");
			DebugLog.debug(TAG, "updateSendingToFail--sql2=" + sql2.toString());
			try {
				db.execSQL(sql2.toString(), args2);
			} catch (Exception e) {
				DebugLog.warn(TAG, "updateSendingToFail 2-- execute db error, info="
						+ e.getMessage());
				result = null;
			}
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * 下载中 -- 置为失败
	 * <p>
	 * session id
	 * 
	 * @param talkId
	 * @return
	 */
	public final List updateDowningToFail(String talkId) {
		// Same steps as updateSendingToFail, for incoming messages: status 12 becomes 13, with no
		// age limit.
		StringBuffer sql1 = new StringBuffer();
		sql1.append("SELECT group_concat(msg_serial_num) FROM talk_msgs_ex WHERE")
				// 消息接收者uid
				.append(" reg_uid=?")
				// 对话session id
				.append(" AND talk_id=?")
				// direction
				.append(" AND direction=")
				.append(2)
				// status
				.append(" AND status=")
				.append(12)
				.append(";");
		DebugLog.debug(TAG, "updateDowningToFail--sql1=" + sql1.toString());

		List result = null;
		String[] selectionArgs = new String[] {
				String.valueOf(AppContext.helper.getLong("key.account.uid")),
				talkId
		};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql1.toString(), selectionArgs);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = FileUtil.splitToStringList(cursor.getString(0));
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "updateDowningToFail 1-- execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (result != null && result.size() > 0) {
			StringBuffer sql2 = new StringBuffer();
			sql2.append("UPDATE talk_msgs_ex SET status=")
					.append(13)
					.append(" WHERE msg_serial_num IN(");
			Object[] args2 = new Object[result.size()];
			int index = 0;
			for (Iterator it = result.iterator(); it.hasNext();) {
				sql2.append("?,");
				args2[index++] = (String) it.next();
			}
			sql2.deleteCharAt(sql2.length() - 1).append(");");
			DebugLog.debug(TAG, "updateDowningToFail--sql1=" + sql2.toString());
			try {
				db.execSQL(sql2.toString(), args2);
			} catch (Exception e) {
				DebugLog.warn(TAG, "updateDowningToFail 2-- execute db error, info="
						+ e.getMessage());
				result = null;
			}
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * 查询某个rowid之后的消息
	 * 
	 * @param talkId
	 *            talk id
	 * @param msgId
	 *            0：查询最新的20条消息；其他：查询 rowid >= msgId 的消息
	 * @return
	 */
	public final List queryMsgs(String talkId, long msgId) {

		StringBuffer sql = new StringBuffer();
		long regUid = AppContext.helper.getLong("key.account.uid");
		String[] selectionArgs = null;
		// msgId 0 takes the newest 20 rows by _id descending, and they are reordered below. Any
		// other value takes every row from msgId upward, already ascending.
		if (msgId == 0) {
			sql.append("SELECT * FROM ")
					.append("talk_msgs_ex")
					.append(" WHERE ")// talk_id
					.append("talk_id").append("=?")
					.append(" AND ")// reg_uid
					.append("reg_uid").append("=?")
					.append(" ORDER BY _id DESC").append(" LIMIT ?")
					.append(";");
			selectionArgs = new String[] {
					talkId,
					String.valueOf(regUid),
					String.valueOf(20)
			};
		} else {
			sql.append("SELECT * FROM ")
					.append("talk_msgs_ex")
					.append(" WHERE ")// talk_id
					.append("talk_id").append("=?")
					.append(" AND ")// reg_uid
					.append("reg_uid").append("=?")
					.append(" AND ")// _id
					.append("_id").append(">=?")
					.append(" ORDER BY _id").append(";");
			selectionArgs = new String[] {
					talkId,
					String.valueOf(regUid),
					String.valueOf(msgId)
			};
		}
		DebugLog.debug(TAG, "queryMsgs--sql=" + sql.toString());

		List result = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql.toString(), selectionArgs);

			if (cursor != null && cursor.getCount() > 0) {
				result = new ArrayList(cursor.getCount());
				BaseTalkMsg talkMsg = null;
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					talkMsg = cursorToMsg(cursor);
					if (null != talkMsg) {
						result.add(talkMsg);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "queryMsgs -- execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Only the msgId 0 branch comes back descending, so only it is passed to MsgIdComparator.
		if (result != null && result.size() > 0 && msgId == 0) {
			sortMsgs(result);
		}

		if (null == result) {
			result = new ArrayList();
		}

		return result;
	}

	/**
	 * 查询某个rowid之前的
	 * 
	 * @param talkId
	 * @param msgId
	 *            rowid <
	 * @return
	 */
	public final List queryHistoryMsgs(String talkId, long msgId) {
		// Up to 20 rows with _id strictly below msgId, taken newest first, then reordered by
		// MsgIdComparator. Returns an empty list, never null, when there are none.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM ")
				.append("talk_msgs_ex")
				.append(" WHERE ")// talk_id
				.append("talk_id").append("=?")
				.append(" AND ")// reg_uid
				.append("reg_uid").append("=?")
				.append(" AND ")// _id
				.append("_id").append("<?")
				.append(" ORDER BY _id DESC").append(" LIMIT ?").append(";");
		DebugLog.debug(TAG, "queryHistoryMsgs--sql=" + sql.toString());

		List result = null;
		String[] selectionArgs = new String[] {
				talkId,
				String.valueOf(AppContext.helper.getLong("key.account.uid")),
				String.valueOf(msgId),
				String.valueOf(20)
		};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql.toString(), selectionArgs);

			if (cursor != null && cursor.getCount() > 0) {
				result = new ArrayList(cursor.getCount());
				BaseTalkMsg talkMsg = null;
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					talkMsg = cursorToMsg(cursor);
					if (null != talkMsg) {
						result.add(talkMsg);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "queryHistoryMsgs -- execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (result != null && result.size() > 0) {
			sortMsgs(result);
		}

		if (null == result) {
			result = new ArrayList();
		}

		return result;
	}

	/**
	 * 根据消息流水号查询单条信息
	 * 
	 * @param flag
	 *            messageNum
	 * @return
	 */
	public final BaseTalkMsg querySingleMsg(String flag) {
		// Matches by serial number for any account and uses the first row only. Returns null if
		// none matches or on error.
		String selection = String.format("%s=?", "msg_serial_num");
		String[] selectionArgs = { flag };
		BaseTalkMsg result = null;
		Cursor cursor = null;
		try {
			cursor = db.query("talk_msgs_ex", null,
					selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursorToMsg(cursor);
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "querySingleMsg -- execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 查询本地指定TALK最新消息
	 * 
	 * @param talkId
	 * @return
	 */
	public final BaseTalkMsg queryLastMsg(String talkId) {
		// Returns null if the talk has no messages for the current account.
		BaseTalkMsg result = null;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM ").append("talk_msgs_ex")
				.append(" WHERE ")// talk_id
				.append("talk_id").append("=?")
				.append(" AND ")// reg_uid
				.append("reg_uid").append("=")
				.append(AppContext.helper.getLong("key.account.uid"))
				.append(" ORDER BY _id DESC")
				.append(" LIMIT 1")
				.append(";");
		DebugLog.debug(TAG, "queryLastMsg--sql=" + sql.toString());

		String[] selectionArgs = { talkId };

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql.toString(), selectionArgs);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursorToMsg(cursor);
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "queryLastMsg -- execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 插入自己产生的消息，以及重发消息
	 * 
	 * @param msg
	 *            新消息
	 * @return >0 成功，<=0 失败
	 */
	public final long addMsg(BaseTalkMsg msg) {
		// Fields left at -1 or empty are not written, so those columns take their defaults.
		// Returns the new rowid, or -1 when the insert fails.
		ContentValues values = toContentValues(msg);
		long result = -1;
		try {
			result = db.insert("talk_msgs_ex", null, values);
		} catch (Exception e) {
			DebugLog.warn(TAG, "addMsg -- execute db error, info=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 首先查询接收信息中，哪些messageNum是已经插入了，哪些还没有
	 * 然后将未插入的插入（每批最多50条）
	 * 
	 * @param list
	 *            接收到的大量消息，需要插入数据库
	 * @return
	 */
	public final synchronized long processBatchMsgs(List list) {
		// Splits the list into pages of 50 and returns the total number of rows inserted.
		// synchronized, so two batches cannot both pass the duplicate check for the same serial
		// numbers before either one inserts.
		long unDupount = 0;
		int size = list.size();
		int pageNum = 0;
		int pageStep = 50;
		// Example: 120 messages are handled as pages of 50, 50 and 20. Each page binds at most 50
		// parameters in the duplicate query and 250 in the insert.
		while (pageNum < size) {
			if ((pageNum + pageStep) <= size) {
				unDupount += processBatchMsgs2(list.subList(pageNum, pageNum + pageStep));
				pageNum += pageStep;
			} else {
				unDupount += processBatchMsgs2(list.subList(pageNum, size));
				pageNum = size;
			}
		}
		return unDupount;
	}

	/**
	 * Handles one page: finds which serial numbers are already stored, inserts the rest, and
	 * returns how many it inserted. A null or empty list returns 0.
	 */
	private long processBatchMsgs2(List list) {
		if (null == list || list.size() == 0) {
			return 0;
		}

		StringBuffer sql1 = new StringBuffer();
		sql1.append("SELECT group_concat(msg_serial_num) FROM talk_msgs_ex WHERE msg_serial_num IN(");
		BaseTalkMsg msg = null;
		String[] selectionArgs = new String[list.size()];
		int index = 0;
		for (Iterator it = list.iterator(); it.hasNext();) {
			msg = (BaseTalkMsg) it.next();
			sql1.append("?,");
			selectionArgs[index++] = msg.msgSerialNum;
		}
		sql1.deleteCharAt(sql1.length() - 1).append(");");
		DebugLog.debug(TAG, "processBatchMsgs2--sql1=" + sql1.toString());

		List dupEntities = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql1.toString(), selectionArgs);
			if (cursor != null && cursor.getCount() > 0) {
				// group_concat is an aggregate, so the query returns one row even when nothing
				// matches. That value is then NULL, and the isEmpty check treats it as "no
				// duplicates".
				cursor.moveToFirst();
				String ids = cursor.getString(0);
				if (!TextUtils.isEmpty(ids)) {
					dupEntities = FileUtil.splitToStringList(ids);
				}
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "processBatchMsgs2 1-- execute db error, info=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		List addEntities = new ArrayList();
		if (dupEntities != null && dupEntities.size() > 0) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				msg = (BaseTalkMsg) it.next();
				// The check is only against rows already in the table. Two messages with the same
				// serial number inside one page are not compared with each other.
				if (!dupEntities.contains(msg.msgSerialNum)) {
					addEntities.add(msg);
				}
			}
			// The serial numbers found already stored are added to TalkExManager.pendingTalkIds.
			TalkExManager.pendingTalkIds.addAll(dupEntities);
		} else {
			addEntities.addAll(list);
		}

		int size = addEntities.size();

		if (0 == size) {
			return 0;
		}

		//@formatter:off
		StringBuffer sql = new StringBuffer();
		// All rows go into one INSERT ... SELECT ... UNION ALL SELECT statement. A single SQLite
		// statement is atomic, so if it throws, no row of the page is stored and the page counts
		// 0.
		sql.append("INSERT INTO")
				.append(" ").append("talk_msgs_ex").append("(")// DB 表名
				.append("msg_serial_num").append(",")
				.append("reg_uid").append(",") // 消息接收者（自己）id
				.append("talk_id").append(",")
				.append("sender_uid").append(",") // 消息发送者id
				.append("mime").append(",")
				.append("type").append(",")// type
				.append("direction").append(",")
				.append("status").append(",")// status
				.append("msg_time").append(",")// msg_time
				.append("create_time").append(",") // create_time
				.append("content").append(",") // content
				.append("file_name").append(",") // file_name
				.append("file_size").append(",") // file_size
				.append("duration")
				.append(")");
				//@formatter:on

		// 每条消息5个参数：消息编号、talk id、mime、消息内容、文件名
		String[] args = new String[size * 5];
		int arg_index = 0;
		StringBuffer queryNum = new StringBuffer();
		long userId = AppContext.helper.getLong("key.account.uid");
		for (Iterator it = addEntities.iterator(); it.hasNext();) {
			msg = (BaseTalkMsg) it.next();
			// 放入消息编号
			queryNum.append(msg.msgSerialNum).append(",");
			// The first row starts with SELECT and each later row with UNION ALL SELECT. arg_index
			// is still 0 only for the first message.
			if (arg_index == 0) {
				sql.append(" SELECT ");
			} else {
				sql.append(" UNION ALL SELECT ");
			}
			// Only the five string fields use placeholders: serial number, talk id, mime, content,
			// then file name. The numeric fields are written into the SQL text. The args filled
			// below must follow this same order. reg_uid is always the current account, never
			// msg.regUid.
			sql.append("?,").append(userId).append(",?,")
					.append(msg.senderUid).append(",?,")
					.append(msg.type).append(",")
					.append(msg.direction).append(",")
					.append(msg.status).append(",")
					.append(msg.msgTime).append(",")
					.append(msg.createTime).append(",")
					.append("?,?,")
					.append(msg.fileSize).append(",")
					.append(msg.duration);
			int i = arg_index;
			args[i++] = msg.msgSerialNum;
			args[i++] = msg.talkId;
			args[i++] = msg.mime;
			// Null or empty content and file name are stored as '' rather than NULL.
			if (TextUtils.isEmpty(msg.content)) {
				args[i++] = "";
			} else {
				args[i++] = msg.content;
			}
			if (TextUtils.isEmpty(msg.fileName)) {
				args[i++] = "";
			} else {
				args[i++] = msg.fileName;
			}
			arg_index = i;
		}
		queryNum.deleteCharAt(queryNum.length() - 1);
		sql.append(";");

		long result = 0;
		try {
			db.execSQL(sql.toString(), args);
			result = size;
		} catch (Exception e) {
			DebugLog.warn(TAG, "processBatchMsgs2 2-- execute db error, info=" + e.getMessage());
		}
		return result;
	}

	public final long updateMsg(BaseTalkMsg msg) {
		// Only set fields are written; a field at -1 or empty keeps its stored value. Returns the
		// rows changed: 0 if no serial number matched, -1 on error.
		String whereClause = String.format("%s=?", "msg_serial_num");
		String[] whereArgs = { msg.msgSerialNum };
		long result = -1;
		ContentValues values = toContentValues(msg);
		try {
			result = db.update("talk_msgs_ex", values, whereClause, whereArgs);
		} catch (Exception e) {
			DebugLog.warn(TAG, "updateMsg -- execute db error, info=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 将某个talk下所有未读的接收归档数据更改为已读
	 * 
	 * @param talkId
	 * @return
	 */
	public final long updateMsgHasRead(String talkId) {
		// Marks read only incoming messages (direction 2) of the current account. Returns 1
		// whenever the statement ran, whatever the number of rows changed.
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE").append(" ").append("talk_msgs_ex")
				.append(" SET ")
				// 阅读状态
				.append("read_status").append("=")
				.append(1)
				.append(" WHERE ")// talkId
				.append("talk_id").append("=?")
				.append(" AND ")// reg_uid
				.append("reg_uid").append("=")
				.append(AppContext.helper.getLong("key.account.uid"))
				.append(" AND ")// 消息方向
				.append("direction").append("=")
				.append(2)
				.append(";");
		DebugLog.debug(TAG, "updateMsgHasRead--sql=" + sql.toString());

		Object[] args = new Object[] { talkId };

		long result = -1;
		try {
			db.execSQL(sql.toString(), args);
			result = 1;
		} catch (Exception e) {
			DebugLog.warn(TAG, "updateMsgHasRead -- execute db error, info=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 删除某个talk下属于当前登录用户的消息
	 * 
	 * @param talkId
	 *            对讲记录唯一标记
	 * @return
	 */
	public final long delMsgsInTalk(String talkId) {
		// Returns the number of rows deleted, or -1 on error.
		long result = -1;
		String whereClause = String.format("%s=? AND %s=?",
				// 消息接收者id
				"reg_uid",
				// session id
				"talk_id"
				);
		String[] whereArgs = new String[] {
				String.valueOf(AppContext.helper.getLong("key.account.uid")),
				talkId
		};
		try {
			result = db.delete("talk_msgs_ex", whereClause, whereArgs);
		} catch (Exception e) {
			DebugLog.warn(TAG, "delMsgsInTalk -- execute db error, info=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 删除单条消息
	 * 
	 * @param serialNum
	 *            消息流水号
	 * @return
	 */
	public final long delSingleMsg(String serialNum) {
		// Matches by serial number alone, for any account. Returns the rows deleted, or -1 on
		// error.
		long result = -1;
		String whereClause = String.format("%s=?", "msg_serial_num");
		String[] whereArgs = { serialNum };
		try {
			result = db.delete("talk_msgs_ex", whereClause, whereArgs);
		} catch (Exception e) {
			DebugLog.warn(TAG, "delSingleMsg -- execute db error, info=" + e.getMessage());
		}
		return result;
	}

	private void sortMsgs(List messages) {
		Collections.sort(messages, new MsgIdComparator(this));
	}

	/**
	 * 查询草稿（某条对话下）
	 * 
	 * @param talkId
	 * @return 如果没有草稿记录 -- null
	 */
	public final String queryDraftContent(String talkId) {
		// Returns null only when no draft row exists; a cleared draft returns "".
		String selection = String.format("%s=? AND %s=?",
				// 消息接收者id
				"reg_uid",
				// session id
				"talk_id"
				);
		String[] selectionArgs = new String[] {
				String.valueOf(AppContext.helper.getLong("key.account.uid")),
				talkId
		};
		String result = null;
		Cursor cursor = null;
		try {
			cursor = db.query("talk_draft_msgs",
					new String[] { "content" },
					selection, selectionArgs,
					null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "queryDraftContent -- execute db error, info=" + e.getMessage());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 是否存在此talk的草稿(类似update or insert)
	 * 
	 * @return
	 */
	private boolean existDraftRecord(String talkId) {
		String selection = String.format("%s=? AND %s=?",
				// 消息接收者id
				"reg_uid",
				// session id
				"talk_id"
				);
		String[] selectionArgs = new String[] {
				String.valueOf(AppContext.helper.getLong("key.account.uid")),
				talkId
		};
		boolean result = false;
		Cursor cursor = null;
		try {
			cursor = db.query("talk_draft_msgs", null,
					selection, selectionArgs,
					null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "existDraftRecord -- execute db error, info=" + e.getMessage());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 替换（保存）草稿内容
	 * <p>
	 * 类似 update or replace
	 * 
	 * @param talkId
	 *            当前的session id
	 * @return
	 */
	public final long replaceDraftContent(String talkId, String content) {
		// Null or empty content is saved as "", so an existing draft is cleared rather than
		// deleted.
		if (TextUtils.isEmpty(content)) {
			content = "";
		}
		long result = 0;
		ContentValues values = new ContentValues();
		long userId = AppContext.helper.getLong("key.account.uid");
		String selection = null;
		String[] selectionArgs = null;
		// The existence check and the write are two separate statements. Returns the rows updated
		// on the update path, or the new rowid (-1 on failure) on the insert path. Returns 0 if
		// the update throws.
		if (existDraftRecord(talkId)) {
			// update
			values.put("content", content);
			try {
				selection = String.format("%s=? AND %s=?",
						// 消息接收者id
						"reg_uid",
						// session id
						"talk_id"
						);
				selectionArgs = new String[] { String.valueOf(userId), talkId };
				result = db.update("talk_draft_msgs", values,
						selection,
						selectionArgs);
			} catch (Exception e) {
				DebugLog.warn(TAG, "replaceDraftContent update-- execute db error, info="
						+ e.getMessage());
			}
		} else {
			// add
			values.put("reg_uid", userId);
			values.put("talk_id", talkId);
			values.put("content", content);
			try {
				result = db.insert("talk_draft_msgs", null, values);
			} catch (Exception e) {
				DebugLog.warn(TAG, "replaceDraftContent insert-- execute db error, info="
						+ e.getMessage());
			}
		}
		return result;
	}

	private static ContentValues toContentValues(BaseTalkMsg msg) {
		// -1 and empty strings mean "not set" and are skipped. So this can never write -1 into a
		// column or clear a text column.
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
	 * 消息
	 * 
	 * @param cursor
	 * @return
	 */
	private static BaseTalkMsg cursorToMsg(Cursor cursor) {
		// Columns are read by position, not by name. Every caller selects all columns of
		// talk_msgs_ex, so a change to the table's column order changes which field each index
		// fills. Index 2 feeds talkId and index 3 feeds regUid.
		BaseTalkMsg msg = new BaseTalkMsg();
		msg.id = cursor.getLong(0);
		msg.msgSerialNum = cursor.getString(1);
		msg.regUid = cursor.getLong(3);
		msg.talkId = cursor.getString(2);
		msg.senderUid = cursor.getLong(4);
		msg.mime = cursor.getString(5);
		msg.type = cursor.getInt(6);
		msg.direction = cursor.getInt(7);
		msg.status = cursor.getInt(8);
		msg.content = cursor.getString(9);
		msg.fileName = cursor.getString(10);
		msg.fileSize = cursor.getLong(11);
		msg.duration = cursor.getLong(12);
		msg.thumbnailPath = cursor.getString(13);
		msg.filePath = cursor.getString(14);
		msg.msgTime = cursor.getLong(15);
		msg.createTime = cursor.getLong(16);
		msg.readStatus = cursor.getInt(17);
		return msg;
	}
	
	public final List queryImageMsgs(String talkId) {
        StringBuffer sql = new StringBuffer();
        long regUid = AppContext.helper.getLong("key.account.uid");
        String[] selectionArgs = null;
        
            // Returns all messages whose mime starts with "image" (SQLite LIKE ignores ASCII
            // case), with no row limit. They are fetched newest first, then reordered by
            // MsgIdComparator.
            sql.append("SELECT * FROM ")
                    .append("talk_msgs_ex")
                    .append(" WHERE ")// talk_id
                    .append("talk_id").append("=?")
                    .append(" AND ")// reg_uid
                    .append("reg_uid").append("=?")
                    .append(" AND ")// mime
                    .append("mime").append(" like ")
                    .append(" ?")
                    .append(" ORDER BY _id DESC")
                    .append(";");
            selectionArgs = new String[] { talkId, String.valueOf(regUid),
                    "image%"
            };
        
        DebugLog.debug(TAG, "queryMsgs--sql=" + sql.toString());

        List result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), selectionArgs);

            if (cursor != null && cursor.getCount() > 0) {
                result = new ArrayList(cursor.getCount());
                BaseTalkMsg talkMsg = null;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    talkMsg = cursorToMsg(cursor);
                    if (null != talkMsg) {
                        result.add(talkMsg);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.warn(TAG, "queryMsgs -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (result != null && result.size() > 0) {
            sortMsgs(result);
        }

        if (null == result) {
            result = new ArrayList();
        }

        return result;
    }
}
