/*
 * Holds the four views of one crowdfunding row. They are looked up once from the inflated row, so
 * CrowdfundingAdapter can rebind a recycled row without searching the view tree again.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class CrowdfundingViewHolder {
    
    final CrowdfundingAdapter adapter;
    
    /**
     * CrowdfundingAdapter passes the row inflated from hs_user_health_plan_item, whose ids these
     * lookups use.
     */
    public CrowdfundingViewHolder(CrowdfundingAdapter adapter, View rootView) {
        this.adapter = adapter;
        photo = (HeaderPhotoImageView) rootView.findViewById(R.id.crowdfunding_photo);
        nameText = (TextView) rootView.findViewById(R.id.crowdfunding_name_text);
        
        durationText = (TextView) rootView.findViewById(R.id.crowdfunding_duration_value);
        amountText = (TextView) rootView.findViewById(R.id.crowdfunding_amount_value);
    }
    
    protected HeaderPhotoImageView photo;
    TextView nameText;
    
    TextView durationText;
    TextView amountText;
}
