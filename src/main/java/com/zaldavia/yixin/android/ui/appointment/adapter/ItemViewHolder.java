/*
 * Holds the two text views and the icon of one SelectableListAdapter row, kept as the row view's
 * tag so recycled rows skip findViewById.
 */
package com.zaldavia.yixin.android.ui.appointment.adapter;

import android.widget.ImageView;

import com.zaldavia.yixin.android.ui.widget.TextViewPos;

final class ItemViewHolder {
    TextViewPos titleView;

    TextViewPos subtitleView;
    
    ImageView iconView;
    
    final SelectableListAdapter adapter;
    
    ItemViewHolder(SelectableListAdapter adapter){
        this.adapter=adapter;
    }
}
