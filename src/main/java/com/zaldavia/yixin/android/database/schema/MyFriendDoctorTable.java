/*
 * Holds the drop and create SQL for my_friend_doctor; friend_uid is not keyed, so it may repeat.
 */
package com.zaldavia.yixin.android.database.schema;

public interface MyFriendDoctorTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "my_friend_doctor");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS my_friend_doctor(friend_uid INTEGER,num INTEGER,last_get_time INTEGER);";
    }
}
