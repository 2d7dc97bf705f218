/*
 * Adapter for a contact list that mixes four row kinds in one List of PersonalBaseInfo. The uid
 * marks the kind: positive for a person, -2 for a group header, -3 for a plain row and -4 for a
 * marked row. getView inflates the layout for the kind, stores its ListItemBinder as the view tag
 * and binds the item. Person holders are also kept in an LruCache by uid, so onAvatarLoaded can
 * forward a downloaded bitmap to the row showing that person.
 */
package com.zaldavia.yixin.android.ui.friends;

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

public final class PersonListAdapter extends BaseAdapter {
	// view types
	private static final int PLAIN_ITEM = 0;
	private static final int MARKED_ITEM = 1;
	private static final int GROUP_ITEM = 2;
	private static final int FRIEND_ITEM = 3;

	private Context context;
	private LayoutInflater inflater;
	
	private Handler handler;
	
	private List items;
	
	/**
	 * Holds up to 30 entries, each mapping a boxed Long uid to the FriendItemHolder last bound to
	 * it; the least recently used entry is evicted first.
	 */
	private LruCache cache;

	public PersonListAdapter(Context context, Handler handler, List items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		this.handler = handler;
		this.items = items;
		
		cache = new LruCache(30);
	}

	@Override
	public int getViewTypeCount() {
		// This must cover the type values 0 to 3. ListView keeps a separate pool of reusable views
		// per type, so the view passed to getView already has the layout for this position's kind.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		PersonalBaseInfo info = (PersonalBaseInfo) items.get(position);
		// For example, uid 12345 gives FRIEND_ITEM and uid -2 gives GROUP_ITEM.
		if (info.uid > 0) {
			return FRIEND_ITEM;
		} else {
			if (info.uid == -2L) {
				return GROUP_ITEM;
			} else if (info.uid == -3L) {
				return PLAIN_ITEM;
			} else if (info.uid == -4L) {
				return MARKED_ITEM;
			}
		}
		
		return -1;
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
	public View getView(int position, View view, ViewGroup parent) {
		switch (getItemViewType(position)) {
			case PLAIN_ITEM:
				ListItemBinder plainHolder;
				if (view == null) {
					view = inflater.inflate(R.layout.layout_list_item_common, null);
					plainHolder = new PlainItemHolder(context, view);
					view.setTag(plainHolder);
				} else {
					// The tag is a PlainItemHolder because ListView passes back only views of the
					// same type.
					plainHolder = (PlainItemHolder) view.getTag();
				}
				plainHolder.bind(items.get(position));
				break;
			case MARKED_ITEM:
				ListItemBinder markedHolder;
				if (view == null) {
					view = inflater.inflate(R.layout.layout_list_item_common_plus, null);
					markedHolder = new MarkedItemHolder(context, view);
					view.setTag(markedHolder);
				} else {
					markedHolder = (MarkedItemHolder) view.getTag();
				}
				markedHolder.bind(items.get(position));
				break;
			case GROUP_ITEM:
				ListItemBinder groupHolder;
				if (view == null) {
					view = inflater.inflate(R.layout.layout_list_item_contact_group, null);
					groupHolder = new GroupItemHolder(context, view);
					view.setTag(groupHolder);
				} else {
					groupHolder = (GroupItemHolder) view.getTag();
				}
				groupHolder.bind(items.get(position));
				break;
			case FRIEND_ITEM:
				ListItemBinder friendHolder;
				if (view == null) {
					view = inflater.inflate(R.layout.layout_list_item_contact_default,	null);
					friendHolder = new FriendItemHolder(context, handler, view);
					view.setTag(friendHolder);
				} else {
					friendHolder = (FriendItemHolder) view.getTag();
				}
				
				PersonalBaseInfo info = (PersonalBaseInfo)items.get(position);
				// The holder is registered before bind under the uid it is about to show. A reused
				// holder may still sit in the cache under an old uid too; onAvatarLoaded can then
				// reach it, but FriendItemHolder drops a uid that no longer matches.
				cache.put(info.uid, friendHolder);
				
				friendHolder.bind(info);
				break;
		}

		return view;
	}

	public void onAvatarLoaded(long uid, Bitmap bitmap) {
		// Only holders still in the cache get the bitmap; a uid that was evicted or never bound is
		// ignored.
		ListItemBinder friendHolder = (ListItemBinder) cache.get(uid);
		if (friendHolder != null) {
			friendHolder.onAvatarLoaded(uid, bitmap);
		}
	}
	
	/**
	 * Afterward the cache is null, so neither getView for a person row nor onAvatarLoaded may be
	 * called again.
	 */
	public void release() {
		cache.evictAll();
		cache = null;
	}

}
