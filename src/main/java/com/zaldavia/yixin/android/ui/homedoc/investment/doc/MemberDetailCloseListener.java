/*
 * Click listener that closes MemberDetailActivity by calling its myfinish method.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.view.View;

final class MemberDetailCloseListener implements View.OnClickListener {

    final MemberDetailActivity activity;

    MemberDetailCloseListener(MemberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.myfinish();
    }
}
