/*
 * Keeps the local store of one-to-one and group talks and their messages in step with user actions
 * and server events, and reports each change to the screens as Handler messages. Public methods
 * mostly wrap TalkDao queries and ApiClient requests. The on* overrides and onReceived* methods
 * take server results and pushes, write them through TalkDao, then post a UI message and, for
 * unread totals, a listener message. The methods share one instance from getInstance, holding the
 * open talk id, the notified talk ids, handled push hashes and a talk-name map. They also raise
 * static flags on MsgListActivity when the changed talk is the one that screen holds. While
 * syncEnabled is on, attachment paths carry a stored use count that is raised on save or download
 * and lowered on delete.
 */
package com.zaldavia.yixin.android.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.dao.TalkDao;
import com.zaldavia.yixin.android.dispatch.listener.LogoutListener;
import com.zaldavia.yixin.android.dispatch.listener.SettingsCallback;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.TalkMsgOfEvent;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.network.ApiClient;
import com.zaldavia.yixin.android.notify.GroupMediaNotify;
import com.zaldavia.yixin.android.notify.JoinNotify;
import com.zaldavia.yixin.android.notify.LeaveNotify;
import com.zaldavia.yixin.android.notify.MediaNotify;
import com.zaldavia.yixin.android.notify.NotifyMessage;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.NuiNavigator;
import com.zaldavia.yixin.android.ui.talk.mms.MsgListActivity;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.HashUtil;
import com.zaldavia.yixin.android.utility.StorageUtils;
import com.zaldavia.yixin.android.utility.VoicePlayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkManager implements LogoutListener, SettingsCallback {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * object.
     */
    private static TalkManager instance;

    private static final String TAG = TalkManager.class.getSimpleName();

    /**
     * Held weakly so this long-lived singleton does not keep a screen's Handler alive; once it is
     * collected or was never set, sendUiMessage and the two-minute timeout posts are skipped
     * without error.
     */
    private WeakReference uiHandler;
    /**
     * Weak for the same reason as uiHandler; unread totals are dropped while it is unset or
     * collected.
     */
    private WeakReference listenerHandler;

    // keeps reference counts of message resource files
    private boolean syncEnabled = true;
    /**
     * Talk id the user has open, set by setCurrentTalkId. Messages for it raise no notification,
     * and only a null value lets the MsgListActivity flags be raised.
     */
    private String currentTalkId = null;
    /**
     * Created on first use. Every value this class puts is the talk id itself, added when
     * remindFlag becomes 1 or when the group list arrives.
     */
    private HashMap talkNameMap = null;
    /**
     * Talk ids that have a shown notification. showNotification adds without duplicates, and
     * hideNotification empties the whole list at once.
     */
    private List notifiedTalkIds = new ArrayList<String>();
    /**
     * Static and public. The batch receive path skips notifying any message whose serial number is
     * listed here, then clears it; logout clears it too.
     */
    public static List<String> pendingTalkIds = new ArrayList<String>();
    private TalkDao msgDao = new TalkDao();
    private PersonalInfoDao contactDao = new PersonalInfoDao();
    private PersonalInfoManager userInfoCache = PersonalInfoManager.getInstance();
    /**
     * Read from AppContext.engine once, when the singleton is built, so this field keeps that
     * reference even if the engine field is later reassigned.
     */
    private ApiClient msgSender = AppContext.engine;
    /**
     * Hashes of push payloads already processed by onReceivedTalkCreate and onReceivedTalkMembers,
     * so a repeated push is ignored; the list only grows until logout.
     */
    private List<String> handledEventIds = new ArrayList<String>();

    private TalkManager() {}

    /**
     * Replaces both DAO objects with new instances. The ApiClient and PersonalInfoManager
     * references stay as they were.
     */
    public final void resetDao() {
        msgDao = new TalkDao();
        contactDao = new PersonalInfoDao();
    }

    @Override
    protected void finalize() throws Throwable {
        DebugLog.debug(TAG, "finalize -- executed.");
        super.finalize();
    }

    public static synchronized TalkManager getInstance() {
        if (instance == null) {
            instance = new TalkManager();
        }
        return instance;
    }

    /**
     * Drops per-account state: the pending ids, the handled event hashes and the open talk id. The
     * notified ids, the talk-name map and both handlers are kept.
     */
    @Override
    public void onYiXinLogout() {
        DebugLog.info(TAG, "onYiXinLogout");
        pendingTalkIds.clear();
        handledEventIds.clear();
        handledEventIds = new ArrayList<String>();
        currentTalkId = null;
    }

    /**
     * Each call replaces the previous reference. Passing null makes every later UI message drop
     * until another handler is set.
     */
    public final synchronized void setUiHandler(Handler handler) {
        uiHandler = new WeakReference(handler);
    }

    public final synchronized void setListenerHandler(Handler handler) {
        listenerHandler = new WeakReference(handler);
    }

    /**
     * Takes the message from the handler's own pool, so sendToTarget delivers it to that handler.
     * Depending on the caller, arg1 is 0 for success, -1 for a failed local write, or the server
     * opCode.
     */
    private void sendUiMessage(int opCode, int param, Object obj) {
        if (uiHandler == null || uiHandler.get() == null) {
            return;
        }
        Message msg = ((Handler) uiHandler.get()).obtainMessage();
        msg.what = opCode;
        msg.arg1 = param;
        if (obj != null) {
            msg.obj = obj;
        }
        msg.sendToTarget();
    }

    /**
     * Unread totals go to the listener handler as code 30140 with the count in arg1;
     * notifyListChanged reuses the same code with 0.
     */
    private void sendListenerMessage(int unreadCount) {
        if (listenerHandler == null || listenerHandler.get() == null) {
            return;
        }
        Message msg = new Message();
        msg.what = 30140;
        msg.arg1 = unreadCount;
        ((Handler) listenerHandler.get()).sendMessage(msg);
    }

    /**
     * Only a positive unread total is posted, so a total of zero sends nothing from here.
     */
    private void notifyUnreadCount() {
        int unreadCount = msgDao.queryUnreadCount();
        if (unreadCount > 0) {
            sendListenerMessage(unreadCount);
        }
    }

    public final void notifyListChanged() {
        sendListenerMessage(0);
    }

    /**
     * Null means no talk is open. showNotification and every MsgListActivity flag check depend on
     * this value.
     */
    public final void setCurrentTalkId(String talkId) {
        currentTalkId = talkId;
    }

    public static void showDialog(Context activity, String uid) {
        NuiNavigator.openMessage(activity, uid);
    }

    /**
     * Returns the DAO's talk list unchanged.
     */
    public final KeyedItemList getTalkList() {
        return msgDao.loadTalkList();
    }

    public final int getUnreadCount() {
        return msgDao.queryUnreadCount();
    }

    public final TalkSession getTalkInfo(String talkId) {
        return msgDao.getTalkInfo(talkId);
    }

    /**
     * Returns the live map, creating it when absent, so callers read and change the same instance
     * this class fills.
     */
    public final HashMap getTalkNameMap() {
        if (talkNameMap == null) {
            talkNameMap = new HashMap();
        }
        return talkNameMap;
    }

    /**
     * Skips empty ids or names, so no empty key or value enters the map.
     */
    private void putTalkName(String talkId, String talkName) {
        if (TextUtils.isEmpty(talkId) || TextUtils.isEmpty(talkName)) {
            return;
        }
        if (talkNameMap == null) {
            talkNameMap = new HashMap();
        }
        talkNameMap.put(talkId, talkName);
    }

    public final boolean hasTalk(String talkId) {
        return msgDao.isTalkExist(talkId);
    }

    /**
     * Creates a one-to-one talk keyed by the peer uid as a string, with talk type 1, reminders on,
     * and the account uid as both registering and creating uid. The peer becomes the only member,
     * and only when addTalk returns a positive id; e.g. uid 42 gives talk "42" with member 42.
     */
    private long createTalkById(long uid) {
        TalkSession talkInfo = new TalkSession();
        talkInfo.talkId = String.valueOf(uid);
        talkInfo.talkType = 1;
        talkInfo.regUid = AppContext.helper.getLong("key.account.uid");
        talkInfo.createUid = AppContext.helper.getLong("key.account.uid");
        talkInfo.remindFlag = 1;

        long id = msgDao.addTalk(talkInfo);
        if (id > 0) {
            msgDao.addTalkMember(String.valueOf(uid), uid);
        }
        return id;
    }

    /**
     * Removes one talk, or every talk when talkId is "-1". A positive row id posts 30052 (30053
     * for "-1") with arg1 0; anything else posts arg1 -1. The id is the payload either way.
     */
    public final long deleteTalk(String talkId) {
        List list = null;
        // Attachment paths are read before the delete, while the talk's rows still exist. "-1"
        // needs no list because the all-talks branch clears every resource record at once.
        if (syncEnabled && !"-1".equals(talkId)) {
            list = msgDao.queryResFiles(talkId, 2);
        }
        long rowId = msgDao.deleteTalk(talkId);
        int msgOpCode = talkId.equals("-1") ? 30053 : 30052;
        if (rowId > 0) {
            if (syncEnabled) {
                if ("-1".equals(talkId)) {
                    msgDao.clearAllResFiles();
                } else {
                    // The loop body is empty; each path's use count is lowered in the update
                    // clause.
                    for (Iterator fileIterator = list.iterator(); fileIterator.hasNext(); decrementTalkCount((String) fileIterator.next()));
                }
            }
            // An empty id tells hideNotification to clear any shown notification, not just one
            // talk's.
            hideNotification("-1".equals(talkId) ? "" : talkId);
            // Raises the list screen's flag when no talk is open here and either all talks went or
            // the removed talk is the one that screen holds.
            if (currentTalkId == null && (talkId.equals("-1") || talkId.equals(MsgListActivity.currTalkId))) {
                MsgListActivity.needGetTalkInfo = true;
            }
            sendUiMessage(msgOpCode, 0, talkId);
        } else {
            sendUiMessage(msgOpCode, -1, talkId);
        }
        return rowId;
    }

    /**
     * Sends updateTalk a partial TalkSession carrying only the talk id, the account uid and
     * remindFlag, and returns the DAO's result.
     */
    public final long createTalkWithType(String talkId, int remindFlag) {
        TalkSession talkInfo = new TalkSession();
        talkInfo.talkId = talkId;
        talkInfo.regUid = AppContext.helper.getLong("key.account.uid");
        talkInfo.remindFlag = remindFlag;
        return msgDao.updateTalk(talkInfo);
    }

    public final long updateTalkName(String talkId, String talkName) {
        TalkSession talkInfo = new TalkSession();
        talkInfo.talkId = talkId;
        talkInfo.regUid = AppContext.helper.getLong("key.account.uid");
        talkInfo.talkName = talkName;
        // A null name is stored as an empty string.
        if (talkName == null) {
            talkInfo.talkName = "";
        }
        long rowId = msgDao.updateTalk(talkInfo);
        // The list screen's flag is raised only after a positive update, with no talk open here,
        // for the talk that screen holds.
        if (rowId > 0 && currentTalkId == null && talkId.equals(MsgListActivity.currTalkId)) {
            MsgListActivity.needGetTalkInfo = true;
        }
        return rowId;
    }

    /**
     * Returns the member rows from queryTalkMembers for the talk.
     */
    public final List getTalkMsgs(String talkId) {
        return msgDao.queryTalkMembers(talkId);
    }

    /**
     * Returns only the member uids of the talk.
     */
    public final List getTalkMembers(String talkId) {
        return msgDao.queryTalkMemberUids(talkId);
    }

    /**
     * Changes the caller's list in place, removing every id that is already a member, and returns
     * that same list. For example, [1, 2, 3] with members [2] becomes [1, 3].
     */
    public final List removeTalkMembers(String talkId, List memberIds) {
        memberIds.removeAll(msgDao.queryTalkMemberUids(talkId));
        return memberIds;
    }

    public final List getTalkSummary(String talkId) {
        return msgDao.querySendMsgUids(talkId);
    }

    /**
     * Stores the path's current use count plus one and returns the DAO result of that replace.
     */
    private long bumpTalkCount(String filePath) {
        int rec = msgDao.queryResRecord(filePath);
        return msgDao.replaceResFile(filePath, rec + 1);
    }

    /**
     * Lowers a path's use count and deletes its record once the count is 1 or less. For example, 3
     * becomes 2, while 1 removes the record.
     */
    private void decrementTalkCount(String filePath) {
        int rec = msgDao.queryResRecord(filePath);
        if (rec <= 1) {
            msgDao.deleteResFile(filePath);
        } else {
            msgDao.replaceResFile(filePath, rec - 1);
        }
    }

    /**
     * Returns the list that the DAO's updateSendingToFail gives for the talk.
     */
    public final List getTalkMsgList(String talkId) {
        return msgDao.updateSendingToFail(talkId);
    }

    /**
     * Returns the list that the DAO's updateDownloadingToFail gives for the talk.
     */
    public final List getTalkMsgPage(String talkId) {
        return msgDao.updateDownloadingToFail(talkId);
    }

    public final List getMsgsBefore(String talkId, long before) {
        return msgDao.queryMsgs(talkId, before);
    }

    public final List getMsgsAfter(String talkId, long after) {
        return msgDao.queryHistoryMsgs(talkId, after);
    }

    public final BaseTalkMsg getTalkMsg(String msgSerialNum) {
        return msgDao.querySingleMsg(msgSerialNum);
    }

    /**
     * Deletes every message in the talk but keeps the talk, resetting lastMsgId to 0. A result of
     * zero or more counts as success, so clearing an empty talk still posts 30095 with arg1 0; a
     * negative result posts arg1 -1.
     */
    public final long clearTalk(String talkId) {
        List resFiles = null;
        if (syncEnabled) {
            resFiles = msgDao.queryResFiles(talkId, 2);
        }
        long rowId = msgDao.deleteMsgsInTalk(talkId);
        if (rowId >= 0) {
            TalkSession talkInfo = new TalkSession();
            talkInfo.talkId = talkId;
            talkInfo.lastMsgId = 0;
            msgDao.updateTalk(talkInfo);
            if (syncEnabled) {
                // Lowers the use count of each attachment path that was read before the delete.
                for (Iterator fileIterator = resFiles.iterator(); fileIterator.hasNext(); decrementTalkCount((String) fileIterator.next()));
            }
            hideNotification(talkId);
            // Sets the list screen's reload flag only when no talk is open here and that screen
            // holds this talk.
            if (currentTalkId == null && talkId.equals(MsgListActivity.currTalkId)) {
                MsgListActivity.needLoadDataRepeat = true;
            }
            sendUiMessage(30095, 0, talkId);
        } else {
            sendUiMessage(30095, -1, talkId);
        }
        return rowId;
    }

    /**
     * Reads attachment paths with query type 1, deletes through deleteSingleMsg with the talk id,
     * then has the DAO recompute the talk's last message from msgSerialNum. A positive result
     * posts 30094 with arg1 0; anything else posts -1.
     */
    public final long deleteTalkMsgs(String talkId, String msgSerialNum) {
        List resFiles = null;
        if (syncEnabled) {
            resFiles = msgDao.queryResFiles(talkId, 1);
        }
        long rowId = msgDao.deleteSingleMsg(talkId);
        if (rowId > 0) {
            msgDao.updateTalkLastMsgInfo(msgSerialNum);
            if (syncEnabled) {
                for (Iterator fileIterator = resFiles.iterator(); fileIterator.hasNext(); decrementTalkCount((String) fileIterator.next()));
            }
            sendUiMessage(30094, 0, talkId);
        } else {
            sendUiMessage(30094, -1, talkId);
        }
        return rowId;
    }

    /**
     * Updates only the status of the message with this serial number; the other fields are left
     * out of the update object.
     */
    public final long addTextMsg(String msgSerialNum, int status) {
        BaseTalkMsg msg = new BaseTalkMsg();
        msg.msgSerialNum = msgSerialNum;
        msg.status = status;
        return msgDao.updateMsg(msg);
    }

    /**
     * Returns the DAO's updateMsgHasRead result for the talk.
     */
    public final long getTalkMsgCount(String talkId) {
        return msgDao.updateMsgHasRead(talkId);
    }

    /**
     * Sets readStatus to 1 on the message with this serial number, leaving its other fields out of
     * the update.
     */
    public final long addUnreadMsg(String msgSerialNum) {
        BaseTalkMsg msg = new BaseTalkMsg();
        msg.msgSerialNum = msgSerialNum;
        msg.readStatus = 1;
        return msgDao.updateMsg(msg);
    }

    public final String getTalkDraft(String talkId) {
        return msgDao.queryDraftContent(talkId);
    }

    /**
     * Replaces the talk's stored draft text with content and returns the DAO's result.
     */
    public final long updateTalkMsgPath(String talkId, String content) {
        return msgDao.replaceDraftContent(talkId, content);
    }

    /**
     * Stops any voice playback before posting 30101 for the talk.
     */
    public final void markTalkViewed(String talkId) {
        VoicePlayer.getInstance().stopVoiceMessage();
        sendUiMessage(30101, 0, talkId);
    }

    public final void notifyTalkChanged(String talkId) {
        sendUiMessage(30100, 0, talkId);
    }

    public final List getTalkMsgsNewest(String talkId) {
        return msgDao.queryImageMsgs(talkId);
    }

    /**
     * With an empty id it acts when any talk is listed; with an id, only when that talk is listed.
     * Either way the whole list is emptied and one hide broadcast is sent: list [a, b] with id "b"
     * clears both, while id "c" does nothing.
     */
    public final void hideNotification(String talkId) {
        if ((TextUtils.isEmpty(talkId) && notifiedTalkIds.size() > 0)
                || (!TextUtils.isEmpty(talkId) && notifiedTalkIds.contains(talkId))) {
            notifiedTalkIds.clear();
            Intent intent = new Intent("action.yixin.hide.mms.notification");
            AppContext.context.sendBroadcast(intent);
        }
    }

    /**
     * Picks the notification text by message type. Type 8 puts formatted content after the
     * sender's display name, 9 to 12 put a bracketed string resource after it, and 16 and 17 use
     * event text from the content. Any other type returns null, and the sender's profile is read
     * for every type.
     */
    public final String buildNotifyText(BaseTalkMsg msg) {
        PersonalBaseInfo userInfo = contactDao.getPersonBaseInfo(msg.senderUid);
        String alertText = null;
        switch (msg.type) {
            default:
                break;
            case 8:
                alertText = String.format("%s: %s", new Object[]{
                    userInfo.getDisplayName(),
                    FileUtil.formatText(AppContext.context, msg.content)
                });
                break;
            case 9:
                alertText = String.format("%s: [%s]", new Object[]{
                    userInfo.getDisplayName(), AppContext.context.getString(R.string.notify_received_mms_content_image)
                });
                break;
            case 10:
                alertText = String.format("%s: [%s]", new Object[]{
                    userInfo.getDisplayName(), AppContext.context.getString(R.string.notify_received_mms_content_audio)
                });
                break;
            case 11:
                alertText = String.format("%s: [%s]", new Object[]{
                    userInfo.getDisplayName(), AppContext.context.getString(R.string.notify_received_mms_content_file)
                });
                break;
            case 12:
                alertText = String.format("%s: [%s]", new Object[]{
                    userInfo.getDisplayName(), AppContext.context.getString(R.string.notify_received_mms_content_doctoradvice)
                });
                break;
            case 16:
            case 17:
                alertText = TalkMsgOfEvent.formatEventText(msg.content);
                break;
        }
        return alertText;
    }

    /**
     * Request the talk's info from the server
     *
     * @param talkId The ID of the talk
     */
    public final void sendTalkRead(String talkId) {
        msgSender.getTalkInfo(talkId);
    }

    /**
     * Leave the group talk as the current account
     *
     * @param talkId The ID of group talk
     */
    public final void sendTalkOwner(String talkId) {
        // Sends the account's own uid as the member leaving the group.
        long uid = AppContext.helper.getLong("key.account.uid");
        msgSender.leaveGroup(talkId, String.valueOf(uid));
    }

    /**
     * Set an option of the group talk
     *
     * @param talkId The ID of group talk
     * @param read   The option value
     */
    public final void sendTalkStatus(String talkId, int read) {
        msgSender.setMultalkInfo(talkId, read);
    }

    /**
     * Request the list of group talks
     */
    public final void sendTalkSync() {
        msgSender.getMultalkInfo();
    }

    /**
     * Create a group talk
     *
     * @param talkId     The first value passed to the server
     * @param sourceFile The second value passed to the server
     */
    public final void sendTalkMsgFile(String talkId, String sourceFile) {
        msgSender.createGroup(talkId, sourceFile);
    }

    /**
     * Invite members to talk
     *
     * @param talkId    The ID of group talk
     * @param memberIds The list of member IDs
     */
    public final void sendTalkMembers(String talkId, List memberIds) {
        // The member ids are joined into one string before the request.
        String uids = FileUtil.joinToString(memberIds);
        msgSender.joinGroup(talkId, uids);
    }

    /**
     * Remove member from talk
     *
     * @param talkId The ID of group talk
     * @param uid    The member to remove
     */
    public final void sendTalkUid(String talkId, long uid) {
        msgSender.leaveGroup(talkId, String.valueOf(uid));
    }

    /**
     * Resend message has not been delivered
     *
     * @param msgSerialNum The ID of message
     * @param isMuliti     The flag of multi-talk
     */
    public final void resendMsg(String msgSerialNum, boolean isMuliti) {
        // Reloads the stored message, stamps the send time in seconds, and sets status 1 and the
        // group flag. fileSize is refreshed from the file on disk only when it was above zero.
        BaseTalkMsg msg = getTalkMsg(msgSerialNum);
        msg.msgTime = System.currentTimeMillis() / 1000;
        msg.status = 1;
        msg.isGroup = isMuliti;
        if (msg.fileSize > 0) {
            msg.fileSize = FileUtil.getFileSize(msg.filePath);
        }
        // Nothing is sent if the update writes no row. On success the UI gets 30088, the message
        // goes to the server, and 30086 with the talk id is posted 120000 ms (two minutes) later.
        if (msgDao.updateMsg(msg) > 0) {
            sendUiMessage(30088, 0, msgSerialNum);
            msgSender.sendMms(msg);
            MsgListActivity.sendMsgTime = System.currentTimeMillis();
            Message handle = new Message();
            handle.what = 30086;
            handle.obj = msg.talkId;
            if (uiHandler != null && uiHandler.get() != null) {
                ((Handler) uiHandler.get()).sendMessageDelayed(handle, 120000L);
            }
        }
    }

    /**
     * Save an outgoing message and send it
     *
     * @param msg The message entity
     */
    public final void saveMsg(BaseTalkMsg msg) {
        // A one-to-one talk id is the peer uid, so it is parsed as a long to create a missing talk
        // before the message is stored; Long.valueOf throws NumberFormatException for a
        // non-numeric id.
        if (!msg.isGroup && !hasTalk(msg.talkId)) {
            createTalkById(Long.valueOf(msg.talkId).longValue());
        }
        // All follow-up work, including the network send, depends on a positive message id.
        long msgId = msgDao.addMsg(msg);
        if (msgId > 0) {
            msgDao.updateTalkLastMsg(msg.talkId, msgId, msg.createTime);
            // The thumbnail path and the file path each gain one use when they are set.
            if (syncEnabled) {
                if (!TextUtils.isEmpty(msg.thumbnailPath)) {
                    bumpTalkCount(msg.thumbnailPath);
                }
                if (!TextUtils.isEmpty(msg.filePath)) {
                    bumpTalkCount(msg.filePath);
                }
            }
            // With no talk open here and the list screen holding this talk, that screen's reload
            // flag is set, its remembered message cleared and its scrollbar flag reset.
            if (currentTalkId == null && msg.talkId.equals(MsgListActivity.currTalkId)) {
                MsgListActivity.needLoadDataRepeat = true;
                MsgListActivity.remberViewMsgInTalkId = null;
                MsgListActivity.scrollbarStatus = false;
            }
            // Posts 30085 with the message, sends it, records the send time, then schedules 30086
            // with the talk id two minutes later on the same UI handler.
            sendUiMessage(30085, 0, msg);
            msgSender.sendMms(msg);
            MsgListActivity.sendMsgTime = System.currentTimeMillis();
            if (uiHandler != null && uiHandler.get() != null) {
                Message handle = new Message();
                handle.what = 30086;
                handle.obj = msg.talkId;
                ((Handler) uiHandler.get()).sendMessageDelayed(handle, 120000L);
            }
        }
    }

    /**
     * Download thumbnail image file of multimedia message
     *
     * @param msg The message entity
     */
    public final void downloadImageFile(BaseTalkMsg msg) {
        // The download goes ahead only when storage reports 0 and the target file exists. Statuses
        // of 10 or more are left alone; below that, a started download sets 9 and a refused one
        // 10. For example, status 11 with no storage stays 11.
        int stateCode = checkNetworkState();
        File imageFile = FileUtil.findFile(msg.fileName, true);
        if (stateCode == 0 && imageFile != null && imageFile.exists()) {
            if (msg.status < 10) {
                msg.status = 9;
                msgDao.updateMsg(msg);
            }
            // true is passed here and false by downloadMediaFile, with the target file's absolute
            // path.
            msgSender.downloadMmsAttachment(msg.msgSerialNum, true, imageFile.getAbsolutePath(), 1);
        } else if (msg.status < 10) {
            msg.status = 10;
            msgDao.updateMsg(msg);
        }
    }

    /**
     * Download media file of multimedia message
     *
     * @param msg The message entity
     */
    public final void downloadMediaFile(BaseTalkMsg msg) {
        // Unlike the thumbnail path, status is written without a lower-bound check: 12 when the
        // download starts and 13 when it is refused.
        int stateCode = checkNetworkState();
        File mediaFile = null;
        // image, audio/video and any other mime type each get a target file in their folder.
        // mime must not be null.
        if (msg.mime.contains("image")) {
            mediaFile = FileUtil.findFile(msg.fileName, false);
        } else if (!msg.mime.contains("audio")
                && !msg.mime.contains("video")) {
            mediaFile = FileUtil.getOtherFile(msg.fileName);
        } else {
            mediaFile = FileUtil.getMediaFile(msg.fileName);
        }
        // On start the UI gets 30098, the download is requested, and 30087 with the talk id is
        // scheduled two minutes later.
        if (stateCode == 0 && mediaFile != null && mediaFile.exists()) {
            msg.status = 12;
            msgDao.updateMsg(msg);
            sendUiMessage(30098, 0, msg.msgSerialNum);
            msgSender.downloadMmsAttachment(msg.msgSerialNum, false, mediaFile.getAbsolutePath(), 1);
            MsgListActivity.downingMsgTime = System.currentTimeMillis();
            Message handle = new Message();
            handle.what = 30087;
            handle.obj = msg.talkId;
            if (uiHandler != null && uiHandler.get() != null) {
                ((Handler) uiHandler.get()).sendMessageDelayed(handle, 120000L);
            }
        } else {
            msg.status = 13;
            msgDao.updateMsg(msg);
            sendUiMessage(30098, 0, msg.msgSerialNum);
            // A storage problem forwards its own code (30002 or 30003) as the message code; a
            // missing target file with working storage also posts 30003.
            if (stateCode != 0) {
                sendUiMessage(stateCode, 0, msg.talkId);
            } else {
                sendUiMessage(30003, 0, msg.talkId);
            }
        }
    }

    /**
     * Save a message and create the one-to-one talk with the given user
     *
     * @param uid     ID of the specified user
     * @param msgInfo The message entity
     */
    public final void saveMsgForUid(long uid, BaseTalkMsg msgInfo) {
        // Stores the message first. Only on a positive id is the talk created, its last message
        // set, and 30105 posted with the uid. createTalkById runs even when the talk already
        // exists, and its result is not checked.
        long msgId = 0;
        if (msgInfo != null) {
            msgId = msgDao.addMsg(msgInfo);
        }
        if (msgId > 0) {
            createTalkById(uid);
            msgDao.updateTalkLastMsg(msgInfo.talkId, msgId, msgInfo.createTime);
            sendUiMessage(30105, 0, String.valueOf(uid));
        }
    }

    /**
     * Save a batch of messages and create the one-to-one talks of the given users
     *
     * @param delUids  List of user IDs whose talks are created
     * @param delMsgs  List of messages to save
     */
    public final void deleteMsgs(List delUids, List delMsgs) {
        // Inserts the batch through processBatchMsgs. When that reports a positive total, a
        // one-to-one talk is created for each uid in delUids, which must then be a non-null list
        // of Long. Afterwards every talk's last message info is recomputed and 30106 is posted
        // with no payload.
        if (delMsgs == null || delMsgs.size() == 0) {
            return;
        }
        long total = msgDao.processBatchMsgs(delMsgs);
        if (total <= 0) {
            return;
        }
        for (Iterator uidIterator = delUids.iterator(); uidIterator.hasNext(); ) {
            Long delUid = (Long) uidIterator.next();
            createTalkById(delUid.longValue());
        }

        msgDao.updateAllTalksLastMsgInfo();
        sendUiMessage(30106, 0, null);
    }

    /**
     * Show the notification
     *
     * @param info     Property of the talk session
     * @param msgInfo  The message entity
     */
    private void showNotification(TalkSession info, BaseTalkMsg msgInfo) {
        // No notification for missing data or for the talk already open. The global setting
        // key.mms.notification (true by default) and the talk's remindFlag must both allow it.
        if (info == null || msgInfo == null || msgInfo.talkId.equals(currentTalkId)) {
            return;
        }
        boolean remindable = AppContext.helper.getBoolean("key.mms.notification", true);
        if (remindable && info.remindFlag == 0) {
            remindable = false;
        }
        if (!remindable) {
            return;
        }
        if (!notifiedTalkIds.contains(info.talkId)) {
            notifiedTalkIds.add(info.talkId);
        }
        Intent intent = new Intent("action.yixin.show.mms.notification");
        // The title shows the unread total, capped in text at 99+: 5 gives "title (5)", 150 gives
        // "title (99+)", and 0 leaves the plain title.
        int count = msgDao.queryUnreadCount();
        String title = AppContext.context.getString(R.string.notify_received_mms_title);
        if (count > 0) {
            title = String.format("%s (%s)", new Object[]{
                    title, count <= 99 ? String.valueOf(count) : "99+"
            });
        }
        intent.putExtra("key.mms.notification.title", title);
        intent.putExtra("key.mms.notification.content", buildNotifyText(msgInfo));
        intent.putExtra("key.mms.notification.enter.msglist", true);
        intent.putExtra("key.mms.notification.talk.id", info.talkId);
        AppContext.context.sendBroadcast(intent);
    }

    @Override
    public final void onCreateTalk(int opCode, Map resultData, String createrName, String talkName) {
        DebugLog.debug(TAG, String.format("onCreateTalk -- opcode=%d", new Object[]{
            opCode
        }));
        if (opCode != 0) {
            sendUiMessage(30054, opCode, null);
            return;
        }

        // groupmax and attendeemax arrive as strings; a missing or non-numeric value makes
        // Integer.valueOf throw.
        int peerCountPerTalk = Integer.valueOf((String) resultData.get("groupmax")).intValue();
        AppContext.helper.putInt("key.multitalk.max.count", peerCountPerTalk);

        long uid = AppContext.helper.getLong("key.account.uid");
        TalkSession talkInfo = new TalkSession();
        talkInfo.talkId = (String) resultData.get("group");
        talkInfo.regUid = uid;
        talkInfo.createUid = uid;
        talkInfo.talkName = talkName;
        talkInfo.talkType = 2;
        talkInfo.remindFlag = 1;
        talkInfo.maxMembersCnt = Integer.valueOf((String) resultData.get("attendeemax"));
        // lastReadTime is kept in seconds, lastSyncTime in milliseconds.
        talkInfo.lastReadTime = System.currentTimeMillis() / 1000;
        talkInfo.lastSyncTime = System.currentTimeMillis();
        if (msgDao.addTalk(talkInfo) <= 0) {
            sendUiMessage(30054, opCode, null);
            return;
        }

        msgDao.syncTalkMembers(talkInfo.talkId, createrName);
        // The join event time is passed in seconds here.
        BaseTalkMsg msgInfo = TalkMsgOfEvent.createJoinEventMsg(talkInfo.talkId, uid, createrName, System.currentTimeMillis() / 1000);
        msgDao.addMsg(msgInfo);
        msgDao.updateTalkLastMsgTime(talkInfo.talkId, msgInfo.createTime);
        sendUiMessage(30054, opCode, talkInfo.talkId);
    }

    @Override
    public final void onInviteTalkMembers(int opCode, String talkId, String memberIds) {
        // A server failure posts 30058 with the opCode and the talk id. Local failures post 30058
        // with arg1 0 and a null payload: an unknown talk, no member rows added, or no event
        // message built. memberIds is split into longs for the insert.
        DebugLog.debug(TAG, String.format("onInviteTalkMembers -- opcode=%d", new Object[]{
            opCode
        }));
        if (opCode != 0) {
            sendUiMessage(30058, opCode, talkId);
            return;
        }
        if (!hasTalk(talkId)) {
            sendUiMessage(30058, opCode, null);
            return;
        }

        if (msgDao.addTalkMembers(talkId, FileUtil.splitToLongList(memberIds)) <= 0) {
            sendUiMessage(30058, opCode, null);
            return;
        }

        long uid = AppContext.helper.getLong("key.account.uid");
        // The event time is passed in milliseconds here.
        BaseTalkMsg msgInfo = TalkMsgOfEvent.createJoinEventMsg(talkId, uid, memberIds, System.currentTimeMillis());
        if (msgInfo == null) {
            sendUiMessage(30058, opCode, null);
            return;
        }

        msgDao.addMsg(msgInfo);
        msgDao.updateTalkLastMsgTime(talkId, msgInfo.createTime);
        if (currentTalkId == null && talkId.equals(MsgListActivity.currTalkId)) {
            // With no talk open here and the list screen holding this talk, both its info and
            // reload flags are set.
            MsgListActivity.needGetTalkInfo = true;
            MsgListActivity.needLoadDataRepeat = true;
        }
        sendUiMessage(30058, opCode, talkId);
    }

    @Override
    public final void onRemoveTalkMembers(int opCode, String talkId, String memberIds) {
        // Uses 30059 when the account is among the removed ids and 30060 otherwise. The code is
        // chosen before the opCode check, so failures report under the same code.
        int msgOpCode = 30060;
        long uid = AppContext.helper.getLong("key.account.uid");
        if (FileUtil.splitToLongList(memberIds).contains(Long.valueOf(uid))) {
            msgOpCode = 30059;
        }
        if (opCode != 0) {
            sendUiMessage(msgOpCode, opCode, null);
            return;
        }

        if (!hasTalk(talkId)) {
            sendUiMessage(msgOpCode, opCode, null);
            return;
        }

        // Removing the account drops the whole local talk through deleteTalk, which posts its own
        // 30052 before the code below.
        if (FileUtil.splitToLongList(memberIds).contains(Long.valueOf(uid))) {
            deleteTalk(talkId);
        } else {
            // Other members are removed locally, then a leave event message records it and moves
            // the talk's last message time.
            msgDao.delTalkMember(talkId, FileUtil.splitToLongList(memberIds));
            BaseTalkMsg msgInfo = TalkMsgOfEvent.createLeaveEventMsg(talkId, uid, memberIds, System.currentTimeMillis());
            if (msgInfo == null) {
                sendUiMessage(msgOpCode, opCode, null);
                return;
            }

            msgDao.addMsg(msgInfo);
            msgDao.updateTalkLastMsgTime(talkId, msgInfo.createTime);
            if (currentTalkId == null && talkId.equals(MsgListActivity.currTalkId)) {
                MsgListActivity.needGetTalkInfo = true;
                MsgListActivity.needLoadDataRepeat = true;
            }
        }
        sendUiMessage(msgOpCode, opCode, talkId);
    }

    @Override
    public final void onGetTalkInfo(int opCode, String talkId, Map infoMap) {
        // A failure posts 30055 with an empty string payload.
        if (opCode != 0) {
            sendUiMessage(30055, opCode, "");
            return;
        }
        // Reads the member JSON string, owner uid, owner mobile, attendee maximum and creation
        // time from the result map.
        String members = (String) infoMap.get("member");
        long owner = Long.valueOf((String) infoMap.get("owner")).longValue();
        String mobile = (String) infoMap.get("owner_mobile");
        int max = Integer.valueOf((String) infoMap.get("attendeemax")).intValue();
        long lastReadTime = DateFormatUtils.parseDateTime((String) infoMap.get("create_time"));
        // The stored temporary name is kept only if URL decoding of groupname throws
        // UnsupportedEncodingException.
        String talkName = AppContext.context.getString(R.string.talk_create_tempname);
        try {
            talkName = URLDecoder.decode((String) infoMap.get("groupname"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.error(TAG, "onGetTalkInfo -- decode groupname error, info=" + e.getMessage());
        }
        // Maps each uid to a profile with its mobile. The owner goes in first, so a member entry
        // with the same uid replaces it.
        Map uidMobileMap = new HashMap();
        PersonalBaseInfo userInfo = new PersonalBaseInfo();
        userInfo.uid = owner;
        userInfo.mobile = mobile;
        uidMobileMap.put(Long.valueOf(owner), userInfo);
        try {
            JSONArray jsonArray = new JSONArray(members);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = new JSONObject(jsonArray.get(i).toString());
                    PersonalBaseInfo userItemInfo = new PersonalBaseInfo();
                    userItemInfo.uid = itemObject.getLong("uid");
                    userItemInfo.mobile = itemObject.getString("mobile");
                    uidMobileMap.put(Long.valueOf(userItemInfo.uid), userItemInfo);
                }

            }
        } catch (JSONException e) {
            DebugLog.error(TAG, "onGetTalkInfo -- parse group memebers error, info=" + e.getMessage());
            // A malformed member list stops here with no UI message and no local change.
            return;
        }

        long uid = AppContext.helper.getLong("key.account.uid");
        // The account's own uid is dropped, so it is neither profile-synced nor listed among the
        // synced members.
        uidMobileMap.remove(Long.valueOf(uid));
        userInfoCache.syncProfiles(uidMobileMap);
        // A talk unknown locally is created as a type 2 talk with reminders on; its last message
        // is then recomputed and may raise a notification. A known talk only gets its maximum,
        // sync time and members refreshed.
        if (getTalkInfo(talkId) == null) {
            TalkSession talkInfo = new TalkSession();
            talkInfo.regUid = uid;
            talkInfo.talkId = talkId;
            talkInfo.talkName = talkName;
            if (talkName == null) {
                talkInfo.talkName = "";
            }
            talkInfo.talkType = 2;
            talkInfo.createUid = owner;
            talkInfo.maxMembersCnt = max;
            talkInfo.remindFlag = 1;
            talkInfo.lastReadTime = lastReadTime;
            talkInfo.lastSyncTime = System.currentTimeMillis();
            if (msgDao.addTalk(talkInfo) <= 0) {
                return;
            }
            msgDao.syncTalkMembers(talkId, FileUtil.joinToString(uidMobileMap.keySet()));
            msgDao.updateTalkLastMsgInfo(talkId);
            BaseTalkMsg msg = msgDao.queryLastMsg(talkId);
            showNotification(talkInfo, msg);
        } else {
            TalkSession talkInfo = new TalkSession();
            talkInfo.talkId = talkId;
            talkInfo.maxMembersCnt = max;
            talkInfo.lastSyncTime = System.currentTimeMillis();
            msgDao.updateTalk(talkInfo);
            msgDao.syncTalkMembers(talkId, FileUtil.joinToString(uidMobileMap.keySet()));
        }
        if (currentTalkId == null && talkId.equals(MsgListActivity.currTalkId)) {
            MsgListActivity.needGetTalkInfo = true;
            MsgListActivity.needLoadDataRepeat = true;
        }
        // Posts 30055 with the talk id and then the unread total.
        sendUiMessage(30055, opCode, talkId);
        notifyUnreadCount();
    }

    @Override
    public final void onSetTalkOption(int opCode, String talkId, int remindFlag) {
        // On success a remindFlag of 1 puts the talk in the name map and any other value removes
        // it. 30063 is posted with the flag as payload even when the opCode is nonzero.
        if (opCode == 0) {
            if (1 == remindFlag) {
                putTalkName(talkId, talkId);
            } else {
                getTalkNameMap().remove(talkId);
            }
        }
        sendUiMessage(30063, opCode, Integer.valueOf(remindFlag));
    }

    @Override
    public final void onGetTalkList(int opCode, Map paramsMap) {
        if (opCode != 0) {
            sendUiMessage(30064, opCode, null);
            return;
        }
        // Emptied before parsing so only talks in this response remain in the map.
        getTalkNameMap().clear();
        KeyedItemList talkList = new KeyedItemList();
        try {
            // Each entry gives talkid and a URL-encoded name, and a non-empty local name overrides
            // the server one. Any exception ends the loop but the talks parsed so far are still
            // posted; a bad third entry of five yields two.
            String talkEntries = (String) paramsMap.get("result");
            JSONArray entryObjects = new JSONArray(talkEntries);
            int count = entryObjects.length();
            for (int i = 0; i < count; i++) {
                JSONObject entryObject = entryObjects.getJSONObject(i);
                String talkId = entryObject.getString("talkid");
                String talkName = URLDecoder.decode(entryObject.getString("name"), "UTF-8");
                TalkSession fullInfo = getTalkInfo(talkId);
                if (fullInfo != null && !TextUtils.isEmpty(fullInfo.talkName)) {
                    talkName = fullInfo.talkName;
                }
                TalkSession talkInfo = new TalkSession();
                talkInfo.talkId = talkId;
                talkInfo.talkName = talkName;
                talkInfo.talkType = 2;
                talkList.addItem(talkInfo);
                putTalkName(talkId, talkId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendUiMessage(30064, opCode, talkList);
    }

    @Override
    public final void onSendMsgResult(int opCode, String msgSerialNum) {
        // Writes status 3 on success and 2 on failure, then posts 30098 with the serial number.
        BaseTalkMsg msg = new BaseTalkMsg();
        msg.msgSerialNum = msgSerialNum;
        if (opCode != 0) {
            msg.status = 2;
        } else {
            msg.status = 3;
        }
        msgDao.updateMsg(msg);
        sendUiMessage(30098, 0, msgSerialNum);
    }

    /**
     * Handles pushed MMS and MMG messages. More than two items take the batch path, which inserts
     * them all at once; otherwise each is stored in turn. Three items go the batch way, two go one
     * by one. Other item types are skipped.
     */
    public final void onReceivedMsgBatch(List items) {
        if (items == null || items.size() == 0) {
            return;
        }
        DebugLog.debug("onReceivedMMSAndMMG", "TalkManager process batch msg begin, size=" + items.size());
        if (items.size() > 2) {
            Map peerMap = new HashMap();
            List createTalkIds = new ArrayList();
            List queryTalkIds = new ArrayList();
            List batchMsgs = new ArrayList(items.size());
            // Snapshot of local talks taken before any insert, used both to spot unknown talks and
            // to read remind flags.
            Map talkInfoMap = msgDao.getAllTalkInfos();
            Iterator itemIterator = items.iterator();
            do {
                if (!itemIterator.hasNext()) {
                    break;
                }
                NotifyMessage rawMsg = (NotifyMessage) itemIterator.next();
                // An MMS comes from a single peer whose uid is the talk id; an unknown peer is
                // queued once for local talk creation.
                if (rawMsg.getType().equals("MMS")) {
                    MediaNotify mmsPushData = (MediaNotify) rawMsg;
                    BaseTalkMsg msgInfo = FileUtil.buildMmsMsg(mmsPushData);
                    if (msgInfo != null) {
                        if (!talkInfoMap.containsKey(String.valueOf(mmsPushData.source)) && !createTalkIds.contains(Long.valueOf(mmsPushData.source))) {
                            createTalkIds.add(Long.valueOf(mmsPushData.source));
                        }
                        PersonalBaseInfo userInfo = new PersonalBaseInfo();
                        userInfo.uid = mmsPushData.source;
                        userInfo.mobile = mmsPushData.sourceMsgId;
                        peerMap.put(Long.valueOf(userInfo.uid), userInfo);
                        batchMsgs.add(msgInfo);
                    }
                } else if (rawMsg.getType().equals("MMG")) {
                    GroupMediaNotify mmgPushData = (GroupMediaNotify) rawMsg;
                    BaseTalkMsg msgInfo = FileUtil.buildMmgMsg(mmgPushData);
                    if (msgInfo != null) {
                        if (!talkInfoMap.containsKey(mmgPushData.groupId) && !queryTalkIds.contains(mmgPushData.groupId)) {
                            queryTalkIds.add(mmgPushData.groupId);
                        }
                        PersonalBaseInfo userInfo = new PersonalBaseInfo();
                        userInfo.uid = mmgPushData.source;
                        userInfo.mobile = mmgPushData.sourceMsgId;
                        // Profiles are keyed by sender uid, so a later message from the same
                        // sender replaces the earlier entry.
                        peerMap.put(Long.valueOf(userInfo.uid), userInfo);
                        batchMsgs.add(msgInfo);
                    }
                }
            } while (true);
            // Nothing is written if no item produced a message.
            if (batchMsgs.size() == 0) {
                return;
            }
            userInfoCache.syncProfiles(peerMap);
            // Talks are created only after the batch insert reports a positive total.
            if (msgDao.processBatchMsgs(batchMsgs) <= 0) {
                return;
            }
            for (Iterator uidIterator = createTalkIds.iterator(); uidIterator.hasNext(); ) {
                Long createTalkId = (Long) uidIterator.next();
                createTalkById(createTalkId);
            }
            msgDao.updateAllTalksLastMsgInfo();
            BaseTalkMsg remindMsg = null;
            TalkSession remindTalk = null;
            boolean remind = false;
            Iterator msgIterator = batchMsgs.iterator();
            // Walks the batch keeping the last message that may notify. It must not be in
            // pendingTalkIds or the open talk, and its talk must be either known with remindFlag 1
            // or just created. Only that last one is shown, so a batch raises at most one
            // notification.
            do {
                if (!msgIterator.hasNext()) {
                    break;
                }
                BaseTalkMsg sessionMsg = (BaseTalkMsg) msgIterator.next();
                if (!pendingTalkIds.contains(sessionMsg.msgSerialNum)
                        && (currentTalkId == null || !currentTalkId.equals(sessionMsg.talkId))) {
                    TalkSession talkInfo = (TalkSession) talkInfoMap.get(sessionMsg.talkId);
                    if (talkInfo != null && talkInfo.remindFlag == 1) {
                        remind = true;
                        remindTalk = talkInfo;
                        remindMsg = sessionMsg;
                    } else if (createTalkIds.contains(Long.valueOf(sessionMsg.talkId))) {
                        // A newly created talk is absent from the snapshot, so a session built
                        // here with type 1 and reminders on is used for it.
                        remindTalk = new TalkSession();
                        remindTalk.talkId = sessionMsg.talkId;
                        remindTalk.talkType = 1;
                        remindTalk.remindFlag = 1;
                        remindMsg = sessionMsg;
                        remind = true;
                    }
                }
            } while (true);
            if (remind) {
                showNotification(remindTalk, remindMsg);
            }
            // With no talk open here but a talk held by the list screen, that screen's reload flag
            // is set.
            if (currentTalkId == null && MsgListActivity.currTalkId != null) {
                MsgListActivity.needLoadDataRepeat = true;
            }
            String tid;
            // The body only reads the next id; the info request for it runs in the update clause.
            for (Iterator talkIdIterator = queryTalkIds.iterator(); talkIdIterator.hasNext(); msgSender.getTalkInfo(tid)) {
                tid = (String) talkIdIterator.next();
            }

            // Posts 30093 with no payload, then the unread total.
            sendUiMessage(30093, 0, null);
            notifyUnreadCount();
            // Clears the working collections and the caller's items list, and empties the shared
            // pendingTalkIds.
            peerMap.clear();
            pendingTalkIds.clear();
            createTalkIds.clear();
            queryTalkIds.clear();
            batchMsgs.clear();
            talkInfoMap.clear();
            items.clear();
        } else {
            Iterator singleIterator = items.iterator();
            do {
                if (!singleIterator.hasNext()) {
                    break;
                }
                NotifyMessage rawMsg = (NotifyMessage) singleIterator.next();
                if (rawMsg.getType().equals("MMS")) {
                    MediaNotify mmsPushData = (MediaNotify) rawMsg;
                    if (mmsPushData != null) {
                        BaseTalkMsg msgInfo = FileUtil.buildMmsMsg(mmsPushData);
                        if (msgInfo != null) {
                            // Saves the sender's nickname and creates a missing one-to-one talk
                            // before the message is stored. A stored message updates the talk, may
                            // notify, and posts 30089 and the unread total.
                            userInfoCache.saveUserNickname(mmsPushData.source, mmsPushData.sourceMsgId);
                            TalkSession talkInfo = getTalkInfo(String.valueOf(mmsPushData.source));
                            if (talkInfo == null) {
                                createTalkById(mmsPushData.source);
                                talkInfo = getTalkInfo(String.valueOf(mmsPushData.source));
                            }
                            long msgId = msgDao.addMsg(msgInfo);
                            if (msgId > 0) {
                                msgDao.updateTalkLastMsg(msgInfo.talkId, msgId, msgInfo.createTime);
                                showNotification(talkInfo, msgInfo);
                                if (currentTalkId == null && msgInfo.talkId.equals(MsgListActivity.currTalkId)) {
                                    MsgListActivity.needLoadDataRepeat = true;
                                }
                                sendUiMessage(30089, 0, msgInfo);
                                notifyUnreadCount();
                            }
                        }
                    }
                } else if (rawMsg.getType().equals("MMG")) {
                    GroupMediaNotify mmgPushData = (GroupMediaNotify) rawMsg;
                    if (mmgPushData != null) {
                        userInfoCache.saveUserNickname(mmgPushData.source, mmgPushData.sourceMsgId);
                        BaseTalkMsg msgInfo = FileUtil.buildMmgMsg(mmgPushData);
                        if (msgInfo != null) {
                            long msgId = msgDao.addMsg(msgInfo);
                            if (msgId > 0) {
                                // A group unknown locally only triggers a server info request. The
                                // message stays stored, with no last-message update, notification
                                // or UI message.
                                TalkSession talkInfo = getTalkInfo(mmgPushData.groupId);
                                if (talkInfo == null) {
                                    msgSender.getTalkInfo(mmgPushData.groupId);
                                } else {
                                    msgDao.updateTalkLastMsg(msgInfo.talkId, msgId, msgInfo.createTime);
                                    showNotification(talkInfo, msgInfo);
                                    if (currentTalkId == null && msgInfo.talkId.equals(MsgListActivity.currTalkId)) {
                                        MsgListActivity.needLoadDataRepeat = true;
                                    }
                                    sendUiMessage(30089, 0, msgInfo);
                                    notifyUnreadCount();
                                }
                            }
                        }
                    }
                }
            } while (true);
        }
    }

    /**
     * Ignores a push whose JSON hash was seen before. Syncs the profiles of the members and the
     * sender, then stores a join event message. If the group is unknown locally it requests talk
     * info and stops. Otherwise the members and sender are added, a notification shows only when
     * the account is among the new members, and 30056 and the unread total are posted.
     */
    public final void onReceivedTalkCreate(JoinNotify pushData) {
        if (pushData == null) {
            return;
        }
        String eventId = HashUtil.hash(pushData.toJson());
        if (!handledEventIds.contains(eventId)) {
            handledEventIds.add(eventId);
            Map uidMobileMap = new HashMap();
            uidMobileMap.putAll(pushData.members);
            PersonalBaseInfo userInfo = new PersonalBaseInfo();
            userInfo.uid = pushData.src;
            userInfo.mobile = pushData.content;
            uidMobileMap.put(Long.valueOf(pushData.src), userInfo);
            userInfoCache.syncProfiles(uidMobileMap);
            BaseTalkMsg msgInfo = TalkMsgOfEvent.createJoinEventMsg(pushData.group, pushData.src, FileUtil.joinToString(pushData.members.keySet()), System.currentTimeMillis());
            if (msgInfo == null || msgDao.addMsg(msgInfo) <= 0) {
                return;
            }
            TalkSession talkInfo = getTalkInfo(msgInfo.talkId);
            if (talkInfo == null) {
                msgSender.getTalkInfo(msgInfo.talkId);
                return;
            }
            msgDao.updateTalkLastMsgTime(msgInfo.talkId, msgInfo.createTime);
            List memberIds = new ArrayList();
            memberIds.addAll(pushData.members.keySet());
            memberIds.add(Long.valueOf(pushData.src));
            msgDao.addTalkMembers(msgInfo.talkId, memberIds);
            long uid = AppContext.helper.getLong("key.account.uid");
            if (uid > 0 && pushData.members.containsKey(Long.valueOf(uid))) {
                showNotification(talkInfo, msgInfo);
            }
            if (currentTalkId == null && msgInfo.talkId.equals(MsgListActivity.currTalkId)) {
                MsgListActivity.needGetTalkInfo = true;
                MsgListActivity.needLoadDataRepeat = true;
            }
            sendUiMessage(30056, 0, msgInfo);
            notifyUnreadCount();
        }
    }

    /**
     * Ignores empty or repeated pushes and talks unknown locally. If the account is among the
     * leaving members, the talk is deleted and 30061 posted. Otherwise the leavers' profiles are
     * refreshed, a leave event is stored, those members are removed and 30057 is posted.
     */
    public final void onReceivedTalkMembers(LeaveNotify pushData) {
        if (pushData == null || pushData.members == null || pushData.members.size() == 0) {
            return;
        }
        String eventId = HashUtil.hash(pushData.toJson());
        if (!handledEventIds.contains(eventId)) {
            handledEventIds.add(eventId);
            TalkSession talkInfo = getTalkInfo(pushData.group);
            if (talkInfo == null) {
                return;
            }
            List memberIds = new ArrayList();
            memberIds.addAll(pushData.members.keySet());
            if (memberIds.contains(Long.valueOf(AppContext.helper.getLong("key.account.uid")))) {
                // deleteTalk returns the row id, so a result of 0 also posts 30061 here.
                if (deleteTalk(pushData.group) >= 0) {
                    sendUiMessage(30061, 0, pushData.group);
                }
            } else {
                userInfoCache.refreshProfiles(memberIds);
                BaseTalkMsg msgInfo = TalkMsgOfEvent.createLeaveEventMsg(pushData.group, pushData.src, FileUtil.joinToString(memberIds), System.currentTimeMillis());
                if (msgInfo != null) {
                    msgDao.addMsg(msgInfo);
                    msgDao.delTalkMember(pushData.group, memberIds);
                    msgDao.updateTalkLastMsgTime(msgInfo.talkId, msgInfo.createTime);
                    if (currentTalkId == null && msgInfo.talkId.equals(MsgListActivity.currTalkId)) {
                        MsgListActivity.needGetTalkInfo = true;
                        MsgListActivity.needLoadDataRepeat = true;
                    }
                    sendUiMessage(30057, 0, msgInfo);
                }
            }
        }
    }

    @Override
    public final void onDownloadImageResult(int opCode, String msgSerialNum, String filePath) {
        BaseTalkMsg msgInfo = getTalkMsg(msgSerialNum);
        File file = new File(filePath);
        if (msgInfo == null) {
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        if (opCode != 0) {
            if (file.exists()) {
                file.delete();
            }
            if (msgInfo.status < 12) {
                BaseTalkMsg newMsg = new BaseTalkMsg();
                newMsg.msgSerialNum = msgInfo.msgSerialNum;
                newMsg.status = 10;
                if (msgDao.updateMsg(newMsg) > 0) {
                    sendUiMessage(30098, 0, msgSerialNum);
                }
            }
            return;
        }
        // An existing zero-byte file counts as failure; at status 12 or more it stays on disk and
        // nothing is updated.
        if (file.exists() && file.length() == 0) {
            if (msgInfo.status < 12) {
                file.delete();
                BaseTalkMsg newMsg = new BaseTalkMsg();
                newMsg.msgSerialNum = msgInfo.msgSerialNum;
                newMsg.status = 10;
                if (msgDao.updateMsg(newMsg) > 0) {
                    sendUiMessage(30098, 0, msgSerialNum);
                }
            }
        } else {
            BaseTalkMsg newMsg = new BaseTalkMsg();
            newMsg.msgSerialNum = msgInfo.msgSerialNum;
            newMsg.thumbnailPath = filePath;
            if (msgInfo.status < 12) {
                newMsg.status = 11;
            }
            // The path gains a use and 30096 is posted only when the update wrote a row.
            if (msgDao.updateMsg(newMsg) > 0) {
                if (syncEnabled) {
                    bumpTalkCount(filePath);
                }
                sendUiMessage(30096, 0, msgSerialNum);
            }
        }
    }

    @Override
    public final void onDownloadMediaResult(int opCode, String msgSerialNum, String filePath) {
        BaseTalkMsg msgInfo = getTalkMsg(msgSerialNum);
        File file = new File(filePath);
        if (msgInfo == null) {
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        if (opCode != 0) {
            if (file.exists()) {
                file.delete();
            }
            if (msgInfo.status < 14) {
                BaseTalkMsg newMsg = new BaseTalkMsg();
                newMsg.msgSerialNum = msgInfo.msgSerialNum;
                newMsg.status = 13;
                msgDao.updateMsg(newMsg);
                sendUiMessage(30098, 0, msgSerialNum);
            }
            return;
        }
        if (file.exists() && file.length() == 0) {
            if (msgInfo.status < 14) {
                file.delete();
                BaseTalkMsg newMsg = new BaseTalkMsg();
                newMsg.msgSerialNum = msgInfo.msgSerialNum;
                newMsg.status = 13;
                msgDao.updateMsg(newMsg);
                sendUiMessage(30098, 0, msgSerialNum);
            }
        } else {
            BaseTalkMsg newMsg = new BaseTalkMsg();
            newMsg.msgSerialNum = msgInfo.msgSerialNum;
            newMsg.filePath = filePath;
            if (msgInfo.status < 14) {
                newMsg.status = 14;
            }
            msgDao.updateMsg(newMsg);
            if (syncEnabled) {
                bumpTalkCount(filePath);
            }
            sendUiMessage(30097, 0, msgSerialNum);
        }
    }

    /**
     * Checks external storage rather than the network: 30002 when it is not mounted, 30003 when it
     * has no space, 0 otherwise. downloadMediaFile forwards a nonzero result as a UI message code.
     */
    private static int checkNetworkState() {
        if (!StorageUtils.isExternalStorageMounted()) {
            return 30002;
        }
        if (!StorageUtils.hasExternalStorageSpace()) {
            return 30003;
        } else {
            return 0;
        }
    }

}
