/*
 * Shows service replies, one KeyValuePair per row: the key plus a time suffix on one line, and the
 * value after a coloured reply prefix rendered as HTML. The list stays null, and the count 0,
 * until setItems supplies one and refreshes the view. The two strings and the colour come from
 * AppContext.context, so it must be set before this class is first used.
 */
package com.zaldavia.yixin.android.ui.homedoc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyValuePair;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.List;

/**
 * 服务回复清单
 */
public final class ReplyListAdapter extends BaseAdapter {

	/**
	 * Static, so read once when the class loads and shared by all instances.
	 */
	private static String dateSuffix = AppContext.context.getResources()
			.getString(R.string.homedoc_service_reply_time_suffix);
	private static String replyPrefix = AppContext.context.getResources()
			.getString(R.string.homedoc_service_reply_prefix);
	private List items; // KeyValuePair 的list
	protected int normalColor = AppContext.context.getResources().getColor(
			R.color.faq_green);
	private Context context; // 上下文视图

	public ReplyListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 返回item数量
	 */
	public final int getCount() {
		return items != null ? items.size() : 0;
	}
	
	/**
	 * 获取一个item对象
	 */
	public final Object getItem(int i) {
		// The cast fails for items that are not KeyValuePair.
		return items != null ? (KeyValuePair) items.get(i) : null;
	}
	
	/**
	 * 获取item id
	 */
	public final long getItemId(int i) {
		return i;
	}

	/**
	 * 获得每一项的视图
	 */
	public final View getView(int i, View view, ViewGroup viewgroup) {
		ReplyViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ReplyViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.widget_homedoc_service_reply_list_item, null);
			viewHolder.dateText = (TextView) view
					.findViewById(R.id.pre_start_day);
			viewHolder.contentText = (TextView) view.findViewById(R.id.tv_ks_modfiy_content);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ReplyViewHolder) view.getTag();
		}
		// Only reached when getCount is above 0, so items is non-null here. Example: key 12 gives
		// a date line of 12 followed by dateSuffix.
		KeyValuePair keyvaluepair = (KeyValuePair) items.get(i);
		// 设置回复时间
		viewHolder.dateText.setText((new StringBuilder(String.valueOf(keyvaluepair.getKey()))).append(dateSuffix).toString());
		// 设置回复内容文本
		StringBuilder stringbuilder = new StringBuilder();
		// normalColor is written as a decimal int inside the font tag; only the prefix is
		// coloured, and the value after </font> is parsed as HTML too, so markup in it is
		// rendered.
		stringbuilder.append((new StringBuilder("<font color='")).append(normalColor).append("'>").toString());
		stringbuilder.append(replyPrefix).append("</font>").append(keyvaluepair.getValue());
		viewHolder.contentText.setText(Html.fromHtml(stringbuilder.toString()));
		return view;
	}

	/**
	 * 设置数据集合
	 */
	public final void setItems(List items) {
		this.items = items;
		// Keeps the given list as the same object and redraws; null empties the view.
		super.notifyDataSetChanged();
	}
}
