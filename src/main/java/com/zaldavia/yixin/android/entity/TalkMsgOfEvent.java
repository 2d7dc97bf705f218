/*
 * Builds group membership event messages and turns their stored content back into readable text.
 * The factories store the actor uid and the target uid list in content, joined by "@" for a join
 * and "#" for a leave. formatEventText splits content at that marker and compares the ids with the
 * local account uid. It then fills a string resource with names from formatUserNames and
 * getUserName, which look up profiles through PersonalInfoManager and fall back to mobile numbers
 * and raw ids.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TalkMsgOfEvent extends BaseTalkMsg {

    /**
     * 创建“成员加入”事件消息
     * @param talkId 聊天id
     * @param srcUid 邀请者
     * @param dstUids 被邀请者列表
     * @param msgTime 服务器时间,小于等于0时使用当前时间
     */
    public static TalkMsgOfEvent createJoinEventMsg(String talkId, long srcUid, String dstUids, long msgTime) {
        TalkMsgOfEvent msg = null;
        // Returns null when talkId or dstUids is empty or srcUid is not positive.
        if (!TextUtils.isEmpty(talkId) && srcUid > 0 && !TextUtils.isEmpty(dstUids)) {
            long uid = AppContext.helper.getLong("key.account.uid");

            msg = new TalkMsgOfEvent();
            msg.talkId = talkId;
            msg.msgSerialNum = FileUtil.generateMsgSerialNum(uid);
            msg.regUid = uid;
            // The message is recorded as sent by the local account, and srcUid survives only
            // inside content; direction 1 and status 5 are shared with the leave event.
            msg.senderUid = uid;
            msg.mime = "event/join";
            msg.type = 16;
            msg.direction = 1;
            msg.status = 5;
            StringBuilder sb = new StringBuilder();
            if (srcUid > 0 && !TextUtils.isEmpty(dstUids)) {
                // 格式: 邀请者id@被邀请的id列表
                sb.append(srcUid).append("@").append(dstUids);
            }
            // Example: srcUid 100 with dstUids "200" stores "100@200".
            msg.content = sb.toString();
            msg.createTime = System.currentTimeMillis();
            msg.msgTime = (msgTime > 0 ? msgTime : (msg.createTime / 1000));
        }
        return msg;
    }

    /**
     * 创建“成员离开”事件消息
     * @param talkId 聊天id
     * @param srcUid 操作的执行者
     * @param dstUids 操作作用的目标成员列表
     * @param msgTime 服务器时间,小于等于0时使用当前时间
     */
    public static TalkMsgOfEvent createLeaveEventMsg(String talkId, long srcUid, String dstUids, long msgTime) {
        TalkMsgOfEvent msg = null;
        if (!TextUtils.isEmpty(talkId) && srcUid > 0 && !TextUtils.isEmpty(dstUids)) {
            long uid = AppContext.helper.getLong("key.account.uid");

            msg = new TalkMsgOfEvent();
            msg.talkId = talkId;
            msg.msgSerialNum = FileUtil.generateMsgSerialNum(uid);
            msg.regUid = uid;
            msg.senderUid = uid;
            msg.mime = "event/leave";
            msg.type = 17;
            msg.direction = 1;
            msg.status = 5;
            StringBuilder sb = new StringBuilder();
            if (srcUid > 0 && !TextUtils.isEmpty(dstUids)) {
                // 格式: 执行者id#目标成员id列表
                sb.append(srcUid).append("#").append(dstUids);
            }
            // Example: srcUid 100 with dstUids "200" stores "100#200".
            msg.content = sb.toString();
            msg.createTime = System.currentTimeMillis();
            msg.msgTime = (msgTime > 0 ? msgTime : (msg.createTime / 1000));
        }
        return msg;
    }

    /**
     * 格式化显示的event文本
     * @param localContent 本地存放的格式化文本
     */
    public static String formatEventText(String localContent) {
        // Null or empty content, content with neither marker, or any exception while parsing or
        // formatting returns the input unchanged; "@" is tested first, so content holding both
        // markers is treated as a join.
        String text = localContent;
        List<Long> uids = null;
        if (!TextUtils.isEmpty(localContent) && localContent.contains("@")) {// 加入事件
            // Splits at the last marker, so everything before it must parse as a single long, the
            // actor id.
            int i = localContent.lastIndexOf("@");
            String srcUid = localContent.substring(0, i);
            String dstUids = localContent.substring(i + 1);
            try {
                long sid = Long.parseLong(srcUid);
                long myUid = AppContext.helper.getLong("key.account.uid");
                // Copied into a new list because the branches below remove entries from it.
                uids = new ArrayList<Long>();
                uids.addAll(FileUtil.splitToLongList(dstUids));
                String formatted;
                // The local user did the inviting, so every invitee is named.
                if (myUid == sid) {
                    formatted = String.format(AppContext.context.getString(R.string.talk_bubble_join_by_self,formatUserNames(uids)));
                }
                else {
                    // The inviter is removed so it is not also named as an invitee.
                    uids.remove(Long.valueOf(sid));
                    // Trace: content "100@200" with local uid 200 gives sid 100, which differs;
                    // 200 is then removed, nothing remains, names stays "", and the text names
                    // only the inviter.
                    if (uids.contains(myUid)) {
                        uids.remove(Long.valueOf(myUid));
                        String names = "";
                        if (uids.size() > 0) {
                            // A leading comma is added only when other invitees remain.
                            names = ","+formatUserNames(uids);
                        }
                        formatted = String.format(AppContext.context.getString(R.string.talk_bubble_join_by_others, getUserName(sid), names));
                    }
                    else {
                        // The local user is not involved, so the text names the inviter and all
                        // other invitees.
                        formatted = String.format(AppContext.context.getString(R.string.talk_bubble_join_by_others_others, getUserName(sid), formatUserNames(uids)));
                    }
                }
                uids.clear();
                text = formatted;
            } catch (Exception e) {// ignore this
            }
        }
        else if (!TextUtils.isEmpty(localContent) && localContent.contains("#")) {// 退出事件
            int i = localContent.lastIndexOf("#");
            String srcUid = localContent.substring(0, i);
            String dstUids = localContent.substring(i + 1);
            try {
                long sid = Long.parseLong(srcUid);
                long myUid = AppContext.helper.getLong("key.account.uid");
                // Unlike the join branch, the list from splitToLongList is used as is and is
                // cleared below.
                uids = FileUtil.splitToLongList(dstUids);
                String formatted;
                if (myUid == sid) {
                    formatted = String.format(AppContext.context.getString(R.string.talk_bubble_left_by_self, formatUserNames(uids)));
                }
                else {
                    // When someone else acted, only the targets are named, not the actor.
                    formatted = String.format(AppContext.context.getString(R.string.talk_bubble_left_by_others_others, formatUserNames(uids)));
                }
                uids.clear();
                text = formatted;
            } catch (Exception e) {// ignore this
            }
        }
        return text;
    }

    // 多个uid拼接: 名字在前,其次手机号,最后是uid
    private static String formatUserNames(List<Long> uids) {
        // Each uid lands in exactly one bucket: sb1 for a remark or nickName, sb2 for a mobile,
        // and sb3 for the bare uid when there is no profile or no usable field.
        Map<Long, PersonalBaseInfo> infos = PersonalInfoManager.getInstance().getPersonalInfos(uids);
        // 使用昵称的集合
        StringBuffer sb1 = new StringBuffer();
        // 使用手机号的集合
        StringBuffer sb2 = new StringBuffer();
        // 没有获取到个人信息的id集合
        StringBuffer sb3 = new StringBuffer();
        for (Long uid : uids) {
            PersonalBaseInfo info = infos.get(uid);
            if (info == null) {
                sb3.append(uid).append(",");
            }
            else if (!TextUtils.isEmpty(info.remark)) {
                sb1.append(info.remark).append(",");
            }
            else if (!TextUtils.isEmpty(info.nickName)) {
                sb1.append(info.nickName).append(",");
            }
            else if (!TextUtils.isEmpty(info.mobile)) {
                sb2.append(info.mobile).append(",");
            }
            else {
                sb3.append(uid).append(",");
            }
        }
        // Result order is names, then mobiles, then ids: uid 1 with remark "A", uid 2 with only
        // mobile "138", and unknown uid 3 give "A,138,3".
        StringBuffer result = sb2;
        if (sb1.length() != 0) {
            if (sb2.length() > 0) {
                sb1.append(sb2);
            }
            result = sb1;
        }
        if (result.length() == 0) {
            result = sb3;
        }
        else if (sb3.length() > 0) {
            result.append(sb3);
        }
        // Every appended entry ends in a comma, so only the last one is dropped.
        if (result.substring(result.length()-1).equals(",")) {
            result.deleteCharAt(result.length()-1);
        }
        infos.clear();
        return result.toString();
    }

    /*-- 以下方法用于事件列表显示 --*/
    // 取不到名字时，默认用id
    private static String getUserName(long dstUid) {
        PersonalBaseInfo info = PersonalInfoManager.getInstance().getBaseInfo(dstUid);
        // Uses the uid as text when no profile is found; otherwise getDisplayName's order of
        // remark, nickname, mobile, uid applies.
        return info != null ? info.getDisplayName() : String.valueOf(dstUid);
    }

}
