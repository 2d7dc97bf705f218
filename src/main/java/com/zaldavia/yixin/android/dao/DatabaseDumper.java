package com.zaldavia.yixin.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldavia.yixin.android.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the tables of the app database out as text, one line a row.
 */
public final class DatabaseDumper {

	private final SQLiteDatabase db;

	public DatabaseDumper() {
		db = DatabaseManager.getInstance().getDatabase();
	}

	/**
	 * The names of all tables, system tables included.
	 */
	public final String[] getTableNames() {
		List<String> names = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name", null);
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * "table:" and its column names, then each row's values separated by " | ".
	 */
	public final String dumpTable(String table) {
		StringBuffer buffer = new StringBuffer();
		Cursor cursor = null;
		try {
			cursor = db.query(table, null, null, null, null, null, null);
			buffer.append(table).append(":\r\n");
			String[] columns = cursor.getColumnNames();
			buffer.append(join(columns)).append("\r\n");
			String[] values = new String[columns.length];
			while (cursor.moveToNext()) {
				for (int i = 0; i < columns.length; i++) {
					values[i] = cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? "<blob>" : cursor.getString(i);
				}
				buffer.append(join(values)).append("\r\n");
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return buffer.toString();
	}

	private static String join(String[] items) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				buffer.append(" | ");
			}
			buffer.append(items[i]);
		}
		return buffer.toString();
	}
}
