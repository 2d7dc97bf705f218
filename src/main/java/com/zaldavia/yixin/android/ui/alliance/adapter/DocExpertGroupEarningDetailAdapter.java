/*
 * Backs a list of ImageItem entries, each shown as a purchase row with a name, purchase time,
 * price, description and user avatar. Rows are inflated once, with their views kept in a
 * DocExpertGroupEarningDetailViewHolder on the tag. getSize serves as the user id for
 * PersonalInfoManager. The manager supplies role data for the avatar badge and is asked to load
 * the avatar file when the item carries no thumbnail.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageItem;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.alliance.DocExpertGroupEarningDetailActivity;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DocExpertGroupEarningDetailAdapter extends BaseAdapter {
    private Context context = null;
    private List items = null;
    /**
     * The manager singleton, taken when the adapter is built. getView uses it to start avatar
     * loads, but calls getInstance again to fetch base info.
     */
    private PersonalInfoManager personalInfoManager = PersonalInfoManager.getInstance();

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public DocExpertGroupEarningDetailAdapter(DocExpertGroupEarningDetailActivity context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DocExpertGroupEarningDetailViewHolder holder = null;
        ImageItem imageItem = (ImageItem) items.get(position);
        if (convertView == null) {
            holder = new DocExpertGroupEarningDetailViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.expert_group_earning_detail_adapter, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.purchaseView = (TextView) convertView.findViewById(R.id.puhcase_time);
            holder.photoView = (HeaderPhotoImageView) convertView.findViewById(2131100392);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(holder);
        } else {
            holder = (DocExpertGroupEarningDetailViewHolder) convertView.getTag();
        }
        if (imageItem != null) {
            // Text fields are only set when non-empty, so on a recycled row an empty value leaves
            // the previous item's text in place.
            if (!TextUtils.isEmpty(imageItem.getKind())) {
                holder.nameView.setText(imageItem.getKind());
            }
            if (!TextUtils.isEmpty(imageItem.getFooter())) {
                // The footer is passed to DateFormatUtils.formatDateTime, and the result is
                // followed by a tab and the "购买本服务" suffix.
                holder.purchaseView.setText(DateFormatUtils.formatDateTime(imageItem.getFooter()) + "\t购买本服务");
            }
            if (!TextUtils.isEmpty(imageItem.getSubtitle())) {
                TextView priceView = holder.priceView;
                StringBuilder builder = new StringBuilder();
                // Format and argument are the same "¥"-prefixed string, so without format
                // specifiers String.format returns it unchanged. For example, subtitle "50" yields
                // "¥50", and the final line becomes "¥50元".
                String format = "¥" + imageItem.getSubtitle();
                String value = "¥" + imageItem.getSubtitle();
                SpannableString ss = new SpannableString(String.format(format, value));
                // The value is compiled as a regular expression and its first match is colored.
                // The toString call when setting the text keeps only the characters.
                Matcher matcher = Pattern.compile(value).matcher(ss);
                if (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131165208)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                priceView.setText(builder.append(ss).append("元").toString());
            }
            if (!TextUtils.isEmpty(imageItem.getLabel())) {
                holder.descView.setText(imageItem.getLabel());
            }
            // Role data may be absent. In that case the badge and drawable calls are skipped, but
            // an avatar load is still requested when there is no thumbnail.
            PersonalBaseInfo personalBaseInfo = PersonalInfoManager.getInstance().getBaseInfo(imageItem.getSize());
            // With no thumbnail yet, the badge is shown and the manager is asked to load the
            // avatar file. With a thumbnail, the bitmap is wrapped in a BitmapDrawable and drawn
            // rounded, using the role and getPosition as badge data.
            if (imageItem.getThumbnail() == null) {
                if ( personalBaseInfo != null) {
                    holder.photoView.setBadge(personalBaseInfo.role,imageItem.getPosition(),personalBaseInfo.subRole);
                }
                personalInfoManager.loadAvatarFile(imageItem.getSize());
            } else {
                Bitmap bitmap = imageItem.getThumbnail();
                BitmapDrawable  bmpDraw = new BitmapDrawable(bitmap);
                // 从本地拿到头像数据
                if ( personalBaseInfo != null){
                    holder.photoView.setRoundedDrawable(bmpDraw,personalBaseInfo.role,imageItem.getPosition(),true);
                }
            }
        }
        return convertView;
    }
}
