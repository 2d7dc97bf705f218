package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.HashMap;

/**
 * Mixes raw HttpRequest completions with parsed-map results. The avatar upload and download
 * results also pass attachments and a save path.
 */
public interface ProfileCallback extends RequestCallback {

	void onProfileLoaded(int dataType, HashMap params);

	void onProfileSaved(int dataType, HashMap params);

	void onSignatureRequestDone(HttpRequest req);

	void onEditRequestDone(HttpRequest req);
	
	void onAvatarRequestDone(HttpRequest req);
	
	void onAvatarUploaded(int dataType, HashMap params, Object attachments, String savePath);
	
	void onFriendAvatarLoaded(int dataType, HashMap params);
	
	void onAvatarDownloaded(int dataType, HashMap params, Object attachments, String savePath);
	
	void onEmailBound(int dataType, HashMap params);
}
