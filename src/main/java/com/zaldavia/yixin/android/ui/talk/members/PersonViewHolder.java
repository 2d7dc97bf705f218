/*
 * View holder for one selectable person row. bind fills name and subtitle, preferring highlighted
 * search text. It sets the select icon from SelectTalkMemberActivity's shared selection set and
 * draws the avatar from the local bitmap cache or a role badge. It requests a newer avatar when
 * versions differ. The update methods repaint only when the uid matches the person last bound,
 * because rows are recycled.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * 好友结构
 */
public final class PersonViewHolder implements MemberItemBinder {
    private Context context;
    private Handler handler;
    private HeaderPhotoImageView headerPhoto;
    private TextView nameText;
    private TextView subText;
    private ImageView selectIcon;
    /**
     * The person currently shown; it stays null until the first bind, which the update methods
     * check.
     */
    private PersonalBaseInfo personInfo;

    public PersonViewHolder(Context context, Handler handler, View contentView) {
        this.context = context;
        this.handler = handler;
        headerPhoto = (HeaderPhotoImageView) contentView.findViewById(R.id.header_photo);
        nameText = (TextView) contentView.findViewById(R.id.contacter_name);
        subText = (TextView) contentView.findViewById(R.id.mobile_or_type);
        selectIcon = (ImageView) contentView.findViewById(R.id.select_icon);
    }

    @Override
    public void bind(Object object) {
        personInfo = (PersonalBaseInfo) object;
        // Highlighted text, when present, is shown instead of the plain value. For example, a
        // search match shows nameHighlight instead of getDisplayName().
        if (!TextUtils.isEmpty(personInfo.nameHighlight)) {
            nameText.setText(personInfo.nameHighlight);
        } else {
            nameText.setText(personInfo.getDisplayName());
        }
        if (!TextUtils.isEmpty(personInfo.mobileHighlight)) {
            subText.setText(personInfo.mobileHighlight);
        } else {
            subText.setText(personInfo.mobile);
        }
        // Selection is read from a static set on the picker activity, so a recycled row always
        // reflects the current choice.
        if (SelectTalkMemberActivity.mSelectedUids.contains(personInfo.uid)) {
            selectIcon.setBackgroundResource(R.drawable.talk_member_selected);
        } else {
            selectIcon.setBackgroundResource(R.drawable.talk_member_unselect);
        }

        if (null != personInfo.versionObj) {
            // A positive client version means a local file may exist. If the loader returns no
            // bitmap yet, the role badge alone is shown until updateAvatar delivers one.
            if (personInfo.versionObj.clientAvatarVersion > 0) {
                ImageRequest req = new ImageRequest();
                req.type = 102;
                req.requester = String.valueOf(personInfo.uid);
                req.key = String.valueOf(personInfo.uid);
                Bitmap bitmap = BitmapLoader.loadBitmap(handler, req);
                if (null != bitmap) {
                    headerPhoto.setBitmapBadge(bitmap, personInfo.role,
                            personInfo.authDoctor, personInfo.subRole);
                } else {
                    headerPhoto.setBadge(personInfo.role, personInfo.authDoctor,
                            personInfo.subRole);
                }
            } else {
                headerPhoto.setBadge(personInfo.role, personInfo.authDoctor,
                        personInfo.subRole);
            }

            // local avatar is outdated, fetch the current one
            if (personInfo.versionObj.serverAvatarVersion != personInfo.versionObj.clientAvatarVersion) {
                // Runs whether or not a bitmap was shown, so a stale local avatar is replaced. For
                // example, server version 4 against client 3 triggers a load.
                PersonalInfoManager.getInstance().loadAvatarFile(personInfo.uid);
            }
        } else {
            headerPhoto.setBadge(personInfo.role, personInfo.authDoctor,
                    personInfo.subRole);
        }
    }

    /**
     * 更新头像
     */
    public void updateAvatar(long uid, Bitmap bitmap) {
        // The uid check stops a late update for a person from painting a row that has since been
        // rebound to someone else.
        if (null != personInfo && personInfo.uid == uid) {
            headerPhoto.setBitmapBadge(bitmap, personInfo.role, personInfo.authDoctor,
                    personInfo.subRole);
        }
    }

    /**
     * 更新选中状态
     */
    public void updateSelected(long uid, boolean isSelected) {
        // Same guard as updateAvatar; it only swaps the icon and leaves the selection set
        // untouched.
        if (null != personInfo && personInfo.uid == uid) {
            if (isSelected) {
                selectIcon.setBackgroundResource(R.drawable.talk_member_selected);
            } else {
                selectIcon.setBackgroundResource(R.drawable.talk_member_unselect);
            }
        }
    }
}
