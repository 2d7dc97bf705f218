/*
 * Holds the drop and create SQL for expert_friend_table as public static final fields of a final
 * class, referenced by class name like the interface constants elsewhere.
 */
package com.zaldavia.yixin.android.database.schema;

public final class ExpertFriendTable {

    public static final String dropSql = String.format("DROP TABLE IF EXISTS %s;", "expert_friend_table");

    /**
     * Each append after the first starts with its own comma, so a column can be added just before
     * the ");" line without editing its neighbour. Only _id is keyed, and every column except _id
     * and role has TEXT affinity.
     */
    public static final String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS expert_friend_table(")
            .append("_id INTEGER PRIMARY KEY")
            .append(",uid TEXT")
            .append(",mobile TEXT")
            .append(",role INTEGER DEFAULT 1")
            .append(",piv TEXT")// profileversion
            .append(",pav TEXT")// avataversion
            .append(",auth TEXT")
            .append(",recollection_id TEXT")
            .append(",hospital TEXT")
            .append(",live_province_id TEXT")
            .append(",live_place TEXT")
            .append(",src TEXT")// user_src
            .append(",srcm TEXT")// user_src_more
            .append(",ms_type TEXT")
            .append(",expert_group TEXT")
            .append(",g_name TEXT")
            .append(",it TEXT")
            .append(",time TEXT")
            .append(",name TEXT")
            .append(",group_stats TEXT")
            .append(",duty_id TEXT")
            .append(");")
            .toString();
}
