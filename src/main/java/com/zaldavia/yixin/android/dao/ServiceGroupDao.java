/*
 * Caches a doctor's service groups in home_doc_service and the doctor-to-expert links in
 * expert_group. A ConsultHeaderItem maps field by field onto columns: sortOrder is the server_id
 * key, headerText the title, dayCount server_type, waitCount price, groupId status, groupName
 * content and readCount excol_1. saveService picks insertService or updateService by probing
 * existsByServerId, and the read methods rebuild items from cursor positions. addExperts only
 * appends link rows, so a doctor's earlier links remain unless deleteExperts runs first;
 * getExpertUids reads them back as one comma-joined string.
 */
package com.zaldavia.yixin.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceGroupDao {
	private static final String TAG = ServiceGroupDao.class.getSimpleName();
	/**
	 * Shared handle from DatabaseManager, fetched once per DAO instance.
	 */
	private SQLiteDatabase db = null;

	public ServiceGroupDao() {
		db = DatabaseManager.getInstance().getDatabase();
	}
	
	/**
	 * 保存服务组，已存在则更新
	 * @param item 服务组
	 * @param doctorUid 专家id
	 * @return 是否保存成功
	 */
	public final boolean saveService(ConsultHeaderItem item, long doctorUid) {
		// A negative sortOrder is refused because sortOrder doubles as the server_id key; e.g. -1
		// returns false with no query.
		if (item == null || item.sortOrder < 0) {
			return false;
		}
		boolean result = false;
		// If the existence probe throws it reports false, so the item is then inserted.
		if (!existsByServerId(item.sortOrder)) {
			result = insertService(item, doctorUid);
		} else {
			result = updateService(item, item.sortOrder, doctorUid);
		}
		return result;
	}
	
	/**
	 * 服务组是否已存在
	 * 
	 * @param serverId 服务组id
	 * @return 是否存在
	 */
	private boolean existsByServerId(int serverId) {
		boolean isExist = false;
		Cursor c = null;
		try {
			// serverId is an int, so only its digits, with any minus sign, enter the query text.
			final String sql = CommonUtils.joinWithSpace("SELECT * FROM ",
					"home_doc_service",
					"WHERE", "server_id", "=", serverId + "");
			c = db.rawQuery(sql, null);
			if (c != null && c.getCount() > 0) {
				isExist = true;
			}
		} catch (Exception e) {
			DebugLog.debug(TAG, "check HomeDocService Exists by fId=" + serverId
					+ ", info=" + e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return isExist;
	}

	private boolean insertService(ConsultHeaderItem oj, long doctorUid) {
		boolean success = false;
		if (oj != null) {
			// INSERT ... SELECT with eight placeholders binds the values in the listed column
			// order, so bindArgs below must match that order one for one.
			StringBuffer buffer = new StringBuffer(
					"INSERT INTO home_doc_service(server_id,doc_uid,ser_title,server_type,price,status,content,excol_1)")
					.append(" SELECT ").append("?,?,?,?,?,?,?,?")
					.append(";");

			// Numbers are bound as strings except readCount, which is passed as is; updateService
			// converts it with String.valueOf instead.
			Object[] bindArgs = new Object[] { 
					String.valueOf(oj.sortOrder),
					String.valueOf(doctorUid),
					oj.headerText, 
					String.valueOf(oj.dayCount), 
					String.valueOf(oj.waitCount),
					String.valueOf(oj.groupId),
					oj.groupName,
					oj.readCount
			};

			try {
				db.execSQL(buffer.toString(), bindArgs);
				// Success means only that execSQL did not throw; any SQL error turns into false.
				success = true;
			} catch (Exception e) {
				success = false;
			}
		}

		return success;
	}

	/**
	 * Overwrites every column except server_id on the row with the given serverId; if no row
	 * matches, nothing changes and true is still returned.
	 */
	public final boolean updateService(ConsultHeaderItem oj, int serverId, long doctorUid) {
		boolean success = false;
		if (oj != null) {
			StringBuffer buffer = new StringBuffer("UPDATE home_doc_service SET doc_uid=?,ser_title=?,server_type=?,price=?,status=?,content=?,excol_1=? WHERE server_id=?;");

			String[] bindArgs = new String[] { String.valueOf(doctorUid),
					oj.headerText,
					String.valueOf(oj.dayCount), 
					String.valueOf(oj.waitCount), 
					String.valueOf(oj.groupId), 
					oj.groupName,
					String.valueOf(oj.readCount),
					String.valueOf(serverId)
			};

			try {
				db.execSQL(buffer.toString(), bindArgs);
				success = true;
			} catch (Exception e) {
				success = false;
			}
		}

		return success;
	}

	/**
	 * Negative ids are ignored, and errors from the update are swallowed, so callers get no signal
	 * of failure.
	 */
	public final void updateStatus(int serverId, int status) {
		if (serverId >= 0) {
			StringBuffer buffer = new StringBuffer("UPDATE home_doc_service SET status=? WHERE server_id=?;");

	        String[] bindArgs = new String[] { String.valueOf(status),
	                String.valueOf(serverId)
	            };
	        
	        try {
	        	db.execSQL(buffer.toString(), bindArgs);
	        } catch (Exception e) {
	        }
		}
	}
	
	/**
	 * 根据服务组id查询服务组
	 * @param serverId 服务组id
	 * @return 服务组
	 */
	public final ConsultHeaderItem getServiceById(int serverId) {
        ConsultHeaderItem item = null;
        Cursor c = null;
        try {
        	String[] selectionArgs = new String[] { String.valueOf(serverId) };
            // Returns null when no row matches or the query throws; with several matches only the
            // first is read.
            c = db.query("home_doc_service", null, "server_id=?", selectionArgs, null, null, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                item = new ConsultHeaderItem();
                // Fields are read by column position (0 server_id, 2 title, 3 server_type, 4
                // price, 5 groupName, 6 groupId, 7 excol_1), so these indexes depend on the
                // table's column order.
                item.headerText = c.getString(2);
                item.dayCount = c.getInt(3);
                item.waitCount = c.getInt(4);
                item.groupId = c.getInt(6);
                item.groupName = c.getString(5);
                item.sortOrder = c.getInt(0);
                try {
                	// A null or non-numeric excol_1 leaves readCount as the new item holds it,
                	// whereas getServicesByDocUid uses -1.
                	item.readCount = Integer.parseInt(c.getString(7));
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "query by Id=" + serverId + ", info="
                    + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return item;
    }

	/**
	 * 根据专家id查询专家所有的服务组
	 * @param doctorUid 专家id
	 * @return 服务组列表
	 */
	public final ArrayList getServicesByDocUid(long doctorUid) {
        ArrayList dataList = null;

        if (db != null) {
            Cursor cursor = null;
            try {
            	String[] selectionArgs = new String[] { String.valueOf(doctorUid) };
                // Collects every service group for the doctor in the order the query returns them;
                // no rows, a missing handle or a query error yields an empty list.
                cursor = db.query("home_doc_service", null, "doc_uid=?", selectionArgs, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    dataList = new ArrayList();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int serverId = cursor.getInt(0);
                        String serTitle = cursor.getString(2);
                        int dayCount = cursor.getInt(3);
                        int waitCount = cursor.getInt(4);
                        int groupId = cursor.getInt(6);
                        String groupName = cursor.getString(5);
                        int readCount = 0;
                        try {
                        	readCount = Integer.parseInt(cursor.getString(7));
                        } catch (Exception e) {
                        	// -1 marks a read count that was null or not an integer, e.g. an
                        	// excol_1 of "abc".
                        	readCount = -1;
                        	e.printStackTrace();
                        }
                        
                        ConsultHeaderItem object = new ConsultHeaderItem();
                        object.sortOrder = serverId;
                        object.headerText = serTitle;
                        object.dayCount = dayCount;
                        object.waitCount = waitCount;
                        object.groupId = groupId;
                        object.groupName = groupName;
                        object.readCount = readCount;
                        dataList.add(object);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.error(TAG, "getAlertList -- execute sql error, info="
                        + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (dataList == null) {
        	dataList = new ArrayList();
        }
        return dataList;
    }
	
	/**
	 * 保存专家关联用户
	 * @param doctorUid 专家id
	 * @param expertUids 关联的用户id列表
	 */
	public final boolean addExperts(long doctorUid, List expertUids) {
		// A null or empty list counts as success and runs no SQL.
		if (expertUids == null || expertUids.size() == 0) {
			return true;
		}
		boolean success = false;
		StringBuffer buffer = new StringBuffer("INSERT INTO expert_group(doctor_uid,expert_uid)");
		int loop = 0;
		Object[] bindArgs = new Object[expertUids.size() * 2];
		// Each element is cast to Long; any other type throws ClassCastException out of this
		// method, since the loop lies outside the try.
		for (Long uid : (List<Long>)expertUids) {
			// For uids [5, 9] this builds "INSERT INTO expert_group(doctor_uid,expert_uid) SELECT
			// ?,? UNION ALL SELECT ?,?;" with bindArgs [doctorUid, 5, doctorUid, 9], inserting all
			// rows in one statement. The array holds two slots per uid, and loop advances twice
			// per pass to fill them.
			if (loop == 0) {
				buffer.append(" SELECT ");
			} else {
				buffer.append(" UNION ALL SELECT ");
			}
			buffer.append("?").append(",?");
			bindArgs[loop++] = doctorUid;
			bindArgs[loop++] = uid;
		}
		buffer.append(";");

		try {
			db.execSQL(buffer.toString(), bindArgs);
			success = true;
		} catch (Exception e) {
			success = false;
		}

		return success;
	}

	/**
	 * 删除专家关联用户
	 * @param doctorUid 用户uid
	 */
	public final boolean deleteExperts(long doctorUid) {
        long ret = 0;
        boolean success = true;
        try {
            String args = String.valueOf(doctorUid);
            // delete returns the number of rows removed, which is never negative, so success is
            // false only when an exception is thrown.
            ret = db.delete("expert_group", "doctor_uid=?",
                    new String[] { args });
            if (ret < 0) {
                success = false;
            } else {
                success = true;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, e.getMessage());
            success = false;
        }

        return success;
	}
	
	/**
	 * 查询专家关联UIDs
	 * @param doctorUid 专家uid
	 * @return uids
	 */
	public final List getExpertUids(long doctorUid) {
		List expertUids = null;
		// doctorUid is a long appended directly, so the text holds only its digits. group_concat
		// joins all matching expert_uid values with commas into one row, and gives NULL when the
		// doctor has none.
		StringBuffer buffer = new StringBuffer("SELECT group_concat(expert_uid) FROM expert_group WHERE doctor_uid=")
				.append(doctorUid);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(buffer.toString(), null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				String uidsStr = cursor.getString(0);
				// The joined string, possibly null, is split into Long values by
				// FileUtil.splitToLongList; a null result or any exception ends in an empty list.
				expertUids = FileUtil.splitToLongList(uidsStr);
			}
		} catch (Exception e) {
			DebugLog.error(TAG, "queryColleagues 1-- execute db error, info="
					+ e.getMessage());
			expertUids = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		if (expertUids == null) {
			expertUids = new ArrayList();
		}
		return expertUids;
	}
}
