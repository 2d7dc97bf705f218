/*
 * Backs a list of AddressInfo items whose fields are used as row data: getCity as a title,
 * getZipCode as an earnings figure and getStreet as a service count. Rows are inflated once, and
 * their three TextViews are kept in a DocExpertGroupEarningViewHolder on the view's tag. Each
 * field is written only when non-empty, so for any empty field a recycled row keeps its earlier
 * text.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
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
import com.zaldavia.yixin.android.entity.AddressInfo;
import com.zaldavia.yixin.android.ui.alliance.DocExpertGroupEarningActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DocExpertGroupEarningAdapter extends BaseAdapter {
    private Context context = null;
    private List items = null;

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public DocExpertGroupEarningAdapter(DocExpertGroupEarningActivity context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DocExpertGroupEarningViewHolder holder = null;
        AddressInfo address = (AddressInfo) items.get(position);
        if (convertView == null) {
            holder = new DocExpertGroupEarningViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.expert_group_earning_adapter, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.serviceCountView = (TextView) convertView.findViewById(R.id.count);
            holder.totalEarningView = (TextView) convertView.findViewById(R.id.earning);
            convertView.setTag(holder);
        } else {
            holder = (DocExpertGroupEarningViewHolder) convertView.getTag();
        }
        if (address != null) {
            if (!TextUtils.isEmpty(address.getCity())) {
                holder.titleView.setText(address.getCity());
            }
            // The earning line is written only when getZipCode, which supplies its figure, is
            // non-empty.
            if (!TextUtils.isEmpty(address.getZipCode())) {
                TextView earningView = holder.totalEarningView;
                StringBuilder builder = new StringBuilder("服务总收益：");
                String format = address.getZipCode();
                String value = address.getZipCode();
                // The zip code is both the format string and its argument, so a value with no
                // format specifiers comes back unchanged; for example, "1200" stays "1200".
                SpannableString ss = new SpannableString(String.format(format, value));
                // The value is compiled as a regular expression, and its first match in the
                // formatted text gets a color span.
                Matcher matcher = Pattern.compile(value).matcher(ss);
                if (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131165327)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Builds the line from the fixed prefix, the value and the trailing "元". toString
                // turns the result into plain characters, for example "服务总收益：1200元".
                earningView.setText(builder.append(ss).append("元").toString());
            }
            if (!TextUtils.isEmpty(address.getStreet())) {
                // Shown as the "服务人次：" prefix followed by the raw street value, for example
                // "服务人次：35".
                holder.serviceCountView.setText("服务人次：" + address.getStreet());
            }
        }
        return convertView;
    }
}
