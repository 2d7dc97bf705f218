package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

import java.util.List;

/**
 * 左侧标签列表：每行一个标签名，当前选中的标签行处于 selected 状态
 */
public final class LeftTagAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference; the owner fills it and then calls setSelectedTag or notifyDataSetChanged.
     */
    private List tags;
    private String selectedTag;

    public LeftTagAdapter(Context context, List tags) {
        this.inflater = LayoutInflater.from(context);
        this.tags = tags;
    }

    /**
     * Marks the row whose text equals tag as selected and redraws the list.
     */
    public final void setSelectedTag(String tag) {
        this.selectedTag = tag;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return tags.size();
    }

    @Override
    public final Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView tagView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.server_tag_item, null);
            tagView = (TextView) convertView.findViewById(R.id.tag_name_tv);
            convertView.setTag(tagView);
        } else {
            tagView = (TextView) convertView.getTag();
        }
        String tag = (String) tags.get(position);
        tagView.setText(tag);
        convertView.setSelected(TextUtils.equals(tag, selectedTag));
        return convertView;
    }
}
