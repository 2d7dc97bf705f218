/*
 * Outcomes of send and download operations, identified by requestId. Downloads also give a
 * filePath, and the two create methods return a HashMap.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

public interface ContactListCallback {
	void onSendResult(int resultCode, String requestId);
	void onFileDownloaded(int resultCode, String requestId, String filePath);
	void onImageDownloaded(int resultCode, String requestId, String filePath);
	void onCreateAdvisoryEnd(int opCode, HashMap para);
	void onCreateTalkExEnd(int opCode, HashMap para);
}
