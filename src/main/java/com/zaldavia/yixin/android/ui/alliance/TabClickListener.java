/*
 * Tab click handler for the orders activity. Tapping a tab other than the current one switches the
 * pager, marks the tab and resets paging to page 1. It then either loads that tab's first page
 * through the shared engine, showing a progress dialog, or hands the cached lists to the adapter.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;

final class TabClickListener implements View.OnClickListener {
	final DocExpertGroupDealDescActivity activity;
	
    public TabClickListener(DocExpertGroupDealDescActivity activity, int i){
	    this.activity = activity;
    	position = i;
    }
    private int position;
    
    @Override
    public final void onClick(View v) {
        if (position != activity.updatePage) {
            activity.mPager.setCurrentItem(position);
            activity.setSelect(position);
            activity.isfinish = false;
            activity.page = 1;
            // Each of the four blocks below fetches only when its tab was tapped and its list is
            // empty, and otherwise passes its list to the adapter. For example, tapping tab 1 with
            // data2 empty fetches page 1 and still sets data1, data3 and data4.
            if(activity.data1.size() <= 0 && position == 0){
            	activity.showProgressDialog("","");
                AppContext.engine.getMyOrders(position, 1);
            } else {
            	activity.adapter.setWaitData(activity.data1);
            }
            if(activity.data2.size() <= 0 && position == 1){
            	activity.showProgressDialog("","");
                AppContext.engine.getMyOrders(position, 1);
            } else {
            	activity.adapter.setBeingData(activity.data2);
            }
            if(activity.data3.size() <= 0 && position == 2){
            	activity.showProgressDialog("","");
                AppContext.engine.getMyOrders(position, 1);
            } else {
            	activity.adapter.setNoTakeData(activity.data3);
            }
            if(activity.data4.size() <= 0 && position == 3){
            	activity.showProgressDialog("","");
            	AppContext.engine.getMyOrders(position, 1);
            } else {
            	activity.adapter.setEndData(activity.data4);
            }
        }
    }
}
