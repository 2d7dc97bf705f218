/*
 * Holds the drop and create SQL for circle_my_album, which reuses the nine topic-style columns of
 * the circle topic tables.
 */
package com.zaldavia.yixin.android.database.schema;

public interface CircleMyAlbumTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "circle_my_album");

    /**
     * The table has no key, so rows are told apart only by the values the caller stores, and
     * re-inserting a topic duplicates it.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS circle_my_album(")
            .append("topic_id INTEGER").append(",")
            .append("owner_id TEXT").append(",")
            .append("content TEXT").append(",")
            .append("add_date TEXT").append(",")
            .append("last_discuss_id TEXT").append(",")
            .append("last_discuss_date TEXT").append(",")
            .append("excol_1 TEXT").append(",")
            .append("excol_2 TEXT").append(",")
            .append("excol_3 TEXT").append(");").toString();
}
