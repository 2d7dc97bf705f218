/*
 * Grid adapter for the talk group's members, backed by a keyed list that ends with the delete (-3)
 * and add (-2) sentinel cells. getView draws names, delete icons and avatar badges according to
 * delete mode and the signed-in user. Each avatar view still waiting for a bitmap is recorded with
 * its uid. updateAvatar later finds that view and paints the delivered bitmap. clearCache drops
 * those pending records.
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
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 好友 Adapter
 */
public final class MemberListAdapter extends BaseAdapter {
    private Context context;
    private Handler handler;
    private KeyedItemList members;
    /**
     * Holds only the holder of the most recently drawn cell; getView reassigns it on every call.
     */
    private MemberListViewHolder viewHolder;
    /**
     * Maps an avatar view to the uid whose bitmap it is waiting for. Keys are views, so one
     * recycled view never waits for two people.
     */
    private HashMap avatarRequests;

    /**
     * Read by getView: it hides the add cell and shows delete icons on member cells.
     */
    private boolean deleteMode = false;

    public MemberListAdapter(Context context, Handler handler,
                             KeyedItemList contacters) {
        this.context = context;
        this.handler = handler;
        this.members = contacters;
        avatarRequests = new HashMap();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置是否删除模式
     */
    public void setDeleteMode(boolean flag) {
        deleteMode = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean bWaitAvatar = false;

        if (convertView == null) {
            // Inflated without a parent, so the layout's root size attributes are not applied
            // against the grid.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.talk_member_item, null);
            viewHolder = new MemberListViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberListViewHolder) convertView.getTag();
        }

        PersonalBaseInfo person = (PersonalBaseInfo) members.getItem(position);
        long uid = AppContext.helper.getLong("key.account.uid");
        // The view may be recycled from another member, so any old pending request is dropped
        // before it is rebound. Otherwise a late bitmap could land on the wrong person.
        avatarRequests.remove(viewHolder.avatar);
        if (person.uid == -2) { // add button
            viewHolder.nameView.setVisibility(View.INVISIBLE);
            viewHolder.deleteIcon.setVisibility(View.GONE);
            // In delete mode the add cell keeps its space but shows nothing.
            if (deleteMode) {
                viewHolder.avatar.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.avatar.setVisibility(View.VISIBLE);
                viewHolder.avatar.setBadge(-3, -1, 0);
            }
        } else if (person.uid == -3) { // delete button
            viewHolder.nameView.setVisibility(View.INVISIBLE);
            viewHolder.deleteIcon.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.VISIBLE);
            viewHolder.avatar.setBadge(-2, -1, 0);
        } else {
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(person.getDisplayName());
            if (deleteMode) {
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteIcon.setVisibility(View.GONE);
            }
            // The signed-in user's own cell never shows a delete icon, even in delete mode.
            if (person.uid == uid) {
                viewHolder.deleteIcon.setVisibility(View.GONE);
            }
            viewHolder.avatar.setVisibility(View.VISIBLE);

            if (null != person.versionObj) {
                // A positive client version means a local avatar may exist. A null bitmap means it
                // is not ready yet, so the plain badge is shown and the view is recorded as
                // waiting.
                if (person.versionObj.clientAvatarVersion > 0) {
                    ImageRequest req = new ImageRequest();
                    req.type = 102;
                    req.requester = String.valueOf(person.uid);
                    req.key = String.valueOf(person.uid);
                    Bitmap bitmap = BitmapLoader.loadBitmap(handler, req);
                    if (bitmap != null) {
                        viewHolder.avatar.setBitmapBadge(bitmap, person.role,
                                person.authDoctor, person.subRole);
                    } else {
                        bWaitAvatar = true;
                        viewHolder.avatar.setBadge(person.role, person.authDoctor,
                                person.subRole);
                    }
                } else {
                    viewHolder.avatar.setBadge(person.role, person.authDoctor,
                            person.subRole);
                }

                // local avatar is outdated, fetch the current one
                if (person.versionObj.clientAvatarVersion != person.versionObj.serverAvatarVersion) {
                    // Versions differ, for example client 2 against server 3, so a fresh file is
                    // requested even though an older bitmap may already be shown.
                    PersonalInfoManager.getInstance().loadAvatarFile(
                            person.uid);
                }
            } else {
                viewHolder.avatar.setBadge(person.role, person.authDoctor,
                        person.subRole);
            }
        }

        // Only cells left showing a plain badge while a bitmap is expected register for
        // updateAvatar.
        if (bWaitAvatar) {
            avatarRequests.put(viewHolder.avatar, person.uid);
        }

        return convertView;
    }

    public void updateAvatar(long uid, Bitmap bitmap) {
        // Stops at the first view waiting for this uid, so if two views wait for the same uid only
        // one is repainted.
        for (Iterator i = avatarRequests.keySet().iterator(); i.hasNext(); ) {
            HeaderPhotoImageView imageView = (HeaderPhotoImageView) i.next();
            if (uid != ((Long) avatarRequests.get(imageView)).longValue()) {
                continue;
            }
            // The person is looked up again by string key so the badge uses current role data. If
            // the person has left the list, the bitmap is ignored.
            PersonalBaseInfo info = (PersonalBaseInfo) members.getItemByKey(String.valueOf(uid));
            if (info != null) {
                imageView.setBitmapBadge(bitmap, info.role, info.authDoctor,
                        info.subRole);
            }
            break;
        }
    }

    public void clearCache() {
        // The null check lets this run twice. After it, getView and updateAvatar would dereference
        // null, so the adapter must not be drawn again.
        if (avatarRequests != null) {
            avatarRequests.clear();
            avatarRequests = null;
        }
    }

}
