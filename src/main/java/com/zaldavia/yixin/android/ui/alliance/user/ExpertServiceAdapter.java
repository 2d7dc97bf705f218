/*
 * Adapter for an expert's service rows, fed whole lists through setData, which swaps the list and
 * refreshes. Each row shows an ExpertDetail's service number, summary, price, praise count and
 * serve count. Child views are cached in an ExpertServiceViewHolder stored in the row's tag.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDetail;
import com.zaldavia.yixin.android.ui.widget.STextView;

import java.util.List;

final class ExpertServiceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setData is called; until then getCount reports zero, so getView is not asked for
     * rows.
     */
    private List data;
    final ExpertAllianceServiceActivity activity;

    public ExpertServiceAdapter(ExpertAllianceServiceActivity activitySrc, Context contextSrc) {
        activity = activitySrc;
        context = contextSrc;
        data = null;
    }

    public final void setData(List list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null when there is no data; the cast requires every entry to be an ExpertDetail.
        return data == null ? null : (ExpertDetail) data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ExpertServiceViewHolder viewHolder;
        if (convertView == null) {
            // The context must be an Activity, because the inflater is taken from it by a cast.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.alliance_user_popup_list_item, null);
            viewHolder = new ExpertServiceViewHolder(this, (byte) 0);
            // The five child views are found by fixed numeric ids inside the inflated row layout.
            viewHolder.nameView = (STextView) convertView.findViewById(2131100295);
            viewHolder.titleView = (STextView) convertView.findViewById(2131100296);
            viewHolder.priceView = (STextView) convertView.findViewById(2131100297);
            viewHolder.descView = (STextView) convertView.findViewById(2131100298);
            viewHolder.countView = (STextView) convertView.findViewById(2131100299);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExpertServiceViewHolder) convertView.getTag();
        }

        ExpertDetail expertDetail = (ExpertDetail) data.get(position);
        viewHolder.nameView.setText(expertDetail.getServiceNum());
        viewHolder.titleView.setText(expertDetail.getSummary());
        // The price is prefixed with a yen sign.
        viewHolder.priceView.setText("¥" + expertDetail.getPrice());
        // The praise count goes through String.valueOf before display.
        viewHolder.descView.setText(String.valueOf(expertDetail.getPraiseCount()));
        viewHolder.countView.setText(expertDetail.getServeCount());

        return convertView;
    }
}
