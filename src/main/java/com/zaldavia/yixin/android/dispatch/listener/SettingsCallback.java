/*
 * Talk management and message results, each led by an opCode. Talk calls name their talk by
 * talkId, while message sends and image or media downloads use msgSerialNum, and downloads add a
 * filePath. It uses Map rather than HashMap.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.Map;

public interface SettingsCallback {
	void onCreateTalk(int opCode, Map resultData, String createrName, String talkName);
	void onInviteTalkMembers(int opCode, String talkId, String memberIds);
	void onRemoveTalkMembers(int opCode, String talkId, String memberIds);
	void onGetTalkInfo(int opCode, String talkId, Map infoMap);
	void onSetTalkOption(int opCode, String talkId, int remindFlag);
	void onGetTalkList(int opCode, Map paramsMap);
	void onSendMsgResult(int opCode, String msgSerialNum);
	void onDownloadImageResult(int opCode, String msgSerialNum, String filePath);
	void onDownloadMediaResult(int opCode, String msgSerialNum, String filePath);
}
