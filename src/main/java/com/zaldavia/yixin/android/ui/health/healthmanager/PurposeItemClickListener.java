/*
 * Opens DetailInfoActivity for a tapped purpose row, passing the ItemDetail at that position in
 * the activity's purposeList. The same list backs the adapter, so positions line up. The title,
 * the note (IMAGE SRC) and the code (CONTENT text) go in the extras title, imgPath and content.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ItemDetail;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.DetailInfoActivity;

final class PurposeItemClickListener implements AdapterView.OnItemClickListener
{
	final HealthManagerPurposeActivity activity;
	
	PurposeItemClickListener(HealthManagerPurposeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Intent intent = new Intent(activity, DetailInfoActivity.class);
		ItemDetail method = (ItemDetail) activity.purposeList.get(position);

		intent.putExtra("title", method.getTitle());
		intent.putExtra("imgPath", method.getNote());
		intent.putExtra("content", method.getCode());
		activity.startActivity(intent);
	}

}
