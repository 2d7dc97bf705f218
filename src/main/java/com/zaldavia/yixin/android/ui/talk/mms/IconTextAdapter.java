/*
 * List adapter that shows each item of a supplied list as one mms_iconlist_row with an icon and a
 * label. Every item must be an MmsSortKey, since getView casts it and takes getIndex as the icon's
 * background resource and getName as the text. The list is kept by reference, and count and items
 * are read from it on each call.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

import java.util.List;

public final class IconTextAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater;
    private List items = null;

    /**
     * 构造方法
     * @param context
     * @param items
     */
    public IconTextAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The position doubles as the id, so ids follow list order and are not stable when items
        // move.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A view passed back for reuse is only refilled; just a null convertView is inflated, with
        // no parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mms_iconlist_row, null);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView text = (TextView) convertView.findViewById(R.id.text);

        // getIndex is used as a drawable resource id, so each key must carry a valid one.
        icon.setBackgroundResource(((MmsSortKey) items.get(position)).getIndex());
        text.setText(((MmsSortKey) items.get(position)).getName());

        return convertView;
    }

}
