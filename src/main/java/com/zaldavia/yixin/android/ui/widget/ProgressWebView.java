/*
 * Overlays a thin horizontal ProgressBar on a WebView and keeps it at the visible top edge. The
 * bar is a direct child placed with AbsoluteLayout parameters, 2 dp high and full width. A
 * ProgressChromeClient and a WebProgressHandler are both built on this view.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.zaldavia.yixin.android.R;

/**
 * 
 * 
 * 自定义WebView--进度条
 */
public class ProgressWebView extends WebView {

    ProgressBar  progressBar;

    Handler      handler = new WebProgressHandler(this);

    public ProgressWebView(final Context context, AttributeSet attrs) {

        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        Drawable progressDrawable = context.getResources().getDrawable(R.drawable.progressbar);

        progressBar.setProgressDrawable(progressDrawable);

        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources()
                .getDisplayMetrics());

        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, top,
                0, 0);

        progressBar.setLayoutParams(lp);

        addView(progressBar);

        setWebChromeClient(new ProgressChromeClient(this));

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moves the bar to the new scroll offset (l, t), so it follows the visible top-left corner
        // as the page scrolls.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;

        progressBar.setLayoutParams(lp);

        super.onScrollChanged(l, t, oldl, oldt);

    }

}
