package com.zaldavia.yixin.android.ui.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MessageMedia;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.List;

/**
 * Binds MessageMedia items; mode 1 shows one distance line, mode 2 shows two detail lines plus a
 * distance, and other modes show neither.
 */
public final class FriendListAdapter extends PersonRowAdapter
{

    /**
     * mode is set to -1 and then always overwritten by the argument; a null list becomes empty.
     */
    public FriendListAdapter(Context context1, List list, int i)
    {
        super(context1, list);
        healthCacheManager = HealthCacheManager.getInstance();
        mode = -1;
        mode = i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        FriendListViewHolder friendlistviewholder;
        View rowView;
        MessageMedia messagemedia;
        rowView = view;
        if(rowView == null)
        {
            // context must be an Activity or this cast throws.
            rowView = ((Activity)context).getLayoutInflater().inflate(R.layout.health_near_layouy, null);
            friendlistviewholder = new FriendListViewHolder(this, rowView);
            rowView.setTag(friendlistviewholder);
        } else
        {
            friendlistviewholder = (FriendListViewHolder)rowView.getTag();
        }
        messagemedia = (MessageMedia)getItem(i);
        PersonalInfo personalinfo = personalInfoManager.getUserDetail(messagemedia.uid);
        // Rows are filled only when the user's detail is cached.
        if(personalinfo != null)
        {
            int j = healthCacheManager.getUnreadCount(messagemedia.uid);
            friendlistviewholder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without an image, the default photo is shown and the avatar file is requested for
            // this uid.
            if(messagemedia.image == null)
            {
                friendlistviewholder.avatarView.setBadge(personalinfo.role, personalinfo.authDoctor, personalinfo.docScore);
                personalInfoManager.loadAvatarFile(messagemedia.uid);
            } else
            {
                Bitmap bitmap = messagemedia.image;
                BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
                friendlistviewholder.avatarView.setDrawableBadge(bitmapdrawable, personalinfo.role, personalinfo.authDoctor, personalinfo.docScore);
            }
            // Any unread count other than -1, including 0, shows the unread marker; the name is
            // set in both branches.
            if(-1 != j)
            {
                friendlistviewholder.nameView.setText(messagemedia.name);
                friendlistviewholder.unreadView.setVisibility(0);
            } else
            {
                friendlistviewholder.nameView.setText(messagemedia.name);
                friendlistviewholder.unreadView.setVisibility(8);
            }
            // Mode 2 shows the detail layout and hides extraLayout, but still writes
            // extraDistanceView.
            if(mode == 2)
            {
                friendlistviewholder.detailView1.setVisibility(0);
                friendlistviewholder.detailView2.setVisibility(0);
                friendlistviewholder.detailLayout.setVisibility(0);
                friendlistviewholder.extraLayout.setVisibility(8);
                // An empty or null url or path shows its label followed by the emptyValue string.
                if(!TextUtils.isEmpty(messagemedia.url))
                    friendlistviewholder.detailView1.setText((new StringBuilder(String.valueOf(firstLabel))).append(messagemedia.url).toString());
                else
                    friendlistviewholder.detailView1.setText((new StringBuilder(String.valueOf(firstLabel))).append(emptyValue).toString());
                if(!TextUtils.isEmpty(messagemedia.path))
                    friendlistviewholder.detailView2.setText((new StringBuilder(String.valueOf(secondLabel))).append(messagemedia.path).toString());
                else
                    friendlistviewholder.detailView2.setText((new StringBuilder(String.valueOf(secondLabel))).append(emptyValue).toString());
                // Distance in metres up to 1000, otherwise in kilometres
                if(messagemedia.count >= 0 && messagemedia.count <= 1000)
                {
                    // Exactly 1000 stays in this branch. At 10000 and above, integer division
                    // drops the fraction, so 12345 shows 12. A negative count leaves the text
                    // empty.
                    friendlistviewholder.extraDistanceView.setText((new StringBuilder(String.valueOf(messagemedia.count))).append("\u7C73").toString());
                } else
                if(messagemedia.count > 1000 && messagemedia.count < 10000)
                {
                    // 1500 formats as 1.5 and 9999 rounds to 10.0; String.format uses the default
                    // locale, so the decimal mark may be a comma.
                    String s = String.format("%.1f", new Object[] {
                        Float.valueOf((float)messagemedia.count / 1000F)
                    });
                    friendlistviewholder.extraDistanceView.setText((new StringBuilder(String.valueOf(s))).append("\u516C\u91CC").toString());
                } else
                if(messagemedia.count >= 10000)
                    friendlistviewholder.extraDistanceView.setText((new StringBuilder(String.valueOf(messagemedia.count / 1000))).append("\u516C\u91CC").toString());
                else
                    friendlistviewholder.extraDistanceView.setText("");
            } else
            if(mode == 1)
            {
                // Mode 1 uses the same ranges as mode 2 but writes to distanceView.
                if(messagemedia.count >= 0 && messagemedia.count <= 1000)
                {
                    friendlistviewholder.distanceView.setText((new StringBuilder(String.valueOf(messagemedia.count))).append("\u7C73").toString());
                } else
                if(messagemedia.count > 1000 && messagemedia.count < 10000)
                {
                    String distanceKm = String.format("%.1f", new Object[] {
                        Float.valueOf((float)messagemedia.count / 1000F)
                    });
                    friendlistviewholder.distanceView.setText((new StringBuilder(String.valueOf(distanceKm))).append("\u516C\u91CC").toString());
                } else
                if(messagemedia.count >= 10000)
                    friendlistviewholder.distanceView.setText((new StringBuilder(String.valueOf(messagemedia.count / 1000))).append("\u516C\u91CC").toString());
                else
                    friendlistviewholder.distanceView.setText("");
            }
        }
        return rowView;
    }

    private static String emptyValue = "";
    private static String firstLabel = "";
    private static String secondLabel = "";
    private HealthCacheManager healthCacheManager;
    private int mode;

    /**
     * The labels are read once when the class loads, so AppContext.context must already be set;
     * later changes to resources or locale are not picked up.
     */
    static 
    {
        firstLabel = AppContext.context.getResources().getString(R.string.sky_use_search_dep_pre);
        secondLabel = AppContext.context.getResources().getString(R.string.sky_doc_search_hos_pre);
        emptyValue = AppContext.context.getResources().getString(R.string.set_personalinformation_is_empity);
    }
}
