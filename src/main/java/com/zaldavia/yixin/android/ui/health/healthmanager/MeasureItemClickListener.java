/*
 * Opens DetailInfoActivity for a tapped measure row, passing the title, image path and content of
 * the SearchResult at that position in the activity's methodList. This is the same list the
 * adapter shows, so positions line up. The extras are named title, imgPath and content; imgPath
 * carries the nickname, which holds the IMAGE SRC, and content carries the remark, which holds the
 * CONTENT text.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.SearchResult;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.DetailInfoActivity;

final class MeasureItemClickListener implements AdapterView.OnItemClickListener
{
	final HealthManagerMeasureActivity activity;
	MeasureItemClickListener(HealthManagerMeasureActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Intent intent = new Intent(activity, DetailInfoActivity.class);
		intent.putExtra("title", ((SearchResult) activity.methodList.get(position)).getName());
		intent.putExtra("imgPath", ((SearchResult) activity.methodList.get(position)).getNickname());
		intent.putExtra("content", ((SearchResult) activity.methodList.get(position)).getRemark());
		activity.startActivity(intent);
	}

}
