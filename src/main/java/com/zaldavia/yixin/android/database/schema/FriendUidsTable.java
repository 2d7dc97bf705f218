/*
 * Holds the drop and create SQL for friend_uids; each pair of reg_uid and friend_uid may occur
 * only once, and group_type defaults to 1.
 */
package com.zaldavia.yixin.android.database.schema;

/**
 * 存储好友id
 */
public interface FriendUidsTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "friend_uids");

    String createSql = buildCreateSql();

    public static String buildCreateSql(){

        return "CREATE TABLE IF NOT EXISTS friend_uids(reg_uid INTEGER,friend_uid INTEGER,group_type INTEGER DEFAULT 1,PRIMARY KEY(reg_uid,friend_uid));";
    }
}
