/*
 * Holds the drop and create SQL for yixin_numbers, the widest table in this schema package. The
 * create statement is built once from a StringBuilder chain and kept as a String constant. Every
 * column except uid and mobile is optional, and the counters, flags and state columns fall back to
 * 0 when omitted.
 */
package com.zaldavia.yixin.android.database.schema;

public interface YixinNumbersTable {

    /**
     * String.format runs when the interface is initialized, so dropSql is not a compile-time
     * constant; reading it triggers that initialization, which also builds createSql.
     */
    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "yixin_numbers");


    /**
     * uid is the rowid alias. mobile is UNIQUE NOT NULL, so each insert must give a mobile, and a
     * second row with the same mobile fails even when its uid differs. DEFAULT values apply only
     * to columns an insert leaves out, so an explicit NULL in a cnt_ column stays NULL. The
     * version and sync-time columns have no default and stay NULL until written. The closing ")"
     * and ";" are appended separately, so a new column must take the trailing comma and come
     * before them.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS yixin_numbers(")
            .append("uid INTEGER PRIMARY KEY").append(",") // uid
            .append("mobile TEXT UNIQUE NOT NULL").append(",") // 用户电话
            .append("email TEXT").append(",") // 邮箱
            .append("role INTEGER DEFAULT 1").append(",") // 角色
            .append("isforbid INTEGER DEFAULT 0").append(",") // 是否可发言
            .append("nickname TEXT").append(",")//昵称
            .append("nickname_sortkey TEXT").append(",")//昵称拼音
            .append("remark TEXT").append(",") // 备注名字
            .append("remark_sortkey TEXT").append(",") // 备注名字的拼音
            .append("gender INTEGER DEFAULT 0").append(",")//性别
            .append("birthday TEXT").append(",")//生日
            .append("birth_place TEXT").append(",")//出生地
            .append("live_province_id INTEGER").append(",")//居住省市
            .append("live_place TEXT").append(",")//居住地
            .append("blood_type INTEGER").append(",")//血型
            .append("hospital TEXT").append(",")//就职医院
            .append("office_id INTEGER").append(",")//科室id
            .append("title_id INTEGER").append(",")//职称id
            .append("speciality TEXT").append(",")//专长
            .append("auth_doctor INTEGER DEFAULT 0").append(",") // 认证医生状态
            .append("client_profile_version INTEGER").append(",")//本地资料版本号
            .append("server_profile_version INTEGER").append(",")//服务器资料版本号
            .append("client_thumbavatar_version INTEGER").append(",")//本地缩略头像版本号
            .append("client_avatar_version INTEGER").append(",")//本地原头像版本号
            .append("server_avatar_version INTEGER").append(",")//服务器头像版本号
            .append("last_sync_time INTEGER").append(",") // 上次同步该用户的信息的时间
            .append("excol_1 TEXT").append(",") // 保留字段
            .append("excol_2 TEXT").append(",") // 保留字段
            .append("excol_3 TEXT").append(",") // 保留字段
            .append("excol_4 TEXT").append(",") // 保留字段
            .append("excol_5 TEXT").append(",") // 保留字段
            .append("clinic_name TEXT").append(",")
            .append("work_state INTEGER DEFAULT 0").append(",") // 工作状态
            .append("desc_state TEXT").append(",") // 文字状态
            .append("bg_style INTEGER DEFAULT 0").append(",")// 背景样式
            .append("cnt_family INTEGER DEFAULT 0").append(",")// 我的家人数
            .append("cnt_comment INTEGER DEFAULT 0").append(",")// 评论数量
            .append("cnt_attention INTEGER DEFAULT 0").append(",")// 关注数量
            .append("cnt_appoit INTEGER DEFAULT 0").append(",")// 预约数量
            .append("cnt_product INTEGER DEFAULT 0").append(",")// 我的产品数量
            .append("cnt_consult INTEGER DEFAULT 0").append(",")// 我的咨询数量
            .append("last_cnt_sync_time INTEGER").append(",")// 上次统计数量的时间
            .append("last_dep_sync_time INTEGER").append(",")// 上次拉取科室的时间
            .append("last_rec_sync_time INTEGER").append(",")// 上次拉取推荐的时间
            .append("cnt_kservice INTEGER DEFAULT 0").append(",")
            .append("doc_video_url TEXT").append(",")// 医生视频简介url
            .append("doc_honor TEXT").append(",")// 医生荣获
            .append("doc_introduce TEXT").append(",")// 专家介绍
            .append("doc_k_server_qualification INTEGER DEFAULT 0").append(",")
            .append("normal_sub_role INTEGER DEFAULT 0").append(")")
            .append(";").toString();
}
