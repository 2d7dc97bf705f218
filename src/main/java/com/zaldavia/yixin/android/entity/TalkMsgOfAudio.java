/*
 * Builds voice messages: createAudioMsg for a recording made on this device and
 * createRemoteAudioMsg for one received from another user. Both return null when their inputs are
 * rejected, and both cap the duration at 60 seconds. The local account uid is read from
 * AppContext.helper and stored as regUid.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.FileUtil;

public class TalkMsgOfAudio extends BaseTalkMsg {
    
    /**
     * 创建本地音频消息
     * @param talkId 对话id
     * @param fileName 文件路径
     * @param duration 持续时间,单位:秒
     */
    public static TalkMsgOfAudio createAudioMsg(String talkId, String fileName, long duration) {
        TalkMsgOfAudio msg = null;
        long fileSize = FileUtil.getFileSize(fileName);
        // duration is a long compared with 0.5f, so any value of 1 or more passes and 0 is
        // rejected; a file whose reported size is 0 is rejected too.
        if (fileSize > 0 && duration > 0.5f) {
            long uid = AppContext.helper.getLong("key.account.uid");
            msg = new TalkMsgOfAudio();
            msg.talkId = talkId;
            msg.msgSerialNum = FileUtil.generateMsgSerialNum(uid);
            msg.regUid = uid;
            msg.senderUid = uid;
            msg.mime = FileUtil.getMimeType(fileName, 2);
            msg.type = 2;
            msg.direction = 1;
            msg.status = 1;
            msg.fileName = FileUtil.getFileName(fileName);
            msg.filePath = fileName;
            msg.fileSize = fileSize;
            // 时长上限60秒
            if (duration * 1000 >= 60000L) {
                duration = 60L;
            }
            msg.duration = duration;
            msg.createTime = System.currentTimeMillis();
            // msgTime is in seconds, so a createTime of 12345 ms gives 12.
            msg.msgTime = msg.createTime / 1000;
        }
        return msg;
    }
    
    
    /**
     * 创建接收到的远程音频消息
     * @param msgTime 服务器时间,小于等于0时使用当前时间
     */
    public static TalkMsgOfAudio createRemoteAudioMsg(
            String talkId,
            String msgSerialNum,
            long senderUid,
            String mime,
            String fileName,
            long fileSize,
            long duration,
            long msgTime) {
        TalkMsgOfAudio msg = null;
        // Checked before any other argument, so a zero duration returns null even when everything
        // else is valid.
        if (duration <= 0.5f) {
            return msg;
        }
        // fileName and fileSize are not validated here, and filePath is left unset.
        if (!TextUtils.isEmpty(talkId) && !TextUtils.isEmpty(msgSerialNum) && 
                senderUid > 0 && !TextUtils.isEmpty(mime)) {
            // 参数合法性 效验正确，创建消息
            long uid = AppContext.helper.getLong("key.account.uid");

            msg = new TalkMsgOfAudio();
            msg.talkId = talkId;
            msg.msgSerialNum = msgSerialNum;
            msg.regUid = uid;
            msg.senderUid = senderUid;
            msg.mime = mime;
            msg.type = 10;
            msg.direction = 2;
            msg.status = 8;
            msg.fileName = fileName;
            msg.fileSize = fileSize;
            // 时长上限60秒
            if (duration * 1000 >= 60000L) {
                duration = 60L;
            }
            msg.duration = duration;
            msg.createTime = System.currentTimeMillis();
            // A server time of 0 or less falls back to the current time in seconds.
            msg.msgTime = (msgTime > 0 ? msgTime : (msg.createTime / 1000));
        }

        return msg;
    }
}
