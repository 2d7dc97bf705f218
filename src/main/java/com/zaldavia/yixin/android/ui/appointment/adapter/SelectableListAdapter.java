/*
 * Shows a single-choice list of ResultInfo items in viewpager_item rows, each with a title, a
 * subtitle and a radio icon. Items arrive only through setItems, so the list is empty until then.
 * setSelectedPosition stores one position and redraws, and getView gives the selected drawable to
 * that row alone. fitListViewHeight sets a ListView's height to the sum of its row heights.
 */
package com.zaldavia.yixin.android.ui.appointment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.ui.widget.TextViewPos;

import java.util.List;

public final class SelectableListAdapter extends BaseAdapter {
    private List items;
    private ListView listView;
    /**
     * -1 selects no row, since positions start at 0.
     */
    private int selectedPosition = -1;
    private Context context = null;

    public SelectableListAdapter(Context context) {
        this.context = context;
    }
    
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws all rows, so the previously selected icon reverts.
        this.notifyDataSetChanged();

    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }
 
    @Override
    public final Object getItem(int position) {
        return items != null ? (ResultInfo) items.get(position)
                : null;
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            // A holder is created only for a fresh view; recycled views carry theirs as the tag.
            holder = new ItemViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.viewpager_item, null);
            holder.titleView = (TextViewPos) convertView.findViewById(R.id.text1);
            holder.subtitleView = (TextViewPos) convertView.findViewById(R.id.text2);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        ResultInfo item = (ResultInfo) items.get(position);
        // The title shows content; the subtitle shows the title, directly followed by startDate
        // when startDate is non-empty.
        holder.titleView.setText(item.content);
        String startDate = item.startDate;
        if (!TextUtils.isEmpty(startDate)) {
            holder.subtitleView.setText(item.title+startDate);
        } else {
            holder.subtitleView.setText(item.title);
        }
        // Both branches set the drawable because a recycled row may still show the other state.
        if (selectedPosition==position) {
            holder.iconView.setBackgroundResource(R.drawable.radio_button_select);
        } else {
            holder.iconView.setBackgroundResource(R.drawable.radio_button);
        }
        return convertView;
    }

    /**
     * 设置数据源
     * 
     * @param items
     */
    public final void setItems(List items) {
        // The list is held by reference, so later changes to it need another notifyDataSetChanged.
        this.items = items;
        this.notifyDataSetChanged();
    }
    
    /**
     * 适配ListView高度，主要解决在ScrollView中的ListView高度问题
     * 
     * @param listView
     */
    public final void fitListViewHeight(ListView listView) {
        this.listView = listView;
        if (this != null) {
            int totalHeight = 0;
            for (int i = 0, len = this.getCount(); i < len; i++) {
                // Each row is inflated fresh with a null convertView only to be measured, and
                // measure(0, 0) passes unspecified size specs.
                View listItem = this.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高                
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度              
            }
            // The layout params must be MarginLayoutParams, because they are cast to set a 10 px
            // margin on each side.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: four rows of 60 px with 1 px dividers give 240 + 3 = 243 px.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (this.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度   
            // params.height最后得到整个ListView完整显示需要的高度
            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
            listView.setLayoutParams(params);
        }
    }
 
}
