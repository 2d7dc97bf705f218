/*
 * Supplies the nine afternoon half-hour cells of an appointment grid, 13:30 to 18:00, and colours
 * each one by a status code. A list of MessageInfo items becomes a map from level to state.
 * Afternoon cells read keys 6 to 14, so they share one key space with the morning slots at keys 0
 * to 5. The mode decides how the codes are drawn: mode 1 shows codes 2 and 3 as booked, and mode 2
 * shows only code 2 as booked.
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

public final class AfternoonSlotAdapter extends BaseAdapter {

    /**
     * Offset between list position and status key, so afternoon position 0 reads key 6.
     */
    private static final int MORNING_NUM = 6;
    /**
     * Exclusive end of the day's key range; keys 6 to 14 are the nine afternoon slots.
     */
    private static final int A_DAY_NUM = 15;
    
    private Context context = null;
    private String[] times={"13:30-14:00","14:00-14:30","14:30-15:00","15:00-15:30","15:30-16:00",
            "16:00-16:30","16:30-17:00","17:00-17:30","17:30-18:00"};
    /**
     * Raw map from an Integer slot key to an Integer status; getView unboxes the values with
     * casts.
     */
    private HashMap status=null;
    private int mode=-1;
    
    public AfternoonSlotAdapter(Context context,List statusList,int mode) {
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
        status.clear();
        loadStatus(statusList);
    }
    
    private void loadStatus(List statusList) {
        // loadStatus replaces the map itself. A map handed out earlier by getSlotStatus is
        // therefore the one reload clears, and it no longer tracks the adapter.
        status = new HashMap();
        if ((statusList != null) && statusList.size() > 0) {
            MessageInfo item;
            int key;
            int value;
            // A later item with the same level overwrites an earlier one.
            for (int i = 0, len = statusList.size(); i < len; i++) {
                item = (MessageInfo) statusList.get(i);
                key = item.level;
                value = item.state;
                status.put(key, value);
            }
        }
        // Afternoon keys with no item default to status 0, so every cell finds a value. Keys
        // outside 6 to 14 that come from the list are kept but never drawn.
        for (int i = MORNING_NUM; i < A_DAY_NUM; i++) {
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.prv_cell, null);
        }
        TextView dayView = (TextView) convertView.findViewById(R.id.dayLabel);
        dayView.setText(times[position]);
        // The divider background is reset on every bind, so a recycled cell drops the drawable of
        // its previous status.
        dayView.setBackgroundResource(R.drawable.info_nl_divider);
        
        // Example: position 2 (14:30-15:00) reads key 8.
        Object obj=status.get(position + MORNING_NUM);
        if(obj!=null){
            // In mode 1, code 1 draws the preview cell and codes 2 and 3 replace the time with the
            // fixed booked label on the select drawable. Code 0 only sets black text.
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
                
                // Mode 2 works the same way, except that code 3 gets no special drawing.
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
     * index is a position from 0 to 8, not a status key.
     */
    public final String getSlotTime(int index) {
        return times[index];
    }

}
