/*
 * Binds a KeyedItemList of PersonalBaseInfo to list rows that show name, mobile, avatar and a
 * selected or unselected icon, with at most one uid marked as selected. Avatars come from
 * BitmapLoader. A row whose bitmap is not ready is recorded in photoCache, keyed by its photo
 * view, until updateAvatar delivers the bitmap or setScrolling(false) queues a request for every
 * recorded view. Rows are recycled through a FriendViewHolder stored as the view tag. Call release
 * last, because getView, updateAvatar and setScrolling all use the map it nulls.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FriendListAdapter extends BaseAdapter {

    Context context;
    private KeyedItemList friends;
    private Handler handler;
    private long selectedUid;
    /**
     * Maps each photo view to the uid (a boxed Long) whose avatar it is still waiting for. Because
     * the view is the key, a view can wait for only one uid at a time.
     */
    private Map photoCache;
    private FriendViewHolder holder;

    public FriendListAdapter(Context context1, Handler handler1, KeyedItemList keyeditemlist) {
        context = context1;
        handler = handler1;
        friends = keyeditemlist;
        photoCache = new HashMap();
        // -1 means no row is selected until setSelectedUid is called.
        selectedUid = -1L;
    }

    public final void setSelectedUid(long l) {
        selectedUid = l;
    }

    @Override
    public final int getCount() {
        return friends.size();
    }

    @Override
    public final Object getItem(int i) {
        return friends.getItem(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.friend_list_item, viewgroup, false);
            holder = new FriendViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (FriendViewHolder) view.getTag();
        }
        PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) friends.getItem(i);
        holder.nameText.setText(personalbaseinfo.nickName);
        holder.signText.setText(personalbaseinfo.mobile);
        // A recycled row may still be waiting for the avatar of the person it showed before.
        // Dropping its entry first stops updateAvatar from drawing that old avatar over this
        // person.
        photoCache.remove(holder.photo);
        if (personalbaseinfo.versionObj != null) {
            // A bitmap load is tried only when the client avatar version is positive; otherwise
            // the photo gets only the badge.
            if (personalbaseinfo.versionObj.clientAvatarVersion > 0) {
                ImageRequest imagerequest = new ImageRequest();
                imagerequest.type = 102;
                imagerequest.requester = String.valueOf(personalbaseinfo.uid);
                imagerequest.key = String.valueOf(personalbaseinfo.uid);
                Bitmap bitmap = BitmapLoader.loadBitmap(handler, imagerequest);
                if (bitmap != null) {
                    holder.photo.setBitmapBadge(bitmap, personalbaseinfo.role, personalbaseinfo.authDoctor, personalbaseinfo.subRole);
                } else {
                    holder.photo.setBadge(personalbaseinfo.role, personalbaseinfo.authDoctor, personalbaseinfo.subRole);
                    // The badge alone is shown for now, and the view is recorded so the bitmap can
                    // be applied when it arrives.
                    photoCache.put(holder.photo, personalbaseinfo.uid);
                }
            } else {
                holder.photo.setBadge(personalbaseinfo.role, personalbaseinfo.authDoctor, personalbaseinfo.subRole);
            }
            // When the client and server avatar versions differ, a fresh avatar file is requested,
            // whether or not a bitmap was found.
            if (personalbaseinfo.versionObj.clientAvatarVersion != personalbaseinfo.versionObj.serverAvatarVersion) {
                PersonalInfoManager.getInstance().loadAvatarFile(personalbaseinfo.uid);
            }
        } else {
            holder.photo.setBadge(personalbaseinfo.role, personalbaseinfo.authDoctor, personalbaseinfo.subRole);
        }
        holder.photo.setOnClickListener(new ContactClickListener(this, personalbaseinfo));
        // Each row compares its uid with selectedUid, so while it is -1 no row shows as selected.
        if (selectedUid == personalbaseinfo.uid) {
            holder.statusIcon.setBackgroundResource(R.drawable.chat_item_select_btn);
        } else {
            holder.statusIcon.setBackgroundResource(R.drawable.chat_item_not_select_btn);
        }
        return view;
    }

    /**
     * Only the first view found waiting for uid l is updated and removed, and the loop breaks
     * right after the removal. The key set is therefore not iterated after it changes. If two rows
     * wait for the same uid, the second stays recorded.
     */
    public final void updateAvatar(long l, Bitmap bitmap) {
        for (Iterator iterator = photoCache.keySet().iterator(); iterator.hasNext(); ) {
            HeaderPhotoImageView headerphotoimageview = (HeaderPhotoImageView) iterator.next();
            if (((Long) photoCache.get(headerphotoimageview)).longValue() == l) {
                PersonalBaseInfo personalBaseInfo = (PersonalBaseInfo) friends.getItemByKey(String.valueOf(l));
                // The person is looked up again by uid key so the badge uses the current role
                // fields. If the uid is no longer in the list, the view is only removed from the
                // map.
                if (personalBaseInfo != null) {
                    headerphotoimageview.setBitmapBadge(bitmap, personalBaseInfo.role, personalBaseInfo.authDoctor, personalBaseInfo.subRole);
                }
                photoCache.remove(headerphotoimageview);
                break;
            }
        }
    }

    public final void setScrolling(boolean flag) {
        // Starting a fling queues nothing. Any other state queues a request for each recorded view
        // but leaves the map unchanged, so entries are removed only by updateAvatar or by
        // rebinding the row.
        if (!flag) {
            Iterator iterator = photoCache.keySet().iterator();
            while (iterator.hasNext()) {
                HeaderPhotoImageView headerphotoimageview = (HeaderPhotoImageView) iterator.next();
                long l = ((Long) photoCache.get(headerphotoimageview)).longValue();
                ImageRequest imagerequest = new ImageRequest();
                imagerequest.type = 102;
                imagerequest.requester = String.valueOf(l);
                imagerequest.key = String.valueOf(l);
                BitmapLoader.enqueue(handler, imagerequest);
            }
        }
    }

    public final void release() {
        if (photoCache != null) {
            photoCache.clear();
            photoCache = null;
        }
    }
}
