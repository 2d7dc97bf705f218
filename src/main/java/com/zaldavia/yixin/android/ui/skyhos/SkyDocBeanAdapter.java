/*
 * List adapter over the office-to-user activity's beans list. The count and the items come
 * straight from that list, and item ids are row positions. Each row shows a bean's title with its
 * icon drawn at the left, plus its subtitle.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class SkyDocBeanAdapter extends BaseAdapter {
    final SkyDocOfficeToUserActivity activity;

    SkyDocBeanAdapter(SkyDocOfficeToUserActivity skyDocOfficeToUserActivity) {
        super();
        this.activity = skyDocOfficeToUserActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.beans.size();
    }

    @Override
    public final Object getItem(int position) {
        return (SkyDocItemBean)this.activity.beans.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convetView, ViewGroup parent) {
        SkyDocItemViewHolder viewHolder;
        // A recycled row already carries its SkyDocItemViewHolder as a tag, so only new rows are
        // inflated and have their views looked up.
        if(convetView == null) {
            convetView = LayoutInflater.from(this.activity).inflate(R.layout.sky_doc_item_main, null);
            viewHolder = new SkyDocItemViewHolder(this.activity, convetView);

            convetView.setTag(viewHolder);
        } else {
            viewHolder = (SkyDocItemViewHolder)convetView.getTag();
        }

        final SkyDocItemBean bean = (SkyDocItemBean)this.activity.beans.get(position);

        viewHolder.titleView.setText(bean.title);
        int id = bean.iconRes;
        TextView textView = viewHolder.titleView;
        Drawable drawable = this.activity.getResources().getDrawable(id);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum
        // width and height are used as its bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);

        viewHolder.subtitleView.setText(bean.subtitle);

        return convetView;
    }
}
