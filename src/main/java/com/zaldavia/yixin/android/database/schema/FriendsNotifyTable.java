/*
 * Holds the drop and create SQL for friends_notify.
 */
package com.zaldavia.yixin.android.database.schema;

public interface FriendsNotifyTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "friends_notify");

    /**
     * The key spans three columns, so for one reg_uid and friend_uid pair there is one row per
     * type; for example, types 1 and 2 coexist, but a second type 1 row fails.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS friends_notify(")
            .append("reg_uid INTEGER,friend_uid INTEGER")
            .append(",type INTEGER")
            .append(",status INTEGER")
            .append(",content TEXT")
            .append(",sys_name TEXT")
            .append(",read_status INTEGER DEFAULT 0") // 阅读状态
            .append(",PRIMARY KEY(reg_uid,friend_uid,type)")
            .append(");").toString();
}
