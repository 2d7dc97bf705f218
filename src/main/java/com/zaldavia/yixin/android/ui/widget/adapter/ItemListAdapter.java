package com.zaldavia.yixin.android.ui.widget.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.ui.widget.ButtonPos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Record list rows built from AdapterItem: title and line 4 (HTML), name, lines 2 to 6, a count, a rating, a
 * photo and an action button. Which parts show is set by the owner before the list is shown.
 */
public class ItemListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;

	private LayoutInflater inflater;

	private List items = new ArrayList();

	/** Parsed titles by their HTML source, so each title is parsed once. */
	private HashMap titleCache = new HashMap();

	private int line2Visibility = View.VISIBLE;

	private int line3Visibility = View.VISIBLE;

	private int line4Visibility = View.VISIBLE;

	private int line5Visibility = View.VISIBLE;

	private boolean line6Shown = false;

	private boolean countShown = false;

	private int photoVisibility = View.GONE;

	private int ratingVisibility = View.GONE;

	private boolean actionButtonShown = true;

	private boolean textCollapsed = false;

	private String actionText;

	private ActionListener actionListener;

	/** Unread message counts by talk id (the item's name); rows with unread messages show a badge. */
	private HashMap unreadMap = new HashMap();

	public ItemListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final void setItems(List list) {
		items = list;
		notifyDataSetChanged();
	}

	public final List getItems() {
		return items;
	}

	public final void clearCache() {
		titleCache.clear();
	}

	public final void setLine2Visibility(int visibility) {
		line2Visibility = visibility;
	}

	public final void setLine3Visibility(int visibility) {
		line3Visibility = visibility;
	}

	public final void setLine4Visibility(int visibility) {
		line4Visibility = visibility;
	}

	public final void setLine5Visibility(int visibility) {
		line5Visibility = visibility;
	}

	public final void showLine6() {
		line6Shown = true;
	}

	public final void showCount() {
		countShown = true;
	}

	public final void setPhotoVisibility(int visibility) {
		photoVisibility = visibility;
	}

	public final void setRatingVisibility(int visibility) {
		ratingVisibility = visibility;
	}

	public final void hideActionButton() {
		actionButtonShown = false;
	}

	/**
	 * Long lines are cut to two lines with an ellipsis.
	 */
	public final void collapseText() {
		textCollapsed = true;
	}

	public final void setActionText(String text) {
		actionText = text;
	}

	public final void setActionListener(ActionListener listener) {
		actionListener = listener;
	}

	/**
	 * Sets the unread counts (talk id to Integer) and redraws the rows.
	 */
	public final void setUnreadMap(HashMap map) {
		unreadMap = map == null ? new HashMap() : map;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((AdapterItem) items.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.com_record_item, null);
			holder = new ViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.com_record_item_photo);
			holder.title = (TextView) convertView.findViewById(R.id.com_record_item_title);
			holder.name = (TextView) convertView.findViewById(R.id.com_record_item_name);
			holder.line2 = (TextView) convertView.findViewById(R.id.com_record_item_line2);
			holder.line3 = (TextView) convertView.findViewById(R.id.com_record_item_line3);
			holder.line4 = (TextView) convertView.findViewById(R.id.com_record_item_line4);
			holder.line5 = (TextView) convertView.findViewById(R.id.com_record_item_line5);
			holder.line6 = (TextView) convertView.findViewById(R.id.com_record_item_line6);
			holder.count = (TextView) convertView.findViewById(R.id.com_record_item_count);
			holder.rating = (RatingBar) convertView.findViewById(R.id.com_record_item_rating);
			holder.action = (ButtonPos) convertView.findViewById(R.id.com_record_item_action);
			holder.unread = (TextView) convertView.findViewById(R.id.com_record_item_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AdapterItem item = (AdapterItem) items.get(position);

		holder.title.setText(parseTitle(item.getTitle()));
		String name = item.getName();
		holder.name.setText(name == null ? "" : name);
		holder.name.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
		setLine(holder.line2, item.getDescription(), line2Visibility);
		setLine(holder.line3, item.getSubtitle(), line3Visibility);
		setLine(holder.line4, parseTitle(item.getDetail()), line4Visibility);
		setLine(holder.line5, item.getExtra(), line5Visibility);
		setLine(holder.line6, item.getHint(), line6Shown ? View.VISIBLE : View.GONE);
		holder.count.setText(item.getSummary());
		holder.count.setVisibility(countShown ? View.VISIBLE : View.GONE);
		holder.rating.setRating(item.getRating());
		holder.rating.setVisibility(ratingVisibility);
		holder.photo.setVisibility(photoVisibility);
		Integer unread = item.getName() == null ? null : (Integer) unreadMap.get(item.getName());
		if (unread != null && unread.intValue() > 0) {
			// counts above 99 show as "99+"
			holder.unread.setText(unread.intValue() > 99 ? "99+" : String.valueOf(unread));
			holder.unread.setVisibility(View.VISIBLE);
		} else {
			holder.unread.setVisibility(View.GONE);
		}

		if (actionButtonShown) {
			holder.action.setVisibility(View.VISIBLE);
			if (actionText != null) {
				holder.action.setText(actionText);
			}
			holder.action.position = position;
			holder.action.listener = actionListener;
			holder.action.setOnClickListener(this);
		} else {
			holder.action.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void setLine(TextView line, CharSequence text, int visibility) {
		line.setText(text == null ? "" : text);
		line.setVisibility(visibility);
		if (textCollapsed) {
			line.setMaxLines(2);
			line.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	private CharSequence parseTitle(String title) {
		if (title == null) {
			return "";
		}
		Spanned parsed = (Spanned) titleCache.get(title);
		if (parsed == null) {
			parsed = Html.fromHtml(title);
			titleCache.put(title, parsed);
		}
		return parsed;
	}

	@Override
	public void onClick(View view) {
		((ButtonPos) view).notifyListener();
	}

	static final class ViewHolder {
		ImageView photo;
		TextView title;
		TextView name;
		TextView line2;
		TextView line3;
		TextView line4;
		TextView line5;
		TextView line6;
		TextView count;
		RatingBar rating;
		ButtonPos action;
		TextView unread;
	}
}
