/*
 * Opens DetailInfoActivity for the tapped row of the activity's careList, passing the row's
 * ProfileBrief fields as string extras.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ProfileBrief;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.DetailInfoActivity;

final class CareItemClickListener implements AdapterView.OnItemClickListener
{
	final PrivateHealthCareActivity activity;
	
	CareItemClickListener(PrivateHealthCareActivity careactivity)
    {
        super();
        activity = careactivity;
    }

	@Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l)
    {
	    // The position i indexes careList directly, so the list on screen must be the same list in
	    // the same order; the summary, not an image path, travels under the imgPath key.
	    Intent intent = new Intent(activity,DetailInfoActivity.class);
	    intent.putExtra("title", ((ProfileBrief) activity.careList.get(i)).getTitle());
	    intent.putExtra("imgPath", ((ProfileBrief) activity.careList.get(i)).getSummary());
	    intent.putExtra("content", ((ProfileBrief) activity.careList.get(i)).getDetail());
	    activity.startActivity(intent);
	    
    }

}
