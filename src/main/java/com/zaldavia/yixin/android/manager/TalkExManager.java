/*
 * Central singleton for the extended message feature. It wraps TalkMsgDao to store, query and
 * delete messages and drafts, keeps a reference count per attachment path, and reports each
 * outcome to a UI Handler as a numeric event code. Incoming batches, send results and download
 * callbacks arrive through the listener methods. They update message status in the DAO, show or
 * hide a system notification by broadcast, and record the newest message serial for talk types 2,
 * 3 and 6 in AppContext.helper. currTalkId, set by the screen showing a talk, suppresses
 * notifications for that talk; until handlers are set, UI events are dropped.
 */
package com.zaldavia.yixin.android.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.dao.TalkMsgDao;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.dispatch.listener.ContactListCallback;
import com.zaldavia.yixin.android.dispatch.listener.LogoutListener;
import com.zaldavia.yixin.android.notify.FileNotify;
import com.zaldavia.yixin.android.notify.NotifyMessage;
import com.zaldavia.yixin.android.network.ApiClient;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.skyhos.talkex.MsgListExActivity;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.StorageUtils;
import com.zaldavia.yixin.android.utility.VoicePlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 彩信管理器
 */
public class TalkExManager implements LogoutListener, ContactListCallback {
	private static final String TAG = TalkExManager.class.getSimpleName();
	private static TalkExManager instance;

	/**
	 * Serial numbers listed here are skipped when choosing which message to notify for in a batch.
	 * It is public and static so other code can fill it; logout clears it, and so does a stored
	 * batch of more than two messages.
	 */
	public static List pendingTalkIds = new ArrayList();
	/**
	 * True as written. While true, attachment paths are reference-counted as messages are saved,
	 * downloaded and deleted.
	 */
	private boolean cacheEnabled = true;
	private TalkMsgDao talkMsgCache;
	private PersonalInfoDao userInfoCache;
	private PersonalInfoManager personalInfoManager;
	private ApiClient msgStore;
	/**
	 * Talk currently on screen; new messages in it raise no notification. Null means no talk
	 * screen has claimed focus, and in that case MsgListExActivity's static flags are set instead.
	 */
	private String currTalkId = null;
	/**
	 * Talks that have had a notification shown. hideNotification empties the whole list at once.
	 */
	private List notifiedTalkIds = new ArrayList();
	private List tempTalkList;

	/**
	 * Last two-digit suffix used by sendSessionKey. It is kept across calls so that consecutive
	 * keys differ; -1 matches no generated value.
	 */
	private static int lastRandomSeq = -1;
	/**
	 * Both handlers are weak, so this process-wide singleton does not keep a screen's handler
	 * alive. Once the handler is collected, every send through it does nothing.
	 */
	private WeakReference uiHandler;
	private WeakReference ownerHandler;

	/**
	 * Takes the API client from AppContext.engine at creation, so the engine must exist before the
	 * first getInstance call.
	 */
	private TalkExManager() {
		this.talkMsgCache = new TalkMsgDao();
		this.userInfoCache = new PersonalInfoDao();
		this.personalInfoManager = PersonalInfoManager.getInstance();
		this.msgStore = AppContext.engine;
		this.tempTalkList = new ArrayList();
	}

	// 重置缓存
	public final void resetCaches() {
		talkMsgCache = new TalkMsgDao();
		userInfoCache = new PersonalInfoDao();
	}

	@Override
	protected void finalize() throws Throwable {
		DebugLog.debug(TAG, "finalize -- executed.");
		super.finalize();
	}

	/**
	 * Lazily creates the single instance; synchronized so that two threads cannot each build one.
	 */
	public static synchronized TalkExManager getInstance() {
		if (instance == null) {
			instance = new TalkExManager();
		}
		return instance;
	}

	@Override
	public void onYiXinLogout() {
		// Clears per-session state. tempTalkList stays null afterwards, since only the constructor
		// creates it.
		DebugLog.info(TAG, "onYiXinLogout");

		pendingTalkIds.clear();
		if (tempTalkList != null) {
			tempTalkList.clear();
		}
		tempTalkList = null;
		currTalkId = null;
	}

	public final synchronized void setUiHandler(Handler handler) {
		this.uiHandler = new WeakReference(handler);
	}

	public final synchronized void setOwnerHandler(Handler handler) {
		this.ownerHandler = new WeakReference(handler);
	}

	/**
	 * Takes a Message from the UI handler's pool, with what as the event code, arg1 as a result
	 * (0, -1, or a passed-through code in this class) and an optional payload. With no live
	 * handler the event is dropped without error.
	 */
	private void sendUiMessage(int what, int arg1, Object msgObj) {
		if (uiHandler != null && uiHandler.get() != null) {
			Message message = ((Handler) uiHandler.get()).obtainMessage();
			message.what = what;
			message.arg1 = arg1;
			if (msgObj != null) {
				message.obj = msgObj;
			}
			message.sendToTarget();
		}
	}

