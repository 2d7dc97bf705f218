/*
 * Validates the article form held on ExchangeDeliverActivity and sends it through
 * AppContext.engine.manageDocArticle. The checks run in order: title, column class, department,
 * content, then top class only when the top box is on. The first failure shows a toast and stops.
 * docIndex, topIndex and departmentId use -1 for unchosen, and the image ids come from the
 * activity's buffer.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class SubmitClickListener implements View.OnClickListener {
    private final ExchangeDeliverActivity activity;

    SubmitClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }


    @Override
    public final void onClick(View v) {
        String titleTextString = activity.titleEditText.getText().toString().trim();
        if (TextUtils.isEmpty(titleTextString)) {
            CommonUtils.showGlobalToast("标题不能为空！");
            return;
        }
        if (activity.docIndex == -1) {
            CommonUtils.showGlobalToast("请选择栏目分类！");
            return;
        }

        String kestr = activity.keShiMingCheng.getText().toString().trim();
        // Both the visible department name and departmentId must be set, so a name without an id
        // still fails here.
        if (TextUtils.isEmpty(kestr) || activity.departmentId == -1) {
            CommonUtils.showGlobalToast("科室不能为空！");
            return;
        }
        String contentTextString = activity.contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(contentTextString)) {
            CommonUtils.showGlobalToast("内容不能为空！");
            return;
        }
        // Sends 0 when article_id is null and the id itself otherwise.
        String editeType = "0";
        if (activity.article_id != null) {
            editeType = activity.article_id;
        }

        String topInteder = "0";

        // When the box is on, topInteder becomes 1 and a top class is required; for example,
        // checked with topIndex -1 stops here with a toast.
        if (activity.mChecked) {
            topInteder = "1";
            if (activity.topIndex == -1) {
                CommonUtils.showGlobalToast("投稿分类不能为空！");
                return;
            }
        }

        // Without network, nothing is sent and no progress dialog appears, and the form keeps its
        // entries.
        if (CommonUtils.checkNetworkAvailable()) {
            activity.showProgressDialog(activity.getString(R.string.please_wait_moment),activity.getString(R.string.action_getdata_ing));
            if (activity.mChecked) {
                // The top class id goes along only when checked; the unchecked call passes null in
                // its place.
                AppContext.engine.manageDocArticle(editeType, titleTextString,
                        String.valueOf(activity.docClasIdAry[activity.docIndex]), String.valueOf(activity.departmentId),
                        contentTextString, topInteder, activity.topClasIdAry[activity.topIndex], activity.buffer.toString());

            } else {
                AppContext.engine.manageDocArticle(editeType, titleTextString,
                        String.valueOf(activity.docClasIdAry[activity.docIndex]), String.valueOf(activity.departmentId),
                        contentTextString, topInteder, null, activity.buffer.toString());
            }
        }

    }
}
