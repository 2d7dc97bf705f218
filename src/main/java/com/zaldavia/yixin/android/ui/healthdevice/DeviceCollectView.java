/*
 * Fragment showing a five-image banner that scrolls by itself, plus an action button. onCreateView
 * builds the image views and hands them to DeviceCollectPagerAdapter. It then attaches a page
 * listener and queues the first auto-scroll message to autoScrollHandler.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 设备绑定 展示界面 fragment
 * 
 * 
 */
public class DeviceCollectView extends Fragment {
	ViewPager bannerPager;
	Activity hostActivity;
	/**
	 * The handler holds this fragment through a WeakReference, so delayed messages still in the
	 * queue do not keep it strongly reachable.
	 */
	DeviceCollectHandler autoScrollHandler = new DeviceCollectHandler(
			new WeakReference<DeviceCollectView>(this));
	private Button actionButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.device_collect_view, container,
				false);
		bannerPager = (ViewPager) layout.findViewById(R.id.bannerPager);

		hostActivity = getActivity();
		ImageView view1 = new ImageView(hostActivity);
		view1.setImageResource(R.drawable.ico_banner_01);
		ImageView view2 = new ImageView(hostActivity);
		view2.setImageResource(R.drawable.ico_banner_02);
		ImageView view3 = new ImageView(hostActivity);
		view3.setImageResource(R.drawable.ico_banner_03);

		ImageView view4 = new ImageView(hostActivity);
		view4.setImageResource(R.drawable.ico_banner_04);

		ImageView view5 = new ImageView(hostActivity);
		view5.setImageResource(R.drawable.ico_banner_05);

		ArrayList<View> imageViews = new ArrayList<View>();
		imageViews.add(view1);
		imageViews.add(view2);
		imageViews.add(view3);
		imageViews.add(view4);
		imageViews.add(view5);

		DeviceCollectPagerAdapter pagerAdapter = new DeviceCollectPagerAdapter(this,
				imageViews);
		bannerPager.setAdapter(pagerAdapter);
		// The listener is attached before the pager moves to item 1073741823, which is
		// Integer.MAX_VALUE / 2, so it sees that change. Starting there keeps the pager far from
		// both ends so it can be swiped either way for a long time.
		bannerPager.setOnPageChangeListener(new DeviceCollectPageListener(this));
		//处理无限循环滑动
		bannerPager.setCurrentItem(1073741823);
		// Each onCreateView call queues one more message with what 1, first handled 3000 ms later.
		autoScrollHandler.sendEmptyMessageDelayed(1, AUTO_SCROLL_DURING);

		actionButton = (Button) layout.findViewById(R.id.actionBtn);
		actionButton.setOnClickListener(new DeviceCollectClickListener(this));
		return layout;
	}

	/**
	 * 自动滚动时间
	 */
	private static final long AUTO_SCROLL_DURING = 3000;

	
}
