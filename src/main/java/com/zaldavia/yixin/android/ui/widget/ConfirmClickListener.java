/*
 * Handles the measurement dialog's confirm button: it reads both inputs, checks that the required
 * ones are filled, classifies them by the dialog's type and passes the result to the dialog's
 * callback before dismissing. Empty required input shows a toast and keeps the dialog open. A null
 * classification keeps it open without any message; that comes from an invalid height or glucose,
 * or from an unknown type.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;

final class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(MeasureInputDialog measureInputDialog) {
        dialog = measureInputDialog;
    }

    final MeasureInputDialog dialog;

    @Override
    public void onClick(View v) {
        String value = dialog.primaryInput.getText().toString();
        String value2 = dialog.secondaryInput.getText().toString();
        if (TextUtils.isEmpty(value)) {
            CommonUtils.showGlobalToast(dialog.context.getResources().getString(R.string.life_measure_please_input));
            return;
        }
        // 血压, BMI, 血脂 需要第二个输入值
        switch (dialog.type) {
        case 2:
        case 4:
        case 5:
            // Types 2, 4 and 5 share this check by falling through; types 1 and 3 hide the second
            // row, so its text is ignored.
            if (TextUtils.isEmpty(value2)) {
                CommonUtils.showGlobalToast(dialog.context.getResources().getString(
                        R.string.life_measure_please_input));
                return;
            }
        }

        HashMap colorMap = null;
        switch (dialog.type) {
        case 1:
            colorMap = dialog.classifyPulse(value);
            break;
        case 2:
            colorMap = dialog.classifyBloodPressure(value, value2);
            break;
        case 3:
            colorMap = dialog.classifyBloodGlucose(value);
            break;
        case 4:
            colorMap = dialog.classifyBmi(value, value2);
            break;
        case 5:
            colorMap = dialog.classifyLipids(value, value2);
            break;
        }

        // 校验失败, 返回, 不进行处理
        if (colorMap == null) {
            return;
        }

        // for result
        if (dialog.resultCallback != null) {
            // The callback gets the type and the color-to-label map; without a callback the dialog
            // still closes.
            dialog.resultCallback.onResult(dialog.type, colorMap);
        }
        dialog.dismiss();
    }

}
