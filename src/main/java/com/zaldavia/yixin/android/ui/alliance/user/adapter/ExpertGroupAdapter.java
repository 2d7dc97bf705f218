/*
 * Shows expert-group detail rows from a list of EventDetail records. Each getView call reuses an
 * ExpertViewHolder kept in the row's tag and sets the name. It then fills four stat views by
 * formatting a string resource with a count from CommonUtils.formatTenThousandCount and coloring
 * that count through highlightMatch. The currentLabel and spannedValue fields are scratch state
 * overwritten for every stat, so nothing in them outlives a call.
 */
package com.zaldavia.yixin.android.ui.alliance.user.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.EventDetail;
import com.zaldavia.yixin.android.ui.alliance.user.UserLookExpertGroupDeatilsActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *个人博客 专家团详情
 *
 */
public final class ExpertGroupAdapter extends BaseAdapter {
	private List items = null;
	private Context context = null;
	private String  currentLabel;
	private SpannableString spannedValue;
	
	public ExpertGroupAdapter(UserLookExpertGroupDeatilsActivity context, List items) {
		super();
		this.context = context;
		this.items = items;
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		EventDetail info = (EventDetail)items.get(position);
		ExpertViewHolder viewHolder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			viewHolder = new ExpertViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_users_view_lookexpertgroupdetails_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.ui_users_view_lookexpertgroupdetails_item_text);
			viewHolder.countView = (TextView)convertView.findViewById(R.id.ui_users_view_lookexpertgroupdetails_item_count);
			viewHolder.firstStatView = (TextView)convertView.findViewById(R.id.ui_users_view_lookexpertgroupdetails_item_firststat);
			viewHolder.secondStatView= (TextView)convertView.findViewById(R.id.ui_users_view_lookexpertgroupdetails_item_secondstat);
			viewHolder.thirdStatView = (TextView)convertView.findViewById(R.id.ui_users_view_lookexpertgroupdetails_item_thirdstat);
			convertView.setTag(viewHolder);
			
			
		}
		else {
			viewHolder = (ExpertViewHolder)convertView.getTag();
		}
		if(info != null) {
			// With empty content the name view is left untouched, so a recycled row keeps the name
			// it showed before.
			if(!TextUtils.isEmpty(info.getContent())) {
				viewHolder.nameView.setText(info.getContent());
			}
			// Fields map to views as follows: organizer goes to firstStatView, startTime to
			// thirdStatView, location to countView and endTime to secondStatView. A count that
			// formats to empty is shown as "0".
			currentLabel = context.getResources().getString(R.string.blog_expert_create);
			spannedValue = highlightMatch(currentLabel, !TextUtils.isEmpty(CommonUtils.formatTenThousandCount(info.getOrganizer())) ?
													    CommonUtils.formatTenThousandCount(info.getOrganizer()) : "0");
			viewHolder.firstStatView.setText(spannedValue);
			
			currentLabel = context.getResources().getString(R.string.blog_expert_start);
			spannedValue = highlightMatch(currentLabel, !TextUtils.isEmpty(CommonUtils.formatTenThousandCount(info.getStartTime())) ?
					  								   CommonUtils.formatTenThousandCount(info.getStartTime()) : "0");
			viewHolder.thirdStatView.setText(spannedValue);
			
			currentLabel = context.getResources().getString(R.string.blog_expert_join);
			spannedValue = highlightMatch(currentLabel, !TextUtils.isEmpty(CommonUtils.formatTenThousandCount(info.getLocation())) ?
														CommonUtils.formatTenThousandCount(info.getLocation()) : "0");
			viewHolder.countView.setText(spannedValue);
			
			currentLabel = context.getResources().getString(R.string.blog_expert_end);
			spannedValue = highlightMatch(currentLabel, !TextUtils.isEmpty(CommonUtils.formatTenThousandCount(info.getEndTime())) ?
					  												      CommonUtils.formatTenThousandCount(info.getEndTime()) : "0");
			viewHolder.secondStatView.setText(spannedValue);
		}
		return convertView;
	}
	/**
	 * 过滤高亮文本
	 * @param label
	 * @param value
	 * @return SpannableString
	 */
	private SpannableString highlightMatch(String label, String value) {
		// label must be a format string with one %s-style slot; for example, a label of "%s
		// joined" with value "12" gives "12 joined".
		String realValue = String.format(label, value);
		SpannableString spannedValue = new SpannableString(realValue);

		// value is compiled as a regular expression and only its first match is colored. In the
		// example above that is characters 0 to 2, but if the label text held the same characters
		// earlier, that earlier run would be colored instead.
		Pattern highlightPattern = Pattern.compile(value);
		Matcher matcher = highlightPattern.matcher(spannedValue);
		if (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			spannedValue.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.ui_settings_color_helpfaq_highlight)),
					start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannedValue;
	}
}
