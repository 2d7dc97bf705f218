/*
 * Backs a list of ActivityRecord rows with a recycled item layout, filling each row's name,
 * department text, service status text and level button, and drawing its avatar from
 * PersonalInfoManager base info. When a thumbnail is not cached yet, the avatar view is recorded
 * in photoOwners against the person's uid; updatePhoto finds that view when the bitmap arrives,
 * and cancelPhotoLoads re-enqueues loads for the views still waiting. Tapping the level button
 * opens the buyer list for that row, and tapping the avatar goes through HeaderClickListener.
 * release clears and nulls photoOwners, and the two photo methods iterate it without a null check,
 * so they must run before release.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ActivityRecord;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.AnimationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DocListAdapter extends BaseAdapter implements
        OnClickListener {
    final HrepsDocsListActivity activity;
    Context context;
    private ArrayList items;
    /**
     * Maps each avatar view still waiting for a bitmap to the uid it should show; keying by view
     * means a recycled row replaces its old entry instead of adding a second one.
     */
    private Map photoOwners;

    public DocListAdapter(HrepsDocsListActivity activity, Context context,
            ArrayList items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.photoOwners = new HashMap();
    }

    /**
     * A null list reports zero rows, so the list simply shows nothing.
     */
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public final Object getItem(int position) {
        return this.items != null ? (ActivityRecord) this.items.get(position) : null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // ViewHolder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.layout_hreps_docs_item, parent, false);
            viewHolder = new ViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ActivityRecord record = (ActivityRecord) this.items.get(position);
        viewHolder.nameView.setText(record.name);
        String text = DepartmentNames.getName(record.total);
        // A missing department name is shown as blank text rather than left null.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        viewHolder.signView.setText(text);
        text = KserManagerActivity.getKServerName(record.status, this.context);
        viewHolder.infoView.setText(this.context.getResources().getString(
                R.string.fmt_hrep_doc_info, text));
        text = this.context.getResources().getString(
                R.string.fmt_hrep_process_level,
                new StringBuilder(String.valueOf(record.kindCount)).toString());
        viewHolder.actionButton.setText(text);
        // The row position rides on the button tag so the one shared onClick below can tell which
        // record was tapped.
        viewHolder.actionButton.setTag(Integer.valueOf(position));
        viewHolder.actionButton.setOnClickListener(this);
        long uid = record.recordId;
        PersonalBaseInfo info = PersonalInfoManager.getInstance().getBaseInfo(
                uid);
        if (info != null && info.versionObj != null) {
            HeaderPhotoImageView avatarView = viewHolder.avatarView;
            // Drops any claim left by the row this recycled view showed before, so a late bitmap
            // for that earlier uid is not drawn here.
            this.photoOwners.remove(avatarView);
            // A bitmap is looked up only when the client thumbnail version is above zero; at zero
            // or below only the role badge is drawn.
            if (info.versionObj.clientThumbAvatarVersion > 0) {
                ImageRequest request = (new ImageRequest()).forPersonId(uid);
                Bitmap bitmap = BitmapLoader.loadBitmap(
                        this.activity.mUiHandler,
                        request);
                if (bitmap != null) {
                    avatarView.setBitmapBadge(bitmap, info.role, info.authDoctor, info.subRole);
                } else {
                    // No cached bitmap yet: the badge is drawn now and the photo is filled in
                    // later by updatePhoto.
                    avatarView.setBadge(info.role, info.authDoctor, info.subRole);
                    // remembered so the photo can be set once it has been loaded
                    this.photoOwners.put(avatarView, info.uid);
                }
            } else {
                avatarView.setBadge(info.role, info.authDoctor, info.subRole);
            }

            // Differing versions trigger an avatar file load, e.g. client 2 and server 3 requests
            // a new file even though a thumbnail was just drawn.
            if (info.versionObj.clientThumbAvatarVersion != info.versionObj.serverAvatarVersion) {
                PersonalInfoManager.getInstance().loadAvatarFile(info.uid);
            }
        }

        // HeaderClickListener reads this tag back as the uid of the office to open.
        viewHolder.avatarView.setTag(Long.valueOf(record.recordId));
        viewHolder.avatarView.setOnClickListener(new HeaderClickListener(this));
        return convertView;
    }

    /**
     * Takes the first view waiting on this uid, draws the bitmap with its badge and fades it in,
     * then removes the entry; the entry is removed even when base info is missing. Breaking right
     * after the remove stops the loop before it touches the changed map, so at most one view is
     * updated per call.
     */
    public final void updatePhoto(long uid, Bitmap bitmap) {
        for (HeaderPhotoImageView photoView : (Set<HeaderPhotoImageView>) this.photoOwners.keySet()) {
            if (((Long) this.photoOwners.get(photoView)).longValue() == uid) {
                PersonalBaseInfo info = PersonalInfoManager.getInstance()
                        .getBaseInfo(uid);
                if (info != null) {
                    photoView.setBitmapBadge(bitmap, info.role, info.authDoctor, info.subRole);
                    AnimationHelper.fadeIn(photoView);
                }

                this.photoOwners.remove(photoView);
                break;
            }
        }

    }

    /**
     * A second call does nothing because photoOwners is already null.
     */
    public final void release() {
        if (this.photoOwners != null) {
            this.photoOwners.clear();
            this.photoOwners = null;
        }

    }

    /**
     * When busy is false, a load request is enqueued for every view still waiting; entries stay in
     * the map so updatePhoto can match the results. When busy is true nothing happens.
     */
    public final void cancelPhotoLoads(boolean busy) {
        if (!busy) {
            for (HeaderPhotoImageView photoView : (Set<HeaderPhotoImageView>) this.photoOwners.keySet()) {
                long uid = ((Long) this.photoOwners.get(photoView)).longValue();
                ImageRequest request = (new ImageRequest()).forPersonId(uid);
                BitmapLoader.enqueue(
                        this.activity.mUiHandler,
                        request);
            }
        }

    }

    public final void onClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
        // A tag beyond the current list is ignored, e.g. position 5 with only 4 items; otherwise
        // the record goes to the buyer list with request code 1.
        if (this.items != null && this.items.size() > position) {
            ActivityRecord record = (ActivityRecord) this.items.get(position);
            Intent intent = new Intent(this.context,
                    HrepsDocsBuyerListActivity.class);
            intent.putExtra("item_hrep_doc_info", record);
            this.activity.startActivityForResult(intent, 1);
        }

    }
}
