/*
 * Posts and cancels the app's status-bar notifications, each kind under its own fixed notification
 * ID. The IDs are: 1 for chat messages, 5 for system messages, 6 for the cjg and jgi kinds, 2 for
 * circle updates, 3 for circle replies, 4 for news, 7 for orders and 8 for consults. Each show
 * method reads the incoming Intent, builds a target Intent for MainNuiActivity, and wraps it in a
 * PendingIntent. It then sets the same auto-cancel flag and LED timing on every notification and
 * calls applySoundAndVibration. That method decides sound and vibration from the call state, the
 * ringer mode and the user's two stored preferences. A single lazily created instance holds the
 * NotificationManager and the last notification built.
 */
package com.zaldavia.yixin.android.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.VoicePlayer;

/**
 * 通知提醒的工具类。
 */
public class NotificationHelper {

	private static final String TAG = NotificationHelper.class.getSimpleName();

	/**
	 * Replaced by a new Notification on every show call. The empty one made in the constructor is
	 * never posted.
	 */
	private Notification notification;
	
	private NotificationManager notificationManager;
	
	private PendingIntent pendingIntent;
	
	private Context context;
	
	private static NotificationHelper instance;

	private NotificationHelper(Context context){
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification =  new Notification();
	}
	
	/**
	 * The first call builds the instance from AppContext.context, and later calls return that same
	 * instance.
	 */
	public static NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper(AppContext.context);
		}
		return instance;
	}
	
	/**
	 *	隐藏所有的样式提示。<p> 
	 */
	public final void cancelAll() {
		// Cancels the IDs 1 through 8 used by the show methods.
		notificationManager.cancel(1);
		notificationManager.cancel(2);
		notificationManager.cancel(3);
		notificationManager.cancel(4);
		notificationManager.cancel(5);
		notificationManager.cancel(6);
		notificationManager.cancel(6);
		notificationManager.cancel(7);
		notificationManager.cancel(8);
	}
	
	/**
	 * 根据传递的ID值，隐藏对应的样式提示。<p>
	 * 
	 * @param id 样式ID值
	 *
	 */
	public final void cancelNotification(int id){
		notificationManager.cancel(id);
	}
	
	/**
	 * 显示会话消息提示样式。<p>
	 * 
	 * @param intent 含有title,content,isshowdetail,talkid等信息
	 *
	 */
	public final void showMmsNotification(Intent intent){
		
		String title = intent.getStringExtra("key.mms.notification.title");
		String content = intent.getStringExtra("key.mms.notification.content");
		boolean isShowDetail = intent.getBooleanExtra("key.mms.notification.enter.msglist", false);
		// A missing or empty title or content means no notification is posted.
		if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content)){
			return;
		}
		Intent mIntent = null;
		// The sound and vibration preferences default to true, and every show method reads these
		// same two keys.
		boolean isSuond =  AppContext.helper.getBoolean("key.mms.notification.sound", true);
		boolean isVibration = AppContext.helper.getBoolean("key.mms.notification.vibration", true);
		// With the detail flag set, a tap opens the message view for talkId. Without it, a tap
		// opens the conversation list.
		if(isShowDetail) {
			String talkId = intent.getStringExtra("key.mms.notification.talk.id");
			
			mIntent = new Intent(context, MainNuiActivity.class);
			mIntent.setAction("action.navi.to.msg");
			mIntent.putExtra("key.navi.talkid", talkId);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			mIntent = new Intent(context, MainNuiActivity.class);
			mIntent.setAction("action.navi.to.talk");
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The content doubles as the ticker text that is shown when the notification arrives.
		notification = new Notification(R.drawable.small_ic, content, System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(context, 0, mIntent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		// A plain assignment clears any flags from earlier. FLAG_SHOW_LIGHTS is ORed in only
		// afterwards, so it survives.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// The LED is on for 300 ms and off for 1000 ms.
		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		// This may OR DEFAULT_VIBRATE into defaults. DEFAULT_LIGHTS is then ORed in rather than
		// assigned, so the vibration bit is kept.
		applySoundAndVibration(notification, isSuond, isVibration);
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// Posting again under ID 1 replaces the previous chat notification instead of stacking a
		// new one.
		notificationManager.notify(1, notification);
	}
	
	
	/**
	 * 显示系统消息提示样式。<p>
	 * 
	 * @param intent 含有title,content,isshowdetail,系统消息UID等信息
	 *
	 */
	public final void showAmsNotification(Intent intent){
		
		String title = intent.getStringExtra("key.ams.notification.title");
		String content = intent.getStringExtra("key.ams.notification.content");
		boolean isShowDetail = intent.getBooleanExtra("key.ams.notification.enter.msglist", false);
		if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content)){
			return;
		}
		Intent mIntent = null;
		boolean isSuond =  AppContext.helper.getBoolean("key.mms.notification.sound", true);
		boolean isVibration = AppContext.helper.getBoolean("key.mms.notification.vibration", true);
		if(isShowDetail) {
			String talkId = intent.getStringExtra("key.ams.notification.talk.id");
			// If the extra is absent, the uid is 0 and is passed on to the activity as 0.
			long uid = intent.getLongExtra("key.ams.notification.talker.uid", 0L);
			
			mIntent = new Intent(context, MainNuiActivity.class);
			mIntent.setAction("action.navi.to.msg.ex");
			mIntent.putExtra("key.navi.talkid.ex", talkId);
			mIntent.putExtra("key.navi.talker.uid.ex", uid);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			mIntent = new Intent(context, MainNuiActivity.class);
			mIntent.setAction("action.navi.to.talk.ex");
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		notification = new Notification(R.drawable.small_ic, content, System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(context, 0, mIntent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		applySoundAndVibration(notification, isSuond, isVibration);
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// ID 5 matches the receiver's hide action for system messages.
		notificationManager.notify(5, notification);
	}
	
	
	/**
	 * 显示查阅更多消息提醒样式。<p>
	 * 
	 * @param intent 含有title,content,isshowdetail等信息
	 *
	 */
	public final void showCjgNotification(Intent intent){
		
		// This uses the ams title and content keys, but the cjg key for the detail flag.
		String title = intent.getStringExtra("key.ams.notification.title");
		String content = intent.getStringExtra("key.ams.notification.content");
		boolean isShowDetail = intent.getBooleanExtra("key.cjg.notification.enter.msglist", false);
		if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content)){
			return;
		}
		Intent mIntent = null;
		boolean isSuond =  AppContext.helper.getBoolean("key.mms.notification.sound", true);
		boolean isVibration = AppContext.helper.getBoolean("key.mms.notification.vibration", true);
		// 暂时两者显示同一界面
		if(isShowDetail) {
			mIntent = new Intent(context, MainNuiActivity.class);
			mIntent.setAction("cjg_action.navi.to.msg");
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			mIntent = new Intent(context, MainNuiActivity.class);
			mIntent.setAction("cjg_action.navi.to.msg");
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		notification = new Notification(R.drawable.small_ic, content, System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(context, 0, mIntent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		applySoundAndVibration(notification, isSuond, isVibration);
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// ID 6 is shared with showJgiNotification, so posting either one replaces the other, and
		// cancelling 6 removes both.
		notificationManager.notify(6, notification);
	}
	/**
	 * 显示jgi消息提醒样式。<p>
	 * 
	 * @param intent 含有title,content,isshowdetail等信息
	 *
	 */
	public final void showJgiNotification(Intent intent){
		
		// This reads the same extras as showCjgNotification and opens the same action. Only the
		// method name differs.
		String title = intent.getStringExtra("key.ams.notification.title");
		String content = intent.getStringExtra("key.ams.notification.content");
		boolean isShowDetail = intent.getBooleanExtra("key.cjg.notification.enter.msglist", false);
		if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content)){
			return;
		}
		Intent mIntent = null;
		boolean isSuond =  AppContext.helper.getBoolean("key.mms.notification.sound", true);
		boolean isVibration = AppContext.helper.getBoolean("key.mms.notification.vibration", true);
		// 暂时两者显示同一界面
		if(isShowDetail) {
						
			mIntent = new Intent(context, MainNuiActivity.class);
			mIntent.setAction("cjg_action.navi.to.msg");
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			mIntent = new Intent(context, MainNuiActivity.class);
			mIntent.setAction("cjg_action.navi.to.msg");
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		notification = new Notification(R.drawable.small_ic, content, System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(context, 0, mIntent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		applySoundAndVibration(notification, isSuond, isVibration);
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notificationManager.notify(6, notification);
	}
	/**
	 * 显示朋友圈新动态提示样式。<p>
	 * 
	 * @param intent 含有type,uid等信息
	 *
	 */
	public final void showCircleNotification(Intent intent){
		// If no type is given, it defaults to 1, the invite case. Any other value is treated as a
		// new-update case for the given uid.
		int type = intent.getIntExtra("type", 1);
		long uid = intent.getLongExtra("uid", 0);
		String contentText = "";
		String title = "";
		// The caller's Intent is changed in place and becomes the tap target, so its other extras
		// reach MainNuiActivity.
		intent.setClass(context, MainNuiActivity.class);
		intent.setAction("action.navi.to.circle");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(type == 1) {  //新的邀请
			title = AppContext.context.getString(R.string.notification_new_invite_title);
			contentText = AppContext.context.getString(R.string.notification_new_invite_title)+AppContext.context.getString(R.string.notification_news);
		} else { //有新动态
			PersonalInfo pinfo = PersonalInfoManager.getInstance().getUserDetail(uid);
			// If the profile is not found, nothing is posted.
			if(pinfo == null) {
				return;
			}
			contentText = pinfo.getDisplayName()+AppContext.context.getString(R.string.notification_news_end)+AppContext.context.getString(R.string.notification_news);
			// Role 2 picks the circle title. Any other role picks the consult title.
			if(pinfo.role == 2) {
				title = AppContext.context.getString(R.string.circle_news_title);
			} else {
				title = AppContext.context.getString(R.string.consult_news_title);
			}
		}
		notification = new Notification(R.drawable.small_ic, contentText, System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(context, 0, intent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(context, title, contentText, pendingIntent);
		// ID 2 matches the receiver's hide action for circle updates.
		notifyWithDefaults(notification, 2);
	}
	
	/**
	 * 显示有回复提示样式。<p>
	 * 
	 * @param intent 含有type,uid等信息
	 *
	 */
	public final void showCircleReplyNotification(Intent intent){
		int type = intent.getIntExtra("type", 1);
		long uid = 0;
		// The uid is read only for type 2. For any other type that is not 1, uid stays 0 and is
		// looked up as 0.
		if(type == 2) {
			uid = intent.getLongExtra("uid", 0);
		}
		String contentText = "";
		String title = "";
		
		intent.setClass(context, MainNuiActivity.class);
		intent.setAction("action.navi.to.circle_reply");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(type == 1) {  //发表的信息有新回复
			title = AppContext.context.getString(R.string.notification_new_invite_title);
			contentText = AppContext.context.getString(R.string.notification_new_invite_title)+AppContext.context.getString(R.string.notification_conversation);
		} else { //正进行中的会话有新回复
			PersonalInfo pinfo = PersonalInfoManager.getInstance().getUserDetail(uid);
			// If the profile is not found, the notification is still posted, with an empty title
			// and empty text.
			if(pinfo != null) {
				contentText = pinfo.getDisplayName()+AppContext.context.getString(R.string.notification_news_end)+AppContext.context.getString(R.string.notification_conversation);
				if(pinfo.role == 2) {
					title = AppContext.context.getString(R.string.circle_news_title);
				} else {
					title = AppContext.context.getString(R.string.consult_news_title);
				}
			}
		}
		notification = new Notification(R.drawable.small_ic, contentText, System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(context, 0, intent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(context, title, contentText, pendingIntent);
		notifyWithDefaults(notification, 3);
	}

	/**
	 * 显示转发的资讯提示，标题取自设置中的headline_title。<p>
	 * 
	 * @param intent 跳转用的intent
	 *
	 */
	public final void showNewsNotification(Intent intent){
		// The headline comes from stored settings, not from the Intent. If it is empty, nothing is
		// posted.
		String title = AppContext.helper.getString("headline_title", "");
		if (TextUtils.isEmpty(title)) {
			return;
		}
		intent.setClass(context, MainNuiActivity.class);
		intent.setAction("action.navi.to.news");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String title_tips = AppContext.context.getString(R.string.notification_title_news);
		notification = new Notification(R.drawable.small_ic, title, System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(context, 0, intent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		// The fixed news label is the title, and the headline becomes both the text and the
		// ticker.
		notification.setLatestEventInfo(context, title_tips, title, pendingIntent);
		notifyWithDefaults(notification, 4);
	}
	
	/**
	 * 显示推送的货单提示。<p>
	 * 
	 * @param intent 包含货单类型等信息
	 *
	 */
	public final void showOrderNotification(Intent intent){
		if (null == AppContext.context) {
			return;
		}
		String title = null, content = null;
		int orderType = intent.getIntExtra("key.order.notification.type", 0);
		// Order types map to string pairs: 1 is a new sale order, 3 a new buy order, 2 an agreed
		// sale arrival and 4 an agreed buy arrival. For example, type 3 gives the new buy order
		// title and content. Any other value, including the default 0, posts nothing.
		if (orderType == 1) {
			title = AppContext.context.getString(R.string.notification_new_sale_order_title);
			content = AppContext.context.getString(R.string.notification_new_sale_order_content);
		} else if (orderType == 3) {
			title = AppContext.context.getString(R.string.notification_new_buy_order_title);
			content = AppContext.context.getString(R.string.notification_new_buy_order_content);
		} else if (orderType == 2) {
			title = AppContext.context.getString(R.string.notification_sale_order_arrived_agreed_title);
			content = AppContext.context.getString(R.string.notification_sale_order_arrived_agreed_content);
		} else if (orderType == 4) {
			title = AppContext.context.getString(R.string.notification_buy_order_arrived_agreed_title);
			content = AppContext.context.getString(R.string.notification_buy_order_arrived_agreed_content);
		} else {
			return;
		}
		Intent orderNotificationIntent = new Intent(context, MainNuiActivity.class);
		orderNotificationIntent.setAction("action.navi.to.new.order.process");
		// The order type is passed on so the activity can tell which of the four cases was tapped.
		orderNotificationIntent.putExtra("key.navi.new.order.type", orderType);
		orderNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notification = new Notification(R.drawable.small_ic, content, System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(context, 0, orderNotificationIntent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		notifyWithDefaults(notification, 7);
	}
	
	/**
	 * 显示推送的咨询提示。<p>
	 * 
	 * @param intent 包含咨询url及类型等信息
	 *
	 */
	public final void showConsultNotification(Intent intent){
		if (null == AppContext.context) {
			return;
		}
		String title = null, content = null;
		String consultUid = intent.getStringExtra("key.consult.notification.url");
		// Without a consult url there is nothing to open, so the method logs the problem and posts
		// nothing.
		if (TextUtils.isEmpty(consultUid)) {
			DebugLog.error(TAG, "Consult url for Notification is null!");
			return;
		}
		int consultType = intent.getIntExtra("key.consult.notification.type", 0);
		// Types 1 and 2 show identical text. They differ only in the type extra passed to the
		// activity, and any other type posts nothing.
		if (consultType == 1) {
			title = AppContext.context.getString(R.string.notification_new_consult_title);
			content = AppContext.context.getString(R.string.notification_new_consult_content);
		} else if (consultType == 2) {
			title = AppContext.context.getString(R.string.notification_new_consult_title);
			content = AppContext.context.getString(R.string.notification_new_consult_content);
		} else {
			return;
		}
		Intent consultIntent = new Intent(context, MainNuiActivity.class);
		consultIntent.setAction("action.navi.to.new.consult.process");
		consultIntent.putExtra("key.navi.consult.type", consultType);
		consultIntent.putExtra("key.navi.consult.url", consultUid);
		consultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notification = new Notification(R.drawable.small_ic, content, System.currentTimeMillis());
		pendingIntent = PendingIntent.getActivity(context, 0, consultIntent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		notifyWithDefaults(notification, 8);
	}
	
	/**
	 * 根据系统设置及各通知的提示方式，设计Notification的具体形式。
	 */
	private void notifyWithDefaults(Notification notification, int notificationId){
		boolean isSuond =  AppContext.helper.getBoolean("key.mms.notification.sound", true);
		boolean isVibration = AppContext.helper.getBoolean("key.mms.notification.vibration", true);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		applySoundAndVibration(notification, isSuond, isVibration);
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notificationManager.notify(notificationId, notification);
	}
	
	/**
	 * 根据系统设置中声音及震动提示的设置，给Notificationd的sound及vibrate属性赋值。
	 */
	private void applySoundAndVibration(Notification notification, boolean sound, boolean vibrate) {
		// If the phone is not idle (ringing or in a call), the method returns before adding sound
		// or vibration. The LED settings applied by the caller still take effect.
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int call_state = telephony.getCallState();
		int ringerMode = TelephonyManager.CALL_STATE_IDLE;
		if (call_state != ringerMode) {
			DebugLog.info(TAG, "GSM phone is calling.");
			return;
		}

		AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int audioMode = manager.getRingerMode();
		switch (audioMode) {
			// Silent mode adds neither sound nor vibration, whatever the preferences say.
			case AudioManager.RINGER_MODE_SILENT:
				DebugLog.debug(TAG, "setNotificationMode -- silent mode");
				break;
			// Vibrate mode never adds sound. It adds vibration only if the vibration preference is
			// on.
			case AudioManager.RINGER_MODE_VIBRATE:
				DebugLog.debug(TAG, "setNotificationMode -- vibrate mode");
				if(vibrate) {
					notification.defaults |= Notification.DEFAULT_VIBRATE;
					notification.vibrate = VoicePlayer.VIBRATE_PATTERN;
				}
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				DebugLog.debug(TAG, "setNotificationMode -- ringer mode");
				if(sound) {
					// Normal ringer mode adds the sound and the vibration independently, each
					// according to its own preference.
					notification.sound = VoicePlayer.getNotificationUri();
				}
				if(vibrate) {
					notification.defaults |= Notification.DEFAULT_VIBRATE;
					notification.vibrate = VoicePlayer.VIBRATE_PATTERN;
				}
				break;
			default:
				break;
		}
	}

}
