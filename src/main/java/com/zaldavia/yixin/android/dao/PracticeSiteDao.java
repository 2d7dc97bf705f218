/*
 * Stores and reads a doctor's practice sites in the SQLite table doc_practice_sites, mapping each
 * row to and from a ResultInfo by column position. Every method works on the one database handle
 * taken when the object is built. saveSite is the single public write path: it checks for an
 * existing row by practice id and then either inserts or updates. Reads return an empty list or
 * null instead of throwing, and most write errors come back as false.
 */
package com.zaldavia.yixin.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

public class PracticeSiteDao {
	private SQLiteDatabase db;
	private static final String TAG = PracticeSiteDao.class.getSimpleName();
	
	public PracticeSiteDao() {
		// Takes the shared database from the DatabaseManager singleton once, so every later call
		// on this object uses the same handle.
		db = DatabaseManager.getInstance().getDatabase();
	}
	
	/**
	 * 通过DoctorUid查询
	 * @param uid
	 */
	public final ArrayList getSitesByDoctorUid(long uid){
		Cursor cursor = null;
		ArrayList sites = null;
		// The uid is bound as a "?" argument, not pasted into the SQL text.
		String selection = String.format("%s=?", "doc_uid");
		String[] selectionArgs = new String[]{String.valueOf(uid)};
		try {
			cursor = db.query("doc_practice_sites", null, selection, selectionArgs, null, null, null);					
			if (cursor != null && cursor.getCount() > 0) {
				// 获取数据
				sites = new ArrayList();
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){				
					ResultInfo site = new ResultInfo();
					// Columns are read by position starting at 1, so column 0 is skipped and
					// columns 1 to 7 land in code, count, flag, content, startDate, endIndex and
					// startIndex in that order; a change to the table's column order breaks this
					// mapping.
					int field = 1; 
					site.code = cursor.getInt(field++);
					site.count = cursor.getInt(field++);					
					site.flag = cursor.getInt(field++);					
					site.content = cursor.getString(field++);					
					site.startDate = cursor.getString(field++);					
					site.endIndex = cursor.getInt(field++);					
					site.startIndex = cursor.getInt(field++);					
					sites.add(site);
					cursor.moveToNext();
				}				
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "queryJobPlaces -- execute db error, info=" + e.getMessage());	
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// Callers never get null: both a query with no rows and a failed query give an empty list.
		return sites == null ? new ArrayList() : sites;
	}
	
	/**
	 * 保存在执地点
	 * 
	 * @param info
	 */
	public final boolean saveSite(ResultInfo info) {
		// startIndex serves as the practice id; for example, with startIndex 12 an existing row 12
		// is updated and a missing one is inserted, while a null info or a negative id returns
		// false without touching the table.
		if(info != null && info.startIndex >= 0){
			return !existsByPracticeId(info.startIndex) ? insertSite(info) : updateSite(info, info.startIndex);
		} else {
			return false;
		}
	}
	
	/**
	 * 更新Site
	 * @param info 执业地点对象
	 */
	private boolean updateSite(ResultInfo info, int practiceId) {
		if (info != null) {
			StringBuffer sbSql = new StringBuffer("UPDATE doc_practice_sites SET province_id=?,city_id=?,area_id=?,practice_site=?,detail_place=?,appoint_price=?,excol_1=? WHERE practice_id=?;");
			// Values bind in the order of the SET placeholders, with practiceId bound last for the
			// WHERE clause.
			Object[] object = new String[] { String.valueOf(info.code),
					                         String.valueOf(info.count),
					                         String.valueOf(info.flag),
					                         info.content,
					                         info.startDate,
					                         String.valueOf(info.endIndex),
					                         info.endDate,
					                         String.valueOf(practiceId) };
			try {
				db.execSQL(sbSql.toString(), object);							
			} catch (Exception e) {
				return false;
			}
			return true;
		}
		return false;
	}
	
