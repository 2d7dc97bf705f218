/*
 * Turns a batch of offline notification strings, carried as the attachments of a finished
 * HttpRequest, into calls on the managers that own each notice type, then acknowledges the highest
 * serial seen. Each string is split into a serial and a JSON body and parsed into a NotifyMessage.
 * By type code, the message is then either buffered in a per-type list or passed on at once.
 * Buffered lists are dispatched only after the whole batch is read, and the ack to
 * AppContext.engine comes last.
 */
package com.zaldavia.yixin.android.manager;

import com.zaldavia.yixin.android.dispatch.listener.RequestCallback;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.notify.NotifyMessage;
import com.zaldavia.yixin.android.notify.JoinNotify;
import com.zaldavia.yixin.android.notify.LeaveNotify;
import com.zaldavia.yixin.android.notify.CircleNotify;
import com.zaldavia.yixin.android.notify.CircleTypeNotify;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OfflineMessageHandler implements RequestCallback {

	private static final String TAG = OfflineMessageHandler.class.getSimpleName();
	
	private static OfflineMessageHandler instance = null;
	
	private OfflineMessageHandler() {
	}

	public static OfflineMessageHandler getInstance() {
		if (instance == null) {
			instance = new OfflineMessageHandler(); 
		}
		return instance;
	}

	/**
	 * A null request is logged as cancelled and returns without an ack. A null attachments list
	 * skips parsing and, because serial stays 0, skips the ack as well.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void onRequestDone(HttpRequest request) {
		if (request == null) {
			DebugLog.error(TAG, "this request is cancel, so ignore.");
			return;
		}

		long serial = 0;
		
		List<String> list = (List<String>)request.attachments;
		if (list != null) {
			String msgType = "";
			HashMap<String, List<NotifyMessage>> map = new HashMap<String, List<NotifyMessage>>();
			for (String msg : list) {
				// Each entry starts with its serial; the highest one is acknowledged afterwards.
				String[] segments = msg.split(",");
				// The first comma field must be a decimal number; otherwise parseLong throws and
				// nothing after it runs, the ack included. Serials 5, 12 and 9 leave 12, and
				// because max starts from 0, negative serials never raise it.
				serial = Math.max(Long.parseLong(segments[0]), serial);
				
				String jsonMsg;
				// The body starts at the first brace, so "7,x,{...}" yields "{...}". An entry with
				// no brace still has its serial counted.
				int index = msg.indexOf("{");
				if (index >= 0) {
					jsonMsg = new String(msg.substring(index));
				} else {
					continue;
				}
				
				// A null result from parseNotify drops the entry silently.
				NotifyMessage notifyMsg = NotifyMessage.parseNotify(jsonMsg);
				if (notifyMsg != null) {
					msgType = notifyMsg.getType();
					DebugLog.debug(TAG, String.format("type=%s msg=%s", msgType, notifyMsg.toJson()));
					
					// Each buffered type gets one list, and messages are appended in arrival
					// order, duplicates included. Types not matched below are ignored.
					if (msgType.equals("PMS")) {
						putListIfAbsent("PMS", map);
						map.get("PMS").add(notifyMsg);
					} else if (msgType.equals("IYM")) {
						putListIfAbsent("IYM", map);
						map.get("IYM").add(notifyMsg);
					} else if (msgType.equals("ACC")) {
						putListIfAbsent("ACC", map);
						map.get("ACC").add(notifyMsg);
					} else if (msgType.equals("ADC")) {
						putListIfAbsent("ADC", map);
						map.get("ADC").add(notifyMsg);
					} else if (msgType.equals("WAF")) {
						putListIfAbsent("WAF", map);
						map.get("WAF").add(notifyMsg);
					} else if (msgType.equals("CAF")) {
						putListIfAbsent("CAF", map);
						map.get("CAF").add(notifyMsg);
					} else if (msgType.equals("DLF")) {
						putListIfAbsent("DLF", map);
						map.get("DLF").add(notifyMsg);
					} else if (msgType.equals("MMS") || msgType.equals("MMG")) {
						putListIfAbsent("MMG", map);
						map.get("MMG").add(notifyMsg);
					} else if (msgType.equals("AMS")) {
						putListIfAbsent("AMS", map);
						map.get("AMS").add(notifyMsg);
					} else if (msgType.equals("JMG")) {
						// Deliver the messages collected so far before the talk change
						{
							// If no MMG message has been buffered yet, map.get yields null and
							// that null is what gets passed. Removing the key keeps the dispatch
							// loop from delivering the same messages again.
							List<NotifyMessage> msgList = map.get("MMG");
							TalkManager.getInstance().onReceivedMsgBatch(msgList);
							map.remove("MMG");
						}
						
						// The cast requires parseNotify to return a JoinNotify for JMG, and
						// likewise LeaveNotify, CircleNotify and CircleTypeNotify below; otherwise
						// a ClassCastException ends the method before the ack.
						TalkManager.getInstance().onReceivedTalkCreate((JoinNotify)notifyMsg);
					} else if (msgType.equals("LMG")) {
						// Deliver the messages collected so far before the member change
						{
							List<NotifyMessage> msgList = map.get("MMG");
							TalkManager.getInstance().onReceivedMsgBatch(msgList);
							map.remove("MMG");
						}

						TalkManager.getInstance().onReceivedTalkMembers((LeaveNotify)notifyMsg);
					} else if (msgType.equals("DLD")) {
						CircleManager.getInstance().onTopicLiked((CircleNotify)notifyMsg);
					} else if (msgType.equals("DLT")) {
						CircleManager.getInstance().onTopicUnliked((CircleTypeNotify)notifyMsg);
					} else if (msgType.equals("MFG")) {
						putListIfAbsent("MFG", map);
						map.get("MFG").add(notifyMsg);
					}  else if (msgType.equals("JGI")) {
						putListIfAbsent("JGI", map);
						map.get("JGI").add(notifyMsg);
					} else if (msgType.equals("CJG")) {
						putListIfAbsent("CJG", map);
						map.get("CJG").add(notifyMsg);
					} else if (msgType.equals("SBM")) {
						putListIfAbsent("SBM", map);
						map.get("SBM").add(notifyMsg);
					} else if (msgType.equals("CNM")) {
						putListIfAbsent("CNM", map);
						map.get("CNM").add(notifyMsg);
					}
				}
			}
			
			// HashMap key order is unspecified, so the groups reach their managers in no fixed
			// order, and only the order within a group follows arrival.
			Set<String> keys = map.keySet();
			for (String key : keys) {
				// PMS messages are collected but never dispatched.
				if (key.equals("PMS")) continue;
				
				if (key.equals("IYM")) {
					PersonalInfoManager.getInstance().saveNotifications(map.get(key));
				} else if (key.equals("ACC")) {
					// The raw ArrayList cast holds because putListIfAbsent always creates an
					// ArrayList.
					CircleManager.getInstance().notifyCircleUpdate((ArrayList) map.get(key));
				} else if (key.equals("ADC")) {
					CircleManager.getInstance().notifyReplies((ArrayList) map.get(key));
				} else if (key.equals("WAF")) {
					PersonalInfoManager.getInstance().saveFriendUpdates(map.get(key));
				} else if (key.equals("CAF")) {
					PersonalInfoManager.getInstance().saveNewFriends(map.get(key));
				} else if (key.equals("DLF")) {
					PersonalInfoManager.getInstance().acceptFriendRequests(map.get(key));
				} else if (key.equals("MMG")) {
					TalkManager.getInstance().onReceivedMsgBatch(map.get(key));
				} else if (key.equals("MFG")) {
					PersonalInfoManager.getInstance().handleDeletions(map.get(key));
				} else if (key.equals("AMS")) {
					TalkExManager.getInstance().onReceivedBatch(map.get(key));
				} else if (key.equals("JGI")) {
					AllianceResponseHandler.getInstance().notifyExpertInvite(map.get(key));
				} else if (key.equals("CJG")) {
					AllianceResponseHandler.getInstance().notifyCjgInvite(map.get(key));
				} else if (key.equals("SBM")) {
					DoctorDataManager.getInstance().notifyOrderNotices(map.get(key));
				} else if (key.equals("CNM")) {
					DoctorDataManager.getInstance().notifyConsultNotices(map.get(key));
				}
			}
			
			DebugLog.debug(TAG, String.format("maxSerial = %s", serial));
		}
		
		// Request ackMessage(serial) here.
		if (0 != serial) {
			// This runs only when some entry carried a positive serial.
			AppContext.engine.ackMessage(serial);
			DebugLog.error(TAG, "ackMessage serial=" + serial);
		} else {
			DebugLog.error(TAG, "ackMessage serial= 0 ");
		}
	}

	/**
	 * Creates a list only on first use of a key, so later calls keep earlier entries and the
	 * map.get that follows never returns null.
	 */
	private static void putListIfAbsent(String key, HashMap<String, List<NotifyMessage>> map) {
		if (!map.containsKey(key)) {
			map.put(key, new ArrayList<NotifyMessage>());
		}
	}

}
