/*
 * Adapter that shows DocItem goods as an icon with a name. An item whose type is -1 is drawn as an
 * add entry, and every other item as a selectable one. Rows are reused through a GoodsViewHolder
 * kept in the view tag.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DocItem;

import java.util.ArrayList;
import java.util.List;

public final class SelectableGoodsAdapter extends BaseAdapter {

    private Context context;
    private List items;

    /**
     * A null list becomes an empty one, so getCount returns 0. A non-null list is kept as the same
     * object.
     */
    public SelectableGoodsAdapter(Context context, List items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<DocItem>();
        }
        this.context = context;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID comes from the item's hashCode, so two equal items share an ID.
        return getItem(position).hashCode();
    }

    /**
     * Returns the backing list itself, so callers that change it change what the adapter shows.
     */
    public List getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder = null;
        if (convertView == null) {
            // The context is cast to Activity to reach its inflater, so a non-Activity context
            // passed to the constructor fails here with ClassCastException.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.selgoods_item, null);
            holder = new GoodsViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        DocItem item = (DocItem) getItem(position);
        // Type -1 gets the add icon and a blank name; any other type gets the select icon and the
        // item's name.
        if (item.type == -1) {
            holder.mTvIcon.setBackgroundResource(R.drawable.btn_md_add);
            holder.mTvName.setText("");
        } else {
            holder.mTvIcon.setBackgroundResource(R.drawable.btn_md_select);
            holder.mTvName.setText(item.name);
        }
        return convertView;
    }
}
