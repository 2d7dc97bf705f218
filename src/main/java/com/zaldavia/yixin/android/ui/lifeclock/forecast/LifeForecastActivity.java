/*
 * Shows the eight-category forecast screen: each category button opens a question flow and each
 * score label shows that category's last score, while the start-clock control stays disabled until
 * all eight labels hold a score. onCreate queues either a local-database load or a server fetch on
 * mHandler, depending on a stored preference flag. The loaded score map reaches the screen through
 * updateUIWhenGetScoreOver, and a single re-scored category comes back through onActivityResult,
 * which posts MSG_REFRESH_SCORE_AND_START_BTN for refreshOneScoreAndUpdateStartButton. Category
 * numbers run 1 to 8 throughout and map to array index number minus one. The text of the score
 * labels doubles as the completion state, so an empty label means the category is still unscored.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;

/**
 * 预测评估界面
 * 
 */
public class LifeForecastActivity extends BaseActivity {

	/**
	 * Codes for the what field of messages sent to mHandler.
	 */
	private static final int MSG_GET_SCORES_FROM_DB = 2;
	private static final int MSG_GET_SCORES_FROM_SERVER = 1;
	private static final int MSG_GET_SCORES_OVER = 3;
	private static final int MSG_REFRESH_SCORE_AND_START_BTN = 4;

	static final String TAG = LifeForecastActivity.class.getSimpleName();
	
	// 预测评估八个区域的ImageButton
	private ImageButton[] mBtnCategory = null;
	/**
	 * Layout ids of the eight category buttons in category order; index i belongs to category i+1,
	 * and this length sizes mBtnCategory.
	 */
	private final int[] ID_CATEGORY = {
		R.id.common_forecat_category_one, R.id.common_forecat_category_two,
		R.id.common_forecat_category_three, R.id.common_forecat_category_four,
		R.id.common_forecat_category_five, R.id.common_forecat_category_six,
		R.id.common_forecat_category_seven, R.id.common_forecat_category_eight
	};
	
	// 预测评估八个区域评分显示TextView
	private TextView[] mTvCategoryScore = null;
	/**
	 * Score label ids in the same order as ID_CATEGORY, so both arrays must stay the same length
	 * and aligned index by index.
	 */
	private final int[] ID_CATEGORY_SCORE = {
		R.id.common_forecat_category_one_score, R.id.common_forecat_category_two_score,
		R.id.common_forecat_category_three_score, R.id.common_forecat_category_four_score,
		R.id.common_forecat_category_five_score, R.id.common_forecat_category_six_score,
		R.id.common_forecat_category_seven_score, R.id.common_forecat_category_eight_score
	};

	// 显示提示信息
	private TextView mTvLifePrompt = null;
	
	/**
	 * Title and value pair under the categories: shows either the progress "x / 8" or the forecast
	 * age once all eight are scored.
	 */
	private TextView mTvLifeCntScoreTitle = null;
	private TextView mTvLifeCntScore = null;
	
	// 开始生命时钟按钮
	private Button mBtnStartClock = null;
	
	

	// 从服务器下载题目的提示窗口
	private ProgressDialog mProgressDialog = null;
	
	/**
	 * Handed to LifeClockManager in each onResume so the manager can post to this screen.
	 */
	private WeakForecastHandler mUiHandler = null;
	
	// 生命时钟管理类
	LifeClockManager mLifeClockManager = null;
	
	/**
	 * True between onResume and onStop; read through getCurrWinOpen.
	 */
	boolean mCurrWinOpen = false;
	
	// 预测评估主界面业务处理Handler
	Handler mHandler = new ForecastHandler(this);
	
	// 获取最近一次预测评测数据，并启用预测评估主界面中其他按钮
	Runnable mGetScoresRunable = new FetchForecastListRunnable(this);
	
