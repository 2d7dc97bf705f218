/*
 * Handles weather load results on the weather screen. Message 1 shows the data layout and
 * refreshes it, and message 2 shows the empty layout.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WeatherHandler extends Handler {

    private final WeatherActivity activity;

    WeatherHandler(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Clearing pending messages with the same code first keeps repeated posts from piling up.
        removeMessages(msg.what);
        switch (msg.what) {
            case 1: // 天气数据加载完成，更新UI
                if (this.activity.mCurrWinOpen) {
                    this.activity.mLayWDNull.setVisibility(View.GONE);
                    this.activity.mLayWD.setVisibility(View.VISIBLE);

                    this.activity.updateUIAfterParse();
                } else {
                    // While the window is closed, the message is posted again every 20 ms until
                    // the window is open.
                    sendEmptyMessageDelayed(1, 20);
                }
                break;
            case 2: // 加载天气失败
                if (this.activity.mCurrWinOpen) {
                    this.activity.mLayWDNull.setVisibility(View.VISIBLE);
                    this.activity.mLayWD.setVisibility(View.GONE);
                } else {
                    sendEmptyMessageDelayed(2, 20);
                }
                break;
        }

    }
}
