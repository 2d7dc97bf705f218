/*
 * Shows the device-use step pictures as swipeable pages and marks the current page in a row of
 * indicator views. The constructor inflates the layout, builds one ImageView per drawable,
 * collects the indicators by id, and then connects the pager adapter and the page listener. The
 * adapter and the listener both work from the two lists filled here. After each page change, the
 * listener leaves only the selected page's indicator enabled.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.zaldavia.yixin.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示使用设备的步骤view
 */
public class DeviceUseShowView extends FrameLayout {
	/**
	 * Index of the last selected page, set by the page listener. It starts at 0, which matches the
	 * pager's first page.
	 */
	int currentIndex = 0;
	// 用来显示指示器的view
	List indicatorViews;
	// 使用设备的步骤图片
	private int[] imageResIds = {R.drawable.measure_blood_pics_0, R.drawable.measure_blood_pics_1,
									R.drawable.measure_blood_pics_2, R.drawable.measure_blood_pics_3,
									R.drawable.measure_blood_pics_4};

	// 使用设备步骤的展示
	ViewPager viewPager;

	// 用来显示在ViewPager中的view集合
	List imageViews;
	private Handler handler = new DeviceUseShowHandler(this);

	public DeviceUseShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Both lists must exist before initViews runs, because it fills them. The adapter and the
		// page listener read them afterwards.
		this.imageViews = new ArrayList();
		this.indicatorViews = new ArrayList();

		// 初始化View
		initViews(context);
	}

	public DeviceUseShowView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	/**
	 * 初始化View
	 * 
	 */
	private void initViews(Context context) {

		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.health_device_show_view, this, true);

		// One ImageView is made per drawable, so the pager's page count equals the number of
		// entries in imageResIds, which is five.
		for (int resId : imageResIds) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(resId);
			imageView.setScaleType(ScaleType.FIT_XY);

			imageViews.add(imageView);
		}
		// Indicators are added in page order, so list index i matches page i. onPageSelected
		// indexes this list by page position, so it needs at least as many indicators as
		// imageResIds has entries.
		indicatorViews.add(findViewById(R.id.index_0));
		indicatorViews.add(findViewById(R.id.index_1));
		indicatorViews.add(findViewById(R.id.index_2));
		indicatorViews.add(findViewById(R.id.index_3));
		indicatorViews.add(findViewById(R.id.index_4));

		// 初始化ViewPager
		viewPager = (ViewPager) findViewById(R.id.adv_pager);
		viewPager.setFocusable(true);

		viewPager.setAdapter(new BannerPagerAdapter());
		viewPager.setOnPageChangeListener(new DeviceUsePageListener());

	}

	private class BannerPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the ImageView itself, which instantiateItem returns, so an
			// identity comparison finds each page's view.
			return view == object;
		}

		@Override
		public int getCount() {
			return imageViews.size();
		}

		/**
		 * The same ImageView instances are reused for the life of this view. Each is added when
		 * its page comes into range and removed in destroyItem, so it never has two parents at
		 * once; adding a view that already has a parent throws IllegalStateException.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView((View) imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) imageViews.get(position));
		}
	}

	private class DeviceUsePageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			/*
			 * 更新当前的标志
			 */
			currentIndex = position;

			// After the loop only the selected indicator is enabled, because it is enabled on
			// every pass and every other index is disabled. For example, selecting page 2 leaves
			// index_2 enabled and indexes 0, 1, 3 and 4 disabled. Setting the adapter does not
			// call this for the first page, so the indicators start in whatever state the layout
			// gives them.
			for (int i = 0; i < indicatorViews.size(); i++) {
				((View) indicatorViews.get(position)).setEnabled(true);

				if (i != position) {
					((View) indicatorViews.get(i)).setEnabled(false);
				}
			}

		}

	}

}
