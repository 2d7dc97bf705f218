/*
 * Holds the drop and create SQL for talk_msgs_ex, whose columns match talk_msgs exactly.
 */
package com.zaldavia.yixin.android.database.schema;

import android.provider.BaseColumns;

/**
 * Extending BaseColumns brings in the _ID constant, whose value "_id" names the rowid-alias column
 * declared below.
 */
public interface TalkMsgsExTable extends BaseColumns{
    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "talk_msgs_ex");

    /**
     * msg_serial_num UNIQUE rejects a repeated serial but allows many NULLs. msg_time, create_time
     * and read_status become 0 only when an insert omits them; an explicit NULL stays NULL. Every
     * append after the first begins with its comma.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS talk_msgs_ex(")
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
