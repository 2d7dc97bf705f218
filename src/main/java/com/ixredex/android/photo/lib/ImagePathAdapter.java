package com.ixredex.android.photo.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of one album: the picture and its tick box. No more than maxCount boxes can be
 * ticked.
 */
final class ImagePathAdapter extends BaseAdapter {

	private final Context context;

	private final List<String> paths;

	private final int maxCount;

	private final ArrayList<String> selected = new ArrayList<String>();

	ImagePathAdapter(Context context, List<String> paths, int maxCount) {
		this.context = context;
		this.paths = paths;
		this.maxCount = maxCount;
	}

	final ArrayList<String> getSelectedPaths() {
		return selected;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_select_imagepath_item, parent, false);
		}
		final String path = paths.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.photo_griditem_image);
		final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.photo_griditem_checkbox);
		image.setImageBitmap(ThumbnailDecoder.decode(path, 150));
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(selected.contains(path));
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					if (selected.size() >= maxCount) {
						checkBox.setChecked(false);
						Toast.makeText(context, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
						return;
					}
					selected.add(path);
				} else {
					selected.remove(path);
				}
			}
		});
		return convertView;
	}
}
