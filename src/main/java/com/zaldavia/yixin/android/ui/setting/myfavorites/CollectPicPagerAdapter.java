/*
 * Builds one zoomable photo page per favorite in the picture viewer. A page shows the full image
 * from its local path when that file decodes. Otherwise it shows a thumbnail or placeholder with a
 * progress bar, and queues the full image through the activity's setting manager. Progress bars
 * and photo views are kept in maps keyed by page position while the page exists, so
 * hideProgressBar and getCurrentPhotoView can reach them later. destroyItem drops those entries.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 图片预览适配器。
 */
final class CollectPicPagerAdapter extends PagerAdapter {
	
	/** 视图容器引用。 */
	final CollectPicViewActivity activity;
	/** 列表数据。 */
	private List items;
	/** 进度条容器。 */
	HashMap progressBars;
	/** 图像视图容器。 */
	HashMap photoViews;

	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 * @param source 数据集合。
	 */
	public CollectPicPagerAdapter(final CollectPicViewActivity activity, final List source) {
		super();
		this.activity = activity;
		items = source;
		progressBars = new HashMap();
		photoViews = new HashMap();
	}

	@Override
	public final int getCount() { return items.size(); }

	@Override
	public final boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	/**
	 * POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged rebuilds
	 * all live pages from the current list.
	 */
	@Override
	public final int getItemPosition(final Object object) { return POSITION_NONE; }
	
	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {
		final MyFavorites model = (MyFavorites) items.get(position);
		final View item = ViewGroup.class.cast(activity.getLayoutInflater().inflate(
			R.layout.content_act_dial_collectpic_photo, null));
		final PhotoView photoView = (PhotoView) item.findViewById(R.id.ivCollectPicPhoto);
		final ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.pbCollectPicPhoto);
		progressBars.put(position, progressBar);
		// Cleared only when the full image at imgPath decodes; every fallback to thumbnail or
		// placeholder leaves it set.
		boolean isNeedDownload = true;
		if (!TextUtils.isEmpty(model.imgPath)) {
			final Drawable pic = Drawable.createFromPath(model.imgPath);
			if (pic != null) {
				photoView.setImageDrawable(pic);
				isNeedDownload = false;
			} else {
				if (!TextUtils.isEmpty(model.thumbPath)) {
					photoView.setImageDrawable(Drawable.createFromPath(model.thumbPath));
				} else {
					photoView.setImageResource(R.drawable.pic_plane);
				}
			}
		} else {
			if (!TextUtils.isEmpty(model.thumbPath)) {
				photoView.setImageDrawable(Drawable.createFromPath(model.thumbPath));
			} else {
				photoView.setImageResource(R.drawable.pic_plane);
			}
		}
		// Example: with imgPath empty and thumbPath set, the thumbnail is shown, then the bar
		// appears and a download is queued. When no network is reported, the bar is hidden again
		// at once, yet the queue step still runs.
		if (isNeedDownload) {
			progressBar.setVisibility(View.VISIBLE);
			if (!CommonUtils.checkNetworkAvailable()) {
				progressBar.setVisibility(View.GONE);
			}
			final String bigPath = MyFavorites.buildImagePath(model.favId, false);
			if (!TextUtils.isEmpty(bigPath)) {
				// imgPath is replaced by the built path before queueing, so the next instantiation
				// of this page looks for the file there.
				model.imgPath = bigPath;
				activity.mSettingManager.queueFavoritePic(model.favId, model.imgUrl, false, model.imgPath);
			}
		}
		photoViews.put(position, photoView);
		((ViewPager) container).addView(item);
		return item;
	}
	
	@Override
	public final void destroyItem(final View container, final int position, final Object object) {
		progressBars.remove(Integer.valueOf(position));
		photoViews.remove(Integer.valueOf(position));
		((ViewPager) container).removeView((View) object);
	}
	
	/**
	 * 隐藏图像下载进度条。
	 * @param position 进度条索引。
	 */
	public final void hideProgressBar(final int position) {
		if (progressBars != null) {
			final ProgressBar bar = (ProgressBar) progressBars.get(Integer.valueOf(position));
			if (bar != null) {
				bar.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 获取当前视图图像视图。
	 * @return 当前视图图像视图。
	 */
	public final PhotoView getCurrentPhotoView() {
		// Returns null when the page at currIndex has not been created yet or was already
		// destroyed.
		return photoViews.containsKey(Integer.valueOf(activity.currIndex)) ? (PhotoView) photoViews.get(Integer.valueOf(activity.currIndex)) : null;
	}
}
