/*
 * Opens nonfrequent.db at schema version 1 for ServiceInfoCache, which copies the file into place
 * before it builds this helper.
 */
package com.zaldavia.yixin.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class NonFrequentDbHelper extends SQLiteOpenHelper {
    final ServiceInfoCache owner;

    public NonFrequentDbHelper(ServiceInfoCache owner, Context context) {
        super(context, "nonfrequent.db", null, 1);
        this.owner = owner;
    }

    /**
     * Both callbacks are empty, so the helper creates and migrates no tables itself.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
    }
}
