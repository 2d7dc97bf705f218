/*
 * Holds the drop and create SQL for talk_msgs, which has the same columns as talk_msgs_ex.
 */
package com.zaldavia.yixin.android.database.schema;

import android.provider.BaseColumns;

/**
 * BaseColumns supplies _ID, so code can name the _id column through this interface.
 */
public interface TalkMsgsTable extends BaseColumns {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "talk_msgs");

    /**
     * _id is the rowid alias and is filled automatically when null. A second message with an
     * existing msg_serial_num fails on UNIQUE. talk_id, reg_uid and sender_uid are NOT NULL and
     * have no defaults, so they must be given on each insert.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS talk_msgs(")
            .append("_id INTEGER PRIMARY KEY")
            .append(",msg_serial_num TEXT UNIQUE")
            .append(",talk_id TEXT NOT NULL")
            .append(",reg_uid INTEGER NOT NULL")
            .append(",sender_uid INTEGER NOT NULL")
            .append(",mime TEXT")
            .append(",type INTEGER") // 聊天消息的类型
            .append(",direction INTEGER") // 聊天消息的方向
            .append(",status INTEGER") // 聊天消息的状态
            .append(",content TEXT")
            .append(",file_name TEXT")
            .append(",file_size INTEGER")
            .append(",duration INTEGER")
            .append(",thumbnail_path TEXT")
            .append(",file_path TEXT")
            .append(",msg_time INTEGER DEFAULT 0")
            .append(",create_time INTEGER DEFAULT 0")
            .append(",read_status INTEGER DEFAULT 0") // 阅读状态
            .append(",excol_1 TEXT")
            .append(",excol_2 TEXT")
            .append(",excol_3 TEXT")
            .append(",excol_4 TEXT")
            .append(",excol_5 TEXT")
            .append(");").toString();
}
