/*
 * Click handler on the office settings screen that stores the clicked view's id as currStyleId and
 * then calls setBackgroundSelect with it, even when that style was already selected.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

/**
 * 选中背景
 */
final class StyleSelectClickListener implements View.OnClickListener {

    final DocOfficeSetActivity activity;

    StyleSelectClickListener(DocOfficeSetActivity _this) {
        super();
        this.activity = _this;
    }

    @Override
    public final void onClick(View view) {
        if(view.getId() != this.activity.currStyleId) {
            this.activity.currStyleId = view.getId();
        }
        this.activity.setBackgroundSelect(this.activity.currStyleId);
    }

}