    /** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 设置界面显示
        setContentView(R.layout.lifeclock_forecast_main);
        
        // 初始化事件响应
        initViewAndListeners();
        
        mUiHandler = new WeakForecastHandler(this, this);
        
        // 获取生命时钟管理类
        mLifeClockManager = LifeClockManager.getInstance();

        // 已从服务器获取过评分数据时，从本地DB加载预测评估数据
        if (AppContext.helper.getBoolean("key.has.get.user.score.form.server", false))
        {
        	mHandler.sendEmptyMessageDelayed(MSG_GET_SCORES_FROM_DB, 0);
        }
        else
        {
        	// 第一次进入预测评估界面时，从服务器获取预测评估数据
        	mHandler.sendEmptyMessageDelayed(MSG_GET_SCORES_FROM_SERVER, 10);
        }
    }

	@Override
	public void processResult(Message msg) {
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        mCurrWinOpen = true;
        // 将UI Handler设置到LifeClockManager中，从而让LifeClockManager能够调用UI Handler来向UI传递消息
        mLifeClockManager.setUiHandler(mUiHandler);
    }
    
	@Override
	protected void onStop() {
		super.onStop();
		// Cleared here so getCurrWinOpen reports false while the screen is not visible; the
		// progress dialog is dismissed so it is not left showing over a stopped activity.
		mCurrWinOpen = false;
		if (null != mProgressDialog && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 监听BACK键，按BACK键退出预测评估界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only the first event of a back press finishes the screen with a slide-out; held-key
		// repeats (repeat count above zero) and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finish();
			overridePendingTransition(R.anim.scroll_out_rightside, R.anim.scroll_out_leftside);
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}
	
    /**
     * 初始化各UI控件
     */
	private void initViewAndListeners()
	{
		// 设置顶部标题及返回按钮
		CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.common_forecast_title);
        titleLayout.getCenterText().setText(R.string.txt_lifeclock_forecast_title);
        titleLayout.getBackText().setOnClickListener(new CloseClickListener(this));
        
        // 生命时钟提示信息
        mTvLifePrompt = (TextView)findViewById(R.id.lifeclock_prompt);
        
        // 当前预测评估评分TitleTextView
        mTvLifeCntScoreTitle = (TextView)findViewById(R.id.lifeclock_life_score_current_title);
        mTvLifeCntScore = (TextView)findViewById(R.id.lifeclock_life_score_current);
        
        // 设置区域ImageButton事件
        mBtnCategory = new ImageButton[ID_CATEGORY.length];
        ImageButton ib;
        for (int i = 0; i < ID_CATEGORY.length; ++i)
        {
        	ib = (ImageButton)findViewById(ID_CATEGORY[i]);
        	// The tag holds the 1-based category number, e.g. index 0 gets 1 and index 7 gets 8,
        	// matching the keys of the score map and the arg1 used in
        	// refreshOneScoreAndUpdateStartButton.
        	ib.setTag(Integer.valueOf(i+1));
        	ib.setOnClickListener(new StartQuestionClickListener(this));
        	
        	mBtnCategory[i] = ib;
        	//初始时设置ImageButton不可用
        	mBtnCategory[i].setClickable(false);
        }
        
        // 设置各区域评分
        mTvCategoryScore = new TextView[ID_CATEGORY_SCORE.length];
        TextView tvtemp = null;
        for (int i = 0; i < ID_CATEGORY_SCORE.length; ++i)
        {
        	tvtemp = (TextView)findViewById(ID_CATEGORY_SCORE[i]);
        	mTvCategoryScore[i] = tvtemp;
        }

