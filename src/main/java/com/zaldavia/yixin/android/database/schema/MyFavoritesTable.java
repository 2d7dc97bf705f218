/*
 * Holds the drop and create SQL for my_favorites.
 */
package com.zaldavia.yixin.android.database.schema;

public interface MyFavoritesTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "my_favorites");


    /**
     * fav_id is the rowid alias. type and collect_time are the only NOT NULL columns and have no
     * default, so an insert that omits either one fails. excol_5 takes no trailing comma because
     * ");" follows it directly.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS my_favorites(")

            .append("fav_id INTEGER PRIMARY KEY").append(",")
            .append("type INTEGER NOT NULL").append(",")
            .append("collect_time INTEGER NOT NULL").append(",")

            //from
            .append("sender_uid INTEGER").append(",")
            .append("sender_time INTEGER").append(",")

            //content
            .append("thumbnail_url TEXT").append(",")
            .append("image_url TEXT").append(",")
            .append("thumbnail_path TEXT").append(",")
            .append("image_path TEXT").append(",")
            .append("content TEXT").append(",")

            .append("excol_1 TEXT").append(",")
            .append("excol_2 TEXT").append(",")
            .append("excol_3 TEXT").append(",")
            .append("excol_4 TEXT").append(",")
            .append("excol_5 TEXT")

            .append(");").toString();
}
