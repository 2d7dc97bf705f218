package com.zaldavia.yixin.android.database;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.database.schema.TalkMsgsTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** On the first start the loader creates the app database with every table of database/schema. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseCreatedOnStartTest {
	@Test
	public void firstStartCreatesEverySchemaTable() throws Exception {
		File file = RuntimeEnvironment.getApplication().getDatabasePath("yixindb");
		assertTrue("no database before the start", !file.exists());
		Device.server();
		Device device = new Device();
		device.launch();
		assertNotNull("the splash opens no screen", device.next(10000));
		assertTrue("the start created no database", file.exists());

		// every table that a schema class of database/schema creates
		Set<String> expected = new TreeSet<String>();
		Pattern create = Pattern.compile("CREATE TABLE IF NOT EXISTS (\\w+)");
		File dir = new File(TalkMsgsTable.class.getResource("TalkMsgsTable.class").toURI()).getParentFile();
		for (String name : dir.list()) {
			if (name.endsWith(".class") && !name.contains("$")) {
				Class<?> schema = Class.forName(TalkMsgsTable.class.getPackage().getName() + "." + name.replace(".class", ""));
				Matcher m = create.matcher((String) schema.getField("createSql").get(null));
				assertTrue(name, m.find());
				expected.add(m.group(1));
			}
		}
		assertTrue(expected.size() >= 40);

		Set<String> tables = new HashSet<String>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
		while (c.moveToNext()) {
			tables.add(c.getString(0));
		}
		c.close();
		expected.removeAll(tables);
		assertTrue("tables missing after the first start: " + expected, expected.isEmpty());
	}
}
