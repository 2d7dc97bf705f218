/*
 * Back button for the titled web screen: it steps back through the WebView's history while any
 * remains, and it closes the activity once no earlier page is left.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

final class SkyWebViewWithTitleBackListener implements View.OnClickListener {

    final SkyWebViewWithTitleActivity activity;

    SkyWebViewWithTitleBackListener(final SkyWebViewWithTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (activity.webView.canGoBack()) {
            activity.webView.goBack();                            // 后退
        } else {
            activity.finish();
        }
    }
}
