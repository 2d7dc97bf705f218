/*
 * Turns a row click on one purchased-service tab into a call on the pager adapter's
 * itemClickListener, with a type code taken from the tab index.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 已购服务列表点击处理
 */
final class PagerItemClickListener implements AdapterView.OnItemClickListener
{
  private final int tabIndex;
  PagerItemClickListener(CustomerOrderPagerAdapter adapter,int tabIndex)
  {
	this.pagerAdapter = adapter;
    this.tabIndex = tabIndex;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Tabs 0, 1 and 2 map to types 1, 2 and 3, so position 4 on tab 1 calls onclick(2, 4). Any
    // other index is ignored.
    switch (this.tabIndex)
    {
    default:
      return;
    case 0:
    	pagerAdapter.itemClickListener.onclick(1, position);
      return;
    case 1:
      pagerAdapter.itemClickListener.onclick(2, position);
      return;
    case 2:
    	pagerAdapter.itemClickListener.onclick(3, position);
    }
  }
    final CustomerOrderPagerAdapter pagerAdapter;
}
