/*
 * Holds the drop and create SQL for mobile_match_history; UNIQUE(mobile) rejects a second row for
 * the same mobile, although several NULL mobiles are allowed.
 */
package com.zaldavia.yixin.android.database.schema;

public interface MobileMatchHistoryTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "mobile_match_history");


    String createSql = buildCreateSql();


	static String buildCreateSql() {

        return "CREATE TABLE IF NOT EXISTS mobile_match_history(mobile TEXT,uid INTEGER,name TEXT,excol_1 TEXT,excol_2 TEXT,UNIQUE(mobile));";
	}
}
