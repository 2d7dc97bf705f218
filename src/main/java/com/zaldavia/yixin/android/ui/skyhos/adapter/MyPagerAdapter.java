/*
 * Shows remote images in a ViewPager. setImageUrls creates one ImageView per URL, the pager adds
 * and removes those views as pages come and go, and setPrimaryItem asks Volley's ImageLoader for
 * the visible page's image. Bitmaps are held in a NetworkImageCache and applied by
 * PagerImageListener. The imageViews and imageUrls lists are matched by index.
 */
package com.zaldavia.yixin.android.ui.skyhos.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.http.HttpManager;
import com.android.volley.toolbox.ImageLoader;
import com.zaldavia.yixin.android.R;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<String> imageUrls =  new ArrayList<String>();
	Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public MyPagerAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		// The shared HttpManager is initialised with this context before its request queue is
		// handed to the ImageLoader.
		HttpManager.getInstance().init(context);
		imageLoader = new ImageLoader(HttpManager.getInstance().getRequestQueue(), new NetworkImageCache());
	}

	@Override
	public int getCount() {
		// A null URL list counts as zero pages.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its ImageView itself, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// Runs each time the page becomes primary, so the image for the visible page is requested
		// again; the URL is trimmed of surrounding whitespace first. The pager also calls this
		// before any URL has arrived (no page), which has nothing to load.
		if (object == null) {
			return;
		}
		ImageView imageView = imageViews.get(position);
		imageLoader.get(imageUrls.get(position).trim(), new PagerImageListener(
				this, imageView));
	}

	public final void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
		if (this.imageUrls != null) {
			for (int i = 0; i < imageUrls.size(); i++) {
				// Each URL gets its own ImageView whose placeholder background stays until
				// PagerImageListener replaces it.
				ImageView imageView = new ImageView(context);
				imageView
						.setBackgroundResource(R.drawable.bg_zhuxcu_showlocal_02);
				imageViews.add(imageView);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The same view object is reused each time the page is instantiated, so a loaded image
		// survives the page being removed and added again.
		ImageView imageView = imageViews.get(position);
		((ViewPager) container).addView(imageView);
		return imageViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(imageViews.get(position));
	}
}
