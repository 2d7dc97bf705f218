/*
 * Supplies the search screen's list with rows built from ExpertService items. It uses a view
 * holder kept in each row's tag. Each row shows the service name, owner avatar, content, up to two
 * tags, a formatted field, the serve count and the price. Avatars are taken from
 * PersonalInfoManager's byte cache; a missing one shows a placeholder badge and requests a load.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertService;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableUtils;

import java.util.ArrayList;
import java.util.List;

final class ServiceListAdapter extends BaseAdapter {

    /**
     * A null list passed in becomes an empty list, so getCount returns 0 rather than failing.
     */
    private List<ExpertService>       items;
    final UserSearchServiceActivity activity;

    public ServiceListAdapter(UserSearchServiceActivity activity, List<ExpertService> list) {
        this.activity = activity;
        if (list != null) {
            items = list;
        } else {
            items = new ArrayList<ExpertService>();
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the item's hashCode, so two equal items get the same id.
        return getItem(position).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ServiceItemHolder h = null;
        // A new row is inflated and given a holder only when there is no view to recycle; recycled
        // rows reuse the holder in their tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.alliance_expert_server_item, null);
            h = new ServiceItemHolder(this, convertView);
            convertView.setTag(h);
        } else {
            h = (ServiceItemHolder) convertView.getTag();
        }
        ExpertService server = items.get(position);
        if (items != null && items.size() > 0) {
            h.nameText.setText(server.serviceName);
            byte[] cacheData = PersonalInfoManager.getInstance().getAvatarBytes(server.ownerId);
            // If no avatar bytes are cached, a badge from headerImageRes is shown and a load is
            // requested. A later getView call can then find the bytes.
            if (cacheData == null) {
                h.headerImage.setBadge(2, server.headerImageRes, 0);
                PersonalInfoManager.getInstance().loadAvatarFile(server.ownerId);
            } else {
                // Cached bytes are decoded into a bitmap and drawn rounded, again with
                // headerImageRes.
                Bitmap photoBitmap = BitmapFactory
                        .decodeByteArray(cacheData, 0, cacheData.length);
                BitmapDrawable photoDrawable = new BitmapDrawable(photoBitmap);
                h.headerImage.setRoundedDrawable(photoDrawable, 2, server.headerImageRes, true);
            }
            h.detailText.setText(server.serviceContent);

            String info1 = server.firstTag;
            String info2 = server.secondTag;
            // Visibility is reset to VISIBLE first because a recycled row may have been set to
            // GONE.
            h.infoText.setVisibility(View.VISIBLE);
            // Both tags join with two tab characters, for example "A\t\tB". A single tag is shown
            // alone, and with neither tag the view is hidden.
            if (!TextUtils.isEmpty(info1) && !TextUtils.isEmpty(info2)) {
                String info = new StringBuilder(String.valueOf(info1)).append("\t\t")
                        .append(info2).toString();
                h.infoText.setText(info);
            } else if (!TextUtils.isEmpty(info1) && TextUtils.isEmpty(info2)) {
                h.infoText.setText(info1);
            } else if (TextUtils.isEmpty(info1) && !TextUtils.isEmpty(info2)) {
                h.infoText.setText(info2);
            } else {
                h.infoText.setVisibility(View.GONE);
            }
            h.timeText.setText(CommonUtils.formatTenThousand(server.hospitalName));
            int textColor = activity.getResources().getColor(R.color.pay_title);

            // Only the count is colored. For example, serveCount 12 shows 服务人次12 with "12" in
            // pay_title color.
            SpannableString countStr = SpannableUtils.colorize("服务人次"+server.serveCount,
                    String.valueOf(server.serveCount), textColor);
            h.countText.setText(countStr);

            // The currency sign and the price are colored together, for example "￥50" inside
            // 价格￥50.
            SpannableString priceStr = SpannableUtils.colorize("价格￥"+server.price,
                    "￥"+server.price, textColor);
            h.priceText.setText(priceStr);
        }
        return convertView;
    }

}
