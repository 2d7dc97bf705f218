/*
 * Supplies buyer rows for the buyer list, showing each item's content and extra text plus an
 * avatar with role badges. Avatars that are not yet cached are recorded in pendingAvatars as photo
 * view to user id. onAvatarLoaded later paints them when a bitmap arrives, and setScrollIdle
 * queues their loads depending on the scroll state. release empties and drops that map, so it must
 * be the last call on the adapter.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.AnimationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 购买者列表的Adapter用于提供列表信息
 * 
 *
 */
public final class DocsBuyerAdapter extends BaseAdapter {
    final HrepsDocsBuyerListActivity activity;

    /**
     * Read by BuyerAvatarClickListener to open the person detail page.
     */
    Context context;
    private ArrayList items;
    /**
     * Keys are photo views and values are the user ids (Long) whose bitmap those views are still
     * waiting for.
     */
    private Map pendingAvatars;

    public DocsBuyerAdapter(HrepsDocsBuyerListActivity a1, Context context1, ArrayList arraylist) {
        activity = a1;
        context = context1;
        items = arraylist;
        pendingAvatars = new HashMap();
    }

    @Override
    public int getCount() {
        int i = 0;
        if (items != null) {
            i = items.size();
        }
        return i;
    }

    @Override
    public Object getItem(int i) {
        if (items == null) {
            return null;
        } else {
            return (ConsultServiceItem) items.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        DocsBuyerViewHolder orgadapter;
        // A new row is inflated only when no recycled view is offered; the holder stored as its
        // tag is reused afterwards.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.as_doc_buyer_adapter_item_layout, viewgroup, false);
            orgadapter = new DocsBuyerViewHolder(this, view);
            view.setTag(orgadapter);
        } else {
            orgadapter = (DocsBuyerViewHolder) view.getTag();
        }

        final ConsultServiceItem mData = (ConsultServiceItem) items.get(i);
        orgadapter.contentText.setText(mData.content);
        orgadapter.extraText.setText(mData.extraText);

        // pic
        long patientId = mData.id;
        PersonalBaseInfo baseInfo = PersonalInfoManager.getInstance().getBaseInfo(patientId);
        // Without base info or version data the photo is left as the recycled view had it, and no
        // avatar work is done.
        if (baseInfo != null && baseInfo.versionObj != null) {
            HeaderPhotoImageView photo = orgadapter.photo;
            // A recycled photo view may still be waiting for another person's avatar, so its old
            // entry is dropped before it is reused.
            pendingAvatars.remove(photo);
            // A thumbnail version of 0 or below means there is no avatar to fetch, so only the
            // badges are drawn.
            if (baseInfo.versionObj.clientThumbAvatarVersion > 0) {
                ImageRequest req = new ImageRequest().forPersonId(patientId);
                // A non-null result is a cached bitmap drawn at once. Null leaves the badges in
                // place and records the view so onAvatarLoaded can fill it in.
                Bitmap bmp = BitmapLoader.loadBitmap(activity.mUiHandler, req);
                if (bmp != null) {
                    photo.setBitmapBadge(bmp, baseInfo.role, baseInfo.authDoctor, baseInfo.subRole);
                } else {
                    photo.setBadge(baseInfo.role, baseInfo.authDoctor, baseInfo.subRole);
                    pendingAvatars.put(photo, baseInfo.uid);
                }
            } else {
                photo.setBadge(baseInfo.role, baseInfo.authDoctor, baseInfo.subRole);
            }

            // 头像版本不是最新时加载新头像
            if (baseInfo.versionObj.clientThumbAvatarVersion != baseInfo.versionObj.serverAvatarVersion) {
                PersonalInfoManager.getInstance().loadAvatarFile(baseInfo.uid);
            }
        }
        
        // The item id becomes the photo's tag, which BuyerAvatarClickListener unboxes as a Long.
        orgadapter.photo.setTag(mData.id);
        orgadapter.photo.setOnClickListener(new BuyerAvatarClickListener(this));

        return view;
    }

    /**
     * Paints the bitmap for user l into the first waiting view found and removes that entry. If
     * two views wait for the same user, only one is filled per call.
     */
    public void onAvatarLoaded(long l, Bitmap bitmap) {
        for (Iterator iterator = pendingAvatars.keySet().iterator(); iterator.hasNext();) {
            HeaderPhotoImageView prevphotoimg = (HeaderPhotoImageView) iterator.next();
            if (((Long) pendingAvatars.get(prevphotoimg)).longValue() != l) {
                continue;
            }
            PersonalBaseInfo mPersonalBaseInfo = PersonalInfoManager.getInstance().getBaseInfo(l);
            if (mPersonalBaseInfo != null) {
                prevphotoimg.setBitmapBadge(bitmap, mPersonalBaseInfo.role, mPersonalBaseInfo.authDoctor, mPersonalBaseInfo.subRole);
                AnimationHelper.fadeIn(prevphotoimg);
            }

            // Removing from the map during iteration is allowed here only because the loop breaks
            // right after.
            pendingAvatars.remove(prevphotoimg);
            break;
        }

    }

    /**
     * Leaves pendingAvatars null, so getView, onAvatarLoaded and setScrollIdle must not run after
     * this.
     */
    public void release() {
        if (pendingAvatars != null) {
            pendingAvatars.clear();
            pendingAvatars = null;
        }
    }

    /**
     * Queues a load for every waiting avatar when flag is false; true does nothing.
     * ListScrollListener passes true only during a fling.
     */
    public void setScrollIdle(boolean flag) {
        if (!flag) {
            HeaderPhotoImageView photo;
            long patientId;
            // The update clause runs after the body, so each enqueue uses the patientId just read
            // for that key.
            for (Iterator iterator = pendingAvatars.keySet().iterator(); iterator.hasNext(); BitmapLoader.enqueue(
                    activity.mUiHandler, new ImageRequest().forPersonId(patientId))) {
                photo = (HeaderPhotoImageView) iterator.next();
                patientId = ((Long) pendingAvatars.get(photo)).longValue();
            }

        }
    }
}
