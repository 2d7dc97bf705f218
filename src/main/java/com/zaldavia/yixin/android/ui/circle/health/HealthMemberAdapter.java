/*
 * Shows members of a KeyedItemList with their names and avatars. getView fills a row and asks
 * BitmapLoader for the avatar. On a miss it shows only the role badge and records the avatar view
 * with its uid in pendingAvatars. updateAvatar later applies a delivered bitmap to a pending view
 * for that uid. cancelAvatarLoads(false) enqueues the pending requests again, and release drops
 * the map.
 */
package com.zaldavia.yixin.android.ui.circle.health;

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
import java.util.Set;

public final class HealthMemberAdapter extends BaseAdapter {
    private Context context;
    private KeyedItemList personList;
    /**
     * Holds the view holder of the row bound most recently, and is overwritten on every getView.
     */
    private HealthMemberViewHolder holder;
    /**
     * Maps an avatar view to the Long uid whose picture it still waits for. Because the map is
     * keyed by view, a recycled row has at most one entry.
     */
    private Map pendingAvatars;
    private Handler handler;

    public HealthMemberAdapter(Context c, Handler h, KeyedItemList l) {
        context = c;
        handler = h;
        personList = l;
        pendingAvatars = new HashMap();
    }

    public final int getCount() {
        return personList.size();
    }

    public final Object getItem(int pos) {
        return personList.getItem(pos);
    }

    public final long getItemId(int pos) {
        return pos;
    }

    public final View getView(int pos, View convertView,
            ViewGroup viewGroup) {
        View v = null;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.health_member_list_item, viewGroup, false);
            holder = new HealthMemberViewHolder(this, v);
            v.setTag(holder);
        }
        else {
            v = convertView;
            holder = (HealthMemberViewHolder) v.getTag();
        }

        PersonalBaseInfo item = (PersonalBaseInfo) personList.getItem(pos);
        holder.nameView.setText(item.getDisplayName());

        // 设置头像
        pendingAvatars.remove(holder.avatar);
        // Without version info, only the role badge is shown and no avatar load or refresh is
        // started.
        if (item.versionObj != null) {
            // A bitmap is requested only when clientProfileVersion is above zero.
            if (item.versionObj.clientProfileVersion > 0) {
                ImageRequest req = new ImageRequest();
                // Requests use type 102 with the uid as both requester and key, the same shape
                // cancelAvatarLoads enqueues.
                req.type = 102;
                req.requester = String.valueOf(item.uid);
                req.key = String.valueOf(item.uid);
                Bitmap bmp = BitmapLoader.loadBitmap(handler, req);
                if (bmp != null) {
                    holder.avatar.setBitmapBadge(bmp, item.role, item.authDoctor, item.subRole);
                }
                else {
                    holder.avatar.setBadge(item.role, item.authDoctor, item.subRole);
                    // The uid is stored boxed as a Long, which updateAvatar and cancelAvatarLoads
                    // cast back.
                    pendingAvatars.put(holder.avatar, item.uid);
                }
            }
            else {
                holder.avatar.setBadge(item.role, item.authDoctor, item.subRole);
            }

            // Whenever the client and server versions differ, a fresh avatar file load is started,
            // even if a cached bitmap was just shown.
            if (item.versionObj.clientProfileVersion != item.versionObj.serverProfileVersion) {
                PersonalInfoManager manager = PersonalInfoManager.getInstance();
                manager.loadAvatarFile(item.uid);
            }
        }
        else {
            holder.avatar.setBadge(item.role, item.authDoctor, item.subRole);
        }

        return v;
    }

    /**
     * Applies the bitmap to the first pending view whose uid matches, then removes that entry and
     * returns. Returning right after the removal stops the loop before the changed key set is
     * iterated again. Other views waiting for the same uid stay pending.
     */
    public final void updateAvatar(long uid, Bitmap bmp) {
        Set s = pendingAvatars.keySet();
        HeaderPhotoImageView avatar;
        for (Iterator it = s.iterator(); it.hasNext();) {
            avatar = (HeaderPhotoImageView) it.next();
            long avsUID = ((Long) pendingAvatars.get(avatar)).longValue();

            if (avsUID != uid) {
                continue;
            }

            PersonalBaseInfo item = (PersonalBaseInfo) personList
                    .getItemByKey(String.valueOf(uid));

            // If the member is no longer in the list, the entry is still removed and no bitmap is
            // set.
            if (item != null) {
                avatar.setBitmapBadge(bmp, item.role, item.authDoctor, item.subRole);
            }
            pendingAvatars.remove(avatar);
            return;
        }
    }

    /**
     * With immediate true nothing happens. With false, every pending uid is enqueued again and the
     * entries stay in the map.
     */
    public final void cancelAvatarLoads(boolean immediate) {
        if (!immediate) {
            Set s = pendingAvatars.keySet();
            HeaderPhotoImageView avatar;
            for (Iterator it = s.iterator(); it.hasNext();) {
                avatar = (HeaderPhotoImageView) it.next();
                long avsUID = ((Long) pendingAvatars.get(avatar)).longValue();
                ImageRequest req = new ImageRequest();
                req.type = 102;
                req.requester = String.valueOf(avsUID);
                req.key = String.valueOf(avsUID);
                BitmapLoader.enqueue(handler, req);
            }
        }
    }

    /**
     * Leaves pendingAvatars null, so this call must come last: getView, updateAvatar and
     * cancelAvatarLoads use the map without a null check.
     */
    public final void release() {
        if (pendingAvatars != null) {
            pendingAvatars.clear();
            pendingAvatars = null;
        }
    }

}
