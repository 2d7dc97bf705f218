/*
 * Opens the screen that matches a tapped favorite's type. Text favorites open the text detail
 * screen, news favorites a web or older detail screen, and picture types the picture viewer. Types
 * 5, 6 and 7 open web pages built from headlinePath. Rows with a null item, a non-positive id or
 * an unlisted type do nothing.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.LifeNewsDetailActivity;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.LifeNewsDetailOldActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 收藏列表项点击事件监听器声明。
 */
final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyFavoriteListActivity activity;

	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 */
	FavoriteItemClickListener(final MyFavoriteListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		try {
			final MyFavorites item = (MyFavorites) activity.favoList.get(position);
			if (item != null && item.favId > 0) {
				// Started for a result with request code 2, unlike the other branches, which start
				// without expecting a result.
				if (item.type == 2) {
					final Intent i = new Intent(activity, CollectTextDetailActivity.class);
					i.putExtra("key.favorite.detail.item.id", item.favId);
					activity.startActivityForResult(i, 2);
				} else if (item.type == 1) {
					// newsId must parse as an int; a NumberFormatException here reaches the catch
					// below, and the tap is dropped silently.
					final DimTreatmentMessage message = LifeClockManager.getInstance().getMediaStore().queryById(Integer.parseInt(item.newsId));
					if (message != null && !TextUtils.isEmpty(message.excol0)) {
						// When excol0 passes CommonUtils.isValidUrl, the web detail screen opens
						// on that URL. A present but failing value, or no message at all, falls
						// back to the older detail screen keyed by the numeric news id.
						if (CommonUtils.isValidUrl(message.excol0)) {
							final Intent intent = new Intent(activity, LifeNewsDetailActivity.class);
							intent.putExtra("key.life.news.favorite.id", item.favId);
							intent.putExtra("myUri", message.excol0);
							intent.putExtra("myWebHostRequest", true);
							activity.startActivity(intent);
						} else {
							final Intent i = new Intent(activity, LifeNewsDetailOldActivity.class);
							i.putExtra("key.life.news.detail.item.id", Integer.parseInt(item.newsId));
							i.putExtra("key.life.news.favorite.id", item.favId);
							activity.startActivity(i);
						}
					} else {
						final Intent i = new Intent(activity, LifeNewsDetailOldActivity.class);
						i.putExtra("key.life.news.detail.item.id", Integer.parseInt(item.newsId));
						i.putExtra("key.life.news.favorite.id", item.favId);
						activity.startActivity(i);
					}
				} else if (item.type == 3 || item.type == 4) {
					final Intent i = new Intent(activity, CollectPicViewActivity.class);
					i.putExtra("key.favorite.detail.item.id", item.favId);
					activity.startActivity(i);
				} else if (item.type == 5 || item.type == 6) { // 头条收藏
					final Intent i = new Intent(activity, ShowFavoritesHeadlineActivity.class);
					i.putExtra("headline", item.headlinePath);
					activity.startActivity(i);
				} else if (item.type == 7) { // 众筹收藏
					final Intent i = new Intent(activity, ShowFavoritesCrowdfundingActivity.class);
					i.putExtra("headline", item.headlinePath);
					activity.startActivity(i);
				}
			}
		} catch (final Exception e) { /** Ignored. */	}
	}
	
}
