/*
 * Tabbed record screen: four tab buttons above a ViewPager whose four pages each hold a
 * pull-to-refresh list. tabButtons, the adapter's page list and listViews are parallel lists, so
 * index i is the same tab, page and list in all three, and removeTab shrinks them together. A tab
 * click sets selectedIndex, restyles the tabs and moves the pager. A page change from the pager
 * notifies the ExpandListener and restyles the tabs when the index differs. Accessors hand out the
 * lists and the views of the first page.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.adapter.ComRecordViewPagerAdapter;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComRecordLayoutEX extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private Context context;

    private View rootView;

    /**
     * The page views in tab order, passed to the adapter in initPager.
     */
    private List pages;

    /**
     * Tab buttons in display order; the styling code treats the first and last entries specially.
     */
    private List tabButtons;

    private LinearLayout tabContainer; // 页切换按钮组

    private ViewPager viewPager; // 页面内容容器

    private List listViews;

    private LinearLayout footerLayout;

    private TextView footerText;

    /**
     * Index of the tab styled as selected; starts at 0.
     */
    private int selectedIndex;
    
    /**
     * Told of each page selection; may stay null.
     */
    private ExpandListener pageListener = null;
    
    /**
     * 构造
     * 
     * @param context
     * @param attrs
     */
    public ComRecordLayoutEX(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.com_record_layout_ex, this);
        // The context must be an Activity, because its inflater is taken through a cast. The pages
        // are inflated without a parent.
        LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
        pages = new ArrayList();
        pages.add(inflater.inflate(R.layout.com_record_pager_ex, null));
        pages.add(inflater.inflate(R.layout.com_record_pager_ex, null));
        pages.add(inflater.inflate(R.layout.com_record_pager_ex, null));
        pages.add(inflater.inflate(R.layout.com_record_pager_ex, null));
        tabButtons = new ArrayList();
        listViews = new ArrayList();
        // 设置tab
        tabContainer = (LinearLayout) rootView.findViewById(R.id.comrecord_layout2_tabs);
        tabButtons.add((Button) rootView.findViewById(R.id.comrecord_layout2_tab_whole));
        tabButtons.add((Button) rootView.findViewById(R.id.comrecord_layout2_tab_friend));
        tabButtons.add((Button) rootView.findViewById(R.id.comrecord_layout2_tab_me));
        tabButtons.add((Button) rootView.findViewById(R.id.comrecord_layout2_tab_school));
        // 设置viewpager
        viewPager = (ViewPager) rootView.findViewById(R.id.comrecord_layout2_viewpager);
        // 设置list
        listViews.add((PullToRefreshLvEx) ((View) pages.get(0)).findViewById(R.id.comrecord_layout2_pager_list));
        listViews.add((PullToRefreshLvEx) ((View) pages.get(1)).findViewById(R.id.comrecord_layout2_pager_list));
        listViews.add((PullToRefreshLvEx) ((View) pages.get(2)).findViewById(R.id.comrecord_layout2_pager_list));
        listViews.add((PullToRefreshLvEx) ((View) pages.get(3)).findViewById(R.id.comrecord_layout2_pager_list));
        // 加载更多
        footerLayout = (LinearLayout) rootView.findViewById(R.id.ListView_ll_footer);
        footerText = (TextView) rootView.findViewById(R.id.ListView_footer_txt);

        // Runs after listViews is filled, because initPager styles each list.
        initPager();
        // tab按钮点击监听，按钮以数组实现，取下标找到相应按钮
        ((Button) tabButtons.get(0)).setOnClickListener(this);
        ((Button) tabButtons.get(1)).setOnClickListener(this);
        ((Button) tabButtons.get(2)).setOnClickListener(this);
        ((Button) tabButtons.get(3)).setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 初始化viewpager
     */
    private void initPager() {
        viewPager.setAdapter(new ComRecordViewPagerAdapter(pages));
        selectedIndex = 0;
        Iterator it = listViews.iterator();
        while (it.hasNext()) {
        	PullToRefreshLvEx pull = (PullToRefreshLvEx) it.next();
            // Every list gets the same divider and a cache color hint of 0.
            pull.getRefreshableView().setDivider(getResources().getDrawable(2130837989));
            pull.getRefreshableView().setCacheColorHint(0);
        }
    }

    /**
     * Only 3 and 2 are handled; other values change nothing. 3 keeps three tabs by dropping the
     * third entry. 2 keeps the first and last, so tabs [0,1,2,3] become [0,3], and getListView(1)
     * then returns the former fourth list.
     */
    public final void removeTab(int pageIndex) {
        if (pageIndex == 3) {
            tabContainer.removeView((Button) tabButtons.get(2));
            tabButtons.remove(2);
            ((ComRecordViewPagerAdapter) viewPager.getAdapter()).getPages().remove(2);
            // After a page is removed, the adapter is told so the pager drops that page.
            viewPager.getAdapter().notifyDataSetChanged();

            
            listViews.remove(2);
        }
        if (pageIndex == 2) {
            tabContainer.removeView((Button) tabButtons.get(2));
            tabContainer.removeView((Button) tabButtons.get(1));
            // Index 2 is removed before index 1 so the second removal still hits the original
            // second entry; in the reverse order it would take the original fourth.
            tabButtons.remove(2);
            tabButtons.remove(1);
            ((ComRecordViewPagerAdapter) viewPager.getAdapter()).getPages().remove(2);
            ((ComRecordViewPagerAdapter) viewPager.getAdapter()).getPages().remove(1);
            viewPager.getAdapter().notifyDataSetChanged();
            listViews.remove(2);
            listViews.remove(1);
        }
    }

    /**
     * The first, middle and last tabs get different backgrounds, where middle means indices 1 to
     * size-2. With two tabs the loop is skipped, and with one tab the last-tab background wins.
     */
    private void resetTabStyles() {

        ((Button) tabButtons.get(0)).setBackgroundResource(2130837884);
        ((Button) tabButtons.get(0)).setTextColor(getResources().getColorStateList(2130837887));

        for (int i = 1; i < tabButtons.size() - 1; i++) {
            ((Button) tabButtons.get(i)).setBackgroundResource(2130837885);
            ((Button) tabButtons.get(i)).setTextColor(getResources().getColorStateList(2130837887));
        }
        ((Button) tabButtons.get(tabButtons.size() - 1)).setBackgroundResource(2130837886);
        ((Button) tabButtons.get(tabButtons.size() - 1)).setTextColor(getResources().getColorStateList(2130837887));
    }

    /**
     * Applies the selected background that matches the tab's place (first, last or middle), then
     * sets the selected text color.
     */
    private void highlightSelectedTab() {
        // 背景
        if (selectedIndex == 0) {
            ((Button) tabButtons.get(0)).setBackgroundResource(2130839073);
        } else if (selectedIndex == (tabButtons.size() - 1)) {
            ((Button) tabButtons.get(tabButtons.size() - 1)).setBackgroundResource(2130839077);
        } else {
            for (int index = 1; index < tabButtons.size() - 1; index++) {
                if (index == selectedIndex) {
                    ((Button) tabButtons.get(index)).setBackgroundResource(2130839075);
                }
            }
        }
        // 文字颜色
        ((Button) tabButtons.get(selectedIndex)).setTextColor(getResources().getColor(2131165251));
        // 清除按钮内边距
        Iterator it = tabButtons.iterator();
        // setBackgroundResource can apply the drawable's own padding, so padding is zeroed on
        // every tab after restyling.
        while (it.hasNext()) {
            ((Button) it.next()).setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // A view that matches no tab id leaves pageIndex at 0, which selects the first tab.
        int pageIndex = 0;
        for (int index = 0; index < tabButtons.size(); index++) {
            if (view.getId() == ((Button) tabButtons.get(index)).getId()) {
                pageIndex = index;
                break;
            }
        }
        // Clicking the tab that is already selected does nothing.
        if (pageIndex != selectedIndex) {
            selectedIndex = pageIndex;
            resetTabStyles();
            highlightSelectedTab();
            // Moving the pager fires onPageSelected, which finds selectedIndex already updated and
            // only notifies the listener.
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 当前页面滑动时回调，position当前页面位置 positionOffset当前位置偏移值 positionOffsetPixels当前位置偏移像素值
    }

    @Override
    public void onPageSelected(int index) {
        // The listener hears every selected page, including ones started by a tab click.
        if (null != pageListener) {
            pageListener.onExpandChanged(index);
        }
        // 当前页面被选中时回调，index当前选中页面位置
        if (index != selectedIndex) {
            // Only a selection not already recorded by onClick restyles the tabs here.
            selectedIndex = index;
            resetTabStyles();
            highlightSelectedTab();
        }
    }

    /**
     * Indices follow the current lists, so they shift after removeTab.
     */
    public final PullToRefreshLvEx getListView(int page) {
        return (PullToRefreshLvEx) listViews.get(page);
    }

    public final Button getTabButton(int page) {
        return (Button) tabButtons.get(page);
    }

    /**
     * The footer views sit in the root layout, not in any page.
     */
    public final LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public final TextView getFooterText() {
        return footerText;
    }

    /**
     * The page accessors look only at the first page. They return null when the adapter has no
     * pages or any exception occurs, such as an adapter of another type.
     */
    public final LinearLayout getPageContainer() {
        try {
            List tmpPages = ((ComRecordViewPagerAdapter) viewPager.getAdapter()).getPages();
            if (tmpPages != null && tmpPages.size() > 0) {
                return (LinearLayout) ((View) tmpPages.get(0)).findViewById(R.id.comrecord_layout2_pager_container);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

    }

    public final TextView getPageTitle() {
        try {
            List tmpPages = ((ComRecordViewPagerAdapter) viewPager.getAdapter()).getPages();
            if (tmpPages != null && tmpPages.size() > 0) {
                return (TextView) ((View) tmpPages.get(0)).findViewById(R.id.comrecord_layout2_pager_title);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final Button getPageButton() {
        try {
            List tmpPages = ((ComRecordViewPagerAdapter) viewPager.getAdapter()).getPages();
            if (tmpPages != null && tmpPages.size() > 0) {
                return (Button) ((View) tmpPages.get(0)).findViewById(R.id.comrecord_layout2_pager_button);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final LinearLayout getPageFooter() {
        try {
            List tmpPages = ((ComRecordViewPagerAdapter) viewPager.getAdapter()).getPages();
            if (tmpPages != null && tmpPages.size() > 0) {
                return (LinearLayout) ((View) tmpPages.get(0)).findViewById(R.id.comrecord_layout2_pager_footer);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * @param pListener the pageListener to set
     */
    public final void setPageListener(ExpandListener pListener) {
        this.pageListener = pListener;
    }
}
