/*
 * Supplies grid cells for a list of MediaInfo items. Each cell uses the item's height field as the
 * icon's background resource and its path field as the label. Cells are recycled through an
 * MmsViewHolder kept in the view's tag.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import com.zaldavia.yixin.android.R;

public final class MmsAdapter 
extends BaseAdapter {
    
    private MmsViewHolder holder;

    private Context context;
    /**
     * Raw list; every element must be a MediaInfo or getView throws ClassCastException.
     */
    private List items;
    
    public MmsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position); 
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.msg_attach_gridview_item, null);
            holder = new MmsViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MmsViewHolder)convertView.getTag();
        }
        MediaInfo media = (MediaInfo)items.get(position);
        holder.icon.setBackgroundResource(media.height);
        holder.label.setText(media.path);
        return convertView;
    }

}
