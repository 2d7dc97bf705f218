/*
 * Holds the drop and create SQL for near_user as static fields of a final class; the table has no
 * key, and dis is stored as TEXT.
 */
package com.zaldavia.yixin.android.database.schema;

public final class NearUserTable {

    public static final String dropSql = String.format("DROP TABLE IF EXISTS %s;", "near_user");

    public static final String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS near_user(")
            .append("uid INTEGER").append(",") // uid
            .append("name TEXT").append(",") // 用户姓名
            .append("dis TEXT").append(",") // 距离
            .append("type TEXT").append(");").toString();
}
