/*
 * Opens the detail of a tapped entry in the selected tag's list. It maps the row position to an
 * IdNamePair in the activity's mRightData for mSelTag. When the network is up, it shows a wait
 * dialog and asks the engine for that entry's feedback detail by id.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.IdNamePair;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

final class ApplyItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final UserApplyGreenChannelListActivity activity;

    ApplyItemClickListener(UserApplyGreenChannelListActivity userapplygreenchannellistactivity)
    {
        super();
        activity = userapplygreenchannellistactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ArrayList list = (ArrayList)activity.mRightData.get(activity.mSelTag);
        // Position 0 is ignored and position i maps to list index i - 1; requiring size >= i keeps
        // that index in range, e.g. a list of 3 accepts positions 1 to 3. Offline taps do nothing.
        if (list != null && i > 0 && list.size() >= i)
        {
            int id = ((IdNamePair)list.get(i - 1)).id;
            if (CommonUtils.checkNetworkAvailable())
            {
                activity.showProgressDialog(activity.getString(R.string.forgetpwd_wait_title), activity.getString(R.string.str_get_the_data));
                AppContext.engine.getEgUserFeedbackDetail(String.valueOf(id));
            }
        }
    }
}
