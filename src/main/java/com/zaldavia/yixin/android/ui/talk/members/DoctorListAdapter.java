/*
 * List adapter that renders doctor entries from a shared KeyedItemList, showing the name, the
 * mobile number, an avatar badge and a check icon for the selected uid. Avatars come from
 * BitmapLoader. When a bitmap is not ready, the photo view is stored with its uid in a pending map
 * so onAvatarLoaded can fill it in later, and setScrolling(false) queues new requests for every
 * pending view. release clears that map and sets it to null, so getView, onAvatarLoaded and
 * setScrolling would hit a null map after release.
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

public final class DoctorListAdapter extends BaseAdapter {
    Context mContext;
    private KeyedItemList mData;
    private Handler mHandler;
    /**
     * Maps each photo view still waiting for a bitmap to the uid it should show. It is keyed by
     * view, so a recycled row replaces its old entry.
     */
    private Map mPendingAvatars;
    /**
     * -1 means no row is checked.
     */
    private long selectedUid;
    /**
     * Holds the holder of the row most recently bound; it is shared across calls and reassigned on
     * each getView.
     */
    private GroupMemberViewHolder holder;

    public DoctorListAdapter(Context context, Handler handler, KeyedItemList keyeditemlist) {
        mContext = context;
        mHandler = handler;
        mData = keyeditemlist;
        mPendingAvatars = new HashMap();
        selectedUid = -1L;
    }

    public final void setSelectedUid(long l) {
        selectedUid = l;
    }

    public final int getCount() {
        return mData.size();
    }

    public final Object getItem(int i) {
        return mData.getItem(i);
    }

    /**
     * Ids are list positions, not uids.
     */
    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.doctor_list_item, viewgroup, false);
            holder = new GroupMemberViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (GroupMemberViewHolder) view.getTag();
        }
        PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) mData.getItem(i);
        holder.nameText.setText(personalbaseinfo.nickName);
        holder.signText.setText(personalbaseinfo.mobile);
        // A recycled view may still be pending for an earlier row's uid, and removing it stops a
        // late avatar from landing on the wrong person.
        mPendingAvatars.remove(holder.photo);
        if (personalbaseinfo.versionObj != null) {
            // A positive local profile version means an avatar may already be available; otherwise
            // only the role badge is drawn.
            if (personalbaseinfo.versionObj.clientProfileVersion > 0) {
                ImageRequest imagerequest = new ImageRequest();
                imagerequest.type = 102;
                imagerequest.requester = String.valueOf(personalbaseinfo.uid);
                imagerequest.key = String.valueOf(personalbaseinfo.uid);
                Bitmap bitmap = BitmapLoader.loadBitmap(mHandler, imagerequest);
                if (bitmap != null) {
                    holder.photo.setBitmapBadge(bitmap, personalbaseinfo.role, personalbaseinfo.authDoctor,
                            personalbaseinfo.subRole);
                } else {
                    holder.photo.setBadge(personalbaseinfo.role, personalbaseinfo.authDoctor,
                            personalbaseinfo.subRole);
                    mPendingAvatars.put(holder.photo, Long.valueOf(personalbaseinfo.uid));
                }
            } else {
                holder.photo.setBadge(personalbaseinfo.role, personalbaseinfo.authDoctor,
                        personalbaseinfo.subRole);
            }
            // When the local and server versions differ, a new avatar download starts, whatever
            // was drawn above.
            if (personalbaseinfo.versionObj.clientProfileVersion != personalbaseinfo.versionObj.serverProfileVersion) {
                PersonalInfoManager.getInstance().loadAvatarFile(personalbaseinfo.uid);
            }
        } else {
            holder.photo.setBadge(personalbaseinfo.role, personalbaseinfo.authDoctor, personalbaseinfo.subRole);
        }
        holder.photo.setOnClickListener(new FriendChatClickListener(this, personalbaseinfo));
        // Only rows whose uid equals selectedUid get the checked icon.
        if (selectedUid == personalbaseinfo.uid) {
            holder.statusIcon.setBackgroundResource(R.drawable.personal_checked_new);
        } else {
            holder.statusIcon.setBackgroundResource(R.drawable.personal_check_new);
        }
        return view;
    }

    /**
     * Finds the first pending view waiting for uid l, draws the bitmap with badges from the
     * current data and removes that view. Other views waiting for the same uid stay pending.
     * Breaking right after the removal also keeps the iterator from advancing over a map that has
     * changed.
     */
    public final void onAvatarLoaded(long l, Bitmap bitmap) {
        Iterator iterator = mPendingAvatars.keySet().iterator();
        while (iterator.hasNext()) {
            HeaderPhotoImageView headerphotoimageview = (HeaderPhotoImageView) iterator.next();
            if (((Long) mPendingAvatars.get(headerphotoimageview)).longValue() != l) {
                continue;
            }
            // If the uid is no longer in the list, the bitmap is dropped, but the view still
            // leaves the pending map.
            PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) mData.getItemByKey(String.valueOf(l));
            if (personalbaseinfo != null) {
                headerphotoimageview.setBitmapBadge(bitmap, personalbaseinfo.role, personalbaseinfo.authDoctor,
                        personalbaseinfo.subRole);
            }
            mPendingAvatars.remove(headerphotoimageview);
            break;
        }
    }

    /**
     * Passing true does nothing. When scrolling stops, each pending view gets a new type 102
     * request for its uid, matching the one getView builds, and the result arrives through
     * mHandler. Entries stay in the map until onAvatarLoaded removes them.
     */
    public final void setScrolling(boolean scrolling) {
        if (!scrolling) {
            Iterator iter = mPendingAvatars.keySet().iterator();
            while (iter.hasNext()) {
                HeaderPhotoImageView photoView = (HeaderPhotoImageView) iter.next();
                long uid = ((Long) mPendingAvatars.get(photoView)).longValue();
                ImageRequest request = new ImageRequest();
                request.type = 102;
                request.requester = String.valueOf(uid);
                request.key = String.valueOf(uid);
                BitmapLoader.enqueue(mHandler, request);
            }
        }
    }

    public final void release() {
        if (mPendingAvatars != null) {
            mPendingAvatars.clear();
            mPendingAvatars = null;
        }
    }
}
