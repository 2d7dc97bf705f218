/*
 * Shows a list of inspection items, one row per AreaInfo, with the item name, a status line and an
 * optional result line. getView inflates a row once and caches its three text views in an
 * ItemViewHolder stored as the row's tag; recycled rows reuse that holder. Both getItem and
 * getItemId read through getItemAt, which casts the raw list element to AreaInfo.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AreaInfo;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.ArrayList;
import java.util.List;

public final class InspectionItemAdapter extends BaseAdapter {

    /**
     * These three strings are read from AppContext.context when the class is initialised, so that
     * context must already be set before the adapter class is first used.
     */
    private static final String STATUS_ONE_TEXT = AppContext.context.getString(R.string.inspection_timesone);

    private static final String STATUS_OTHER_TEXT = AppContext.context.getString(
            R.string.inspection_timesmulti);

    private static final String RESULT_PREFIX = AppContext.context.getString(
            R.string.inspection_resultlast);

    private ArrayList items;

    private LayoutInflater inflater;

    public InspectionItemAdapter(Context context, ArrayList items) {

        // A null list is replaced by an empty one, so getCount returns 0 and no method has to
        // check for null.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Gets the data item at the given position.
     */
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Gets the row ID for the item at the given position.
     */
    public final long getItemId(int position) {
        // The row id is the item's hashCode, so two items with equal hash codes get the same id.
        return getItemAt(position).hashCode();
    }

    /**
     * Gets the number of items.
     */
    public final int getCount() {
        return items.size();
    }

    /**
     * Returns the backing list itself, so changes made through it show in the rows once the
     * adapter is notified.
     */
    public final List getItems() {
        return items;
    }

    private AreaInfo getItemAt(int position) {
        return (AreaInfo) items.get(position);
    }

    /**
     * Gets a View that displays the item at the given position.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        // The holder is created only for a freshly inflated row; a recycled row already carries
        // its holder as its tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.disease_inspectionresult_item, null);

            viewHolder = new ItemViewHolder();

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.inspectionitem_name);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.inspectionstatus_text);
            viewHolder.resultView = (TextView) convertView.findViewById(R.id.inspectionresult_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        AreaInfo item = getItemAt(position);

        viewHolder.nameView.setText(item.areaCode);
        // Only areaId 1 gets the single-time text; every other value, including 0, gets the
        // multiple-times text.
        if (item.areaId == 1) {
            viewHolder.statusView.setText(STATUS_ONE_TEXT);
        } else {
            viewHolder.statusView.setText(STATUS_OTHER_TEXT);
        }
        // A non-empty areaPinyin is shown after the result prefix, for example prefix "P" and
        // value "x" give "Px".
        if (!TextUtils.isEmpty(item.areaPinyin)) {
            viewHolder.resultView.setText(new StringBuilder(String.valueOf(RESULT_PREFIX)).append(item.areaPinyin).toString());
        } else {
            // The text is cleared explicitly so that a recycled row does not keep the previous
            // item's result.
            viewHolder.resultView.setText("");
        }
        return convertView;
    }
}
