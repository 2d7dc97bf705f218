/*
 * Opens EsqItemActivity for the tapped question, taking it from the list that matches the selected
 * tab. The ListView position is one more than the list index because of the header, so position 1
 * maps to index 0.
 */
package com.zaldavia.yixin.android.ui.setting.customservice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HistoryItem;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final EsqListActivity activity;

	ItemClickListener(EsqListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// positions are offset by one for the list header
		HistoryItem hItem = null;
		if (R.id.tag_2 == activity.mCurrSelBtn) {
			hItem = (HistoryItem) activity.dataList2.get(position - 1);
		} else if (R.id.tag_1 == activity.mCurrSelBtn) {
			hItem = (HistoryItem) activity.dataList1.get(position - 1);
		}

		// hItem stays null if mCurrSelBtn matches neither tab, and then nothing opens.
		if (null != hItem) {
			Intent intent = new Intent(activity, EsqItemActivity.class);
			intent.putExtra("esq_item_obj", hItem);
			activity.startActivity(intent);
		}
	}
}
