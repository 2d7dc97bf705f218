/*
 * Holds the drop and create SQL for yixin_number_avatars.
 */
package com.zaldavia.yixin.android.database.schema;

public interface YixinNumberAvatarsTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "yixin_number_avatars");

    /**
     * uid is the rowid alias, so each uid holds one avatar row. The thumbnail column is BLOB, so
     * the bytes are stored as given, with no type conversion.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS yixin_number_avatars(")// 头像表
            .append("uid INTEGER PRIMARY KEY")// uid
            .append(",thumbnail BLOB")// 缩略头像缓存数据
            .append(",filepath TEXT")// 头像缓存文件路径
            .append(",excol_1 TEXT").append(",") // 保留字段
            .append("excol_2 TEXT").append(",") // 保留字段
            .append("excol_3 TEXT").append(");").toString(); // 保留字段
}
