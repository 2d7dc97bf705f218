package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.HashMap;

/**
 * Most room results have a Part variant that adds partLen, and onRoomPartLength reports partLen
 * alone. Message ids arrive as Strings.
 */
public interface ChatRoomCallback extends RequestCallback {

	void onRoomTextResult(int dataType, HashMap params, String extra);

	void onRoomPartResult(int dataType, HashMap params, int partLen);

	void onRoomResult(int dataType, HashMap params);

	void onRoomJoinResult(int dataType, HashMap params);

	void onRoomJoinPartResult(int dataType, HashMap params, int partLen);

	void onRoomMessageIdResult(int dataType, String msgId);

	void onRoomLeaveResult(int dataType, HashMap params);

	void onRoomLeavePartResult(int dataType, HashMap params, int partLen);

	void onRoomMemberResult(int dataType, HashMap params);

	void onRoomMemberPartResult(int dataType, HashMap params, int partLen);

	void onRoomPartLength(int dataType, int partLen);

	void onRoomMessageResult(int dataType, HashMap params);

	void onRoomMessagePartResult(int dataType, HashMap params, int partLen);

	void onRoomHistoryResult(int dataType, HashMap params);

	void onRoomHistoryPartResult(int dataType, HashMap params, int partLen);

	void onRoomCloseResult(int dataType, HashMap params);

	void onRoomJoinRequestDone(HttpRequest req);

	void onRoomLeaveRequestDone(HttpRequest req);

	void onRoomMemberRequestDone(HttpRequest req);

	/**
	 * Adds a file name and plen to params.
	 */
	void onRoomFileResult(int dataType, HashMap params, String fName, int plen);
}
