/*
 * Handles taps on the first result list of the main search screen. The row id, not the position,
 * indexes searchList1, and an id outside the list is ignored. In mode 1 of mCurBn it opens the
 * consult dialog for a verified doctor or shows a toast otherwise; in any other mode it passes the
 * item to BSearchResultMainActivity.enter.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SearchResultItem;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class MainList1ItemClickListener implements AdapterView.OnItemClickListener {
    final BSearchResultMainActivity activity;

    MainList1ItemClickListener(BSearchResultMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Example: a list of 3 accepts ids 0 to 2, while id 3 or -1 does nothing.
        if ((this.activity.searchList1 != null) && ((((long)this.activity.searchList1.size()) > id) && (id >= 0))) {
            SearchResultItem item = (SearchResultItem) this.activity.searchList1.get(((int)id));
            if (1 == BSearchResultMainActivity.mCurBn) {
                // In mode 1, an item whose docId is 0 or less is skipped silently, with no dialog
                // and no toast.
                if(item.docId > 0) {
                    if (this.activity.mPersonalManager.isVerifiedDoctor(item.docId)) {
                        this.activity.showConsultDialog(item.docId);
                    }
                    else {
                        CommonUtils.showGlobalToast(this.activity.getString(R.string.consult_doc_not_pass_auth));
                        return;
                    }
                }
            }
            else {
                BSearchResultMainActivity.enter(this.activity, item);
            }
        }
    }
}
