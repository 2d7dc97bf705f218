/*
 * Allows a single picture: if imageView1 already carries a tag, a toast reports the upper limit;
 * otherwise showAlertDialog1 starts adding one.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 添加图片  选择图片
 */
final class ImageSelectClickListener implements View.OnClickListener {
    private final ExchangeDeliverActivity activity;

    ImageSelectClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }

    @Override
    public final void onClick(View v) {


        // 添加图片
        Object object = activity.imageView1.getTag();
        // A non-null tag is the only marker that an image is already present.
        if (object != null) {
            CommonUtils.showGlobalToast(activity.getString(R.string.upper_limit_of_pictures));
        } else {
            activity.showAlertDialog1();
        }

    }
}
