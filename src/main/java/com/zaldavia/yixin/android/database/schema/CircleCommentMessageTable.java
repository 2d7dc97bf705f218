/*
 * Holds the drop and create SQL for circle_comment_message, a table with no declared key, so
 * identical rows can be stored side by side.
 */
package com.zaldavia.yixin.android.database.schema;

public interface CircleCommentMessageTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "circle_comment_message");

    /**
     * Each column appends its own trailing comma, and the last one appends the closing ");"
     * instead.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS circle_comment_message(")
            .append("type INTEGER").append(",")
            .append("topic_id INTEGER").append(",")
            .append("sender_uid INTEGER").append(",")
            .append("name TEXT").append(",")
            .append("comment TEXT").append(",")
            .append("excol_1 TEXT").append(",")
            .append("send_time TEXT").append(");").toString();
}
