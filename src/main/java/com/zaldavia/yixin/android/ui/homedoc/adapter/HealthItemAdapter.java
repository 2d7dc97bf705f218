/*
 * Backs a list view with a raw list of ConsultHeaderItem rows, each shown as title, subtitle,
 * detail and an empty extra line. setItems swaps in a new list and asks the view to redraw.
 * getView inflates a row only once, stores its text views in a ViewHolder kept as the row's tag,
 * and reuses that holder when the row is recycled. Until setItems is called the list is null and
 * the view shows no rows.
 */
package com.zaldavia.yixin.android.ui.homedoc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;

import java.util.List;

public final class HealthItemAdapter extends BaseAdapter {
    public HealthItemAdapter(Context context) {
        myContext = context;
    }

    /**
     * Held by reference: a caller that changes the list returned by getItems must then request a
     * redraw, for example by calling setItems again.
     */
    private List myItems;
    private Context myContext;

    @Override
    public int getCount() {
        return myItems != null ? myItems.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return myItems != null ? (ConsultHeaderItem)myItems.get(position): null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a brand-new row is inflated and searched for its views; a recycled row already
        // carries its holder in the tag set below.
        if(convertView == null)
        {
            holder = new ViewHolder(this);

            final LayoutInflater inflater = LayoutInflater.from(myContext);
            convertView = inflater.inflate(R.layout.health_filter_consult_item_view, null);

            holder.titleView = (TextView)convertView.findViewById(R.id.consult_item_title);
            holder.statusView = (TextView)convertView.findViewById(R.id.consult_item_status);
            holder.timeView = (TextView)convertView.findViewById(R.id.consult_item_time);
            holder.extraView = (TextView)convertView.findViewById(R.id.consult_item_new_content);

            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder)convertView.getTag();

        // The title is parsed as HTML, so tags in it render as styling; subtitle and detail are
        // set as plain text.
        holder.titleView.setText(Html.fromHtml(((ConsultHeaderItem)myItems.get(position)).getTitle()));
        holder.statusView.setText(((ConsultHeaderItem)myItems.get(position)).getSubtitle());
        holder.timeView.setText(((ConsultHeaderItem)myItems.get(position)).getDetail());

        // Cleared on every bind so that a recycled row never keeps text from the item it showed
        // before.
        holder.extraView.setText("");

        return convertView;
    }

    public List getItems() {
        return myItems;
    }

    public void setItems(List items) {
        this.myItems = items;
        this.notifyDataSetChanged();
    }
}
