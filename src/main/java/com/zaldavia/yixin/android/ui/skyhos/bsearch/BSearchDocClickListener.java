/*
 * Handles a tap on a row of the host activity's doctor list. It looks up the row's
 * SearchResultItem in hostActivity.mDocList by the item id. In consult mode it opens the consult
 * dialog for a verified doctor, or shows a verification-progress toast otherwise. In every other
 * mode it hands the item to BSearchResultMainActivity.enter. The mode comes from the static mCurBn
 * shared with that activity.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SearchResultItem;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

final class BSearchDocClickListener implements AdapterView.OnItemClickListener{
	final BSearchDocByHosActivity hostActivity;
	BSearchDocClickListener(BSearchDocByHosActivity aHostActivity){
		hostActivity=aHostActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,int p, long id) {
		DebugLog.debug(BSearchDocByHosActivity.TAG, "p="+p+",id="+id);
		// The item id, not the position p, is the list index. Negative ids and ids at or past the
		// list size are ignored, so no cast to int or get() is attempted with them.
		if(hostActivity.mDocList!=null && hostActivity.mDocList.size()>id && id>=0){
			SearchResultItem doc=(SearchResultItem)hostActivity.mDocList.get((int)id);
			
			if (BSearchResultMainActivity.BN_CONSULT == BSearchResultMainActivity.mCurBn) {
				// In consult mode a docId of zero or less does nothing: no dialog and no toast.
				if (doc.docId > 0) {
					boolean isValid = hostActivity.mPersonalManager.isVerifiedDoctor(doc.docId);
					if(isValid) {
						hostActivity.showConsultDialog(doc.docId);
					} else {
						CommonUtils.showToast(hostActivity,hostActivity.getString(R.string.friend_doctor_verification_progress));
					}
				}
			} else {
				BSearchResultMainActivity.enter(hostActivity, doc);
			}
		}
	}
}
