/*
 * A three-tab pager: three pages inflated from one layout, each with a pull-to-refresh list, shown
 * in a ViewPager beneath three tab buttons. Tab clicks and page swipes both set selectedIndex and
 * restyle the tabs through refreshTabs, which keeps the buttons and the pager in step. Each page
 * selection also reaches an optional PageChangeListener. Callers reach a page's list through
 * getPageList.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.adapter.ComRecordViewPagerAdapter;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;

import java.util.ArrayList;
import java.util.List;

public class BSearchResultLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * The constructor casts this to Activity, so the view must be inflated with an Activity
	 * context.
	 */
	private Context context;
	private View rootView;
	/**
	 * tabButtons, pageViews and pageLists are parallel by index 0 to 2.
	 */
	private List tabButtons;
	private List pageViews;
	private List pageLists;
	private ViewPager viewPager;
	private ImageButton moreButton;
	private ImageView indicatorView;
	/**
	 * Index of both the highlighted tab and the pager page.
	 */
	private int selectedIndex;
	private PageChangeListener pageSelectListener = null;

	public BSearchResultLayout(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.context = ctx;
		// Inflating with this as root attaches the layout inside this LinearLayout.
		rootView = LayoutInflater.from(ctx).inflate(R.layout.healthtrack_main_layout, this);
		LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
		pageViews = new ArrayList();
		pageViews.add(inflater.inflate(R.layout.app_common_list_view, null));
		pageViews.add(inflater.inflate(R.layout.app_common_list_view, null));
		pageViews.add(inflater.inflate(R.layout.app_common_list_view, null));

		tabButtons = new ArrayList();
		pageLists = new ArrayList();

		tabButtons.add((Button) rootView.findViewById(R.id.health_track_btn_all));
		tabButtons.add((Button) rootView.findViewById(R.id.health_track_btn_health));
		tabButtons.add((Button) rootView.findViewById(R.id.health_track_btn_food));

		moreButton = (ImageButton) rootView.findViewById(R.id.health_track_btn_more);
		indicatorView = (ImageView) rootView.findViewById(R.id.health_track_indicator);
		viewPager = (ViewPager) rootView.findViewById(R.id.health_track_viewpager);

		// Each page holds a list under the same id, so each one is looked up in its own page view.
		pageLists.add((PullToRefreshLvEx) ((View) pageViews.get(0)).findViewById(R.id.common_lv));
		pageLists.add((PullToRefreshLvEx) ((View) pageViews.get(1)).findViewById(R.id.common_lv));
		pageLists.add((PullToRefreshLvEx) ((View) pageViews.get(2)).findViewById(R.id.common_lv));
		setupPages();
		bindListeners();
	}

	private void setupPages() {
		viewPager.setAdapter(new ComRecordViewPagerAdapter(pageViews));
		// selectedIndex is set before refreshTabs, which styles tabs from it.
		selectedIndex = 0;
		for(Object curList:pageLists){
			((PullToRefreshLvEx)curList).getRefreshableView().setDivider(getResources().getDrawable(R.drawable.comment_divider_layer_selector));
			((PullToRefreshLvEx)curList).getRefreshableView().setCacheColorHint(0);
		}
		refreshTabs();
		indicatorView.setBackgroundColor(getResources().getColor(R.color.common_btn_blue_background));
	}

	private void bindListeners() {
		for (int i = 0; i < tabButtons.size(); i++) {
			((Button) tabButtons.get(i)).setOnClickListener(this);
		}
		moreButton.setOnClickListener(null);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * First every tab gets its normal left, middle or right background by position, then the
	 * selected tab is restyled; with three tabs and selectedIndex 2 the right-selected background
	 * is used.
	 */
	private void refreshTabs() {
		for (int i = 0; i < tabButtons.size(); i++) {
			((Button) tabButtons.get(i)).setTextColor(getResources().getColorStateList(R.drawable.healthtrack_btn_text_selector));
			if(i == 0){
				((Button)tabButtons.get(i)).setBackgroundResource(R.drawable.app_common_switchlable_normal_background_left);
			}else if(i == tabButtons.size() - 1){
				((Button)tabButtons.get(i)).setBackgroundResource(R.drawable.app_common_switchlable_normal_background_right);
			}else{
				((Button)tabButtons.get(i)).setBackgroundResource(R.drawable.app_common_switchlable_normal_background_middle);
			}
		}
		if (selectedIndex >= 0 && selectedIndex < tabButtons.size()) {
			((Button) tabButtons.get(selectedIndex)).setTextColor(getResources().getColor(R.color.common_font_white));
			if(selectedIndex == 0){
				((Button)tabButtons.get(0)).setBackgroundResource(R.drawable.appservice_navigation_tab_player_left_selected);
			}else if(selectedIndex == tabButtons.size() - 1){
				((Button)tabButtons.get(tabButtons.size() - 1)).setBackgroundResource(R.drawable.appservice_navigation_tab_player_right_selected);
			}else{
				((Button)tabButtons.get(selectedIndex)).setBackgroundResource(R.drawable.appservice_navigation_tab_player_middle_selected);
			}
		}
		// Padding is cleared after the backgrounds change, because setBackgroundResource can apply
		// the drawable's own padding.
		for(Object btn:tabButtons){
			((Button)btn).setPadding(0, 0, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the three tab ids are handled; the index is found by matching ids and defaults to
		// 0.
		if (v.getId() == R.id.health_track_btn_all || v.getId() == R.id.health_track_btn_health || v.getId() == R.id.health_track_btn_food) {
			int targetIndex = 0;
			for (int i = 0; i < tabButtons.size(); i++) {
				if (v.getId() == ((Button) tabButtons.get(i)).getId()) {
					targetIndex = i;
					break;
				}
			}
			// Clicking the tab that is already selected does nothing.
			if (targetIndex != selectedIndex) {
				selectedIndex = targetIndex;
				refreshTabs();
				// setCurrentItem leads to onPageSelected, which notifies the listener;
				// selectedIndex already matches, so the tabs are not restyled twice.
				viewPager.setCurrentItem(selectedIndex);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// The listener hears every selection, including ones that only confirm the current index.
		if(pageSelectListener != null){
			pageSelectListener.onPageChanged(index);
		}
		if (index != selectedIndex) {
			selectedIndex = index;
			refreshTabs();
		}
	}

	/**
	 * Valid indexes are 0 to 2; any other index throws IndexOutOfBoundsException.
	 */
	public final PullToRefreshLvEx getPageList(int index) {
		return (PullToRefreshLvEx) pageLists.get(index);
	}

	/**
	 * Only one listener is kept; a new one replaces the old, and null stops notifications.
	 */
	public final void setPageSelectListener(PageChangeListener listener) {
		pageSelectListener = listener;
	}

}
