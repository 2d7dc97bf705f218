/*
 * Starts BSearchFuzzySearchDocActivity with the text in mNormalEditText as the intent.key.string
 * extra, or shows a toast when that text is empty.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class MainSearchClickListener implements View.OnClickListener {
    final BSearchResultMainActivity activity;

    MainSearchClickListener(BSearchResultMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String dstStr = this.activity.mNormalEditText.getText().toString();
        // The text is passed exactly as typed, so a string of only spaces is not empty and opens
        // the search.
        if (!TextUtils.isEmpty(((CharSequence)dstStr))) {
            Intent intent = new Intent(this.activity, BSearchFuzzySearchDocActivity.class);
            intent.putExtra("intent.key.string", dstStr);
            this.activity.startActivity(intent);
        }
        else {
            CommonUtils.showGlobalToast(this.activity.getResources().getString(R.string.health_search_key_can_not_be_empty));
        }
    }
}
