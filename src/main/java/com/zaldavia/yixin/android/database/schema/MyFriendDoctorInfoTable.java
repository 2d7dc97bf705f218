/*
 * Holds the drop and create SQL for my_friend_doctor_info, a table of two INTEGER columns with no
 * key, so pairs may repeat.
 */
package com.zaldavia.yixin.android.database.schema;

public interface MyFriendDoctorInfoTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "my_friend_doctor_info");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS my_friend_doctor_info(friend_uid INTEGER,friend_doctor_uid INTEGER);";
    }
}
