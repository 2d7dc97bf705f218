/*
 * Holds the drop and create SQL for local_contacts, four TEXT columns with no key, so one mobile
 * may appear in several rows.
 */
package com.zaldavia.yixin.android.database.schema;

public interface LocalContactsTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "local_contacts");


    String createSql = buildCreateSql();


	static String buildCreateSql(){

        return "CREATE TABLE IF NOT EXISTS local_contacts(mobile TEXT,filtered_mobile TEXT,display_name TEXT,sortkey TEXT);";
	}
}
