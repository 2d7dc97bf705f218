package com.zaldavia.yixin.android.database;

import android.database.sqlite.SQLiteDatabase;

import com.zaldavia.yixin.android.dao.DatabaseDumper;
import com.zaldavia.yixin.android.system.AppContext;

/**
 * Holds the one open database of the app ("yixindb", built by YixinDatabaseHelper). The DAOs take
 * its handle from getInstance().getDatabase() when they are made; rows of each account are kept
 * apart by their reg_uid column.
 */
public final class DatabaseManager {

	public static final String TAG = "DatabaseManager";

	private static DatabaseManager instance = null;

	private final YixinDatabaseHelper helper;

	private SQLiteDatabase database = null;

	private DatabaseManager() {
		helper = new YixinDatabaseHelper(AppContext.context);
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	/**
	 * Opens (and on first start creates) the database. Called once while the app loads.
	 */
	public static void init() {
		getInstance().getDatabase();
	}

	/**
	 * Opens the database if it is not open yet.
	 */
	public static void open() {
		getInstance().getDatabase();
	}

	/**
	 * Closes the handle of the previous account and opens a fresh one; the stores reset after
	 * this take the new handle.
	 */
	public static synchronized void switchDatabase(long lastUid, long newUid) {
		DatabaseManager manager = getInstance();
		synchronized (manager) {
			if (manager.database != null && manager.database.isOpen()) {
				manager.database.close();
			}
			manager.database = null;
		}
		manager.getDatabase();
	}

	/**
	 * Every table's rows as text, as the database viewer of the settings shows them.
	 */
	public static String exportAll() {
		DatabaseDumper dumper = new DatabaseDumper();
		StringBuffer buffer = new StringBuffer();
		for (String table : dumper.getTableNames()) {
			buffer.append(dumper.dumpTable(table));
		}
		return buffer.toString();
	}

	public synchronized SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		return database;
	}
}
