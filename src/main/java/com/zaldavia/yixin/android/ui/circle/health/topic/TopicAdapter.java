/*
 * List adapter that shows one header row per PersonalAvatarHolder: its avatar bitmap, a display
 * name followed by a localized suffix, a bracketed count and an optional floor marker. Rows are
 * recycled through convertView, so getView rewrites or clears every field it touches each time.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalAvatarHolder;

import java.util.List;

public final class TopicAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it to get a layout inflater; any other Context
     * throws ClassCastException.
     */
    private Context context;
    /**
     * Raw list whose elements must all be PersonalAvatarHolder, since getView casts each one.
     */
    private List items;

    public TopicAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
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
        return 123L;
    }

    /**
     * 绘制View
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.health_circle_topic_header, null);
        }

        PersonalAvatarHolder peopleHolder = (PersonalAvatarHolder) items.get(position);

        ImageView icon = (ImageView) convertView
                .findViewById(R.id.health_circle_topic_header_picture);
        icon.setImageBitmap(peopleHolder.avatar);

        // Without personInfo both texts are blanked, so a recycled row does not keep the previous
        // holder's name and count.
        if (peopleHolder.personInfo != null) {
            TextView textDes = (TextView) convertView
                    .findViewById(R.id.health_circle_topic_header_text);
            String tmp = context.getString(R.string.de_praise);
            textDes.setText(peopleHolder.personInfo.getDisplayName() + tmp);

            TextView textFloor = (TextView) convertView
                    .findViewById(R.id.health_circle_topic_header_floor);
            // The width field is shown as the count; for example, width 5 gives "( 5 )".
            textFloor.setText("( " + peopleHolder.width + " )");
        } else {
            ((TextView) convertView.findViewById(R.id.health_circle_topic_header_text)).setText("");
            ((TextView) convertView.findViewById(R.id.health_circle_topic_header_floor)).setText("");
        }

        TextView textFloor = (TextView) convertView
                .findViewById(R.id.health_circle_topic_header_imgFloor);
        // Only a height of exactly 1 shows the marker; 0, 2 or any other value hides it with GONE,
        // so it takes no space.
        if (peopleHolder.height == 1) {
            textFloor.setVisibility(View.VISIBLE);
        } else {
            textFloor.setVisibility(View.GONE);
        }

        return convertView;
    }
}
