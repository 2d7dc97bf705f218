/*
 * List adapter for choosing members, with two row kinds. Entries whose uid is -2 get a
 * select_contact_item row bound by SelectMemberViewHolder. All other entries get a
 * single_member_item row bound by PersonViewHolder, and those holders are also kept in a uid-keyed
 * LRU cache. The cache lets updateAvatar and updateSelected repaint a visible row without a full
 * list refresh. clearCache ends that, so it must come last.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

import java.util.List;

/**
 * 好友 Adapter
 */
public final class MemberAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private List items;
    /**
     * Maps a person uid to the holder that last bound it. It holds at most 30 entries, dropping
     * the least recently used, so updates for older rows are silently skipped.
     */
    private LruCache cache;
    public MemberAdapter(Context context, Handler handler, List list) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.handler = handler;
        items = list;
        cache = new LruCache(30);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType, so the list only hands back
        // convertViews of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        PersonalBaseInfo info = (PersonalBaseInfo) items.get(position);
        // uid -2 marks the special entry drawn with the selection-style row; every other uid is a
        // person row.
        if (info.uid == -2) {
            return 0;
        } else {
            return 1;
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalBaseInfo info;
        MemberItemBinder viewHolder;
        switch (getItemViewType(position)) {
            case 0: {
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.select_contact_item, parent, false);
                    viewHolder = new SelectMemberViewHolder(context, convertView);
                    convertView.setTag(viewHolder);
                } else {
                    // The cast holds because the list recycles views only within the same view
                    // type.
                    viewHolder = (SelectMemberViewHolder) convertView.getTag();
                }
                viewHolder.bind(items.get(position));
                break;
            }
            case 1: {
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.single_member_item, parent, false);
                    viewHolder = new PersonViewHolder(context, handler, convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (PersonViewHolder) convertView.getTag();
                }
                info = (PersonalBaseInfo) items.get(position);
                // A holder recycled for a new uid can still sit under its old key as well.
                // PersonViewHolder's own uid check keeps stale keys from repainting the wrong
                // person.
                cache.put(info.uid, (PersonViewHolder) viewHolder);
                viewHolder.bind(info);
                break;
            }
        }
        return convertView;
    }

    /**
     * 更新头像
     */
    public void updateAvatar(long uid, Bitmap bitmap) {
        // Does nothing when the uid was never drawn or has been evicted; the row picks up the
        // avatar on its next bind.
        PersonViewHolder personViewHolder = (PersonViewHolder) cache.get(uid);
        if (null != personViewHolder) {
            personViewHolder.updateAvatar(uid, bitmap);
        }
    }

    /**
     * 更新选中状态
     */
    public void updateSelected(long uid, boolean isSelected) {
        PersonViewHolder personViewHolder = (PersonViewHolder) cache.get(uid);
        if (null != personViewHolder) {
            personViewHolder.updateSelected(uid, isSelected);
        }
    }

    public void clearCache() {
        // After the cache is nulled, getView for a person row and both update methods would
        // dereference null. Call this only once the adapter will no longer draw or update rows.
        cache.evictAll();
        cache = null;
    }
}
