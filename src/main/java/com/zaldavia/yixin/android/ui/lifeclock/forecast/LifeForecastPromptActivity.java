/*
 * Shows the result summary of the forecast evaluation: the forecast age or the progress "x / 8",
 * the real, health, average and forecast ages, and a prompt sentence chosen from the user's age
 * and forecast score. All values come from LifeClockManager, and results count as complete only
 * when the score store reports exactly eight scores. Each onResume posts MSG_UPDATE_UI to the
 * handler, and the prompt text fades in on the first update after creation. A child screen that
 * returns RESULT_OK also closes this screen.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 预测评估结果提示界面
 * 
 */
public class LifeForecastPromptActivity extends Activity {

	private static final String TAG = LifeForecastPromptActivity.class.getSimpleName();
	
	private static final int MSG_UPDATE_UI = 1;
	
	private TextView mTvScoreValueHint = null;
	// 评估分数
	private TextView mTvScoreValue = null;
	// 评估分数后缀
	private TextView mTvScoreValuePostfix = null;
	// 预测评估提示信息
	private TextView mTvPromptInfo = null;
	// 健康年龄
	private TextView mTvHealthAge = null;
	// 真实年龄
	private TextView mTvRealAge = null;
	// 平均寿命
	private TextView mTvAverAge = null;
	// 预测年龄
	private TextView mTvForecateAge = null;
	
	private LifeClockManager mLifeClockManager = null;
	
	/**
	 * Whether a fade-in starts after a 200 ms offset; false until the first fade-in has played.
	 */
	private boolean mIsShowAnimWithWait = false;
	
	/**
	 * Set in onCreate and cleared once the fade-in is attached, so the animation is requested once
	 * per creation.
	 */
	private boolean mIsShowAnim = false;

	private Handler handler = new PromptHandler(this);
	
