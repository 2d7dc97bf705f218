/*
 * Builds picture messages: createImageMsg for one sent from this device and createRemoteImageMsg
 * for one received. Both return null when an argument is missing. The local form gets its mime,
 * name and size from the path through FileUtil, and the remote form copies the values it is given.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.FileUtil;

public class TalkMsgOfImage extends BaseTalkMsg {

    /**
     * 创建本地图片消息 
     * @param fileName 文件路径
     */
    public static TalkMsgOfImage createImageMsg(String talkId, String fileName) {
        TalkMsgOfImage msg = null;
        // Size is not checked, so a file that FileUtil reports as empty still produces a message.
        if (!TextUtils.isEmpty(talkId) && !TextUtils.isEmpty(fileName)) {
            long uid = AppContext.helper.getLong("key.account.uid");

            msg = new TalkMsgOfImage();
            msg.talkId = talkId;
            msg.msgSerialNum = FileUtil.generateMsgSerialNum(uid);
            msg.regUid = uid;
            msg.senderUid = uid;
            msg.mime = FileUtil.getMimeType(fileName, 1);
            msg.type = 1;
            msg.direction = 1;
            msg.status = 1;
            msg.fileName = FileUtil.getFileName(fileName);
            msg.filePath = fileName;
            msg.fileSize = FileUtil.getFileSize(fileName);
            msg.createTime = System.currentTimeMillis();
            // Seconds from milliseconds, so 12345 ms gives 12.
            msg.msgTime = msg.createTime/1000;
        }
        return msg;
    }
    
    
    /**
     * 创建接收到的远程图片消息 
     * @param msgTime 服务器时间,小于等于0时使用当前时间
     */
    public static TalkMsgOfImage createRemoteImageMsg(
            String talkId,
            String msgSerialNum,
            long senderUid,
            String mime,
            String fileName,
            long fileSize,
            long msgTime) {
        TalkMsgOfImage msg = null;
        // fileSize must be positive but fileName may be empty, and filePath is left unset.
        if (!TextUtils.isEmpty(talkId) && !TextUtils.isEmpty(msgSerialNum) && 
                senderUid > 0 && !TextUtils.isEmpty(mime) && fileSize > 0) {
            // 参数合法性 效验正确，创建消息
            long uid = AppContext.helper.getLong("key.account.uid");

            msg = new TalkMsgOfImage();
            msg.talkId = talkId;
            msg.msgSerialNum = msgSerialNum;
            msg.regUid = uid;
            msg.senderUid = senderUid;
            msg.mime = mime;
            msg.type = 9;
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
