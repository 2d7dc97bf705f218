/*
 * Handles clicks on news entry views built by the list adapter. It reads the row position and
 * message id from the view's tag map, then marks the message read both in memory and in the media
 * store. A message whose excol0 passes isValidUrl opens the web detail activity with that URL. Any
 * other message, including one not found, opens the old detail activity with only the id.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;

/**
 * 消息列表item点击事件监听器
 */
final class NewsItemClickListener implements View.OnClickListener {
	/**
	 * 持有的适配器实体
	 */
	final NewsListAdapter adapter;

	/**
	 * 设置好适配器的监听器
	 * 
	 * @param adapter
	 */
	NewsItemClickListener(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		int indexInParent = -1;
		int msgId = 0;
		HashMap viewItemInfo = (HashMap) v
				.getTag();
		// The adapter stores the position under key 1 and the id under key 2. With no tag the
		// index stays at -1, and the check below ends the click.
		if (viewItemInfo != null) {
			indexInParent = ((Integer) viewItemInfo
					.get(1)).intValue();

			msgId = ((Integer) viewItemInfo
					.get(2)).intValue();
		}

		if (indexInParent < 0 || msgId < 0) {
			return;
		}

		DimTreatmentMessage dimMsg = this.adapter.activity.findMsgInList(
				indexInParent, msgId, this.adapter.newsList);
		if (dimMsg != null && !"has_read".equals(dimMsg.excol1)) {
			dimMsg.excol1 = "has_read";
			this.adapter.activity.mLifeClockManager.getMediaStore().updateMsgHasRead(dimMsg.publishDate);
			// The delayed code 2 makes the list handler redraw the adapter, so the read state
			// shows.
			this.adapter.activity.handler.sendEmptyMessageDelayed(
					2, 300L);
		}

		// 此处跳转到新的详情界面
		if (dimMsg != null && CommonUtils.isValidUrl(dimMsg.excol0)) {
			Intent webDetailIntent = new Intent(this.adapter.activity,
					LifeNewsDetailActivity.class);
			webDetailIntent.putExtra(
					"key.life.news.detail.item.id", msgId);
			webDetailIntent.putExtra("myUri", dimMsg.excol0);
			webDetailIntent.putExtra("myWebHostRequest", true);

			this.adapter.activity.startActivity(webDetailIntent);
		} else {
			Intent oldDetailIntent = new Intent(this.adapter.activity,
					LifeNewsDetailOldActivity.class);
			oldDetailIntent.putExtra(
					"key.life.news.detail.item.id", msgId);
			this.adapter.activity.startActivity(oldDetailIntent);
		}
	}
}
