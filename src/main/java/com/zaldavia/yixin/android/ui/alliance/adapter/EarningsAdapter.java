/*
 * Supplies the rows of the service earnings list and reads each record as a PoiInfo. A row is
 * inflated only when the list passes no recycled view. Its four text views are found once, kept in
 * an EarningsViewHolder and stored as the view's tag, so a recycled row only needs rebinding. The
 * record list is kept by reference, so the adapter sees changes the caller makes to it.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PoiInfo;
import com.zaldavia.yixin.android.ui.alliance.DocMyServeEarningsActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的服务盈收 - 页面
 */
public final class EarningsAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Every element is cast to PoiInfo in getView, so the list must hold only PoiInfo or null
     * entries.
     */
    private List records = null;

    /**
     * Always gives two decimal places, so 3 shows as 3.00 and 12.5 as 12.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    public EarningsAdapter(DocMyServeEarningsActivity context, List modifyObjects) {
        this.context = context;
        this.records = modifyObjects;
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	PoiInfo poiInfo= (PoiInfo) this.records.get(position);
    	EarningsViewHolder holder = null;
        if (convertView == null) {
            holder = new EarningsViewHolder(this);
        	
        	LayoutInflater inflater = LayoutInflater.from(this.context);
        	convertView = inflater.inflate(R.layout.doc_earnings_list_item, null);
        	
        	holder.subtitleView = (TextView) convertView.findViewById(2131100318);
        	holder.amountView = (TextView) convertView.findViewById(2131100395);
        	holder.titleView = (TextView) convertView.findViewById(2131100090);
        	holder.statusView = (TextView) convertView.findViewById(R.id.txtRightText);
        	convertView.setTag(holder);
        } else {
        	holder = (EarningsViewHolder) convertView.getTag();
        }
        if(null != poiInfo){
        	if (!TextUtils.isEmpty(poiInfo.getAddress())) {
        		holder.titleView.setText(poiInfo.getAddress());
            }
        	if (!TextUtils.isEmpty(poiInfo.getLabel())) {
        		holder.subtitleView.setText(poiInfo.getLabel());
            }
        	// Category 1 hides the status text and any other value shows it. Both branches set the
        	// visibility because a recycled row may still carry the state of the previous record.
        	if (poiInfo.getCategory() == 1) {
        		holder.statusView.setVisibility(View.GONE);
            } else {
            	holder.statusView.setVisibility(View.VISIBLE);
            }
        	// Double.valueOf(...).toString() always yields text such as "12.5", so this branch
        	// runs for every non-null record, and 12.5 is shown as ¥12.50.
        	if (!TextUtils.isEmpty(Double.valueOf(poiInfo.getDistance()).toString())) {
        		holder.amountView.setText("¥" + priceFormat.format(poiInfo.getDistance()));
            }
        }
    	return convertView;
    	
    }
}
