package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Vertical layout around scrolling content (its first child, e.g. a ScrollView) with a "load more"
 * row below it. Pulling the content up past its end reveals the row; letting go once the row is
 * fully shown starts loading and tells the ActionListener (position 0, the row). The owner answers
 * with stopRefresh(), or stopLoadMore() once there is nothing more to load.
 */
public class PullToRefreshView extends LinearLayout {

    private LinearLayout footer;

    private TextView footerText;

    private ProgressBar footerProgress;

    private ActionListener actionListener;

    private boolean refreshing;

    private boolean noMore;

    private boolean dragging;

    private float lastY;

    private int pull;

    private int touchSlop;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerText = new TextView(context);
        footerText.setText("上拉加载更多");
        footer.addView(footerProgress);
        footer.addView(footerText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the row sits below the visible area until pulled up
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), -footer.getMeasuredHeight());
    }

    public final void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /**
     * Loading is over: the row slides away again.
     */
    public final void stopRefresh() {
        refreshing = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText(noMore ? "没有更多了" : "上拉加载更多");
        pull = 0;
        scrollTo(0, 0);
    }

    /**
     * Everything is loaded: pulling up no longer asks for more.
     */
    public final void stopLoadMore() {
        noMore = true;
        stopRefresh();
        footerText.setText("没有更多了");
    }

    private boolean contentAtEnd() {
        View content = getChildAt(0);
        return content == null || content == footer || !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - lastY;
            if (!refreshing && !noMore && actionListener != null && dy < -touchSlop && contentAtEnd()) {
                dragging = true;
                lastY = ev.getY();
                return true;
            }
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            pull = Math.max(0, pull + (int) ((lastY - ev.getY()) / 2));
            lastY = ev.getY();
            scrollTo(0, pull);
            footerText.setText(pull >= footer.getHeight() ? "松开加载" : "上拉加载更多");
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            if (pull >= footer.getHeight()) {
                refreshing = true;
                scrollTo(0, footer.getHeight());
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText("正在加载...");
                actionListener.onAction(0);
            } else {
                pull = 0;
                scrollTo(0, 0);
            }
            return true;
        }
        return true;
    }
}
