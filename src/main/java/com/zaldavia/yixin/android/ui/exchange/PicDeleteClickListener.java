/*
 * Deletes the shown image on the server: when the network check passes, it shows a progress dialog
 * and sends the image id from activity.info to the delete call. Without network, nothing beyond
 * the check itself happens, and no dialog is opened.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 删除图片
 */
final class PicDeleteClickListener implements View.OnClickListener {
    private final ExchangeDeliverPicViewActivity activity;

    PicDeleteClickListener(ExchangeDeliverPicViewActivity exchangeDeliverPicViewActivity) {
        activity = exchangeDeliverPicViewActivity;
    }

    @Override
    public final void onClick(View v) {
        if (CommonUtils.checkNetworkAvailable()) {
            activity.showProgressDialog(activity.getString(R.string.please_wait_moment),activity.getString(R.string.action_delete_ing));
            AppContext.engine.deleteDocArticleImg(activity.info.getImageId());
        }
    }
}
