/*
 * Dialog confirm handler that trims the image id buffer before the editor closes, and asks the
 * server to delete those image ids when the network is available.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.NetworkDetector;

/**
 * 确定退出对话框监听
 */
final class ConfirmExitDialogListener implements DialogInterface.OnClickListener {
    private final ExchangeDeliverActivity activity;

    ConfirmExitDialogListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            String str = activity.buffer.toString();
            if (str.length() > 0) {
                // Cuts from the last comma to the end, so for a,b, the trailing comma goes and
                // imageId becomes a,b; with no comma the index is -1, the replace throws, and the
                // catch skips the delete.
                int index = str.lastIndexOf(",");
                activity.buffer.replace(index, str.length(), "");
                activity.imageId = activity.buffer.toString();
            }
            // 删除服务器储存id
            if (!TextUtils.isEmpty(activity.imageId) && NetworkDetector.isNetworkAvailable()) {
                AppContext.engine.deleteDocArticleImg(activity.imageId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the screen closes even when trimming or deleting fails.
        activity.finish();
    }
}
