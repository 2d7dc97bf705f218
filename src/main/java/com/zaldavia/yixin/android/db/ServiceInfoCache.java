/*
 * Keeps ShareInfo records in a prebuilt SQLite file that ships in the app's assets. The
 * constructor copies the asset into the app's databases folder if it is not there. It then opens
 * the file through NonFrequentDbHelper, writable if possible and read-only otherwise. Reads turn
 * rows of k_service_info into ShareInfo objects through fromCursor, while clearAll and insertAll
 * replace the contents. close, which finalize also runs, releases both the database and the
 * helper.
 */
package com.zaldavia.yixin.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.ShareInfo;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

public class ServiceInfoCache {
    private SQLiteDatabase db;
    private NonFrequentDbHelper helper;
    private Context context;
    /**
     * Static, so it is filled from the first context passed in and reused by every later instance.
     */
    private static String dataDir;

    private static final String TAG = ServiceInfoCache.class.getSimpleName();

    public ServiceInfoCache(Context context) {
        if (TextUtils.isEmpty(dataDir)) dataDir = context.getApplicationInfo().dataDir;
        this.context = context;
        File file = new File(dataDir + "/databases/nonfrequent.db");
        // copy the bundled database out of the assets on first use
        if (!file.exists()) {
            try {
                copyStream(context.getAssets().open("nonfrequent.db"), new FileOutputStream(file));
            } catch (FileNotFoundException e) {
                DebugLog.info(TAG, "FileNotFoundException");
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.info(TAG, "IOException");
                // Any other I/O failure removes the partly written copy, so the next construction
                // tries the copy again.
                file.delete();
            }
        }
        if (file.exists()) {
            try {
                helper = new NonFrequentDbHelper(this, this.context);
                db = helper.getWritableDatabase();
            } catch (SQLiteException e) {
                // If opening for writing fails, the same helper is asked for a read-only handle; a
                // failure there is not caught and leaves the constructor.
                db = helper.getReadableDatabase();
            }
        }
        else {
            // db stays null here, so later calls land in their catch blocks and return null, an
            // empty map or false.
            DebugLog.error(TAG, "cannot open nonfrequent db file");
        }
    }

    private static void copyStream(InputStream inStream, OutputStream outStream)
            throws IOException {
        byte[] data = new byte[1024];
        try {
            while (true) {
                int len = inStream.read(data);
                // read returns -1 at end of stream, and zero is treated the same way, ending the
                // copy.
                if (len <= 0)
                    break;
                outStream.write(data, 0, len);
            }
        } finally {
            // The nested finally closes the output stream even if closing the input throws.
            try {
                inStream.close();
            } finally {
                outStream.close();
            }
        }
    }

    public final void close() {
        try {
            if (db != null) db.close();
            if (helper != null) helper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        DebugLog.info(TAG, "NONFDB CLOSE");
        close();
        super.finalize();
    }

    /**
     * Reads columns by position 0, 1, 2, 3, 5, 7 and 9; positions 4, 6 and 8 are skipped, so the
     * startIndex, endIndex and total values that insertAll writes are not read back.
     */
    private static ShareInfo fromCursor(Cursor c) {
        ShareInfo si = new ShareInfo();
        si.kind = c.getInt(0);
        si.title = c.getString(1);
        si.latitude = c.getFloat(2);
        si.longitude = c.getFloat(3);
        si.radius = c.getInt(5);
        si.address = c.getString(7);
        si.count = c.getInt(9);
        return si;
    }

    public final ShareInfo getServiceInfo(int kind) {
        Cursor cursor = null;
        try {
            String selection = "id=?";
            String[] selectionArgs = new String[]{String.valueOf(kind)};
            // Matches the id column against kind and reads only the first row; no match or any
            // exception gives null.
            cursor = db.query("k_service_info", null, selection, selectionArgs, null, null, null);
            ShareInfo retValue = null;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                retValue = fromCursor(cursor);
            }
            return retValue;
        } catch (Exception e) {
            DebugLog.warn(TAG, e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public final HashMap getAllServiceInfos() {
        HashMap retValue = new HashMap();
        Cursor cursor = null;
        try {
            cursor = db.query("k_service_info", null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ShareInfo si = fromCursor(cursor);
                    // Keyed by kind, so rows with the same id leave only the last one in the map.
                    retValue.put(si.kind, si);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.warn(TAG, e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return retValue;
    }

    public final boolean clearAll() {
        boolean retValue = false;
        try {
            // Deletes every row; the result is true unless the delete throws, and the exception
            // itself is dropped.
            db.delete("k_service_info", null, null);
            retValue = true;
        } catch (Exception e) {
        }
        return retValue;
    }

    public final boolean insertAll(List services) {
        // An empty list succeeds without touching the database; a null list throws out of the
        // method.
        if (services.size() == 0) return true;
        // Builds one INSERT … SELECT … UNION ALL SELECT statement so every row goes in with a
        // single execSQL call. For two services the SQL ends with "SELECT" and ten placeholders,
        // then "UNION ALL SELECT" and ten more, with 20 bound values in items.
        StringBuffer sql = new StringBuffer("INSERT INTO k_service_info(id,name,money,deposit,cycle,panel,rate,resume,position,status)");
        Object[] items = new Object[services.size() * 10];
        int indx = 0;
        for (int i = 0; i < services.size(); i++) {
            ShareInfo s = (ShareInfo) services.get(i);
            if (i == 0)
                sql.append(" SELECT ");
            else
                sql.append(" UNION ALL SELECT ");
            sql.append("?,?,?,?,?,?,?,?,?,?");
            // Values must follow the column list order: kind goes to id, title to name, latitude
            // to money, and so on through count to status.
            items[indx++] = s.kind;
            items[indx++] = s.title;
            items[indx++] = s.latitude;
            items[indx++] = s.longitude;
            items[indx++] = s.startIndex;
            items[indx++] = s.radius;
            items[indx++] = s.endIndex;
            items[indx++] = s.address;
            items[indx++] = s.total;
            items[indx++] = s.count;
        }
        boolean retValue = false;
        try {
            sql.append(";");
            db.execSQL(sql.toString(), items);
            retValue = true;
        } catch (Exception e) {
            // Any failure of the combined statement returns false and only prints the stack trace.
            e.printStackTrace();
        }
        return retValue;
    }
}
