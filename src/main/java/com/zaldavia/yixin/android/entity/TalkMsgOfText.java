/*
 * Builds text messages: createTextMsg for one typed on this device and createRemoteTextMsg for one
 * received, both requiring non-empty content and returning null otherwise. mime is always
 * "text/plain". The local form uses type 0, direction 1 and status 1, and the remote form type 8,
 * direction 2 and status 8.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.FileUtil;

public class TalkMsgOfText extends BaseTalkMsg {


    /**
     * 创建本地文本消息
     */
    public static TalkMsgOfText createTextMsg(String talkId, String content) {
        TalkMsgOfText msg = null;
        // Null and empty text are both rejected.
        if (!TextUtils.isEmpty(talkId) && !TextUtils.isEmpty(content)) {
            long uid = AppContext.helper.getLong("key.account.uid");

            msg = new TalkMsgOfText();
            msg.talkId = talkId;
            // The serial number generated here becomes the message key through getKey.
            msg.msgSerialNum = FileUtil.generateMsgSerialNum(uid);
            msg.regUid = uid;
            msg.senderUid = uid;
            msg.mime = "text/plain";
            msg.type = 0;
            msg.direction = 1;
            msg.status = 1;
            msg.content = content;
            msg.createTime = System.currentTimeMillis();
            msg.msgTime = msg.createTime / 1000;
        }
        return msg;
    }

    /**
     * 接收到的远程文本消息
     * 
     * @param msgTime 服务器时间,小于等于0时使用当前时间
     */
    public static TalkMsgOfText createRemoteTextMsg(
            String talkId,
            String msgSerialNum,
            long senderUid,
            String content,
            long msgTime) {
        TalkMsgOfText msg = null;
        if (!TextUtils.isEmpty(talkId) && !TextUtils.isEmpty(msgSerialNum) &&
                senderUid > 0 && !TextUtils.isEmpty(content)) {
            // 参数合法性 效验正确，创建消息
            long uid = AppContext.helper.getLong("key.account.uid");

            msg = new TalkMsgOfText();
            // The sender's serial number is kept as is, so a repeated delivery produces a second
            // message with the same key.
            msg.msgSerialNum = msgSerialNum;
            msg.talkId = talkId;
            msg.regUid = uid;
            msg.senderUid = senderUid;
            msg.mime = "text/plain";
            msg.type = 8;
            msg.direction = 2;
            msg.status = 8;
            msg.content = content;
            msg.createTime = System.currentTimeMillis();
            // A server time of 0 or less falls back to the current time in seconds.
            msg.msgTime = (msgTime > 0 ? msgTime : (msg.createTime / 1000));
        }

        return msg;
    }

	// Members the callers read and write.
	public boolean isFromMe;
	/**
	 * Neither factory sets isFromMe, isIncoming or unread; callers fill them in.
	 */
	public boolean isIncoming;
	public boolean unread;
}
