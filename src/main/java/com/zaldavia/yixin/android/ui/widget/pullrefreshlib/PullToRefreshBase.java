package com.zaldavia.yixin.android.ui.widget.pullrefreshlib;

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
 * A vertical layout holding a loading row, the refreshable view and a second loading row. The rows
 * sit outside the visible area (negative padding) and are scrolled into sight while the user pulls
 * the view down at its top or up at its bottom. Letting go past a row's height starts a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Told of a refresh together with the view that raised it; getCurrentMode() tells the
	 * direction.
	 */
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshBase refreshView);
	}

	static final float FRICTION = 2.0f;

	static final int STATE_RESET = 0;
	static final int STATE_PULL_TO_REFRESH = 1;
	static final int STATE_RELEASE_TO_REFRESH = 2;
	static final int STATE_REFRESHING = 3;

	private T refreshableView;

	private LoadingRow headerRow;

	private LoadingRow footerRow;

	private PullMode mode = PullMode.PULL_FROM_START;

	private PullMode currentMode = PullMode.PULL_FROM_START;

	private int state = STATE_RESET;

	private boolean isBeingDragged;

	private float lastMotionY;

	private float initialMotionY;

	private float lastMotionX;

	private int touchSlop;

	private PullRefreshCallback pullRefreshCallback;

	private com.zaldavia.yixin.android.ui.widget.pullrefreshlib.OnRefreshListener simpleListener;

	private OnRefreshListener viewListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerRow = new LoadingRow(context, true);
		footerRow = new LoadingRow(context, false);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		updateUIForMode();
	}

	/**
	 * Builds the view that this layout wraps.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * @return true when the wrapped view shows its first row fully
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * @return true when the wrapped view shows its last row fully
	 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final PullMode getMode() {
		return mode;
	}

	/**
	 * The direction of the pull now under way or last run: PULL_FROM_START, PULL_FROM_END, or
	 * MANUAL_REFRESH after setRefreshing().
	 */
	public final PullMode getCurrentMode() {
		return currentMode;
	}

	public final void setMode(PullMode newMode) {
		if (newMode != mode) {
			mode = newMode;
			updateUIForMode();
		}
	}

	public final boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	public final void setOnRefreshListener(PullRefreshCallback listener) {
		pullRefreshCallback = listener;
		simpleListener = null;
		viewListener = null;
	}

	public final void setOnRefreshListener(com.zaldavia.yixin.android.ui.widget.pullrefreshlib.OnRefreshListener listener) {
		simpleListener = listener;
		pullRefreshCallback = null;
		viewListener = null;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		viewListener = listener;
		pullRefreshCallback = null;
		simpleListener = null;
	}

	/**
	 * Shows the header row as loading and tells the listener, as a pull from the top would.
	 */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			currentMode = PullMode.MANUAL_REFRESH;
			setState(STATE_REFRESHING, true);
		}
	}

	/**
	 * Ends the refresh: hides the loading rows again.
	 */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(STATE_RESET, false);
		}
	}

	private void updateUIForMode() {
		int headerHeight = measureRow(headerRow);
		int footerHeight = measureRow(footerRow);
		headerRow.setVisibility(mode.showHeaderLoadingLayout() ? View.VISIBLE : View.INVISIBLE);
		footerRow.setVisibility(mode.showFooterLoadingLayout() ? View.VISIBLE : View.INVISIBLE);
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
		if (mode != PullMode.BOTH) {
			currentMode = mode == PullMode.PULL_FROM_END ? PullMode.PULL_FROM_END : PullMode.PULL_FROM_START;
		}
		scrollTo(0, 0);
	}

	private static int measureRow(View row) {
		row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return row.getMeasuredHeight();
	}

	private boolean isReadyForPull() {
		switch (mode) {
		case PULL_FROM_START:
			return isReadyForPullStart();
		case PULL_FROM_END:
			return isReadyForPullEnd();
		case BOTH:
			return isReadyForPullStart() || isReadyForPullEnd();
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == PullMode.DISABLED || mode == PullMode.MANUAL_REFRESH) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (isRefreshing()) {
				return true;
			}
			if (isReadyForPull()) {
				float y = event.getY();
				float dy = y - lastMotionY;
				float dx = event.getX() - lastMotionX;
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
					if (mode.showHeaderLoadingLayout() && dy >= 1f && isReadyForPullStart()) {
						lastMotionY = y;
						isBeingDragged = true;
						if (mode == PullMode.BOTH || currentMode == PullMode.MANUAL_REFRESH) {
							currentMode = PullMode.PULL_FROM_START;
						}
					} else if (mode.showFooterLoadingLayout() && dy <= -1f && isReadyForPullEnd()) {
						lastMotionY = y;
						isBeingDragged = true;
						if (mode == PullMode.BOTH || currentMode == PullMode.MANUAL_REFRESH) {
							currentMode = PullMode.PULL_FROM_END;
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = event.getX();
				isBeingDragged = false;
			}
			break;
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == PullMode.DISABLED || mode == PullMode.MANUAL_REFRESH) {
			return false;
		}
		if (isRefreshing()) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				isBeingDragged = false;
				if (state == STATE_RELEASE_TO_REFRESH) {
					setState(STATE_REFRESHING, true);
				} else {
					setState(STATE_RESET, false);
				}
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Scrolls by half the finger's travel and flips between "pull" and "release" once the
	 * loading row is fully shown.
	 */
	private void pullEvent() {
		int newScrollValue;
		int rowHeight;
		if (currentMode == PullMode.PULL_FROM_END) {
			newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
			rowHeight = footerRow.getHeight();
		} else {
			newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
			rowHeight = headerRow.getHeight();
		}
		scrollTo(0, newScrollValue);
		if (newScrollValue != 0) {
			if (Math.abs(newScrollValue) >= rowHeight) {
				if (state != STATE_RELEASE_TO_REFRESH) {
					setState(STATE_RELEASE_TO_REFRESH, false);
				}
			} else if (state != STATE_PULL_TO_REFRESH) {
				setState(STATE_PULL_TO_REFRESH, false);
			}
		}
	}

	private void setState(int newState, boolean notify) {
		state = newState;
		LoadingRow row = currentMode == PullMode.PULL_FROM_END ? footerRow : headerRow;
		switch (newState) {
		case STATE_RESET:
			headerRow.reset();
			footerRow.reset();
			scrollTo(0, 0);
			break;
		case STATE_PULL_TO_REFRESH:
			row.pullToRefresh();
			break;
		case STATE_RELEASE_TO_REFRESH:
			row.releaseToRefresh();
			break;
		case STATE_REFRESHING:
			row.refreshing();
			if (currentMode == PullMode.PULL_FROM_END) {
				scrollTo(0, footerRow.getHeight());
			} else {
				scrollTo(0, -headerRow.getHeight());
			}
			if (notify) {
				callRefreshListener();
			}
			break;
		}
	}

	private void callRefreshListener() {
		if (pullRefreshCallback != null) {
			if (currentMode == PullMode.PULL_FROM_END) {
				pullRefreshCallback.onPullUpToRefresh(this);
			} else {
				pullRefreshCallback.onPullDownToRefresh(this);
			}
		} else if (simpleListener != null) {
			simpleListener.onRefresh();
		} else if (viewListener != null) {
			viewListener.onRefresh(this);
		}
	}

	/**
	 * One loading row: a spinner and a hint text.
	 */
	static final class LoadingRow extends LinearLayout {
		private final ProgressBar progress;
		private final TextView hint;
		private final boolean top;

		LoadingRow(Context context, boolean top) {
			super(context);
			this.top = top;
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			setPadding(pad, pad, pad, pad);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			hint = new TextView(context);
			hint.setPadding(pad, 0, 0, 0);
			addView(progress);
			addView(hint);
			reset();
		}

		void reset() {
			progress.setVisibility(View.GONE);
			hint.setText(top ? "下拉刷新" : "上拉加载更多");
		}

		void pullToRefresh() {
			hint.setText(top ? "下拉刷新" : "上拉加载更多");
		}

		void releaseToRefresh() {
			hint.setText("松开刷新");
		}

		void refreshing() {
			progress.setVisibility(View.VISIBLE);
			hint.setText("正在加载...");
		}
	}
}
