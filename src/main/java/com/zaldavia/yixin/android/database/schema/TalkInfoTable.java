/*
 * Holds the drop and create SQL for talk_info.
 */
package com.zaldavia.yixin.android.database.schema;

public interface TalkInfoTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "talk_info");

    /**
     * talk_id, reg_uid and creater_uid must be supplied. The key on talk_id and reg_uid keeps one
     * row per talk for each registered user, so one talk_id seen under two reg_uid values is
     * stored twice. excol_5 has no trailing comma because the key clause brings its own leading
     * comma.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS talk_info(")
            .append("talk_id TEXT NOT NULL").append(",") //讨论组id
            .append("reg_uid INTEGER NOT NULL").append(",") //注册uid
            .append("creater_uid INTEGER NOT NULL").append(",") //创建者uid
            .append("talk_name TEXT").append(",") //讨论组名
            .append("talk_type INTEGER DEFAULT 1").append(",")
            .append("is_remind INTEGER DEFAULT 1").append(",") // 是否提醒
            .append("last_msg_id INTEGER").append(",")
            .append("last_msg_time INTEGER").append(",")
            .append("max_members_cnt INTEGER").append(",")
            .append("create_time INTEGER").append(",") // 创建时间
            .append("last_sync_time INTEGER").append(",") // 上次同步的时间
            .append("excol_1 TEXT").append(",")
            .append("excol_2 TEXT").append(",")
            .append("excol_3 TEXT").append(",")
            .append("excol_4 TEXT").append(",")
            .append("excol_5 TEXT")
            .append(",PRIMARY KEY(talk_id,reg_uid));").toString();
}
