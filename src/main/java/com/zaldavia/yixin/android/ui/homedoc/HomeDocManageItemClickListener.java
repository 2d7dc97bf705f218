package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 服务项点击：查看（编辑）该服务
 */
final class HomeDocManageItemClickListener implements AdapterView.OnItemClickListener {
	final HomeDocManageActivity activity;

	HomeDocManageItemClickListener(HomeDocManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.mAdapter.getCount()) {
			return;
		}
		Intent intent = new Intent(activity, HomedocServiceDetailDocActivity.class);
		intent.putExtra("RecordOfHomeDocServer", (Serializable) activity.mAdapter.getItems().get(position));
		intent.putExtra(HomedocServiceDetailDocActivity.INTENT_TYPE,
				HomeDocManageActivity.INTENT_CHECK_HOMEDOC_SERVICE);
		// The edited record comes back under the same request code.
		activity.startActivityForResult(intent, HomeDocManageActivity.INTENT_CHECK_HOMEDOC_SERVICE);
	}
}
