package com.zaldavia.yixin.android.ui.widget.timeline;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Writes a list of TimelineItems into a vertical container, one row per event: a marker and the
 * time, then the title, the detail and the remark (lines that are null are left out). refresh()
 * rebuilds the rows after the list changed.
 */
public class TimelineAdapter {

	private final Context context;

	private final List list;

	private final LinearLayout container;

	private OnLinkClickListener linkListener;

	public TimelineAdapter(Context context, List list, LinearLayout container) {
		this.context = context;
		this.list = list;
		this.container = container;
	}

	public final void setOnLinkClickListener(OnLinkClickListener listener) {
		linkListener = listener;
	}

	public final void refresh() {
		container.removeAllViews();
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (8 * density);
		for (int i = 0; i < list.size(); i++) {
			TimelineItem item = (TimelineItem) list.get(i);
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(pad * 2, pad, pad, pad);
			addLine(row, "● " + (item.date == null ? "" : item.date), 12, 0xff9a9a9a);
			addLine(row, item.title, 15, 0xff3a3a3a);
			if (item.detail != null) {
				TextView detail = addLine(row, item.detail, 14, 0xff3a3a3a);
				detail.setOnClickListener(new LinkClick(i));
			}
			if (item.remark != null) {
				addLine(row, item.remark, 13, 0xff7f7f7f);
			}
			container.addView(row);
		}
	}

	private TextView addLine(LinearLayout row, CharSequence text, int sizeSp, int color) {
		TextView line = new TextView(context);
		line.setText(text == null ? "" : text);
		line.setTextSize(sizeSp);
		line.setTextColor(color);
		row.addView(line);
		return line;
	}

	final class LinkClick implements View.OnClickListener {
		private final int position;

		LinkClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (linkListener != null) {
				linkListener.onLinkClick(position);
			}
		}
	}
}
