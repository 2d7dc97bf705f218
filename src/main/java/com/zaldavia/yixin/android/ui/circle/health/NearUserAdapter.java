/*
 * Lists nearby users' posts, one CircleCommentMessage per row. Each row looks up the sender's base
 * info. With that info, the row shows the avatar (ready bitmap, or the role badge while a load is
 * requested), the name, the emoji-parsed comment, either the thumbnail or the post text, and the
 * avatarUrl text. A tap on the avatar opens the sender's page. Without base info, every field is
 * blanked, so a recycled row shows nothing from its last use.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.CircleCommentMessage;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.EmojiParser;

import java.util.List;

/**
* 功能描述：附近信息适配器
 */
final class NearUserAdapter extends BaseAdapter {
    /**
     * Read by NearUserClickListener to open pages from a tapped avatar.
     */
    Context context;
    private List items;
    
    /**
     * The shared manager instance, also used by NearUserClickListener to open the sender's page.
     */
    PersonalInfoManager manager = PersonalInfoManager.getInstance();

    public NearUserAdapter(Context c, List list) {
        items = list;
        context = c;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int pos) {
        return null;
    }

    public final long getItemId(int pos) {
        return 0;
    }

    public final View getView(int pos, View v, ViewGroup vg) {

        if (v == null) {
            v = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.near_user_list_item, null);
        }
        // Items are CircleCommentMessage objects. A row whose sender has no base info is returned
        // with its fields cleared.
        CircleCommentMessage item = (CircleCommentMessage) items.get(pos);
        // 设置头像
        HeaderPhotoImageView photo = (HeaderPhotoImageView) v
                .findViewById(R.id.near_personal_photo);
        PersonalBaseInfo personalInfo = manager.getBaseInfo(item.senderUid);
        if (personalInfo != null) {
            photo.setVisibility(View.VISIBLE);
            // An avatar file load is requested each time this row is bound while item.avatar is
            // still null.
            if (item.avatar == null) {
                photo.setBadge(personalInfo.role, personalInfo.authDoctor, personalInfo.subRole);
                manager.loadAvatarFile(item.senderUid);
            }
            else {
                Bitmap bmp = item.avatar;
                photo.setRoundedDrawable(new BitmapDrawable(bmp), personalInfo.role,
                        personalInfo.authDoctor, true);
            }
            // A new listener per bind makes a tap use this row's current sender and role, not a
            // recycled row's.
            photo.setOnClickListener(new NearUserClickListener(this, personalInfo, item));

            // 设置姓名
            TextView nickName = (TextView) v.findViewById(R.id.near_name_text);
            nickName.setText(item.name);
            final TextView tx = (TextView) v.findViewById(R.id.textMsg);
            tx.setText(EmojiParser.parse(context, item.comment,
                    0,
                    tx.getTextSize()));

            // 设置发布内容
            TextView content = (TextView) v.findViewById(R.id.tvNearContent);
            ImageView nearImage = (ImageView) v
                    .findViewById(R.id.ivNearUserImage);
            TextView imageText = (TextView) v.findViewById(R.id.tvImageText);
            // A thumbnail replaces the text content, and only one of the two views is visible.
            if (item.thumbnail != null) {
                content.setVisibility(View.GONE);
                nearImage.setVisibility(View.VISIBLE);
                nearImage.setImageBitmap(item.thumbnail);
            }
            else {
                content.setVisibility(View.VISIBLE);
                nearImage.setVisibility(View.GONE);
                // Null or empty displayText both show as an empty string.
                if (TextUtils.isEmpty(item.displayText)) {
                    content.setText("");
                }
                else {
                    content.setText(item.displayText.toString());
                }
            }
            // imageText is cleared when avatarUrl is empty.
            if (!TextUtils.isEmpty(item.avatarUrl)) {
                imageText.setText(item.avatarUrl);
            }
            else {
                imageText.setText("");
            }

        }
        else {
            // Clearing the listener stops a tap from opening the previous sender's page.
            photo.setOnClickListener(null);
            photo.setVisibility(View.INVISIBLE);
            ((TextView) v.findViewById(R.id.near_name_text)).setText("");
            ((TextView) v.findViewById(R.id.textMsg)).setText("");
            ((TextView) v.findViewById(R.id.tvNearContent)).setText("");
            v.findViewById(R.id.ivNearUserImage).setVisibility(View.GONE);
            ((TextView) v.findViewById(R.id.tvImageText)).setText("");
        }
        return v;
    }

}
