/*
 * Adapts the ExpertHomeServerItem list shown by UserExpertServerListActivity to rows. getView
 * inflates a row only once and keeps its views in a ServerListViewHolder stored as the row's tag.
 * On every call it rebinds the service name, doctor name, department and duty, hospital name,
 * served count, price and avatar from the item at that position. Counts and prices are formatted
 * by CommonUtils, and their numeric part is colored through SpannableBuilder. The constructor
 * initializes HttpManager with the given context and builds a Volley ImageLoader over its request
 * queue with a NetworkImageCache.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.http.HttpManager;
import com.android.volley.toolbox.ImageLoader;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeServerItem;
import com.zaldavia.yixin.android.ui.skyhos.adapter.NetworkImageCache;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.List;

final class ServerListAdapter extends BaseAdapter {

    public ServerListAdapter(UserExpertServerListActivity userExpertServerListActivity, List list, Context context1) {
        items = null;
        context = null;
        activity = userExpertServerListActivity;
        // Runs before the ImageLoader is built from HttpManager.getInstance().getRequestQueue().
        HttpManager.getInstance().init(context1);
        imageLoader = new ImageLoader(HttpManager.getInstance().getRequestQueue(), new NetworkImageCache());
        items = list;
        context = context1;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position serves as the item id.
        return (long)i;
    }

    @Override
    public final View getView(final int position, View v, ViewGroup parent) {
        ServerListViewHolder serverlistviewholder = null;
        ServerListViewHolder serverlistviewholder1;
        // A new row is inflated with no parent and its views are looked up once; a recycled row
        // gets its holder back from the tag.
        if(v == null) {
            serverlistviewholder = new ServerListViewHolder(this);
            v = activity.getLayoutInflater().inflate(R.layout.userexpert_server_item_a_1, null);
            serverlistviewholder.titleText = (STextView)v.findViewById(0x7f060bab);
            serverlistviewholder.subtitleText = (STextView)v.findViewById(0x7f060bac);
            serverlistviewholder.timeText = (STextView)v.findViewById(0x7f060bad);
            serverlistviewholder.ratingText = (STextView)v.findViewById(0x7f060bae);
            serverlistviewholder.dateText = (STextView)v.findViewById(0x7f060baf);
            serverlistviewholder.serviceCountText = (STextView)v.findViewById(0x7f060bb0);
            serverlistviewholder.priceText = (STextView)v.findViewById(0x7f060bb1);
            serverlistviewholder.avatarView = (HeaderPhotoImageView)v.findViewById(R.id.gv_header);
            v.setTag(serverlistviewholder);
            serverlistviewholder1 = serverlistviewholder;
        } else {
            serverlistviewholder = (ServerListViewHolder)v.getTag();
            serverlistviewholder1 = serverlistviewholder;
        }
        final ExpertHomeServerItem item = (ExpertHomeServerItem)items.get(position);
        BitmapDrawable bitmapdrawable = null;
        // Title and subtitle are rebound on each call because a recycled row still holds the
        // previous item's text.
        serverlistviewholder1.titleText.setText(item.getServiceName());
        serverlistviewholder1.subtitleText.setText(item.getName());

        // Department and duty are joined by a tab; a non-numeric id throws, the exception is
        // caught, and this line is cleared.
        try {
            serverlistviewholder1.timeText.setText((new StringBuilder(String.valueOf(DepartmentNames.getDepartmentName(Integer.parseInt(item.getRecollectionId()))))).append("\t").append(DepartmentNames.getDutyName(Integer.parseInt(item.getDutyId()))).toString());
        } catch(Exception exception) {
            serverlistviewholder1.timeText.setText("");
        }

        // This line shows only the hospital name, without the district in parentheses that the
        // member list adds.
        serverlistviewholder1.dateText.setText(CommonUtils.getHospitalName(item.getHospital()));
        // The count is formatted the same way for the label and for setColor, so the two strings
        // agree: the label is the fixed prefix, the formatted count and the suffix, and only the
        // formatted count is given the action text color.
        String serviceCountLabel = (new StringBuilder("已服务")).append(CommonUtils.formatTenThousandCount(item.getServiceCount())).append("人次").toString();
        SpannableBuilder spannablebuilder = (new SpannableBuilder()).setText(serviceCountLabel).setColor(CommonUtils.formatTenThousandCount(item.getServiceCount()), activity.getResources().getColor(R.color.skype_action_text_color));
        serverlistviewholder1.serviceCountText.setText(spannablebuilder.build());
        // Price works the same way, but the colored part is the currency sign plus the formatted
        // price, so the sign shares the color.
        String priceLabel = (new StringBuilder("价格¥")).append(CommonUtils.formatTenThousand(item.getPrice())).append("元").toString();
        serverlistviewholder1.priceText.setText((new SpannableBuilder()).setText(priceLabel).setColor((new StringBuilder("¥")).append(CommonUtils.formatTenThousand(item.getPrice())).toString(), activity.getResources().getColor(R.color.skype_action_text_color)).build());
        // The uid is parsed without a catch, so it must be numeric; null bytes mean nothing is
        // cached yet, so only the badge is drawn and the file load is requested.
        byte abyte0[] = PersonalInfoManager.getInstance().getAvatarBytes(Long.parseLong(item.getUid()));
        if(abyte0 == null) {
            try {
                serverlistviewholder1.avatarView.setBadge(2, Integer.parseInt(item.getAuth()), 0);
            } catch(Exception exception2) {
                serverlistviewholder1.avatarView.setBadge(2, 1, 0);
            }
            PersonalInfoManager.getInstance().loadAvatarFile(Long.parseLong(item.getUid()));
        } else {
            // Cached bytes are decoded and drawn rounded; in both branches an auth value that
            // fails to parse falls back to 1.
            bitmapdrawable = new BitmapDrawable(BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length));
            try {
                serverlistviewholder1.avatarView.setRoundedDrawable(bitmapdrawable, 2, Integer.parseInt(item.getAuth()), true);
            } catch(Exception exception1) {
                serverlistviewholder1.avatarView.setRoundedDrawable(bitmapdrawable, 2, 1, true);
            }
        }

        return v;
    }

    final UserExpertServerListActivity activity;
    /**
     * Built in the constructor over HttpManager's request queue with a NetworkImageCache.
     */
    private ImageLoader imageLoader;
    private List items;
    private Context context;
}