	public final boolean deleteByPracticeId(int practiceId){
		// setTransactionSuccessful runs only if the delete did not throw, so endTransaction in
		// finally commits on success and rolls back on error; the catch still returns false after
		// finally runs.
		db.beginTransaction();
		try {
			final String where = String.format("%s=?", "practice_id");
			final String[] whereArgs = new String[]{String.valueOf(practiceId)};
			db.delete("doc_practice_sites", where, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			DebugLog.warn(TAG, "DeleteTopic -- execute db error, info=" + e.getMessage());
			return false;
		} finally {
			db.endTransaction();
		}
		return true;	
	}
	
	public final boolean deleteAll(){
		// Runs without a transaction or try block, so it returns true unless delete throws, and
		// any exception reaches the caller.
		db.delete("doc_practice_sites", null, null);
		return true;
	}

	/**
	 * 插入执业地点
	 * 
	 * @param info
	 */
	private boolean insertSite(ResultInfo info) {
		if (info != null) {
			StringBuffer sbSql = new StringBuffer(
					"INSERT INTO doc_practice_sites(practice_id,doc_uid,province_id,city_id,area_id,practice_site,detail_place,appoint_price,excol_1)")
			.append(" SELECT ").append("?,?,?,?,?,?,?,?,?").append(";");			
			// The doctor's uid is not taken from info but read from AppContext.helper under
			// key.account.uid, so a row is tied to whatever uid is stored there at insert time.
			long docUid = AppContext.helper.getLong("key.account.uid");
			// Nine values match the nine columns listed in the INSERT, with startIndex bound first
			// as practice_id.
			Object[] object = new String[] { String.valueOf(info.startIndex), 
											 String.valueOf(docUid),
			                                 String.valueOf(info.code), 
			                                 String.valueOf(info.count),
			                                 String.valueOf(info.flag),
			                                 info.content, 
			                                 info.startDate, 
			                                 String.valueOf(info.endIndex),
			                                 info.endDate };
			try {
				db.execSQL(sbSql.toString(), object);							
			} catch (Exception e) {
				return false;
			}

			return true;
		}
		return false;
	}
	
	/**
	 * 通过PracticeId检查数据是否存在
	 * @param practiceId
	 */
	private boolean existsByPracticeId(int practiceId) {
		Cursor cursor = null;
		boolean result = false;
		try {
			// The id is joined straight into the SQL text; that is why it is an int and not a
			// string.
			String sql = CommonUtils.joinWithSpace("SELECT * FROM ", "doc_practice_sites", "WHERE", "practice_id", "=", "" + practiceId);
			cursor = db.rawQuery(sql, null);	
			// Any matching row, even several, counts as existing; a query error is logged and
			// treated as not existing.
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
			result = false;
			DebugLog.debug(TAG, "check OtherJobAddress Exists by fId="
					+ practiceId + ", info=" + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return result;
	}
	
	/**
	 * 通过PracticeId查询
	 * @param practiceId
	 */
	public final ResultInfo getSiteByPracticeId(int practiceId){
		Cursor cursor = null;
		ResultInfo site = null;
		try {
			final String where = String.format("%s=?", "practice_id");
			final String[] whereArgs = new String[]{String.valueOf(practiceId)};
			cursor = db.query("doc_practice_sites", null, where, whereArgs, null, null, null);					
			if (cursor != null && cursor.getCount() > 0) {
				// 获取数据
				cursor.moveToFirst();
				site = new ResultInfo();
				// Positions here run 1 to 8, one more than the list query reads, so endDate in
				// column 8 is filled only by this lookup.
				site.startIndex = cursor.getInt(7);
				site.code = cursor.getInt(1);
				site.count = cursor.getInt(2);					
				site.flag = cursor.getInt(3);					
				site.content = cursor.getString(4);					
				site.startDate = cursor.getString(5);					
				site.endIndex = cursor.getInt(6);					
				site.endDate= cursor.getString(8);	
			}
		} catch (Exception e) {
			DebugLog.warn(TAG, "query by Id=" + practiceId + ", info=" + e.getMessage());	
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// Null means no row matched or the query failed.
		return site;
	}
	
	
}
