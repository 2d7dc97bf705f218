/*
 * Feeds search results to a list: each DiseaseRecord is a row with its name and a type icon,
 * followed by one extra row that shows only the badge view. getCount adds one to the list size,
 * and getItem and getView treat the index equal to the size as that extra row. Call setList and
 * then refresh; a null or empty list gives no rows.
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
import com.zaldavia.yixin.android.entity.DiseaseRecord;

import java.util.ArrayList;

public final class UseSearchResultAdapter extends BaseAdapter {
    final UseSearchMainActivity activity;
    private LayoutInflater inflater = null;
    private ArrayList list = null;

    public UseSearchResultAdapter(UseSearchMainActivity activity1, Context context) {
        super();
        activity = activity1;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        // With 3 records there are 4 rows: 0 to 2 are records and 3 is the trailing row; no
        // records means no rows at all, not a lone trailing row.
        if (list != null && list.size() > 0) {
            return 1 + list.size();
        } else {
            return 0;
        }
    }

    public final Object getItem(int i) {
        while (list == null || list.size() <= 0) {
            return null;
        }
        // The trailing row's item is reported as the first record.
        if (i == list.size()) {
            return list.get(0);
        } else {
            return list.get(i);
        }
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        ResultViewHolder resultviewholder = null;
        // A new holder is made only when no view is recycled; a recycled view brings its own
        // through its tag.
        if (view == null) {
            resultviewholder = new ResultViewHolder(this);
        }
        if (view == null) {
            view = inflater.inflate(R.layout.sky_use_search_history_item, null);
            resultviewholder.icon = (ImageView) view.findViewById(0x7f060ab7);
            resultviewholder.title = (TextView) view.findViewById(0x7f060ab8);
            resultviewholder.badge = (TextView) view.findViewById(0x7f060ab9);
            view.setTag(resultviewholder);
        } else {
            resultviewholder = (ResultViewHolder) view.getTag();
        }
        // The extra last row shows only the badge view
        if (i == list.size()) {
            // 8 and 0 are View.GONE and View.VISIBLE; both branches set all three views because a
            // recycled view may come from the other row kind.
            resultviewholder.icon.setVisibility(8);
            resultviewholder.title.setVisibility(8);
            resultviewholder.badge.setVisibility(0);
        } else {
            resultviewholder.icon.setVisibility(0);
            resultviewholder.title.setVisibility(0);
            resultviewholder.badge.setVisibility(8);
            DiseaseRecord diseaserecord = (DiseaseRecord) list.get(i);
            resultviewholder.title.setText(diseaserecord.name);
            // Only types 1, 3 and 4 set an icon; any other type keeps whatever background the
            // recycled view had.
            if (diseaserecord.type == 1) {
                resultviewholder.icon.setBackgroundResource(0x7f0203b1);
            } else if (diseaserecord.type == 3) {
                resultviewholder.icon.setBackgroundResource(0x7f0203af);
            } else if (diseaserecord.type == 4) {
                resultviewholder.icon.setBackgroundResource(0x7f0203b0);
            }
        }
        return view;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference; call refresh afterwards so the list view rereads count
     * and rows.
     */
    public final void setList(ArrayList arraylist) {
        list = arraylist;
    }

    /**
     * Never returns null: with no list set, a new empty list is returned, and adding to it does
     * not reach the adapter.
     */
    public final ArrayList getList() {
        ArrayList arraylist = list;
        if (arraylist == null) {
            return new ArrayList();
        } else {
            return arraylist;
        }
    }
}