    /** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lifeclock_forecast_evaluation_prompt);
        
        mLifeClockManager = LifeClockManager.getInstance();
        
        initViewAndListeners();
        
        mIsShowAnim = true;
    }

	
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// A zero-delay message, so the update request is handled on the main looper after onResume
    	// returns rather than inside it.
    	handler.sendEmptyMessageDelayed(MSG_UPDATE_UI, 0);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }

    private void initViewAndListeners()
	{
        // 设置顶部标题
		CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.forecast_eval_prompt_title);
        titleLayout.getCenterText().setText(R.string.txt_lifeclock_forecast_eval_prompt_title);

        Button btnReturn = (Button)findViewById(R.id.forecast_eval_prompt_return_main_button);
        btnReturn.setOnClickListener(new PromptClickListener(this));
        
        mTvScoreValueHint = (TextView)findViewById(R.id.forecast_eval_prompt_evaluation_hint);
        // 预测评估评分值
        mTvScoreValue = (TextView)findViewById(R.id.forecast_eval_prompt_evaluation_score);
        // 预测评估评分值后缀
        mTvScoreValuePostfix = (TextView)findViewById(R.id.forecast_eval_prompt_evaluation_score_postfix);
        // 预测评估评分值底部提示
        mTvPromptInfo = (TextView)findViewById(R.id.forecast_eval_prompt_info_last);
        
        // 健康年龄
        mTvHealthAge = (TextView)findViewById(R.id.forecast_eval_chart_health_age);
        // 真实年龄
        mTvRealAge = (TextView)findViewById(R.id.forecast_eval_chart_real_age);
        // 平均寿命
        mTvAverAge = (TextView)findViewById(R.id.forecast_eval_chart_average_age);
        // 预测年龄
        mTvForecateAge = (TextView)findViewById(R.id.forecast_eval_chart_forecate_age);
    }

    // 评估完成后更新评测结果界面
	final void updateUI()
	{
		int cntone = mLifeClockManager.getScoreStore().queryScoresCount(2);
		// Results count as complete only when exactly eight scores are stored; otherwise progress
		// is shown, e.g. a count of 6 gives "6 / 8".
		boolean canShowLifeClockFCResult = (8 == cntone);
		
		int bmiValue = LifeClockManager.getBmiValue();
		int age = LifeClockManager.getUserAge();
		int forecastScore = LifeClockManager.getForecastScore();
		// 设置预测评估分数、分数后缀、分数值底部提示
		// 健康年龄
		int healthAge = LifeClockManager.getInstance().getHealthAgeValue();
		// Stays 0 unless all eight are stored; canShowLifeClockFCResult guards each later use, so
		// this 0 is never displayed.
		int forecast = 0;
		if (canShowLifeClockFCResult)
		{
			forecast = LifeClockManager.getInstance().getForecastAgeValue();
			// -9999 means no forecast age; the progress, here "8 / 8", is shown instead and the
			// postfix is hidden.
			if (-9999 != forecast)
			{
				mTvScoreValuePostfix.setVisibility(View.VISIBLE);
				// 设置预测评估分数及提示
		        mTvScoreValueHint.setText(R.string.txt_lifeclock_forecast_tip_3);
		        mTvScoreValue.setText(String.valueOf(forecast));
			}
			else
			{
				mTvScoreValueHint.setText(R.string.txt_lifeclock_forecast_tip_2);
				StringBuffer sb = new StringBuffer().append(cntone).append(" / 8");
				mTvScoreValue.setText(sb.toString());
				mTvScoreValuePostfix.setVisibility(View.GONE);
			}
		}
		else
		{
			mTvScoreValueHint.setText(R.string.txt_lifeclock_forecast_tip_2);
			StringBuffer sb = new StringBuffer().append(cntone).append(" / 8");
			mTvScoreValue.setText(sb.toString());
			mTvScoreValuePostfix.setVisibility(View.GONE);
		}
		
		String strTip = getResources().getString(R.string.txt_lifeclock_forecast_age);
		
		// 设置真实年龄
		if (age > 0)
		{
			mTvRealAge.setText(new StringBuilder(String.valueOf(age)).append(" ").append(strTip).toString());
		}
		else
		{
			mTvRealAge.setText("");
		}
		// Health age needs both the full set of eight and a positive value; otherwise the label is
		// cleared.
		if (canShowLifeClockFCResult && healthAge > 0)
		{
			// 设置健康年龄
			mTvHealthAge.setText(new StringBuilder(String.valueOf(healthAge)).append(" ").append(strTip).toString());
		}
		else
		{
			mTvHealthAge.setText("");
		}
		
		// 设置平均寿命
		mTvAverAge.setText(new StringBuilder(String.valueOf(bmiValue)).append(" ").append(strTip).toString());
		// 设置预测年龄
		if (canShowLifeClockFCResult && -9999 != forecast)
		{
			mTvForecateAge.setText(new StringBuilder(String.valueOf(forecast)).append(" ").append(strTip).toString());
		}
		else
		{
			mTvForecateAge.setText("");
		}
		
		mTvPromptInfo.setTextColor(LifeClockManager.colorGray);
		// Eight spaces of leading indentation before the prompt text.
		StringBuffer strPromptInfo = new StringBuffer("        ");
		if (canShowLifeClockFCResult)
		{
			
			// Checks run in order and the first match wins: age 30, forecast score 78 and bmiValue
			// 75 pass both age checks, fail "<= age" and ">= 100", and match ">= bmiValue" (tip
			// 11); with a score of 70 instead the result is tip 10.
			if (age < 7)
			{
				strPromptInfo.append(getString(R.string.txt_lifeclock_forecast_tip_6));
			}
			else if (age >= 85)
			{
				strPromptInfo.append(getString(R.string.txt_lifeclock_forecast_tip_7));
			}
			else if (forecastScore <= age)
			{
				strPromptInfo.append(getString(R.string.txt_lifeclock_forecast_tip_8));
			}
			else if (forecastScore >= 100)
			{
				strPromptInfo.append(getString(R.string.txt_lifeclock_forecast_tip_12));
			}
			else if (forecastScore >= bmiValue)
			{
				strPromptInfo.append(getString(R.string.txt_lifeclock_forecast_tip_11));
			}
			else if (forecastScore < bmiValue)
			{
				strPromptInfo.append(getString(R.string.txt_lifeclock_forecast_tip_10));
				
			}
			else
			{
				strPromptInfo.append(getString(R.string.txt_lifeclock_forecast_tip_3));
				strPromptInfo.append(" : " + String.valueOf(forecastScore));
			}
		}
		else
		{
			strPromptInfo.append(getResources().getString(R.string.txt_lifeclock_forecast_eval_prompt_tooltiptxt));
		}
		
		mTvPromptInfo.setText(strPromptInfo.toString());
		
		if (mIsShowAnim)
		{
			AlphaAnimation animation = new AlphaAnimation(0.f, 1.f);
			animation.setDuration(400);
			// The first fade-in runs without offset and sets the flag; a later one waits 200 ms
			// before its 400 ms fade from transparent to opaque.
			if (mIsShowAnimWithWait)
			{
				// 从第二个界面回来播放动画
				animation.setStartOffset(200);
			}
			else
			{
				// 第一次进入本界面播放动画
				mIsShowAnimWithWait = true;
			}
			mTvPromptInfo.setAnimation(animation);
			mIsShowAnim = false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (resultCode)
		{
		// 子界面返回成功时关闭本界面
		case RESULT_OK:
			// RESULT_OK from any child screen finishes this one too; other results keep it open.
			finish();
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
