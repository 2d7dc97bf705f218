/*
 * Shows the three health forecast questions with their scores and, once all three are answered,
 * the overall health status score. onCreate builds the views with the question buttons unclickable
 * and the check button disabled, then posts message 2. TestMainHandler handles message 2 by
 * starting ScoreFetchRunnable on a new thread, which returns the map as message 3 for
 * updateUIWhenGetScoreOver. Each answered question returns through onActivityResult, which posts
 * message 4 so refreshOneScoreAndUpdateStartButton updates that single score. Completion is
 * re-read from the score store's type-1 count on each check rather than kept in a field.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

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
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.HashMap;

public class HealthTestMainActivity extends BaseActivity {
	
	// 默认 标签
	@SuppressWarnings("unused")
	private static final String TAG = HealthTestMainActivity.class.getSimpleName();

	/**
	 * TestMainHandler and ScoreFetchRunnable match these codes by literal value, so changing one
	 * here needs the same change there.
	 */
	private static final int MSG_GET_SCORES_FROM_DB = 2;			// 从DB中获取所有预测评分
	private static final int MSG_GET_SCORES_OVER = 3;				// SQLite中的所有预测评分获取完毕
	private static final int MSG_REFRESH_SCORE_AND_START_BTN = 4;	// 刷新评分提示文字，同时刷新健康状态检测按钮
	
	/** 3个健康预测 的按钮id */
	private ImageButton[] mIBtnCategory = null;
	/**
	 * Index i pairs with index i of ID_CATEGORY_SCORE, and i + 1 is the question id used as view
	 * tag, map key and message arg1.
	 */
	private final int[] ID_CATEGORY = new int[]{
			R.id.ibtn_csj_q1,
			R.id.ibtn_csj_q2,
			R.id.ibtn_csj_q3
		};
	/** 3个健康预测 的提示文字id */
	private TextView[] mTvCategoryScore = null;
	private final int[] ID_CATEGORY_SCORE = new int[]{
			R.id.tv_csj_a1,
			R.id.tv_csj_a2,
			R.id.tv_csj_a3
		};
	
	/** 检测的健康得分 标题 */
	private TextView mTvHealthCntScoreTitle = null;
	/** 检测的健康得分控件 */
	private TextView mTvHealthCntScore = null;
	
	/** 查看自己的健康状态 按钮 */
	private Button mBtnCheckStatus = null;
	
	/**
	 * Created lazily by showToast and reused, so each later call only swaps its text.
	 */
	private Toast myToast = null;					// 全局Toast
	
	LifeClockManager mLifeClockManager = null; 		// 本地管理类
	Handler mHandler = new TestMainHandler(this);
	
	// 从数据库从获取所有预测
	Runnable mGetScoresRunable = new ScoreFetchRunnable(this);
	
	@Override
	public void processResult(Message msg) {		
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_two_main);
		
		mLifeClockManager = LifeClockManager.getInstance();
		
		// 初始化控件
		initViewAndListeners();
		// 从数据库获取所有预测评分
		mHandler.sendEmptyMessageDelayed(MSG_GET_SCORES_FROM_DB, 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean toReturn = true;
        // Only the first back press (repeat count 0) closes the screen with the fade animations.
        // Held-key repeats and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	finish();
        	overridePendingTransition(R.anim.activity_finish_alpha_out, R.anim.activity_finish_alpha_hold);
        } else {
        	toReturn = super.onKeyDown(keyCode, event);
        }
        
        return toReturn;
    }
	
	/**
	 * 初始化控件
	 */
	private void initViewAndListeners() {
		CommentTitleLayout tlTitle = (CommentTitleLayout)findViewById(R.id.test_main_content_cmtl_title);
		tlTitle.getCenterText().setText(R.string.lifeclock_forecast_caption_title);
		tlTitle.getBackText().setOnClickListener(new CloseTestMainClickListener(this));
		
		mTvHealthCntScoreTitle = (TextView)findViewById(R.id.tv_health_status);
		mTvHealthCntScore = (TextView)findViewById(R.id.tv_health_cnt_score);
		
		// 设置3个健康预测问题的点击事件
		mIBtnCategory = new ImageButton[ID_CATEGORY.length];
		for (int i = 0; i < ID_CATEGORY.length; ++i) {
			ImageButton iBtn = (ImageButton)findViewById(ID_CATEGORY[i]);
			// The tag is 1-based so it matches the question ids in the score map and the
			// forecast_id extra.
			iBtn.setTag(i + 1);
			iBtn.setOnClickListener(new ForecastQuestionClickListener(this));
			mIBtnCategory[i] = iBtn;
			// 保证所有的问题点击无效
			mIBtnCategory[i].setClickable(false);
		}
		// 设置3个问题的评分提示文字
		mTvCategoryScore = new TextView[ID_CATEGORY_SCORE.length];
		for (int i = 0; i < ID_CATEGORY_SCORE.length; ++i) {
			TextView tv = (TextView)findViewById(ID_CATEGORY_SCORE[i]);
			mTvCategoryScore[i] = tv;			
		}
		
		mBtnCheckStatus = (Button)findViewById(R.id.btn_check_status);
		// Stays disabled until updateUIWhenGetScoreOver or refreshOneScoreAndUpdateStartButton
		// finds three stored scores.
		mBtnCheckStatus.setEnabled(false);
		
		LinearLayout llytBottom = (LinearLayout)findViewById(R.id.lly_test_end);
		// Taps anywhere on the bottom layout go to CheckStatusClickListener, which makes its own
		// completion check.
		llytBottom.setOnClickListener(new CheckStatusClickListener(this));
	}

	
	/**
	 * 
	 * @param dbMsg	: 数据库中的所有得分数。
	 */
	final void updateUIWhenGetScoreOver(Message dbMsg) {
		// obj is the HashMap built by ScoreFetchRunnable, keyed by question id 1 to 3.
		@SuppressWarnings("unchecked")
		HashMap<Integer, Integer> map = (HashMap<Integer, Integer>)dbMsg.obj;
		// 更新3个预测问题的得分提示
		for (int i = 0; i < mTvCategoryScore.length; ++i) {
			TextView tvScore = mTvCategoryScore[i];
			Integer id = (i + 1);
			Integer score = map.get(id);
			// A missing key means the question has no score yet. The empty text set here is what
			// refreshOneScoreAndUpdateStartButton later reads as a first answer.
			if (null == score) {
				tvScore.setText("");
			} else {
				String strScore = buildScoreString(score);
				tvScore.setText(strScore);
				tvScore.setVisibility(View.VISIBLE);
				// 如果得分>0，显示绿色，小于0显示红色，否则显示蓝色。
				if (score > 0) {
					tvScore.setTextColor(LifeClockManager.colorGreen);
				} else if (score < 0) {
					tvScore.setTextColor(LifeClockManager.colorRed);
				} else {
					tvScore.setTextColor(LifeClockManager.colorBlue);
				}
			}
		}
		
		// The questions become clickable only here, after the stored scores are shown.
		for (int i = 0; i < mIBtnCategory.length; ++i) {
			mIBtnCategory[i].setClickable(true);
		}
		
		if (canCheckHealthStatus()) {
			mBtnCheckStatus.setEnabled(true);
		} else {
			mBtnCheckStatus.setEnabled(false);
		}
		
		// 尝试获取健康状态评分
		int cntAnswered = tryDoCheckStatus(false);
		// 未回答全部问题时，显示已回答的问题数
		if (3 != cntAnswered) {
			// With fewer than three answers tryDoCheckStatus changes no text, so the progress is
			// set here; for example, 2 answers gives "(2 / 3)".
			mTvHealthCntScoreTitle.setText(R.string.tv_health_test_question_answeredcnt);
			StringBuffer strAnswerBuf = new StringBuffer("(").append(cntAnswered).append(" / 3)");
			mTvHealthCntScore.setText(strAnswerBuf.toString());
		}
	}

	/**
	 * 判断是否可以计算用户的健康状况，若可以，则计算并显示
	 * @return 已回答的问题数
	 */
	final int tryDoCheckStatus(boolean showToast) {
		// Only a count of exactly 3 switches the display to the status score.
		int cntAnswered = mLifeClockManager.getScoreStore().queryScoresCount(1);
		// 全部问题已回答
		if (3 == cntAnswered) {
			// 获取健康评分，并显示
			LifeClockManager inst = LifeClockManager.getInstance();
			int statusScore = inst.getHealthStatusValue();
			// -9999 is treated as no status value, and the progress "(3 / 3)" is shown instead.
			if (-9999 != statusScore) {
				// 检测出来的身体状态 //  检测自己身体得分
				mTvHealthCntScoreTitle.setText(R.string.tv_health_status_title_text);
				String strHealthScore = buildScoreString(statusScore);
				// Colour bands are below 12 red, 12 to 35 orange and above 35 green; for example,
				// 20 shows orange as "(+20)".
				if (statusScore < 12) {
					mTvHealthCntScore.setTextColor(LifeClockManager.colorRed);
				} else if (statusScore >= 12 && statusScore <= 35) {
					mTvHealthCntScore.setTextColor(LifeClockManager.colorOrange);
				} else if (statusScore > 35) {
					mTvHealthCntScore.setTextColor(LifeClockManager.colorGreen);
				}
				 
				mTvHealthCntScore.setText(strHealthScore);
			} else {
				mTvHealthCntScoreTitle.setText(R.string.tv_health_test_question_answeredcnt);
				StringBuffer strHealthScore = new StringBuffer("(").append(cntAnswered).append(" / 3)");
				mTvHealthCntScore.setText(strHealthScore.toString());
			}
		}
		return cntAnswered;
	}
	
	/**
	 * 更新某个健康预测的评分、提示色
	 * @param tmpMsg
	 */
	final void refreshOneScoreAndUpdateStartButton(Message tmpMsg) {
		if (tmpMsg != null) {
			// arg1 is the 1-based question id, which onActivityResult range-checks before posting;
			// arg2 is the score.
			int questionId = tmpMsg.arg1;
			int score = tmpMsg.arg2;
			
			// 设置得分提示文字
			TextView tvScore = mTvCategoryScore[questionId - 1];
			// Read before it is overwritten, so the toast logic can tell a first answer (empty
			// text) from a changed one.
			String oldStrScore = tvScore.getText().toString();
			String strScore = buildScoreString(score);
			if (tvScore.getVisibility() != View.VISIBLE) { // 如果原先不可见，则设置为可见
				tvScore.setVisibility(View.VISIBLE);
			}
			tvScore.setText(strScore);
			// 如果得分>0，显示绿色，小于0显示红色，否则显示蓝色。
			if (score > 0) {
				tvScore.setTextColor(LifeClockManager.colorGreen);
			} else if (score < 0) {
				tvScore.setTextColor(LifeClockManager.colorRed);
			} else {
				tvScore.setTextColor(LifeClockManager.colorBlue);
			}
			
			if (canCheckHealthStatus()) {
				mBtnCheckStatus.setEnabled(true);
				// 根据分数是否相同，提示用户
				if (null == oldStrScore || oldStrScore.equals("")) {
					showToast(getResources().getString(R.string.health_test_end_main_choice_score));
				} else if (false == strScore.equals(oldStrScore)) {
					showToast(getResources().getString(R.string.tv_health_test_question_resetscore));
				}
			} else {
				mBtnCheckStatus.setEnabled(false);
			}
			
			// 更新已回答数提示文字
			int countScore = mLifeClockManager.getScoreStore().queryScoresCount(1);
			StringBuffer strAnswerBuf = new StringBuffer("(").append(countScore).append(" / 3)");
			String healthScore = strAnswerBuf.toString();
			
			// At 3 answers the counter is written only when this question was answered for the
			// first time; re-answering leaves the current text.
			if (3 == countScore) {
				if (null == oldStrScore || oldStrScore.equals("")) {
					mTvHealthCntScore.setText(healthScore);
				}
			} else {
				mTvHealthCntScore.setText(healthScore);
			}
		}
	}
	
	/**
	 * 生成带有得分的文字，并带有 + - 等运算符号
	 * @param score
	 * @return
	 */
	private String buildScoreString(int score) {
		// Positive scores get an explicit plus: 5 gives "(+5)", -3 gives "(-3)" and 0 gives "(0)".
		StringBuilder scoreStrBuf = new StringBuilder();
		scoreStrBuf.append("(");
		if (score > 0) {
			scoreStrBuf.append("+");
		}
		scoreStrBuf.append(score).append(")");
		return scoreStrBuf.toString();
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		// Only the result code is checked, so any RESULT_OK reply is handled whatever its request
		// code.
		switch (resultCode) {  
		case RESULT_OK: 
			// These defaults make a reply without extras fail the check below, because id 0 is out
			// of range and score -9999 is rejected.
			int forecastId = data.getIntExtra("forecast_id", 0);
			int score = data.getIntExtra("forecast_type_score", -9999);
			
			if (forecastId > 0 && forecastId <= mTvCategoryScore.length && -9999 != score) {
				Message tmpMsg = mHandler.obtainMessage();
				tmpMsg.what = MSG_REFRESH_SCORE_AND_START_BTN;
				tmpMsg.arg1 = forecastId;
				tmpMsg.arg2 = score;
				mHandler.sendMessageDelayed(tmpMsg, 300);			
			}
			
			break;  
		default:  
			break;
		}  
		super.onActivityResult(requestCode, resultCode, data);  
	}
	
	/** 是否已经做完3个问卷调查 */
	final boolean canCheckHealthStatus() {
		// True only when exactly three type-1 scores are stored.
		return 3 == mLifeClockManager.getScoreStore().queryScoresCount(1);
	}
	
	/**
	 * 显示toast
	 * @param msg
	 */
	final void showToast(String msg) {
		if (null == myToast) {
			myToast = Toast.makeText(HealthTestMainActivity.this, "", Toast.LENGTH_SHORT);	            
			// Centred, then shifted 100 px down.
			myToast.setGravity(Gravity.CENTER, 0, 100);
		} 
		myToast.setText(msg);
		myToast.show();
	}

}
