/*
 * Click handler shared by the menu dialog's rows. The forecast row starts
 * LifeForecastPromptActivity, the health row starts HealthStatusActivity, and any other id starts
 * nothing. In every case the dialog is then dismissed through a DismissRunnable posted on the
 * dialog's Handler.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.healthstatus.HealthStatusActivity;
import com.zaldavia.yixin.android.ui.lifeclock.forecast.LifeForecastPromptActivity;

/**
 * Dialog控件的样式及监听器
 */
final class MenuClickListener implements View.OnClickListener {
	final LifeMenuDialog dialog;
	/**
	 * 构造函数
	 */
	MenuClickListener(LifeMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.life_item_forecast:
            // 情境预测
            Intent forecast = new Intent(dialog.context, LifeForecastPromptActivity.class);
            dialog.context.startActivity(forecast);
            break;
        case R.id.life_item_health:
            // 体征信息
            Intent status = new Intent(dialog.context, HealthStatusActivity.class);
            dialog.context.startActivity(status);
            break;

        default:
            break;
        }

        // 通过Handler隐藏Dialog
        if (dialog.handler != null) {
            // Posting with zero delay runs the dismiss after this click callback has returned
            // rather than inside it.
            dialog.handler.postDelayed(new DismissRunnable(this), 0L);
        }
    }
}
