/*
 * Fills the special service list with twenty identical rows: items are null and ids are 0, and
 * each new row is inflated and tagged with a SpecialServiceViewHolder.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;

final class SpecialServiceAdapter extends BaseAdapter {
    final UserSpecialServiceActivity activity;

    SpecialServiceAdapter(UserSpecialServiceActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final int getCount() {
        // The row count is fixed at 20, regardless of any data.
        return 20;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.user_special_service_list_item, null);
            convertView.setTag(new SpecialServiceViewHolder(activity, convertView));
        } else {
            // A reused row is returned as is; neither path binds data to the holder's views.
            convertView.getTag();
        }
        return convertView;
    }
}
