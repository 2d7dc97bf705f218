/*
 * Adapter for service order rows, each a ConsultHeaderItem, that also handles clicks on row
 * buttons. getView builds five text lines from the item: an HTML title, the duration name from
 * dayCount, the wait count, a count line with readCount in normalColor, and a status line. Items
 * stay null, with a count of 0, until setItems. onClick toggles selectedPosition for the tapped
 * ButtonPos and refreshes. All labels and colours are read from AppContext.context when the class
 * or an instance is created.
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
import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.ButtonPos;

import java.util.List;

/**
 * 服务订单列表适配器
 */
public final class ServiceListAdapter extends BaseAdapter implements
		View.OnClickListener {
	/** 数量文本 */
	private static String countLabel = AppContext.context.getResources()
			.getString(R.string.homedoc_service_count_label);
	/** 数量后缀 */
	private static String countSuffix = AppContext.context.getResources()
			.getString(R.string.homedoc_service_count_suffix);
	/** 持续时间前缀 */
	private static String durationPrefix = AppContext.context.getResources()
			.getString(R.string.homedoc_service_duration_prefix);
	/** 等待数量前缀 */
	private static String waitPrefix = AppContext.context.getResources()
			.getString(R.string.homedoc_service_wait_count_prefix);
	/** 等待数量后缀 */
	private static String waitSuffix = AppContext.context.getResources()
			.getString(R.string.homedoc_service_wait_count_suffix);
	/** 服务前缀 */
	private static String countPrefix = AppContext.context.getResources()
			.getString(R.string.homedoc_service_item_count_prefix);
	/** 空文本 */
	private static String emptyStatus = AppContext.context.getResources()
			.getString(R.string.homedoc_service_status_empty);
	/** 状态文本 */
	private static String statusLabel = AppContext.context.getResources()
			.getString(R.string.homedoc_invitation_status_label);
	/** 列表项对象 */
	private List items;
	/** 被选中的item */
	private int selectedPosition = -1;

	/** 普通颜色 */
	protected int normalColor = AppContext.context.getResources().getColor(
			R.color.faq_green);
	/** 突出的颜色 */
	protected int highlightColor = AppContext.context.getResources().getColor(
			R.color.faq_yellow);
	/** 上下文 */
	private Context context;

	/**
	 * Only stores the context; no rows appear until setItems is called.
	 */
	public ServiceListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 获取item 数量
	 */
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * 获取item对象
	 */
	public final Object getItem(int i) {
		// The cast fails for items that are not ConsultHeaderItem.
		return items != null ? (ConsultHeaderItem) items.get(i) : null;
	}

	/**
	 * 获取item id
	 */
	public final long getItemId(int i) {
		return i;
	}

	/**
	 * 创建每个item 视图对象
	 */
	public final View getView(int i, View view, ViewGroup viewgroup) {
		ServiceListViewHolder viewHolder = null;
		// Views are inflated and looked up only when no reused view is given.
		if (view == null) {
			// 视图不存在，创建
			viewHolder = new ServiceListViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.widget_homedoc_service_list_item, null);
			viewHolder.titleText = (TextView) view
					.findViewById(R.id.doctor_server_name);
			viewHolder.doctorText = (TextView) view
					.findViewById(R.id.doctor_server_period);
			viewHolder.timeText = (TextView) view
					.findViewById(R.id.doctor_server_wait);
			// statusText is looked up by a raw numeric id, while contentText uses the
			// doctor_server_status id.
			viewHolder.statusText = (TextView) view
					.findViewById(2131101134);
			viewHolder.contentText = (TextView) view
					.findViewById(R.id.doctor_server_status);
			view.setTag(viewHolder);
		} else
			viewHolder = (ServiceListViewHolder) view.getTag();
		// Example: waitCount 5 gives waitPrefix, then 5, then waitSuffix on the wait line.
		ConsultHeaderItem headeritem = (ConsultHeaderItem) items.get(i);
		// 设置item的标题
		viewHolder.titleText
				.setText(Html.fromHtml(headeritem.getTitle()));
		// 设置服务周期
		viewHolder.doctorText.setText((new StringBuilder(String.valueOf(durationPrefix))).append(ConsultDurationItem.getDurationName(headeritem.dayCount)).toString());
		// 设置等待信息
		viewHolder.timeText.setText((new StringBuilder(String.valueOf(waitPrefix))).append(headeritem.waitCount).append(waitSuffix).toString());
		// 设置内容
		StringBuilder stringbuilder = new StringBuilder();
		// Example: readCount 7 yields countPrefix, countLabel, then 7 inside a font tag of
		// normalColor, then countSuffix, all parsed as HTML.
		stringbuilder.append(countPrefix);
		stringbuilder.append(countLabel);
		stringbuilder.append((new StringBuilder("<font color='")).append(normalColor).append("'>").toString());
		stringbuilder.append(headeritem.readCount).append("</font>").append(countSuffix);
		viewHolder.contentText.setText(Html.fromHtml(stringbuilder.toString()));
		// 设置状况信息
		if (headeritem.groupId == -1) // 空
			viewHolder.statusText.setText(emptyStatus);
		else {
			// Any groupId other than -1 shows the same coloured statusLabel; the groupId value
			// itself is not displayed.
			StringBuilder stringbuilder1 = new StringBuilder();
			stringbuilder1.append((new StringBuilder("<font color='")).append(normalColor).append("'>").toString());
			stringbuilder1.append(statusLabel).append("</font>");
			viewHolder.statusText.setText(Html.fromHtml(stringbuilder1.toString()));
		}
		return view;
	}

	/**
	 * 获取列表集合
	 */
	public final List getItems() {
		return items;
	}

	/**
	 * 设置集合
	 */
	public final void setItems(List items) {
		// Keeps the given list as the same object and redraws; null empties the view.
		this.items = items;
		super.notifyDataSetChanged();
	}

	/**
	 * item点击事件
	 */
	public final void onClick(View view) {
		// The view must be a ButtonPos. Example: from -1, tapping 2 selects 2, tapping 2 again
		// resets to -1, and tapping 4 then selects 4.
		if (selectedPosition != ((ButtonPos) view).position)
			selectedPosition = ((ButtonPos) view).position;
		else
			selectedPosition = -1;
		super.notifyDataSetChanged();
	}
}
