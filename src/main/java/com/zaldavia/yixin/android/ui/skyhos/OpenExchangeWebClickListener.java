/*
 * Click handler that starts ExchangeWebViewActivity from the new doctor office activity, using an
 * explicit intent that carries no extras.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.exchange.ExchangeWebViewActivity;

final class OpenExchangeWebClickListener implements View.OnClickListener {
    final SkyNewDocOfficeActivity activity;

    OpenExchangeWebClickListener(SkyNewDocOfficeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, ExchangeWebViewActivity.class);
        this.activity.startActivity(intent);
    }
}
