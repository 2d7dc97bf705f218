/*
 * Supplies the rows of DocOfficeSetActivity's list of push states. Each row shows one name from
 * the docoffice_push_items string array and the icon at the same index in the activity's
 * imgStateList. A check image is visible only on the row whose index equals the activity's
 * currStateId. The activity owns that selection, so a change to currStateId appears on screen only
 * once refresh makes the visible rows bind again.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class DocOfficeSetAdapter extends BaseAdapter {
    /**
     * Read on every bind for currStateId; the adapter never writes to it.
     */
    final DocOfficeSetActivity activity;

    private LayoutInflater inflater = null;
    private ArrayList stateNames = null;

    public DocOfficeSetAdapter(final DocOfficeSetActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        String[] array = activity.getResources().getStringArray(
                R.array.docoffice_push_items);
        // A mutable list copied from the resource array, so getCount equals the array length;
        // imgStateList needs at least this many entries, because getView indexes it by row
        // position.
        stateNames = new ArrayList(Arrays.asList(array));
    }

    @Override
    public final int getCount() {
        return stateNames == null ? 0 : stateNames.size();
    }

    @Override
    public final Object getItem(int position) {
        return stateNames == null ? null : stateNames.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchItemViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so the three findViewById lookups
        // run only once for each inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_image_label_item,
                    null);
            holder = new SearchItemViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.hydl);
            holder.title = (TextView) convertView
                    .findViewById(R.id.search_item_title);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.item_jkb_select_ck);

            convertView.setTag(holder);
        } else {
            holder = (SearchItemViewHolder) convertView.getTag();
        }

        holder.title.setText((String) stateNames.get(position));

        // Mark the currently selected state
        if (position == activity.currStateId) {
            holder.thumbnail.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check image's space in the layout, so rows do not shift when the
            // selection moves to another row.
            holder.thumbnail.setVisibility(View.INVISIBLE);
        }

        holder.icon
                .setImageResource(DocOfficeSetActivity.imgStateList[position]);

        return convertView;
    }

    /**
     * Notifies the list that the data changed; getView then runs again for the visible rows and
     * reads currStateId afresh.
     */
    public final void refresh() {
        this.notifyDataSetChanged();
    }
}
