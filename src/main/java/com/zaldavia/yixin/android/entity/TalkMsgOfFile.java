/*
 * Builds file messages: createFileMsg for a file sent from this device and createRemoteFileMsg for
 * one received, each returning null when a required argument is missing. Local messages get a
 * generated serial number and the local uid as sender, while remote ones keep the sender's serial
 * number and uid.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.FileUtil;

public class TalkMsgOfFile extends BaseTalkMsg {

    /**
     * 创建本地文件消息
     */
    public static TalkMsgOfFile createFileMsg(String talkId, String filePath) {
        TalkMsgOfFile msg = null;
        // Only talkId and filePath are checked for emptiness; the size from FileUtil is stored
        // without a positive check, unlike in the audio factory.
        if (!TextUtils.isEmpty(talkId) && !TextUtils.isEmpty(filePath)) {
            long uid = AppContext.helper.getLong("key.account.uid");
            msg = new TalkMsgOfFile();
            msg.talkId = talkId;
            msg.msgSerialNum = FileUtil.generateMsgSerialNum(uid);
            msg.regUid = uid;
            msg.senderUid = uid;
            // 统一当做"application/octet-stream"处理
            msg.mime = "application/octet-stream";
            msg.type = 3;
            msg.direction = 1;
            msg.status = 1;
            // fileName is taken from the path, while filePath keeps the full path.
            msg.fileName = FileUtil.getFileName(filePath);
            msg.filePath = filePath;
            msg.fileSize = FileUtil.getFileSize(filePath);
            msg.createTime = System.currentTimeMillis();
            // In seconds, so a createTime of 12345 ms gives a msgTime of 12.
            msg.msgTime = msg.createTime / 1000;
        }
        return msg;
    }

    /**
     * 创建接收到的远程文件消息
     * 
     * @param msgTime 服务器时间,小于等于0时使用当前时间
     */
    public static TalkMsgOfFile createRemoteFileMsg(
            String talkId,
            String msgSerialNum,
            long senderUid,
            String mime,
            String fileName,
            long fileSize,
            long msgTime) {
        TalkMsgOfFile msg = null;
        // Stricter than the remote image and audio factories: fileName must also be non-empty and
        // fileSize positive, and filePath is left unset.
        if (!TextUtils.isEmpty(talkId) && !TextUtils.isEmpty(msgSerialNum) &&
                senderUid > 0 && !TextUtils.isEmpty(mime) &&
                !TextUtils.isEmpty(fileName) && fileSize > 0) {
            // 参数合法性 效验正确，创建消息
            long uid = AppContext.helper.getLong("key.account.uid");

            msg = new TalkMsgOfFile();
            msg.talkId = talkId;
            msg.msgSerialNum = msgSerialNum;
            msg.regUid = uid;
            msg.senderUid = senderUid;
            msg.mime = mime;
            msg.type = 11;
            msg.direction = 2;
            msg.status = 8;
            msg.fileName = fileName;
            msg.fileSize = fileSize;
            msg.createTime = System.currentTimeMillis();
            // A server time of 0 or less falls back to the current time in seconds.
            msg.msgTime = (msgTime > 0 ? msgTime : (msg.createTime / 1000));
        }

        return msg;
    }
}