        mBtnStartClock = (Button)findViewById(R.id.lifeclock_button_start_clock);
        // 当未获取最近评估数据前，组件初始不可用
        mBtnStartClock.setEnabled(false);
        // The clock-start click is bound to the surrounding layout, not to mBtnStartClock itself.
        LinearLayout ll = (LinearLayout)findViewById(R.id.lifeclock_setting_layout);
        ll.setOnClickListener(new StartClockClickListener(this));
	}
	
	/**
	 * 获取预测评测数据成功后更新界面
	 * 
	 */
	final void updateUIWhenGetScoreOver(Message msg)
	{
		// ui handler处理：获取评测项分数成功，处理后刷新界面
        HashMap<Integer, Integer> scoreinfo = (HashMap<Integer, Integer>)msg.obj;
        //设置各区域评分
        for (int i = 0; i < mTvCategoryScore.length; ++i)
        {
        	TextView tv = mTvCategoryScore[i];
        	// Keys are category numbers 1 to 8; a missing key clears the label, which
        	// canStartClock then counts as unscored.
        	Integer score = scoreinfo.get(Integer.valueOf(i+1));
        	if (null == score)
        	{
        		tv.setText("");
        	}
        	else
        	{
        		// 获取分数后显示
        		tv.setText(buildScoreString(score));
        		tv.setVisibility(View.VISIBLE);
        		
        		// The sign picks the colour: positive green, negative red, zero blue.
        		if (score > 0)
        		{
        			tv.setTextColor(LifeClockManager.colorGreen);
        		}
        		else if (score < 0)
        		{
        			tv.setTextColor(LifeClockManager.colorRed);
        		}
        		else
        		{
        			tv.setTextColor(LifeClockManager.colorBlue);
        		}
        	}
        }

		//获取预测评估结果成功后设置区域ImageButton可用
		for (int i = 0; i < mBtnCategory.length; ++i)
        {
        	mBtnCategory[i].setClickable(true);
        }
		
		// 只有在八项评测都做完的情况下才可以开始生命时钟
        if (canStartClock())
        {
            mBtnStartClock.setEnabled(true);
        }
        else
        {
        	mBtnStartClock.setEnabled(false);
        }
        
        // 更新当前评估分数
        // 还有评估项未评估完成，显示 "评估进度：x/8"
        int cnt = tryDoStartLifeClock(false);
        if (8 != cnt)
        {
        	StringBuilder sb = new StringBuilder(getString(R.string.txt_lifeclock_forecast_tip_2)).append(" : ");
        	mTvLifeCntScoreTitle.setText(sb.toString());
        	
        	StringBuffer sb2 = new StringBuffer().append(cnt).append(" / 8");
        	mTvLifeCntScore.setText(sb2.toString());
        }
	}

	/**
	 * 判断是否评估八项均完成
	 * @return 八项均已有评分时返回true
	 */
	private boolean canStartClock()
	{
		//只有在八项评测都做完的情况下才可以开始生命时钟
        boolean canStart = false;
        
		try
        {
        	String s = null;
        	// Any empty label stops the scan with false, e.g. seven filled labels and one cleared
        	// to "" give false; a thrown exception also yields false.
        	for (int i = 0; i < mTvCategoryScore.length; ++i)
        	{
        		s = mTvCategoryScore[i].getText().toString();
        		if (null == s || s.equals(""))
        		{
        			canStart = false;
        			return canStart;
        		}
        	}
        	// 八项均完成，可以开始生命时钟
			canStart = true;
        }
		catch (Exception e)
		{
			canStart = false;
		}
		
		return canStart;
	}
	
	final boolean canStartClockEx()
	{
        // Counts stored scores (queried with argument 2) straight from the store instead of
        // reading the labels; true only when the count is exactly 8.
        int cntCategory = mLifeClockManager.getScoreStore().queryScoresCount(2);
		return 8 == cntCategory;
	}
	
	/**
	 * 预测评估八项均完成时，显示当前预测评估值；返回已完成的评估项数量
	 * 
	 */
	final int tryDoStartLifeClock(boolean ntfAnim)
	{
		// 取评估完成数量
		int cnt = mLifeClockManager.getScoreStore().queryScoresCount(2);

        // Only a count of exactly 8 changes the display; e.g. a count of 5 returns 5 and leaves
        // both text views for the caller to fill.
        if (8 == cnt)
        {
        	int forecast = LifeClockManager.getInstance().getForecastAgeValue();
			// -9999 marks that no forecast age is available, in which case the progress "8 / 8" is
			// shown instead.
			if (-9999 != forecast) {
				StringBuilder sb = new StringBuilder(getString(R.string.txt_lifeclock_forecast_tip_3)).append(" : ");
				mTvLifeCntScoreTitle.setText(sb.toString());
				mTvLifeCntScore.setText(String.valueOf(forecast));
			} else {
				// 尚无预测值，显示 "评估进度：x/8"
				StringBuilder sb = new StringBuilder(getString(R.string.txt_lifeclock_forecast_tip_2)).append(" : ");
				mTvLifeCntScoreTitle.setText(sb.toString());
				StringBuffer sb2 = new StringBuffer().append(cnt).append(" / 8");
				mTvLifeCntScore.setText(sb2.toString());
			}
		}
		return cnt;
	}
	
	private String buildScoreString(int score)
	{
		// 组装评分文本
		StringBuilder sb = new StringBuilder();
		// Examples: 5 gives "(+5)", -3 gives "(-3)", 0 gives "(0)"; only positive scores get an
		// explicit sign.
		sb.append("(");
		if (score > 0)
		{
			sb.append("+");
		}
		sb.append(score).append(")");
		return sb.toString();
	}
	
	/**
	 * 一项预测评估完成后，更新界面
	 * 
	 */
	final void refreshOneScoreAndUpdateStartButton(Message msg)
	{
        if (null != msg)
        {
            int idx = msg.arg1;
            int score = msg.arg2;
            
            // arg1 is the 1-based category number, so 1 maps to index 0; onActivityResult only
            // posts values from 1 to the label count.
            TextView tv = mTvCategoryScore[idx - 1];
            // The old text is read before it is overwritten so the toast choice below can tell a
            // first score (old text empty) from a changed re-score.
            String scoreold = tv.getText().toString();
            String scorenew = buildScoreString(score);
            
    		// 将评估数据显示到预测评估各项
            if (tv.getVisibility() != View.VISIBLE)
            {
            	tv.setVisibility(View.VISIBLE);
            }
            tv.setText(scorenew);
            if (score > 0)
            {
            	tv.setTextColor(LifeClockManager.colorGreen);
            }
            else if (score < 0)
            {
            	tv.setTextColor(LifeClockManager.colorRed);
            }
            else
            {
            	tv.setTextColor(LifeClockManager.colorBlue);
            }

            // 只有在八项评测都做完的情况下才可以开始生命时钟
            // 由于重评某一项时，不需要从服务器去拿八项评分数据，所以需要本地判断所有八项数据是否都评估完成
            if (canStartClock())
            {
            	mBtnStartClock.setEnabled(true);
            	
            	// A first score that completes the set shows the "latest" prompt; a re-score whose
            	// text changes, e.g. "(+2)" to "(-1)", shows the "updated" prompt; an unchanged
            	// re-score shows no toast.
            	if (null == scoreold || scoreold.equals(""))
        		{
        			// 更新到预测评估最近数据提示
        	        showToast(getResources().getString(R.string.txt_lifeclock_forecast_eval_latest_prompt));
        		}
            	// 如果是评估后重评，而且重评的分数不一样，那就显示预测评估已更新提示
            	else if (!scorenew.equals(scoreold))
            	{
            		// 更新到预测评估已更新提示
            		showToast(getResources().getString(R.string.txt_lifeclock_forecast_eval_updated_prompt));
            	}
            }
            else
            {
            	mBtnStartClock.setEnabled(false);
            }
            
            // 更新当前评估分数
            // 评估项完成数量
            int cnt = mLifeClockManager.getScoreStore().queryScoresCount(2);
            StringBuffer sb = new StringBuffer().append(cnt).append(" / 8");
            // 还有评估项未评估完成，显示 "评估进度：x/8"
			if (8 == cnt)
			{
				// 八项评估均完成, 如果评估后之前的评估值为空，则更新显示
				if (null == scoreold || scoreold.equals(""))
				{
					// With all eight stored and this being the category's first score, the value
					// shows "8 / 8"; on a re-score of a full set the value text is left unchanged.
					mTvLifeCntScore.setText(sb.toString());
				}
			}
			else
			{
				mTvLifeCntScore.setText(sb.toString());
			}
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (resultCode)
		{
		//评估完成后返回评估id以及type对应的评分，将评分更新到界面
		case RESULT_OK:
			// Missing extras fall back to 0 and -9999, which the check below rejects, so only a
			// category from 1 to 8 with a real score triggers a refresh.
			int eid = data.getIntExtra("forecast_id", 0);
			int score = data.getIntExtra("forecast_type_score", -9999);
			if (eid > 0 && eid <= mTvCategoryScore.length && -9999 != score)
			{
				// 发消息刷新界面
		        Message msg = mHandler.obtainMessage();
		        msg.what = MSG_REFRESH_SCORE_AND_START_BTN;
		        msg.arg1 = eid;
		        msg.arg2 = score;
				mHandler.sendMessageDelayed(msg, 300);
			}
			break;
		case RESULT_CANCELED:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 从服务器获取题目
	 */
	final void doGetTestProblem()
	{
		// Without a network connection nothing happens: no dialog is shown and no request is made.
		if (CommonUtils.checkNetworkAvailable())
		{
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle(R.string.dialog_common_title_wait);
			mProgressDialog.setMessage(getString(R.string.txt_lifeclock_forecast_process_tip));
			// Not cancelable, so the dialog stays until processGetTestProblemResult or onStop
			// dismisses it.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			
			// 触发静默下载题目
			mLifeClockManager.stopDownloadService();
		}
	}
	
	// 当前是否在主界面或子界面上，如果true则不显示通知消息，否则通知消息点击无效
	boolean getCurrWinOpen()
	{
		return mCurrWinOpen;
	}
	
	/**
	 * 题目下载结束后处理UI显示
	 * 
	 */
	final void processGetTestProblemResult(int result)
	{
		if (null != mProgressDialog && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
		
		// A result of 0 counts as success and queues the local score load; any other value only
		// shows a global failure toast.
		if (result == 0)
		{
			// 获取下载题目以后才执行获取评分
			mHandler.sendEmptyMessageDelayed(MSG_GET_SCORES_FROM_DB, 0);
		}
		else
		{
			CommonUtils.showGlobalToast(getString(R.string.txt_lifeclock_tip_download_fail));
		}
	}
	
	private Toast myToast = null;
	/**
	 * Reuses one lazily created Toast, centred with a -150 y offset, so a new message replaces the
	 * shown text rather than queueing another toast.
	 */
	final void showToast(String msg)
	{
		if (myToast == null)
		{
			myToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
			myToast.setGravity(Gravity.CENTER, 0, -150);
		}
		myToast.setText(msg);
		myToast.show();
	}
}
