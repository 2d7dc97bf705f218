package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;

/**
 * A list with a header that is pulled down at the top of the list to refresh, and a footer that
 * asks for more rows at its bottom. The owner is told through its PullDownListener:
 * onPullDownStart to refresh, onPullDownEnd to load more; it answers with notifyDidRefresh and
 * notifyDidMore (or setLoading(false)). stateFlags: 0x1 refreshing, 0x2 loading more, 0x4 header being pulled, 0x8 the
 * header animation is to stop.
 */
public class PullDownView extends LinearLayout implements ScrollOverCallback {

    int pullOffset;

    int targetOffset;

    int stateFlags;

    boolean autoSettle;

    Handler handler = new PullDownHandler(this);

    PullDownCallback callback;

    ScrollOverListView listView;

    ImageView arrowView;

    ProgressBar progressView;

    PullDownListener listener = new EmptyPullDownListener(this);

    private LinearLayout headerView;

    private TextView headerText;

    private LinearLayout footerView;

    private TextView footerText;

    private ProgressBar footerProgress;

    private boolean autoFetchMore;

    private boolean loaded;

    private boolean arrowUp;

    private boolean noMore;

    private Timer timer;

    public PullDownView(Context context) {
        super(context);
        init(context);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        targetOffset = (int) (50 * density);

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        arrowView = new ImageView(context);
        arrowView.setImageResource(android.R.drawable.arrow_down_float);
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressView.setVisibility(View.GONE);
        headerText = new TextView(context);
        headerText.setPadding((int) (10 * density), 0, 0, 0);
        headerText.setText("下拉刷新");
        headerView.addView(arrowView);
        headerView.addView(progressView);
        headerView.addView(headerText);
        addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        listView = new ScrollOverListView(context);
        listView.setOnScrollOverListener(this);
        addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        footerView.setPadding(pad, pad, pad, pad);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerText = new TextView(context);
        footerText.setText("更多");
        footerView.addView(footerProgress);
        footerView.addView(footerText);
        footerView.setOnClickListener(new FooterClickListener());
    }

    public final ListView getListView() {
        return listView;
    }

    public final void setOnPullDownListener(PullDownListener listener) {
        this.listener = listener;
    }

    /**
     * Reaching the bottom of the list then asks for more rows by itself.
     */
    public final void enableAutoFetchMore() {
        autoFetchMore = true;
    }

    /**
     * The first rows are shown: from now on the footer offers more rows.
     */
    public final void notifyDidLoad() {
        if (!loaded) {
            loaded = true;
            listView.addFooterView(footerView);
        }
    }

    /**
     * The refresh is over: the header closes.
     */
    public final void notifyDidRefresh() {
        stateFlags &= ~0x1;
        progressView.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        headerText.setText("下拉刷新");
        startTimer(new PullDownBackTask(this));
    }

    /**
     * The extra rows are shown.
     *
     * @param noMore true when nothing older is left: the footer then stops asking for more
     */
    public final void notifyDidMore(boolean noMore) {
        this.noMore = noMore;
        setLoading(false);
    }

    /**
     * Shows or ends the footer's loading state.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            stateFlags |= 0x2;
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("正在加载...");
        } else {
            stateFlags &= ~0x2;
            footerProgress.setVisibility(View.GONE);
            footerText.setText(noMore ? "没有更多了" : "更多");
        }
    }

    /**
     * Called when the header has settled at its full height and the refresh starts.
     */
    final void finishSettle() {
        autoSettle = false;
        headerText.setText("正在刷新...");
    }

    /**
     * Shows the header at the given height.
     */
    final void applyOffset(int offset) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = offset;
        headerView.setLayoutParams(params);
        if ((stateFlags & 0x1) == 0) {
            boolean release = offset >= targetOffset;
            if (release != arrowUp) {
                arrowUp = release;
                RotateAnimation rotate = new RotateAnimation(release ? 0 : 180, release ? 180 : 360,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                arrowView.startAnimation(rotate);
                headerText.setText(release ? "松开刷新" : "下拉刷新");
            }
        }
    }

    private void startTimer(java.util.TimerTask task) {
        stateFlags &= ~0x8;
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, 0, 10);
    }

    private void fetchMore() {
        if ((stateFlags & 0x2) == 0 && !noMore) {
            setLoading(true);
            listener.onPullDownEnd();
        }
    }

    @Override
    public final boolean onInterceptTouch(MotionEvent motionEvent, int delta) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // a new touch stops a header that is still moving
            if ((stateFlags & 0x1) == 0 && pullOffset > 0) {
                stateFlags |= 0x8;
                stateFlags |= 0x4;
            }
            return false;
        }
        if ((stateFlags & 0x4) == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            pullOffset = Math.max(0, pullOffset + delta / 2);
            applyOffset(pullOffset);
            if (pullOffset == 0) {
                stateFlags &= ~0x4;
            }
            return true;
        }
        // up or cancel: let go of the header
        stateFlags &= ~0x4;
        if (pullOffset >= targetOffset) {
            autoSettle = true;
            startTimer(new PullDownSettleTask(this));
        } else {
            startTimer(new PullDownBackTask(this));
        }
        return true;
    }

    @Override
    public final boolean isAtTop() {
        if ((stateFlags & 0x1) != 0) {
            return false;
        }
        stateFlags |= 0x4;
        return true;
    }

    @Override
    public final boolean canScroll(int delta) {
        return (stateFlags & 0x4) == 0;
    }

    @Override
    public final boolean isAtBottom() {
        if (autoFetchMore && loaded) {
            fetchMore();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * A tap on the footer asks for more rows.
     */
    final class FooterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            fetchMore();
        }
    }
}
