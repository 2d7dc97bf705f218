package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * Caches a row's child views, looked up once by id when the row is inflated, so later binds reuse
 * them instead of searching the layout again.
 */
final class FavoriteViewHolder {
	public HeaderPhotoImageView avatarView;
	public TextView titleView;
	public TextView timeView;
	public ImageView thumbnailView;
	public ImageView fileIconView;
	public TextView summaryView;
	public RelativeLayout textLayout;
	public RelativeLayout imageLayout;
	public RelativeLayout fileLayout;
	public TextView contentView;

	/**
	 * Reference back to the adapter that created this holder.
	 */
	final FavoriteListAdapter adapter;
	
	/**
	 * Every id must exist in favorites_list_item with the cast type, or the cast throws when the
	 * row is first built.
	 */
	public FavoriteViewHolder(FavoriteListAdapter adapter, View view) {
		this.adapter = adapter;
		
		avatarView = (HeaderPhotoImageView)view.findViewById(R.id.avatar);
		titleView = (TextView)view.findViewById(R.id.title);
		timeView = (TextView)view.findViewById(R.id.time);
		textLayout = (RelativeLayout)view.findViewById(R.id.text_layout);
		summaryView = (TextView)view.findViewById(R.id.summary);
		imageLayout = (RelativeLayout)view.findViewById(R.id.image_layout);
		thumbnailView = (ImageView)view.findViewById(R.id.thumbnail);
		fileLayout = (RelativeLayout)view.findViewById(R.id.file_layout);
		fileIconView = (ImageView)view.findViewById(R.id.file_icon);
		contentView = (TextView)view.findViewById(R.id.content);
	}
}
