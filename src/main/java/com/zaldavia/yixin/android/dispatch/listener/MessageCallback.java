package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

/**
 * Implementers also receive onRequestDone. Message ids arrive as a long in onMessageSent but as a
 * String in onMessageIdResult.
 */
public interface MessageCallback extends RequestCallback {

	void onMessageResult(int dataType, HashMap params);

	void onMessageSent(int dataType, HashMap params, long msgId);

	void onMessageListResult(int dataType, HashMap params);

	void onMessageUpdateResult(int dataType, HashMap params);
	
	void onMessageDeleteResult(int dataType, HashMap params);
	
	void onMessageStatusResult(int dataType, HashMap params);

	void onMessageIdResult(int dataType, String msgId);

	void onMessageDone(int dataType);
	
	void onPreviewResult(int dataType, HashMap params, String previewFilePath);

	void onPreviewProgress(int dataType, HashMap params, String previewFilePath, int progress);

	void onThumbResult(int dataType, HashMap params, String thumb, Object attachments);
	
	void onAttachmentResult(int dataType, HashMap params, String msgId, Object attachments);

}
