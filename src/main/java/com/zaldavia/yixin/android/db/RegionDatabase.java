package com.zaldavia.yixin.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.ItemInfo;
import com.zaldavia.yixin.android.entity.PatientInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The administrative regions (province, city, district), kept in "region.db" as rows of
 * region(code, name, parent_code); a province has an empty parent_code. Codes are the six-digit
 * region codes as text. The rows ship in the app assets as region.db, which is copied into the
 * app's databases directory on first use.
 *
 * A place record is handed out as a PatientInfoBean: gender holds the province code, age the
 * city code and height the district code, and the matching *Text fields their names.
 */
public final class RegionDatabase extends SQLiteOpenHelper {

	private static final String TABLE = "region";

	public RegionDatabase(Context context) {
		super(context, "region.db", null, 1);
		File file = context.getDatabasePath("region.db");
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				InputStream in = context.getAssets().open("region.db");
				OutputStream out = new FileOutputStream(file);
				byte[] data = new byte[1024];
				for (int len; (len = in.read(data)) > 0;) {
					out.write(data, 0, len);
				}
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS region(code TEXT PRIMARY KEY,name TEXT,parent_code TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The name of a region code, or "" when the code is unknown.
	 */
	public final String getPlaceName(String code) {
		String[] row = queryRow(code);
		return row == null ? "" : row[0];
	}

	/**
	 * The provinces, as ItemInfo with the code as name and the region name as extra.
	 */
	public final List<ItemInfo> getProvinceList() {
		return getChildPlaces("");
	}

	/**
	 * The regions directly under the code, as ItemInfo with the code as name and the region name
	 * as extra, ordered by code.
	 */
	public final List<ItemInfo> getChildPlaces(String parentCode) {
		List<ItemInfo> result = new ArrayList<ItemInfo>();
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query(TABLE, new String[] { "code", "name" },
					"parent_code=?", new String[] { parentCode == null ? "" : parentCode }, null, null,
					"code");
			while (cursor.moveToNext()) {
				ItemInfo item = new ItemInfo();
				String code = cursor.getString(0);
				item.setName(code);
				item.setExtra(cursor.getString(1));
				try {
					item.setCode(Integer.parseInt(code));
				} catch (NumberFormatException e) {
					// a code that is not a number keeps 0
				}
				result.add(item);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * The place record of a district (or city or province) code: the codes and names of the code
	 * and of its parents. Null when the code is unknown.
	 */
	public final PatientInfoBean getPlaceByAreaId(String code) {
		if (TextUtils.isEmpty(code)) {
			return null;
		}
		List<String[]> chain = new ArrayList<String[]>();
		String current = code;
		while (!TextUtils.isEmpty(current) && chain.size() < 3) {
			String[] row = queryRow(current);
			if (row == null) {
				break;
			}
			chain.add(0, new String[] { current, row[0] });
			current = row[1];
		}
		if (chain.isEmpty()) {
			return null;
		}
		PatientInfoBean place = new PatientInfoBean();
		place.setGender(toInt(chain.get(0)[0]));
		place.setGenderText(chain.get(0)[1]);
		if (chain.size() > 1) {
			place.setAge(toInt(chain.get(1)[0]));
			place.setAgeText(chain.get(1)[1]);
		}
		if (chain.size() > 2) {
			place.setHeight(toInt(chain.get(2)[0]));
			place.setHeightText(chain.get(2)[1]);
		}
		return place;
	}

	/**
	 * name and parent_code of the code, or null.
	 */
	private String[] queryRow(String code) {
		if (TextUtils.isEmpty(code)) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query(TABLE, new String[] { "name", "parent_code" },
					"code=?", new String[] { code }, null, null, null);
			if (cursor.moveToFirst()) {
				return new String[] { cursor.getString(0), cursor.getString(1) };
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private static int toInt(String code) {
		try {
			return Integer.parseInt(code);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
