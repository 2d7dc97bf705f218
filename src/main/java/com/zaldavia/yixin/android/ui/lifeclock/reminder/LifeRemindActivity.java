/*
 * Shows a reminder that has gone off. It reads the Reminder from the intent extras under
 * LifeRemindService.KEY_LIFE_REMIND_DATA and falls back to a placeholder if none is there. It then
 * sets the layout, attaches a FinishClickListener to the background view and cancels the reminder
 * notification. Last, it queues ShowRemindDetailRunnable on the main thread.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.ui.lifeclock.kser.RepeatType;
import com.zaldavia.yixin.android.utility.DebugLog;

public class LifeRemindActivity extends Activity
{
    private static final String TAG = LifeRemindActivity.class.getSimpleName();

    /**
     * Reminder being shown; it is never null after onCreate, because a missing extra is replaced
     * by a placeholder.
     */
    Reminder mRemindItem = null;

    private Runnable showDlgRunnable = new ShowRemindDetailRunnable(this);
    private Handler mHandler = new Handler();
    
    String[] mRemindTypeContent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            mRemindItem = (Reminder) bundle.getSerializable(LifeRemindService.KEY_LIFE_REMIND_DATA);
        }
        if(mRemindItem == null)
        {
            long nowTime = System.currentTimeMillis();
            // A placeholder at the current time with empty content keeps the later steps from
            // meeting a null reminder.
            mRemindItem = new Reminder(1, "", nowTime, RepeatType.ONLY_ONCE, nowTime);
            DebugLog.error(TAG, "Get remind item error!");
        }
        
        setContentView(R.layout.life_clock_transcluent_activity);

        initViewAndListeners();
        
        // A zero delay still runs the runnable only after onCreate returns, on a later pass of the
        // main looper, once the layout is in place.
        mHandler.postDelayed(showDlgRunnable, 0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    private void initViewAndListeners()
    {
        mRemindTypeContent = getResources().getStringArray(R.array.life_remind_type_content);
        
        findViewById(R.id.iv_life_trans_activity_bg).setOnClickListener(
                new FinishClickListener(this));
        
        // Cancels the one notification id shared by all reminders, whichever reminder posted it.
        LifeRemindService.clearNotification(this, mRemindItem);
    }
}
