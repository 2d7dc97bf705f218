/*
 * Receives broadcasts and sends each known action to the NotificationHelper singleton, either to
 * show a kind of notification or to cancel it by its ID. Show actions pass the whole Intent
 * through, so the helper reads its extras from the broadcast. A null or unrecognised action does
 * nothing.
 */
package com.zaldavia.yixin.android.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
	
	private NotificationHelper helper;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The singleton is fetched on every broadcast. If this is the first call, it is created
		// from AppContext.context.
		helper = NotificationHelper.getInstance();
		String action = intent.getAction();
		if (action != null) {
			// Each hide action cancels the same ID that its show counterpart posts under. For
			// example, hide mms cancels 1, and showMmsNotification posts under 1.
			if (action.equals("action.yixin.hide.all.notification")) {
				helper.cancelAll();
			} else if (action.equals("action.yixin.hide.mms.notification")) {
				helper.cancelNotification(1);
			} else if (action.equals("action.yixin.show.mms.notification")) {//响应会话的通知信息
				helper.showMmsNotification(intent);
			} else if(action.equals("action.yixin.hide.ams.notification")) {
				helper.cancelNotification(5);
			} else if(action.equals("action.yixin.show.ams.notification")) {
				helper.showAmsNotification(intent);
			} else if (action.equals("action.yixin.hide.circle.notification")) {
				helper.cancelNotification(2);
			} else if (action.equals("action.yixin.show.circle.notification")) {// 响应朋友圈的通知信息
				helper.showCircleNotification(intent);
			} else if(action.equals("action.yixin.hide.circle.reply.notification")) {// 响应朋友圈的通知信息
				helper.cancelNotification(3);
			} else if(action.equals("action.yixin.show.circle.reply.notification")) {
				helper.showCircleReplyNotification(intent);
			} else if(action.equals("action.yixin.hide.news.notification")) {
				helper.cancelNotification(4);
			} else if(action.equals("action.yixin.show.news.notification")) {
				helper.showNewsNotification(intent);
			} else if(action.equals("action.yixin.hide.order.notification")) {
				helper.cancelNotification(7);
			} else if(action.equals("action.yixin.show.order.notification")) {
				helper.showOrderNotification(intent);
			} else if(action.equals("action.yixin.hide.consult.notification")) {
				helper.cancelNotification(8);
			} else if(action.equals("action.yixin.show.consult.notification")) {
				helper.showConsultNotification(intent);
			} else if(action.equals("action.yixin.hide.cjg.notification")) {
				// Hiding cjg and hiding jgi both cancel ID 6, so either action removes whichever
				// of the two is showing.
				helper.cancelNotification(6);// 关闭查阅更多通知
			} else if(action.equals("action.yixin.show.cjg.notification")) {
				helper.showCjgNotification(intent);// 显示查阅更多通知
			} else if(action.equals("action.yixin.hide.jgi.notification")) {
				helper.cancelNotification(6);
			} else if(action.equals("action.yixin.show.jgi.notification")) {
				helper.showJgiNotification(intent);
			}
		}
	}

}
