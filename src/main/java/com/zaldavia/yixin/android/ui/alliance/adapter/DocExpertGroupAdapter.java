/*
 * Backs a list of EventDetail items, one row each, showing a group name and four counts. getView
 * inflates a row once, keeps its TextViews in a DocExpertGroupViewHolder stored as the view's tag,
 * and reads them back when a row is reused. Each count passes through
 * CommonUtils.formatTenThousandCount and falls back to "0" when that yields empty. The result is
 * then inserted into a string resource and colored by buildHighlightedText. The label and
 * highlighted fields serve only as scratch space for that sequence inside one getView call.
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
import com.zaldavia.yixin.android.entity.EventDetail;
import com.zaldavia.yixin.android.ui.alliance.DocExpertGroupActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DocExpertGroupAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Holds EventDetail elements and is assigned in the constructor without copying. It must be
     * non-null, since getCount calls size on it.
     */
    private List items = null;
    private SpannableString highlighted;
    private String label;

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public DocExpertGroupAdapter(DocExpertGroupActivity activity, List items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DocExpertGroupViewHolder holder = null;
        EventDetail eventDetail = (EventDetail) items.get(position);
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. Reused rows skip findViewById by taking the holder from the
        // tag.
        if (convertView == null) {
            holder = new DocExpertGroupViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.expert_group_adapter, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            holder.valueText = (TextView) convertView.findViewById(R.id.value_text);
            holder.rateText = (TextView) convertView.findViewById(R.id.rate_text);
            holder.totalText = (TextView) convertView.findViewById(R.id.total_text);
            convertView.setTag(holder);
        } else {
            holder = (DocExpertGroupViewHolder) convertView.getTag();
        }
        if (eventDetail != null) {
            // An empty egName leaves the title untouched, so a recycled row keeps the name it
            // showed before.
            if (!TextUtils.isEmpty(eventDetail.egName)) {
                holder.titleText.setText(eventDetail.egName);
            }
            label = context.getResources().getString(R.string.expert_group_expert_total);
            // All four counts follow the same steps: if formatTenThousandCount returns an empty
            // string, the row shows the resource text with "0" inserted and highlighted. The
            // pairing is egNum to valueText, praiseCount to totalText, serveCount to countText and
            // serviceNum to rateText.
            highlighted = buildHighlightedText(label, TextUtils.isEmpty(CommonUtils.formatTenThousandCount(eventDetail.egNum)) ? "0" : CommonUtils.formatTenThousandCount(eventDetail.egNum));
            holder.valueText.setText(highlighted);
            label = context.getResources().getString(R.string.expert_group_comment);
            highlighted = buildHighlightedText(label,
                    TextUtils.isEmpty(CommonUtils.formatTenThousandCount(eventDetail.praiseCount)) ? "0" : CommonUtils.formatTenThousandCount(eventDetail.praiseCount));
            holder.totalText.setText(highlighted);
            label = context.getResources().getString(R.string.expert_group_server_total);
            highlighted = buildHighlightedText(label,
                    TextUtils.isEmpty(CommonUtils.formatTenThousandCount(eventDetail.serveCount)) ? "0" : CommonUtils.formatTenThousandCount(eventDetail.serveCount));
            holder.countText.setText(highlighted);
            label = context.getResources().getString(R.string.expert_group_server_items);
            highlighted = buildHighlightedText(label,
                    TextUtils.isEmpty(CommonUtils.formatTenThousandCount(eventDetail.serviceNum)) ? "0" : CommonUtils.formatTenThousandCount(eventDetail.serviceNum));
            holder.rateText.setText(highlighted);
        }
        return convertView;
    }

    /**
     * Formats label with str as its argument, then compiles str as a regular expression and colors
     * its first match. That match is normally the inserted value, but if the label text matches
     * str earlier, the earlier span is the one colored.
     */
    private SpannableString buildHighlightedText(String label, String str) {
        SpannableString ss = new SpannableString(String.format(label, str));
        Pattern pattern = Pattern.compile(str);
        Matcher matcher = pattern.matcher(ss);
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131165208)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
