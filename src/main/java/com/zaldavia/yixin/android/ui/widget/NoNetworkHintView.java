/*
 * Shows a centred no-network hint while NetworkDetector reports no connection and hides it
 * otherwise. Attaching to a window checks the state once and registers a connectivity receiver
 * built on this view. Detaching unregisters it, and the receiver field doubles as the registration
 * flag.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.NetworkDetector;

public class NoNetworkHintView extends TextView {

    private BroadcastReceiver receiver;
    private Context context;

    private void initView() {
        setBackgroundResource(R.drawable.bg_no_network);
        setText(context.getString(R.string.iyixin_communication_net_incapability));
        ColorStateList csl = context.getResources().getColorStateList(R.color.text_colour_no_network_selector);
        setTextColor(csl);
        // The horizontal padding is in raw pixels, not dp.
        setPadding(9, 0, 9, 0);
        setGravity(Gravity.CENTER);
    }

    public NoNetworkHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NoNetworkHintView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = this.context;
        // 更新显示状态
        updateVisibility();
        // Null-checked so that repeated attaches register only one receiver.
        if (receiver == null) {
            receiver = new NetworkChangeReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Package-private, so same-package classes can call it. GONE rather than INVISIBLE means the
     * hint takes no space while a network is available.
     */
    final void updateVisibility() {
        boolean available = NetworkDetector.isNetworkAvailable();
        if (available) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

}