	/**
	 * Sends only an event code to the owner handler. It is used for 35161, 35162 and 35165 after
	 * new messages in talk types 2, 3 and 6.
	 */
	private void sendOwnerMessage(int what) {
		if (ownerHandler != null && ownerHandler.get() != null) {
			Message message = new Message();
			message.what = what;
			message.arg1 = 0;
			((Handler) ownerHandler.get()).sendMessage(message);
		}
	}

	public final void setCurrTalkId(String value) {
		this.currTalkId = value;
	}

	public static void openMainNuiMsgList(Context context, String talkId,
			long talkerUid) {
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. CLEAR_TOP reuses an
		// existing MainNuiActivity in the task instead of stacking another. The action string and
		// the extras carry the talk to open.
		Intent intent = new Intent(context, MainNuiActivity.class);
		intent.setAction("action.navi.to.msg.ex");
		intent.putExtra("key.navi.talkid.ex", talkId);
		intent.putExtra("key.navi.talker.uid.ex", talkerUid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void openMsgListActivity(Context context, String talkId,
			long peerUid) {
		Intent intent = new Intent(context, MsgListExActivity.class);
		intent.putExtra("talk_id", talkId);
		intent.putExtra("talk_peer_uid", peerUid);
		// Starts only from an Activity context, because no NEW_TASK flag is added. Any other
		// context just logs an error and nothing opens.
		if (context instanceof Activity) {
			((Activity) context).startActivity(intent);
		} else {
			DebugLog.error(TAG, "content error!");
		}
	}

	public static void openMsgListHidingName(Context context, String talkId,
			long peerUid, boolean hideSend) {
		Intent intent = new Intent(context, MsgListExActivity.class);
		intent.putExtra("talk_id", talkId);
		intent.putExtra("talk_peer_uid", peerUid);
		// The talker-name extra is always false here; only the send-button flag comes from the
		// caller.
		intent.putExtra("hide_talker_name", false);
		intent.putExtra("hide_send_button", hideSend);
		if (context instanceof Activity) {
			((Activity) context).startActivity(intent);
		} else {
			DebugLog.error(TAG, "content error!");
		}
	}

	public final int getUnreadCount() {
		return talkMsgCache.getUnreadCount();
	}

	public final Map getUnreadMap() {
		return talkMsgCache.getUnreadCounts();
	}

	public final int getUnreadCountOf(String talkId) {
		return talkMsgCache.getUnreadCountByTalk(talkId);
	}

	public final BaseTalkMsg getMessageById(String msgId) {
		return talkMsgCache.queryLastMsg(msgId);
	}

	/**
	 * Reference count per file path: reads the current count and writes count + 1, so the first
	 * save of a path stores 1. Returns the DAO's write result.
	 */
	private long incrementUnread(String key) {
		int count = talkMsgCache.queryResRecord(key);
		return talkMsgCache.replaceResFile(key, count + 1);
	}

	/**
	 * Counterpart of incrementUnread. A count of 1 or less calls deleteResFile for the path;
	 * otherwise count - 1 is stored. Example: 3 becomes 2, while 1 removes the entry.
	 */
	private void decrementUnread(String key) {
		int count = talkMsgCache.queryResRecord(key);
		if (count <= 1) {
			talkMsgCache.deleteResFile(key);
		} else {
			talkMsgCache.replaceResFile(key, count - 1);
		}
	}

	public final List getMsgsOfTalk(String talkId) {
		return talkMsgCache.updateSendingToFail(talkId);
	}

	public final List getMsgsOfTalkRaw(String talkId) {
		return talkMsgCache.updateDowningToFail(talkId);
	}

	public final List getMsgsBefore(String talkId, long timeLine) {
		return talkMsgCache.queryMsgs(talkId, timeLine);
	}

	public final List getMsgsAfter(String talkId, long timeLine) {
		return talkMsgCache.queryHistoryMsgs(talkId, timeLine);
	}

	public final BaseTalkMsg getLastMessage(String talkId) {
		return talkMsgCache.querySingleMsg(talkId);
	}

	/**
	 * Attachment paths are queried first (mode 2), while the messages still exist, and one
	 * reference is released per path after the delete. A non-negative count counts as success, so
	 * a talk with 0 rows still hides its notification and reports 35095 with arg1 0. A negative
	 * count reports arg1 -1.
	 */
	public final long deleteTalk(String talkId) {
		List resList = null;
		if (cacheEnabled) {
			resList = talkMsgCache.queryResFiles(talkId, 2);
		}
		long count = talkMsgCache.delMsgsInTalk(talkId);
		if (count >= 0L) {
			if (cacheEnabled) {
				for (Iterator iterator = resList.iterator(); iterator
						.hasNext();) {
					String str = (String) iterator.next();
					decrementUnread(str);
				}
			}
			hideNotification(talkId);
			// No screen has claimed currTalkId, but MsgListExActivity still shows this talk, so it
			// is flagged to reload its data.
			if (currTalkId == null && talkId.equals(MsgListExActivity.currTalkId)) {
				MsgListExActivity.needLoadDataRepeat = true;
			}
			sendUiMessage(35095, 0, talkId);
		} else {
			sendUiMessage(35095, -1, talkId);
		}
		return count;
	}

	/**
	 * Same flow for one message (lookup mode 1), except success needs a count above 0. Deleting a
	 * missing message therefore reports 35094 with arg1 -1.
	 */
	public final long deleteMsgs(String param) {
		List resFiles = null;
		if (cacheEnabled) {
			resFiles = talkMsgCache.queryResFiles(param, 1);
		}
		long count = talkMsgCache.delSingleMsg(param);
		if (count > 0L) {
			if (cacheEnabled) {
				for (Iterator iterator = resFiles.iterator(); iterator
						.hasNext();) {
					String str = (String) iterator.next();
					decrementUnread(str);
				}
			}
			sendUiMessage(35094, 0, param);
		} else {
			sendUiMessage(35094, -1, param);
		}
		return count;
	}

	/**
	 * Passes updateMsg a message carrying only the serial number and the given status. The send
	 * and download callbacks below use the same partial-object pattern.
	 */
	public final long saveMessageWithType(String requestId, int msgType) {
		BaseTalkMsg msg = new BaseTalkMsg();
		msg.msgSerialNum = requestId;
		msg.status = msgType;
		return talkMsgCache.updateMsg(msg);
	}

	public final long countMessages(String talkId) {
		return talkMsgCache.updateMsgHasRead(talkId);
	}

	/**
	 * Same pattern, but sets markFlag to 1 instead of status.
	 */
	public final long saveSystemMessage(String requestId) {
		BaseTalkMsg talkMsg = new BaseTalkMsg();
		talkMsg.msgSerialNum = requestId;
		talkMsg.markFlag = 1;
		return talkMsgCache.updateMsg(talkMsg);
	}

	public final String getTalkIdOf(String talkId) {
		return talkMsgCache.queryDraftContent(talkId);
	}

	public final long updateLastField(String talkId, String content) {
		return talkMsgCache.replaceDraftContent(talkId, content);
	}

	/**
	 * Stops any voice playback first, then asks the UI through 35101 to clear the talk. No stored
	 * message is removed here.
	 */
	public final void clearTalkHistory(String talkId) {
		VoicePlayer.getInstance().stopVoiceMessage();
		sendUiMessage(35101, 0, talkId);
	}

	public final void notifyTalkUpdated(String talkId) {
		sendUiMessage(35100, 0, talkId);
	}

	/**
	 * Checks external storage only. Returns 35002 when it is not mounted, 35003 when it is mounted
	 * but has no space, and 0 when both checks pass.
	 */
	private static int checkNetworkError() {
		int errCode = 35002;
		if (StorageUtils.isExternalStorageMounted()) {
			errCode = 35003;
			if (StorageUtils.hasExternalStorageSpace()) {
				errCode = 0;
			}
		}
		return errCode;
	}

	public final List getTalkMsgList(String talkId) {
		return talkMsgCache.queryImageMsgs(talkId);
	}

	/**
	 * Hides when talkId is empty and any talk was notified, or when talkId itself was notified.
	 * Either way every tracked talk is forgotten; for example, with [A, B] tracked,
	 * hideNotification(B) clears both.
	 */
	public final void hideNotification(String talkId) {
		if ((TextUtils.isEmpty(talkId) && notifiedTalkIds.size() > 0)
				|| (!TextUtils.isEmpty(talkId) && notifiedTalkIds
						.contains(talkId))) {
			notifiedTalkIds.clear();
			Intent intent = new Intent(
					"action.yixin.hide.ams.notification");
			AppContext.context.sendBroadcast(intent);
		}
	}

	/**
	 * Skipped for the talk in currTalkId, or when the key.mms.notification preference (default
	 * true) is off. The title appends the total unread count: 5 gives "Title (5)", 150 gives
	 * "Title (99+)", and 0 leaves the bare title. msgInfo.talkId is the one checked, while talkId
	 * is the one recorded and broadcast.
	 */
	private void showNotification(String talkId, BaseTalkMsg msgInfo) {
		if (!TextUtils.isEmpty(talkId) && msgInfo != null
				&& !msgInfo.talkId.equals(currTalkId)) {
			boolean isRingOn = AppContext.helper.getBoolean("key.mms.notification",
					true);
			if (isRingOn) {
				if (!notifiedTalkIds.contains(talkId)) {
					notifiedTalkIds.add(talkId);
				}
				Intent intent = new Intent(
						"action.yixin.show.ams.notification");
				int unreadCount = talkMsgCache.getUnreadCount();
				String desc = AppContext.context
						.getString(R.string.act_yixin_title);
				if (unreadCount > 0) {
					String unreadDesc = unreadCount > 99 ? "99+" : String
							.valueOf(unreadCount);
					desc = String.format("%s (%s)", desc, unreadDesc);
				}
				intent.putExtra("key.ams.notification.title", desc);
				intent.putExtra("key.ams.notification.content",
						buildNotificationText(msgInfo));
				intent.putExtra("key.ams.notification.enter.msglist", true);
				intent.putExtra("key.ams.notification.talk.id", talkId);
				intent.putExtra("key.ams.notification.talker.uid", msgInfo.senderUid);
				AppContext.context.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Picks the preview by message type. Type 8 shows the sender's display name with formatted
	 * content, types 9 to 12 show the name with a bracketed type label from resources, and 16 and
	 * 17 show the content alone. Any other type yields null. The sender comes from the user DAO by
	 * senderUid.
	 */
	public final String buildNotificationText(BaseTalkMsg param) {
		PersonalBaseInfo talker = userInfoCache.getPersonBaseInfo(param.senderUid);
		String result = null;
		switch (param.type) {
		case 8:
			result = String.format("%s: %s", talker.getDisplayName(),
					FileUtil.formatText(AppContext.context, param.content));
			break;
		case 9:
			result = String
					.format("%s: [%s]",
							talker.getDisplayName(),
							AppContext.context
									.getString(R.string.common_type_image));
			break;
		case 10:
			result = String
					.format("%s: [%s]",
							talker.getDisplayName(),
							AppContext.context
									.getString(R.string.common_type_voice));
			break;
		case 11:
			result = String
					.format("%s: [%s]",
							talker.getDisplayName(),
							AppContext.context
									.getString(R.string.common_type_vcard));
			break;
		case 12:
			result = String
					.format("%s: [%s]",
							talker.getDisplayName(),
							AppContext.context
									.getString(R.string.common_type_video));
			break;
		case 16:
		case 17:
			result = param.content;
			break;
		default:
			result = null;
		}
		return result;
	}

	/**
	 * Re-sends the message that getLastMessage finds for this id. Its time is reset to the current
	 * time in seconds and its status to 1, and the file size is re-read from disk if it had one.
	 * Only when the DAO update succeeds does the UI get 35088, the engine get the message, and a
	 * 35086 for its talk get scheduled 120000 ms later.
	 */
	public final void resendMsg(String requestId, boolean needQueue) {
		BaseTalkMsg sendMsg = getLastMessage(requestId);
		long curTime = System.currentTimeMillis() / 1000L;
		sendMsg.msgTime = curTime;
		sendMsg.status = 1;
		sendMsg.needQueue = needQueue;
		if (sendMsg.fileSize > 0L) {
			sendMsg.fileSize = FileUtil.getFileSize(sendMsg.filePath);
		}
		long updateCount = talkMsgCache.updateMsg(sendMsg);
		if (updateCount > 0L) {
			sendUiMessage(35088, 0, requestId);
			msgStore.sendAms(sendMsg);
			MsgListExActivity.sendMsgTime = System.currentTimeMillis();
			Message msg = new Message();
			msg.what = 35086;
			msg.obj = sendMsg.talkId;
			if (uiHandler != null && uiHandler.get() != null) {
				((Handler) uiHandler.get()).sendMessageDelayed(msg, 120000L);
			}
		}
	}

	/**
	 * Stores the message. On success it adds one reference for each non-empty thumbnail and file
	 * path, then hands the message to the engine's sendAms.
	 */
	public final void saveReceivedMsg(BaseTalkMsg incoming) {
		long count = talkMsgCache.addMsg(incoming);
		if (count > 0L) {
			if (cacheEnabled) {
				if (!TextUtils.isEmpty(incoming.thumbnailPath)) {
					incrementUnread(incoming.thumbnailPath);
				}
				if (!TextUtils.isEmpty(incoming.filePath)) {
					incrementUnread(incoming.filePath);
				}
			}
			if (currTalkId == null && incoming.talkId.equals(MsgListExActivity.currTalkId)) {
				MsgListExActivity.needLoadDataRepeat = true;
				MsgListExActivity.remberViewMsgInTalkId = null;
				MsgListExActivity.scrollbarStatus = false;
			}
			sendUiMessage(35085, 0, incoming);
			msgStore.sendAms(incoming);
			// The talk type decides which helper key remembers this message's serial; other types
			// store nothing.
			int talkType = FileUtil.getTalkType(incoming.talkId);
			switch (talkType) {
			case 2:
				AppContext.helper.putString("subscribe_talk",
						incoming.msgSerialNum);
				break;
			case 3:
				AppContext.helper.putString("doctor_self_talk", incoming.msgSerialNum);
				break;
			case 6:
				AppContext.helper.putString("health_invest_talk",
						incoming.msgSerialNum);
				break;
			}
			// Same two-minute delayed 35086 as in resendMsg, sent only if a UI handler is alive.
			MsgListExActivity.sendMsgTime = System.currentTimeMillis();
			if (uiHandler != null && uiHandler.get() != null) {
				Message message = new Message();
				message.what = 35086;
				message.obj = incoming.talkId;
				((Handler) uiHandler.get()).sendMessageDelayed(message, 120000L);
			}
		}
	}

	/**
	 * Status is raised to 10 or 9 only while it is below 10, so a higher status is never
	 * overwritten. The download starts, with the boolean true, only when storage is usable and the
	 * target file is found.
	 */
	public final void prepareAttachment(BaseTalkMsg msgInfo) {
		int networkError = checkNetworkError();
		File resFile = FileUtil.findFile(msgInfo.fileName, true);
		if (networkError != 0 || resFile == null || !resFile.exists()) {
			if (msgInfo.status < 10) {
				msgInfo.status = 10;
				talkMsgCache.updateMsg(msgInfo);
			}
		} else {
			if (msgInfo.status < 10) {
				msgInfo.status = 9;
				talkMsgCache.updateMsg(msgInfo);
			}
			msgStore.downloadMmsAttachment(msgInfo.msgSerialNum, true,
					resFile.getAbsolutePath(), 2);
		}
	}

	/**
	 * The file lookup depends on the MIME text: image, then audio or video, then anything else.
	 * For example, "video/mp4" goes to getMediaFile. Unlike prepareAttachment, the status is
	 * written unconditionally: 13 on failure, 12 when the download starts.
	 */
	public final void downloadMedia(BaseTalkMsg msgInfo) {
		File resFile = null;
		int networkError = checkNetworkError();
		if (msgInfo.mime.contains("image")) {
			resFile = FileUtil.findFile(msgInfo.fileName, false);
		} else if (msgInfo.mime.contains("audio")
				|| msgInfo.mime.contains("video")) {
			resFile = FileUtil.getMediaFile(msgInfo.fileName);
		} else {
			resFile = FileUtil.getOtherFile(msgInfo.fileName);
		}
		if (networkError != 0 || resFile == null || !resFile.exists()) {
			msgInfo.status = 13;
			talkMsgCache.updateMsg(msgInfo);
			sendUiMessage(35098, 0, msgInfo.msgSerialNum);
			// A storage code (35002 or 35003) is sent as its own UI event; a missing file falls
			// back to 35003.
			if (networkError != 0) {
				sendUiMessage(networkError, 0, msgInfo.talkId);
			} else {
				sendUiMessage(35003, 0, msgInfo.talkId);
			}
		} else {
			msgInfo.status = 12;
			talkMsgCache.updateMsg(msgInfo);
			sendUiMessage(35098, 0, msgInfo.msgSerialNum);
			msgStore.downloadMmsAttachment(msgInfo.msgSerialNum, false,
					resFile.getAbsolutePath(), 2);
			// Schedules 35087 for the talk two minutes later.
			MsgListExActivity.downingMsgTime = System.currentTimeMillis();
			Message message = new Message();
			message.what = 35087;
			message.obj = msgInfo.talkId;
			if (uiHandler != null && uiHandler.get() != null) {
				((Handler) uiHandler.get()).sendMessageDelayed(message, 120000L);
			}
		}
	}

	/**
	 * Records a send result: any non-zero code stores status 2 and zero stores 3. The raw code is
	 * forwarded as arg1 of 35098.
	 */
	@Override
	public final void onSendResult(int resultCode, String requestId) {
		BaseTalkMsg msgInfo = new BaseTalkMsg();
		msgInfo.msgSerialNum = requestId;
		if (resultCode != 0) {
			msgInfo.status = 2;
		} else {
			msgInfo.status = 3;
		}
		talkMsgCache.updateMsg(msgInfo);
		sendUiMessage(35098, resultCode, requestId);
	}

	/**
	 * Two paths by size. More than two items are stored in one batch write, with at most one
	 * notification and one UI event. One or two items are handled one at a time, each with its own
	 * notification. Only items typed "AMS" that come from a sender whose talk type is not 1 or 5
	 * and that convert to a message are kept.
	 */
	public final void onReceivedBatch(List msgQueue) {
		String lastAdded = null;
		if (msgQueue == null || msgQueue.size() == 0) {
			return;
		}
		DebugLog.debug("onReceivedBatchAMS",
				"TalkExManager process batch msg begin, size=" + msgQueue.size());
		if (msgQueue.size() > 2) {
			int msgType;
			BaseTalkMsg lastSubscribe = null;
			BaseTalkMsg lastDoctor = null;
			BaseTalkMsg lastHealth = null;
			boolean hasSubscribeMsg = false;
			boolean hasDoctorMsg = false;
			boolean hasHealthMsg = false;
			// Maps each sender uid to a profile built from the item's src and extra. The map is
			// pushed in one syncProfiles call before the batch is stored.
			Map userCache = new HashMap();
			List msgListToDB = new ArrayList(msgQueue.size());
			for (Iterator notifyItr = msgQueue.iterator(); notifyItr
					.hasNext();) {
				Object notifyObj = notifyItr.next();
				NotifyMessage notify = (NotifyMessage) notifyObj;
				if (notify.getType().equals("AMS")) {
					FileNotify file = (FileNotify) notify;
					msgType = FileUtil.getTalkType(file.sender);
					if (1 != msgType && 5 != msgType) {
						BaseTalkMsg newMsg = FileUtil.toTalkMsg(file);
						if (newMsg != null) {
							PersonalBaseInfo ub = new PersonalBaseInfo();
							ub.uid = file.src;
							ub.nickName = file.extra;
							userCache.put(ub.uid, ub);
							msgListToDB.add(newMsg);
						}
					}
				}
			}
			if (msgListToDB.size() != 0) {
				personalInfoManager.syncProfiles(userCache);
				// Everything after this requires a positive result; otherwise the queue and
				// pendingTalkIds are left as they were.
				long cursor = talkMsgCache.processBatchMsgs(msgListToDB);
				if (cursor > 0L) {
					boolean needNotify = false;
					BaseTalkMsg lastNotifyMsg = null;
					for (Iterator talkMsgItr = msgListToDB.iterator(); talkMsgItr
							.hasNext();) {
						Object talkMsgObj = talkMsgItr.next();
						BaseTalkMsg curMsg = (BaseTalkMsg) talkMsgObj;
						// Serials in pendingTalkIds are neither notified nor picked as the last
						// message.
						if (pendingTalkIds.contains(curMsg.msgSerialNum)) {
							continue;
						}
						// The last message outside the shown talk wins, so one notification covers
						// the batch. Example: messages in A, B, A with B on screen give a
						// notification for the second A.
						if (currTalkId == null
								|| !currTalkId.equals(curMsg.talkId)) {
							lastAdded = curMsg.talkId;
							needNotify = true;
							lastNotifyMsg = curMsg;
						}
					}
					if (needNotify) {
						showNotification(lastAdded, lastNotifyMsg);
					}
					// Any talk screen still open without currTalkId is asked to reload, since the
					// batch may have touched it.
					if (currTalkId == null && MsgListExActivity.currTalkId != null) {
						MsgListExActivity.needLoadDataRepeat = true;
					}
					sendUiMessage(35093, 0, null);
					for (Iterator talkReceivedItr = msgListToDB.iterator(); talkReceivedItr
							.hasNext();) {
						Object tmpObj = talkReceivedItr.next();
						BaseTalkMsg curTmpTalk = (BaseTalkMsg) tmpObj;
						// For each talk type, keeps the message with the greatest msgTime; on
						// equal times the earlier one in the list stays.
						msgType = FileUtil.getTalkType(curTmpTalk.talkId);
						switch (msgType) {
						case 2:
							hasSubscribeMsg = true;
							if (lastSubscribe == null) {
								lastSubscribe = curTmpTalk;
							} else if (curTmpTalk.msgTime > lastSubscribe.msgTime) {
								lastSubscribe = curTmpTalk;
							}
							break;
						case 3:
							hasDoctorMsg = true;
							if (lastDoctor == null) {
								lastDoctor = curTmpTalk;
							} else if (curTmpTalk.msgTime > lastDoctor.msgTime) {
								lastDoctor = curTmpTalk;
							}
							break;
						case 6:
							hasHealthMsg = true;
							if (lastHealth == null) {
								lastHealth = curTmpTalk;
							} else if (curTmpTalk.msgTime > lastHealth.msgTime) {
								lastHealth = curTmpTalk;
							}
							break;
						}
					}
					if (hasSubscribeMsg) {
						if (lastSubscribe != null) {
							AppContext.helper.putString(
									"subscribe_talk", lastSubscribe.msgSerialNum);
						}
						sendOwnerMessage(35161);
					}
					if (hasDoctorMsg) {
						if (lastDoctor != null) {
							AppContext.helper.putString(
									"doctor_self_talk", lastDoctor.msgSerialNum);
						}
						sendOwnerMessage(35162);
					}
					if (hasHealthMsg) {
						if (lastHealth != null) {
							AppContext.helper
									.putString("health_invest_talk", lastHealth.msgSerialNum);
						}
						sendOwnerMessage(35165);
					}
					// Clearing msgQueue also empties the list the caller passed in.
					userCache.clear();
					pendingTalkIds.clear();
					msgListToDB.clear();
					msgQueue.clear();
				}
			}
		} else {
			// One or two items: each has its nickname saved and is added on its own. Each
			// successful add gets its own notification, UI event 35089, per-type helper key and
			// owner event.
			int msgType;
			for (Iterator temItr = msgQueue.iterator(); temItr
					.hasNext();) {
				Object tmpNotifyObj = temItr.next();
				NotifyMessage tmpNotify = (NotifyMessage) tmpNotifyObj;
				if (tmpNotify.getType().equals("AMS")) {
					FileNotify cmd = (FileNotify) tmpNotify;
					if (cmd != null) {
						msgType = FileUtil.getTalkType(cmd.sender);
						if (1 != msgType && 5 != msgType) {
							BaseTalkMsg smallMsg = FileUtil.toTalkMsg(cmd);
							if (smallMsg != null) {
								personalInfoManager.saveUserNickname(
										cmd.src, cmd.extra);
								if (talkMsgCache.addMsg(smallMsg) > 0L) {
									showNotification(smallMsg.talkId,
											smallMsg);
									if (currTalkId == null && smallMsg.talkId.equals(MsgListExActivity.currTalkId)) {
										MsgListExActivity.needLoadDataRepeat = true;
									}
									sendUiMessage(35089, 0, smallMsg);
									switch (msgType) {
									case 2:
										AppContext.helper
												.putString("subscribe_talk",
														smallMsg.msgSerialNum);
										sendOwnerMessage(35161);
										break;
									case 3:
										AppContext.helper
												.putString("doctor_self_talk",
														smallMsg.msgSerialNum);
										sendOwnerMessage(35162);
										break;
									case 6:
										AppContext.helper
												.putString("health_invest_talk",
														smallMsg.msgSerialNum);
										sendOwnerMessage(35165);
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * With no message for the id, the downloaded file is deleted. A failed or 0-byte download
	 * deletes the file and sets status 10, but only while status is below 12. Otherwise the path
	 * is stored as thumbnailPath, status becomes 11 if below 12, a reference is counted and 35096
	 * is sent, all only when the update succeeds.
	 */
	@Override
	public final void onFileDownloaded(int resultCode, String requestId,
			String filePath) {
		BaseTalkMsg msgInfo = getLastMessage(requestId);
		File downloadFile = new File(filePath);
		if (msgInfo == null) {
			if (downloadFile.exists()) {
				downloadFile.delete();
			}
		} else if (resultCode != 0) {
			if (downloadFile.exists()) {
				downloadFile.delete();
			}
			if (msgInfo.status < 12) {
				BaseTalkMsg updateInfo = new BaseTalkMsg();
				updateInfo.msgSerialNum = msgInfo.msgSerialNum;
				updateInfo.status = 10;
				long curTime = talkMsgCache.updateMsg(updateInfo);
				if (curTime > 0L) {
					sendUiMessage(35098, 0, requestId);
				}
			}
		} else if (downloadFile.exists() && downloadFile.length() == 0L) {
			if (msgInfo.status < 12) {
				downloadFile.delete();
				BaseTalkMsg updateInfo = new BaseTalkMsg();
				updateInfo.msgSerialNum = msgInfo.msgSerialNum;
				updateInfo.status = 10;
				long curTime = talkMsgCache.updateMsg(updateInfo);
				if (curTime > 0L) {
					sendUiMessage(35098, 0, requestId);
				}
			}
		} else {
			BaseTalkMsg updateInfo = new BaseTalkMsg();
			updateInfo.msgSerialNum = msgInfo.msgSerialNum;
			updateInfo.thumbnailPath = filePath;
			if (msgInfo.status < 12) {
				updateInfo.status = 11;
			}
			long curTime = talkMsgCache.updateMsg(updateInfo);
			if (curTime > 0L) {
				if (cacheEnabled) {
					incrementUnread(filePath);
				}
				sendUiMessage(35096, 0, requestId);
			}
		}
	}

	/**
	 * Same shape as onFileDownloaded, but for filePath with a threshold of 14. Failures set 13
	 * while status is below 14; success stores filePath, sets 14 and sends 35097. Here the UI is
	 * told even when the DAO update returns 0.
	 */
	@Override
	public final void onImageDownloaded(int resultCode, String requestId,
			String filePath) {
		BaseTalkMsg msgInfo = getLastMessage(requestId);
		File downloadFile = new File(filePath);
		if (msgInfo == null) {
			if (downloadFile.exists()) {
				downloadFile.delete();
			}
		} else if (resultCode != 0) {
			if (downloadFile.exists()) {
				downloadFile.delete();
			}
			if (msgInfo.status < 14) {
				BaseTalkMsg updateInfo = new BaseTalkMsg();
				updateInfo.msgSerialNum = msgInfo.msgSerialNum;
				updateInfo.status = 13;
				talkMsgCache.updateMsg(updateInfo);
				sendUiMessage(35098, 0, requestId);
			}
		} else if (downloadFile.exists() && downloadFile.length() == 0L) {
			if (msgInfo.status < 14) {
				downloadFile.delete();
				BaseTalkMsg updateInfo = new BaseTalkMsg();
				updateInfo.msgSerialNum = msgInfo.msgSerialNum;
				updateInfo.status = 13;
				talkMsgCache.updateMsg(updateInfo);
				sendUiMessage(35098, 0, requestId);
			}
		} else {
			BaseTalkMsg updateInfo = new BaseTalkMsg();
			updateInfo.msgSerialNum = msgInfo.msgSerialNum;
			updateInfo.filePath = filePath;
			if (msgInfo.status < 14) {
				updateInfo.status = 14;
			}
			talkMsgCache.updateMsg(updateInfo);
			if (cacheEnabled) {
				incrementUnread(filePath);
			}
			sendUiMessage(35097, 0, requestId);
		}
	}

	// 以时间戳后9位加两位随机数作为标识发送，随机数不与上次相同
	public static void sendSessionKey(long targetUid) {
		// Builds the key from the last nine digits of the millisecond clock plus a two-digit
		// suffix. nextInt(99) gives 0 to 98 and is redrawn until it differs from the previous
		// call. Example: clock 1234567890123 and suffix 7 give "567890123" + "07" = "56789012307".
		// Nothing is sent unless an account uid is stored and targetUid is positive.
		if (AppContext.helper.getLong("key.account.uid") > 0L) {
			int seed;
			do {
				seed = new Random().nextInt(99);
			} while (lastRandomSeq == seed);
			lastRandomSeq = seed;
			long curTime = System.currentTimeMillis();
			String strTime = curTime + "";
			if (strTime.length() >= 9) {
				strTime = strTime.substring(strTime.length() - 9);
			}
			StringBuffer param = new StringBuffer().append(strTime);
			if (lastRandomSeq < 10) {
				param.append(0);
			}
			param.append(lastRandomSeq);
			strTime = param.toString();
			if (targetUid > 0L && !TextUtils.isEmpty(strTime)) {
				AppContext.engine.createAms(targetUid, strTime, 1);
			}
		}
	}

	// 会话平台操作2
	public static void notifyTalkOp2(long uid, String talkId) {
		// Each of these forwards the talk id to createAms with a fixed operation code (2, 3, 5 or
		// 6). Each skips a non-positive uid or an empty talk id.
		if (uid > 0L && !TextUtils.isEmpty(talkId)) {
			AppContext.engine.createAms(uid, talkId, 2);
		}
	}

	// 会话平台操作3
	public static void notifyTalkOp3(long uid, String talkId) {
		if (uid > 0L && !TextUtils.isEmpty(talkId)) {
			AppContext.engine.createAms(uid, talkId, 3);
		}
	}

	// 会话平台操作5
	public static void notifyTalkOp5(long uid, String talkId) {
		if (uid > 0L && !TextUtils.isEmpty(talkId)) {
			AppContext.engine.createAms(uid, talkId, 5);
		}
	}

	// 会话平台操作6
	public static void notifyTalkOp6(long uid, String talkId) {
		if (uid > 0L && !TextUtils.isEmpty(talkId)) {
			AppContext.engine.createAms(uid, talkId, 6);
		}
	}

	/**
	 * Reports 35054 with the code as arg1. Only a success with a non-empty advisoryId attaches
	 * that id; otherwise the payload is null.
	 */
	@Override
	public final void onCreateAdvisoryEnd(int opCode, HashMap para) {
		DebugLog.debug(TAG, String.format(
				"onCreateTalkExAmsEnd -- opcode=%d", opCode));
		if (opCode != 0) {
			sendUiMessage(35054, opCode, null);
		} else {
			String hasTalkId = (String) para.get("advisoryId");
			if (!TextUtils.isEmpty(hasTalkId)) {
				sendUiMessage(35054, opCode, hasTalkId);
			} else {
				sendUiMessage(35054, opCode, null);
			}
		}
	}

	/**
	 * On success the whole parameter map goes to the UI; on error the code goes with a null
	 * payload.
	 */
	@Override
	public final void onCreateTalkExEnd(int opCode, HashMap para) {
		if (opCode == 0) {
			sendUiMessage(35166, opCode, para);
		} else {
			sendUiMessage(35166, opCode, null);
		}
	}
}
