/*
 * Supplies the six morning half-hour cells of an appointment grid, 9:00 to 12:00, and colours each
 * one by a status code. MessageInfo items become a map from level to state. Here the list position
 * is the status key itself, so morning cells read keys 0 to 5. The mode decides how the codes are
 * drawn: mode 1 treats codes 2 and 3 as booked, and mode 2 treats only code 2 as booked.
 */
package com.zaldavia.yixin.android.ui.appointment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MessageInfo;

import java.util.HashMap;
import java.util.List;

public final class MorningSlotAdapter extends BaseAdapter {

    /**
     * Number of morning slots; keys 0 to 5 default to status 0.
     */
    private static final int MORNING_NUM = 6;

    private Context context = null;
    private String[] times={"9:00-9:30","9:30-10:00","10:00-10:30","10:30-11:00","11:00-11:30","11:30-12:00"};
    /**
     * Raw map from an Integer slot key to an Integer status, kept across reloads and emptied by
     * reload's clear.
     */
    private HashMap status=null;
    private int mode=-1;

    public MorningSlotAdapter(Context context,List statusList,int mode) {
        this.context = context;
        this.mode=mode;
        status = new HashMap();
        loadStatus(statusList);
    }
    
    /**
     * 
     * 重新加载数据状态集
     * 
     * @param statusList
     */
    public final void reload(List statusList) {
        if (status == null) {
            status = new HashMap();
        }
        // Clearing matters here because loadStatus adds to the existing map rather than replacing
        // it.
        status.clear();
        loadStatus(statusList);
    }
    
    private void loadStatus(List statusList) {
        if ((statusList != null) && statusList.size() > 0) {
            MessageInfo item;
            int key;
            int value;
            // A later item with the same level overwrites an earlier one. Keys outside 0 to 5 are
            // kept but never drawn.
            for (int i = 0, len = statusList.size(); i < len; i++) {
                item = (MessageInfo) statusList.get(i);
                key = item.level;
                value = item.state;
                status.put(key, value);
            }
        }
        // Missing morning keys are filled with 0, so each cell has a status.
        for (int i = 0; i < MORNING_NUM; i++) {
            if (!status.containsKey(i)) {
                status.put(i, 0);
            }
        }
    }
    
    public final HashMap getSlotStatus() {
        return status;
    }
    
    @Override
    public final int getCount() {
        return times.length;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.prv_cell, null);
        }
        TextView dayView = (TextView) convertView.findViewById(R.id.dayLabel);
        dayView.setText(times[position]);
        // Reset to the divider on each bind, so a recycled cell drops a previous status drawable.
        dayView.setBackgroundResource(R.drawable.info_nl_divider);
        // The position is the key directly; position 3 (10:30-11:00) reads key 3.
        Object obj=status.get(position);
        if(obj!=null){
            // In mode 1, code 1 draws the preview cell and codes 2 and 3 show the fixed booked
            // label on the select drawable. Code 0 only sets black text.
            if(mode==1){
                if ((Integer)obj == 1) {
                    dayView.setTextColor(Color.WHITE);
                    dayView.setBackgroundResource(R.drawable.table_cell_preview);
                } else if (((Integer)obj == 2)||((Integer)obj == 3)) {
                    dayView.setText("被预约");
                    dayView.setTextColor(Color.WHITE);
                    dayView.setBackgroundResource(R.drawable.table_cell_select);
                } else if((Integer)obj == 0){
                    dayView.setTextColor(Color.BLACK);
                }
            }else if(mode==2){
                // Mode 2 differs only in that code 3 gets no special drawing.
                if ((Integer)obj == 1) {
                    dayView.setTextColor(Color.WHITE);
                    dayView.setBackgroundResource(R.drawable.table_cell_preview);
                } else if ((Integer)obj == 2) {
                    dayView.setText("被预约");
                    dayView.setTextColor(Color.WHITE);
                    dayView.setBackgroundResource(R.drawable.table_cell_select);
                } else if((Integer)obj == 0){
                    dayView.setTextColor(Color.BLACK);
                }
            }
        }
        return convertView;
    }
    
    /**
     * index is a position from 0 to 5.
     */
    public final String getSlotTime(int index) {
        return times[index];
    }

}
