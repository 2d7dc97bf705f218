/*
 * Shows the picture favorites from the favorite cache in a swipeable pager and opens on the one
 * whose id came in with the intent. onCreate registers the UI handler with the favorite handler,
 * reads that id, and then calls initData to filter the cache. It then calls initTopTitle, which
 * builds the adapter from picFavList and selects the starting page, so initData has to run first.
 * Later result messages either replace an entry in picFavList or hide the progress bar on its
 * page.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

public class CollectPicViewActivity extends BaseActivity {

	public static final String KEY_FAVORITE_ITEM_ID = "key.favorite.detail.item.id";

	private int favId;

	FavoriteResponseHandler mSettingManager;

	private Intent intent;

	private PhotoViewPager pviewPager;

	private List favList;

	List picFavList = new ArrayList();

	TextView tvTitle;
	
	/**
	 * Stays -1 when the requested id is not among the picture favorites. In that case the title
	 * text is never set and the pager keeps its first page.
	 */
	int currIndex = -1;

	CollectPicPagerAdapter gpa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mSettingManager = FavoriteResponseHandler.getInstance();
		// Registered before the data is loaded, so results for this screen reach processResult.
		mSettingManager.setHandler(mUiHandler);

		intent = getIntent();
		favId = intent.getIntExtra(KEY_FAVORITE_ITEM_ID, 0);
		setContentView(R.layout.setting_favorites_pic_view_pager);

		pviewPager = (PhotoViewPager) findViewById(R.id.myViewPager);
		tvTitle = (TextView) findViewById(R.id.layout_text_top_title_text_view);
		tvTitle.setVisibility(View.VISIBLE);
		initData();
		initTopTitle();

	}

	/**
	 * 从收藏缓存中筛选出图片类（类型 3、4）的收藏，倒序排列
	 */
	private void initData() {
		favList = mSettingManager.getFavoriteCache().getAll();
		if (favList != null && favList.size() > 0) {
			picFavList = new ArrayList();
			// Walks the cache from last to first, so the pager shows pictures in reverse cache
			// order. For a cache of [A type 3, B type 2, C type 4] the list becomes [C, A].
			for (int i = favList.size() - 1; i >= 0; i--) {
				MyFavorites mFavorite = (MyFavorites) favList.get(i);
				if (mFavorite.type == 3
						|| mFavorite.type == 4) {
					picFavList.add(mFavorite);
				}
			}
		}

	}

	private void initTopTitle() {
		gpa = new CollectPicPagerAdapter(this, picFavList);
		pviewPager.setAdapter(gpa);
		// 监听改变事件
		pviewPager.setOnPageChangeListener(new CollectPicPageChangeListener(
				this));
		pviewPager.setPhotoViewProvider(new CollectPicPhotoViewProvider(this));

		// 设置默认加载的是点击的图片
		for (int i = 0; i < picFavList.size(); i++) {
			MyFavorites miFavoError = (MyFavorites) picFavList.get(i);
			if (miFavoError.favId == favId) {

				// The title is a 1-based position over the total. For example, index 2 of 5
				// pictures gives "3/5".
				tvTitle.setText(new StringBuilder(String.valueOf(i + 1)).append(
						"/").append(picFavList.size()).toString());
				pviewPager.setCurrentItem(i);
				currIndex = i;
				break;
			}
		}

	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 70041: {
			MyFavorites mFavor;
			// When arg1 is 0, the message object is an updated favorite. It replaces the entry
			// with the same favId, and only the first match is replaced before the adapter is
			// refreshed.
			if (msg.arg1 == 0) {
				for (int i = 0; i < picFavList.size(); i++) {
					MyFavorites miFavoError = (MyFavorites) msg.obj;
					MyFavorites miFavo = (MyFavorites) picFavList.get(i);
					if (miFavo.favId == miFavoError.favId) {
						picFavList.set(i, miFavoError);
						gpa.notifyDataSetChanged();
						break;
					}
				}
			} else {
				// For any other arg1, only the matching page's progress bar is hidden. The gpa
				// check covers a result that arrives before initTopTitle has created the adapter.
				mFavor = (MyFavorites) msg.obj;
				if (gpa != null) {
					for (int i = 0; i < picFavList.size(); i++) {
						if (((MyFavorites) picFavList.get(i)).favId == mFavor.favId) {
							gpa.hideProgressBar(i);
							break;
						}
					}
				}
			}
		}
			break;
		}
	}

}
