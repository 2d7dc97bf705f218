/*
 * Click handler that collects each member with a positive money amount into parallel uid and
 * amount lists. It turns them into JSON through the activity, shows a progress dialog and sends
 * the allot request for the order through the shared engine.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.entity.ExpertMember;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

final class SubmitAllotClickListener implements View.OnClickListener {
	final DocExpertGroupMemberActivity activity;
    
    SubmitAllotClickListener(DocExpertGroupMemberActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		ArrayList<String> uids = new ArrayList<String>();
		ArrayList<String> allots = new ArrayList<String>();
		ExpertMember item;
		for(int i=0; i<activity.data.size(); i++){
			item = (ExpertMember) activity.data.get(i);
			try {
				// The amount is parsed before the empty check. A null or unparsable amount such as
				// "" or "abc" throws, and the catch skips that member. "0" fails the
				// greater-than-zero test.
				if(Float.parseFloat(item.money) > 0.0F && !TextUtils.isEmpty(item.money)){
					uids.add(item.getUid()+"");
					allots.add(item.money);
				}
			} catch (Exception e) {
			}
		}
		// If no amount qualifies, the handler shows a toast and sends no request.
		if(uids.size() == 0 || allots.size() ==0){
			CommonUtils.showGlobalToast("还未选择分配人员");
			return;
		}
		String allot = activity.toJson(uids, allots);
		activity.showProgressDialog("","");
		AppContext.engine.allotMoney(activity.orderID, allot);
	}
}
