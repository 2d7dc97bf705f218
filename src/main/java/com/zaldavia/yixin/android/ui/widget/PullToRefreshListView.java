/*
 * Turns a ListView into one with a hidden header row above its first item that the user drags down
 * to request a refresh. While the list is at its top, touch moves drive a small state machine
 * (DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING). Each transition updates the header text
 * and top padding through updateHeaderState. Releasing once the drag reaches the header's height
 * calls the refresh listener and may schedule a timeout task. The view listens to its own scroll
 * events to track the first visible item and forwards them to any listener set by callers; callers
 * end a refresh with onRefreshComplete, which collapses the header.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.Timer;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final String TAG = PullToRefreshListView.class.getSimpleName();

	private ListLoadListener refreshListener;

	private LayoutInflater inflater;

	private LinearLayout headerView;

	private TextView headerText;

	/**
	 * Set once a gesture begins while the first item is visible; startY is only meaningful while
	 * this is true.
	 */
	private boolean isRecording;

	private int headerWidth;

	private int headerHeight;

	private int firstVisibleItem;

	/**
	 * Touch Y where the current drag began; every drag distance below is the current Y minus this.
	 */
	private int startY;

	/**
	 * Holds one of the state constants below; initView starts it at DONE.
	 */
	int state;

	/**
	 * Gates all gesture handling in onTouchEvent; setOnRefreshListener turns it on for a non-null
	 * listener.
	 */
	private boolean pullEnabled;

	private Timer refreshTimer;

	/**
	 * Delay in milliseconds passed to Timer.schedule; zero means no timeout timer is started.
	 */
	private long refreshTimeOut;

	Handler handler;

	private OnScrollListener scrollListener;

	ListRefreshCallback timeOutListener;

	/**
	 * LOADING is treated like REFRESHING by the touch guards, so drags are ignored in either
	 * state.
	 */
	private static final int DONE = 3;
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int LOADING = 4;

	public PullToRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 
	 * @method setOnScrollListener
	 * @param @param l
	 * @return
	 * @provide 重写setOnScrollListener
	 * @remark
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The caller's listener is kept here instead of being handed to super, because initView
		// registers this view with super; onScroll and onScrollStateChanged forward to it.
		this.scrollListener = l;
	}

	/**
	 * 
	 * @method initView
	 * @param @param context
	 * @return
	 * @provide 初始化view
	 * @remark
	 */
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the header may have no layout params yet; the null check
		// below supplies them.
		headerView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_listview, null);
		headerText = (TextView) headerView.findViewById(R.id.text);
		// measure
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int sizeHeight;
		// Measures the header against an unconstrained parent so its natural height is known
		// before any layout pass.
		int childWidth = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int childHight = params.height;
		if (childHight > 0) {
			sizeHeight = View.MeasureSpec.makeMeasureSpec(childHight, MeasureSpec.EXACTLY);
		} else {
			sizeHeight = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(childWidth, sizeHeight);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// A negative top padding equal to the measured height hides the header; with a height of
		// 60 the padding is -60.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		DebugLog.verbose("size", "width:" + headerWidth + " height:" + headerHeight);
		// Added as a non-selectable header, so it sits above adapter position 0.
		addHeaderView(headerView, null, false);
		super.setOnScrollListener(this);
		// 以下为刷新状态机的状态初始化过程
		state = DONE;
		pullEnabled = false;
		handler = new PullToRefreshHandler(this);
	}

	/**
	 * 
	 * @method onScroll
	 * @param @param view
	 * @param @param firstVisibleItem
	 * @param @param visibleItemCount
	 * @param @param totalItemCount
	 * @return
	 * @provide 重写onScroll
	 * @remark
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		if (null != scrollListener) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 
	 * @method onScrollStateChanged
	 * @param @param view
	 * @param @param scrollState
	 * @return
	 * @provide 重写onScrollStateChanged
	 * @remark
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (null != scrollListener) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * 
	 * @method onTouchEvent
	 * @param @param event
	 * @param @return
	 * @return
	 * @provide 重写onTouchEvent
	 * @remark
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (pullEnabled) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Recording only starts when the first item is visible; otherwise the gesture
					// just scrolls the list.
					if (firstVisibleItem == 0 && !isRecording) {
						isRecording = true;
						startY = (int) event.getY();
						DebugLog.verbose(TAG, "在down时候记录当前位置‘");
					}
					break;
				case MotionEvent.ACTION_UP:
					// During REFRESHING or LOADING, a release only clears isRecording below.
					if (state != REFRESHING && state != LOADING) {
						if (state == PULL_TO_REFRESH) {
							state = DONE;
							this.updateHeaderState();
							DebugLog.verbose(TAG, "由下拉刷新状态，到done状态");
						}
						if (state == RELEASE_TO_REFRESH) {
							state = REFRESHING;
							this.updateHeaderState();
							if (null != this.refreshListener) {
								this.refreshListener.onRefresh();
							}
							// A timer is started only when both a timeout listener and a nonzero
							// timeout exist; any earlier timer is cancelled first, so at most one
							// timeout is pending.
							if (null != this.timeOutListener && 0 != this.refreshTimeOut) {
								if (null != refreshTimer) {
									refreshTimer.cancel();
								}
								refreshTimer = new Timer();
								refreshTimer.schedule(new RefreshTimeoutTask(this), refreshTimeOut);
							} else {
								DebugLog.warn(TAG, "please set OnRefreshTimeOutListener");
							}
							DebugLog.verbose(TAG, "由松开刷新状态，到done状态");
						}
					}
					isRecording = false;
					break;
				case MotionEvent.ACTION_MOVE:
					int tempY = (int) event.getY();
					// A move can also start recording, which covers a drag that began below the
					// top and then reached it.
					if (!isRecording && firstVisibleItem == 0) {
						DebugLog.verbose(TAG, "在move时候记录下位置");
						isRecording = true;
						startY = tempY;
					}
					if (state != REFRESHING && isRecording && state != LOADING) {
						// 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
						if (state == RELEASE_TO_REFRESH) {
							// Pins the list to the header so that changing the padding does not
							// also scroll the items.
							setSelection(0);
							// Drag distance is divided by RATIO with integer division: with a
							// header height of 60, the finger must travel 180 pixels to reach
							// RELEASE_TO_REFRESH.
							if (((tempY - startY) / RATIO < headerHeight) && (tempY - startY) > 0) {
								state = PULL_TO_REFRESH;
								this.updateHeaderState();
								DebugLog.verbose(TAG, "由松开刷新状态转变到下拉刷新状态");
							} else if (tempY - startY <= 0) {
								state = DONE;
								this.updateHeaderState();
								DebugLog.verbose(TAG, "由松开刷新状态转变到done状态");
							}
						}
						if (state == PULL_TO_REFRESH) {
							setSelection(0);
							if ((tempY - startY) / RATIO >= headerHeight) {
								state = RELEASE_TO_REFRESH;
								this.updateHeaderState();
								DebugLog.verbose(TAG, "由done或者下拉刷新状态转变到松开刷新");
							} else if (tempY - startY <= 0) {
								state = DONE;
								this.updateHeaderState();
								DebugLog.verbose(TAG, "由DOne或者下拉刷新状态转变到done状态");
							}
						}
						// Any downward drag from DONE enters PULL_TO_REFRESH, and the padding
						// update below applies in the same event.
						if (state == DONE) {
							if (tempY - startY > 0) {
								state = PULL_TO_REFRESH;
								this.updateHeaderState();
							}
						}
						if (state == PULL_TO_REFRESH) {
							// Reveals the header in proportion to the drag: with a drag of 90 and
							// a height of 60, the padding is -60 + 30 = -30, so half of it shows.
							headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / RATIO, 0, 0);
						}
						if (state == RELEASE_TO_REFRESH) {
							// Past the threshold the padding grows positive; a drag of 240 with a
							// height of 60 gives 20, stretching space above the header.
							headerView.setPadding(0, (tempY - startY) / RATIO - headerHeight, 0, 0);
						}
					}
					break;
				default:
					break;
			}
		}
		// Always passes the event to super, so normal scrolling and clicks still work alongside
		// the pull gesture.
		return super.onTouchEvent(event);
	}

	private static final int RATIO = 3;

	/**
	 * 
	 * @method updateHeaderState
	 * @return
	 * @provide 根据当前的状态来更新HeaderView
	 * @remark
	 */
	private void updateHeaderState() {
		switch (state) {
			case RELEASE_TO_REFRESH:
				headerText.setVisibility(View.VISIBLE);
				headerText.setText(R.string.refresh_release_describe);
				DebugLog.verbose(TAG, "当前状态，松开刷新");
				break;
			case PULL_TO_REFRESH:
				headerText.setVisibility(View.VISIBLE);
				headerText.setText(R.string.refresh_pull_describe);
				DebugLog.verbose(TAG, "当前状态，下拉刷新");
				break;
			case REFRESHING:
				// Zero padding keeps the whole header in view for as long as the refresh runs.
				headerView.setPadding(0, 0, 0, 0);
				headerText.setText(R.string.refresh_now_describe);
				DebugLog.verbose(TAG, "当前状态,正在刷新...");
				break;
			case DONE:
				// Restores the hiding padding from initView and resets the text for the next pull.
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				headerText.setText(R.string.refresh_pull_describe);
				DebugLog.verbose(TAG, "当前状态，done");
				break;
			default:
				break;
		}
	}

	/**
	 * 
	 * @method setOnRefreshListener
	 * @param @param refreshListener
	 * @return
	 * @provide 设置刷新回调接口
	 * @remark
	 */
	public final void setOnRefreshListener(ListLoadListener refreshListener) {
		this.refreshListener = refreshListener;
		// Whether pulling works follows whether a listener is set; a later setPullEnabled call can
		// override this.
		if (null == this.refreshListener) {
			pullEnabled = false;
		} else {
			pullEnabled = true;
		}
	}

	/**
	 * 
	 * @method setPullEnabled
	 * @param @param enabled
	 * @return
	 * @provide 设置刷新是否有效
	 * @remark
	 */
	public final void setPullEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	/**
	 * 
	 * @method onRefreshComplete
	 * @return
	 * @provide 刷新完成时调用
	 * @remark
	 */
	public final void onRefreshComplete() {
		// The guard skips the header update when the list is already in DONE.
		if (state != DONE) {
			state = DONE;
			updateHeaderState();
		}
	}

}
