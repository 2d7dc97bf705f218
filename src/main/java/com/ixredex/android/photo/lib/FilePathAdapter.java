package com.ixredex.android.photo.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixredex.android.photo.lib.model.FilePathItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the album list: the newest picture of the folder, its name and picture count.
 */
final class FilePathAdapter extends BaseAdapter {

	private final Context context;

	private List<FilePathItem> items = new ArrayList<FilePathItem>();

	FilePathAdapter(Context context) {
		this.context = context;
	}

	final void setData(List<FilePathItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_select_filepath_item, parent, false);
		}
		FilePathItem item = items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.photo_iv_icon);
		TextView content = (TextView) convertView.findViewById(R.id.photo_tv_content);
		icon.setImageBitmap(ThumbnailDecoder.decode(item.getCoverPath(), 100));
		content.setText(item.getName() + " (" + item.getCount() + ")");
		return convertView;
	}
}
