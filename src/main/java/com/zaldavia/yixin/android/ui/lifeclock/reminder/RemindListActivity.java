/*
 * Manages the user's reminders: it lists them in a ListView and, through a chain of dialogs, lets
 * the user add, modify or delete one. The add/modify dialog edits mCaleSet and a type button whose
 * tag holds the RepeatType. Confirming builds a Reminder and sends it to mHandler.
 * processAddRemind, processModifyRemind and processDeleteRemind keep mRmdData, the adapter and the
 * empty-list hint in step, and arm or cancel alarms through the static addRemindToAlarm and
 * cancelRemindFromAlarm. They also save changes through AlertRecordDao. mCurrentClickPos selects
 * the row that modify and delete act on, and the list loads on a thread started in onCreate.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.AlertRecordDao;
import com.zaldavia.yixin.android.ui.base.CancelableDialog;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.ui.lifeclock.kser.RepeatType;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RemindListActivity extends Activity
{
    static final String TAG = RemindListActivity.class.getSimpleName();

    private static final int MODE_REMIND_ADD = 1;
    private static final int MODE_REMIND_MODIFY = 2;
    
    /**
     * Message codes for mHandler: addModifyDlgConformed sends MSG_ADD_REMIND or MSG_MODIFY_REMIND
     * with the new reminder as obj.
     */
    private static final int MSG_ADD_REMIND = 1;
    private static final int MSG_MODIFY_REMIND = 2;
    private static final int MSG_DELETE_REMIND = 3;
    private static final int MSG_INIT_DATA_END = 10;
    
    private static final int OPER_MODIFY = 0;
    private static final int OPER_DELETE = 1;
    
    /**
     * Mode of the open remind dialog; set by showRemindDlg and read by addModifyDlgConformed to
     * pick the message code.
     */
    private int mCurrentModle = MODE_REMIND_ADD;
    
    private EditText mEtDlgContent = null;
    Button mBtnDlgDate = null;
    Button mBtnDlgTime = null;
    Button mBtnDlgType = null;
    AlertDialog mDlgTypeLst = null;
    CancelableDialog mDlgOperate = null;
    
    /**
     * Row that modify and delete act on; -1 means none, and both process methods do nothing when
     * it is out of range.
     */
    int mCurrentClickPos = -1;
    
    /**
     * Date and time being edited in the remind dialog; created on the first showRemindDlg and
     * reused after that, and both pickers start from it.
     */
    Calendar mCaleSet = null;
    
    String[] mRemindTypeContent;

    Button mBtnAdd = null;
    
    private ListView mRemindListView = null;
    RemindListAdapter mRemindAdapter = null;
    /**
     * Raw list of Reminder shown by the adapter; processAddRemind creates it on demand if it is
     * still null.
     */
    ArrayList mRmdData = null;
    
    private TextView mRemindNullInfo = null;

    AlertRecordDao mAlertDao = null;

    /**
     * True between onResume and onStop.
     */
    boolean mCurrWinOpen = false;

    Handler mHandler = new RemindListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_list);

        initViewAndListeners();
        mAlertDao = new AlertRecordDao();
        
        // List loading runs on a separate thread, started after mAlertDao is assigned.
        new Thread(new InitListRunnable(this)).start();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mCurrWinOpen = true;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mCurrWinOpen = false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void initViewAndListeners()
    {
        mRemindTypeContent = getResources().getStringArray(R.array.life_remind_type_content);
        mRemindNullInfo = (TextView) findViewById(R.id.tv_remind_list_null_hint);
        
        CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.ctl_activity_remind_list_title);
        title.getCenterText().setText(R.string.remind_list_title);
        mBtnAdd = title.getActionButton();
        mBtnAdd.setVisibility(View.VISIBLE);
        mBtnAdd.setText(R.string.remind_list_add);

        mRemindListView = (ListView) findViewById(R.id.lv_remind_list_content);
        mRemindAdapter = new RemindListAdapter(this, this);
        // mRmdData may still be null here; processAddRemind hands the adapter the list when it
        // creates it.
        mRemindAdapter.setData(mRmdData);
        mRemindListView.setAdapter(mRemindAdapter);
        mRemindListView.setOnItemClickListener(new RemindItemClickListener(this));
        
        mBtnAdd.setOnClickListener(new AddRemindClickListener(this));
        
        mBtnAdd.setClickable(false);
    }

    /**
     * Stamps the item icon, appends the reminder and refreshes the hint, the list visibility and
     * the adapter. Then it arms the alarm and saves the reminder through the DAO.
     */
    final void processAddRemind(Reminder rmd)
    {
        if (mRmdData == null)
        {
            mRmdData = new ArrayList();
            
            if (mRemindAdapter != null)
            {
                mRemindAdapter.setData(mRmdData);
            }
        }
        
        rmd.icon = R.drawable.ic_remind_item;
        
        mRmdData.add(rmd);
        
        updateUIContainer();
        
        if (mRemindAdapter != null)
        {
            mRemindAdapter.refresh();
        }
        
        RemindListActivity.addRemindToAlarm(this, rmd);
        
        mAlertDao.saveAlert(rmd);
    }

    /**
     * Edits the selected row in place, taking only content, time and repeat type from rmd, so the
     * row keeps its other fields, such as its id. The old values are copied first because the
     * alarm action is built from the time: cancelling with the copy removes the previous alarm
     * before the updated one is armed, and the DAO receives both old and new.
     */
    final void processModifyRemind(Reminder rmd)
    {
        if (mCurrentClickPos >= 0 && mCurrentClickPos < mRmdData.size())
        {
            Reminder rmdOld = (Reminder) mRmdData.get(mCurrentClickPos);
            Reminder originRmdChange = new Reminder(rmdOld);
            
            rmdOld.icon = R.drawable.ic_remind_item;
            rmdOld.content = rmd.content;
            rmdOld.time = rmd.time;
            rmdOld.repeatType = rmd.repeatType;
            
            if (mRemindAdapter != null)
            {
                mRemindAdapter.refresh();
            }
            
            String strModify = getResources().getString(R.string.modify_remind_success);
            CommonUtils.showGlobalToast(strModify);
            
            RemindListActivity.cancelRemindFromAlarm(this, originRmdChange);
            RemindListActivity.addRemindToAlarm(this, rmdOld);
            
            mAlertDao.updateAlert(originRmdChange, rmdOld);
        }
    }

    final void processDeleteRemind()
    {
        if (mCurrentClickPos >= 0 && mCurrentClickPos < mRmdData.size())
        {
            // Copied before removal so the alarm can still be cancelled and the record deleted by
            // its old values.
            Reminder rmdDeleteTemp = new Reminder((Reminder)mRmdData.get(mCurrentClickPos));
            
            mRmdData.remove(mCurrentClickPos);
            
            updateUIContainer();
            
            if (mRemindAdapter != null)
            {
                mRemindAdapter.refresh();
            }
            
            String deleteSuccess = getResources().getString(R.string.delete_remind_success);
            CommonUtils.showGlobalToast(deleteSuccess);
            
            RemindListActivity.cancelRemindFromAlarm(this, rmdDeleteTemp);
            
            mAlertDao.deleteAlert(rmdDeleteTemp);
        }
    }

    /**
     * Arms the alarm that starts LifeRemindService for a reminder. The action, prefix plus
     * formatted time, identifies the alarm, and the extras carry a copy of the reminder.
     */
    public static void addRemindToAlarm(Context ctx, Reminder remindData)
    {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx, LifeRemindService.class);
        intent.setAction(LifeRemindService.ACTION_LIFE_REMIND_PREFIX + Reminder.formatDateTime(remindData.time));
        Bundle bundle = new Bundle();
        Reminder rmdTemp = new Reminder(remindData);
        bundle.putSerializable(LifeRemindService.KEY_LIFE_REMIND_DATA, rmdTemp);
        intent.putExtras(bundle);
        PendingIntent operation = PendingIntent.getService(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(remindData.time);

        RepeatType type = remindData.repeatType;
        long actualTime = cal.getTimeInMillis();
        long nowTime = System.currentTimeMillis();
        switch (type)
        {
            case ONLY_ONCE:
            {
                // A one-time reminder that is not more than 200 ms ahead is not armed at all.
                if (actualTime > nowTime + 200)
                {
                    am.set(AlarmManager.RTC_WAKEUP, actualTime, operation);
                }
            } break;

            case EVERY_DAY:
            {
                if (actualTime > nowTime + 200)
                {
                    am.setRepeating(AlarmManager.RTC_WAKEUP, actualTime, 24 * 3600 * 1000, operation);
                }
                else
                {
                    int days = (int) (Math.abs(nowTime - actualTime) / (24 * 3600 * 1000));
                    // For a past start, days counts the whole days elapsed and the first alarm
                    // lands on the day after that at the stored clock time. Example: stored 08:00
                    // three and a half days ago gives days = 3, so the first alarm is the stored
                    // time plus 4 days, 08:00 tomorrow. 24L keeps the offset in long so it cannot
                    // overflow int.
                    am.setRepeating(AlarmManager.RTC_WAKEUP, actualTime + (days + 1) * 24L * 3600 * 1000,
                            24 * 3600 * 1000, operation);
                }
            } break;
            
            case EVERY_WEEK:
            {
                if (actualTime > nowTime + 200)
                {
                    am.setRepeating(AlarmManager.RTC_WAKEUP, actualTime, 7 * 24 * 3600 * 1000, operation);
                }
                else
                {
                    // Same as daily, in week steps. Ten days late gives 1 whole week, so the first
                    // alarm is 2 weeks after the stored time, 4 days from now. 7L keeps the offset
                    // in long, and the 604,800,000 ms interval still fits in an int.
                    int days = (int) (Math.abs(nowTime - actualTime) / (7 * 24 * 3600 * 1000));
                    am.setRepeating(AlarmManager.RTC_WAKEUP, actualTime + (days + 1) * 7L * 24 * 3600 * 1000,
                            7 * 24 * 3600 * 1000, operation);
                }
            } break;
            
            case EVERY_MONTH:
            {
                // Now plus 200 ms, the same margin the other cases use.
                Calendar calNow = Calendar.getInstance();
                calNow.setTimeInMillis((new Date()).getTime() + 200);
                // This adds whole months, counted from the stored day, while the time is not after
                // now + 200 ms, however far back it lies.
                Calendar first = (Calendar) cal.clone();
                // Each step adds n months to the stored time rather than one more month to the
                // last result, so clamping does not lose the day. From 31 January, n = 1 gives the
                // last day of February and n = 2 gives 31 March, not the 28th or 29th. A stored
                // time already in the future skips the loop.
                for (int n = 1; !calNow.before(cal); n++)
                {
                    cal = (Calendar) first.clone();
                    cal.add(Calendar.MONTH, n);
                }
                // Only one shot is armed; LifeRemindService.updateRemindToAlarm sets the next one.
                am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), operation);
            } break;
            
            case EVERY_YEAR:
            {
                Calendar calNow = Calendar.getInstance();
                calNow.setTimeInMillis((new Date()).getTime() + 200);
                Calendar first = (Calendar) cal.clone();
                // Same stepping for years: counting from the stored time lets a 29 February
                // reminder return to the 29th in leap years.
                for (int n = 1; !calNow.before(cal); n++)
                {
                    cal = (Calendar) first.clone();
                    cal.add(Calendar.YEAR, n);
                }
                am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), operation);
            } break;
            
            default:
            {
                
            } break;
        }
    }

    /**
     * Cancels by rebuilding an intent with the same component and action. Extras play no part in
     * PendingIntent matching, so remindData must hold the time the alarm was armed with.
     */
    public static void cancelRemindFromAlarm(Context ctx, Reminder remindData)
    {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx, LifeRemindService.class);
        intent.setAction(LifeRemindService.ACTION_LIFE_REMIND_PREFIX + Reminder.formatDateTime(remindData.time));
        PendingIntent operation = PendingIntent.getService(ctx, 0, intent, 0);
        am.cancel(operation);
    }

    final void updateUIContainer()
    {
        // Null and empty both show the hint and hide the list; the checks skip setVisibility calls
        // that would change nothing.
        if (mRmdData == null || mRmdData.size() == 0)
        {
            if (mRemindNullInfo.getVisibility() != View.VISIBLE)
            {
                mRemindNullInfo.setVisibility(View.VISIBLE);
            }
            if (View.INVISIBLE != mRemindListView.getVisibility())
            {
                mRemindListView.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            if (mRemindNullInfo.getVisibility() != View.GONE)
            {
                mRemindNullInfo.setVisibility(View.GONE);
            }
            if (mRemindListView.getVisibility() != View.VISIBLE)
            {
                mRemindListView.setVisibility(View.VISIBLE);
            }
        }
    }

    final void showRemindDlg(int mode, Reminder rlst)
    {
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_remind, null);
        mEtDlgContent = (EditText)view.findViewById(R.id.et_remind_add_content);
        mBtnDlgDate = (Button)view.findViewById(R.id.btn_remind_add_date);
        mBtnDlgTime = (Button)view.findViewById(R.id.btn_remind_add_time);
        mBtnDlgType = (Button)view.findViewById(R.id.btn_remind_add_type);

        // Adding starts from a blank once-only reminder at the current minute, with seconds and
        // milliseconds zeroed; modify shows rlst as passed.
        if (MODE_REMIND_ADD == mode)
        {
            mCurrentModle = MODE_REMIND_ADD;
            Calendar currTime = Calendar.getInstance();
            currTime.setTimeInMillis(System.currentTimeMillis());
            currTime.set(Calendar.SECOND, 0);
            currTime.set(Calendar.MILLISECOND, 0);
            rlst = new Reminder(0, "", currTime.getTimeInMillis(), RepeatType.ONLY_ONCE, 0);
        }
        else if (MODE_REMIND_MODIFY == mode)
        {
            mCurrentModle = MODE_REMIND_MODIFY;
        }
        
        mEtDlgContent.setText(rlst.content);
        
        if (mCaleSet == null)
        {
            mCaleSet = Calendar.getInstance();
        }
        // Seeds the shared calendar that the pickers start from and that the confirm step reads.
        mCaleSet.setTimeInMillis(rlst.time);
        String strDate = Reminder.formatDate(rlst.time);
        mBtnDlgDate.setText(strDate);
        mBtnDlgDate.setOnClickListener(new DatePickerClickListener(this));
        
        String strTime = DateFormatUtils.formatTime(rlst.time);
        mBtnDlgTime.setText(strTime);
        mBtnDlgTime.setOnClickListener(new TimePickerClickListener(this));
        
        String strType = Reminder.getRepeatTypeText(rlst.repeatType, mRemindTypeContent);
        mBtnDlgType.setText(strType);
        // The tag carries the RepeatType that addModifyDlgConformed reads back.
        mBtnDlgType.setTag(rlst.repeatType);
        mBtnDlgType.setOnClickListener(new TypeClickListener(this));
        
        int titleId;
        int positiveBtnTxtId;
        if (MODE_REMIND_ADD == mode)
        {
            titleId = R.string.remind_add_dlg_title;
            positiveBtnTxtId = R.string.remind_add_dlg_ensure;
        }
        else
        {
            titleId = R.string.remind_modify_dlg_title;
            positiveBtnTxtId = R.string.remind_modify_dlg_ensure;
        }
        
        DialogBuilder db = new DialogBuilder(this);
        db.setTitle(getString(titleId));
        db.setBottomView(view);
        db.setPositiveButton(positiveBtnTxtId, new AddModifyConfirmListener(this));
        db.setNegativeButton(R.string.cancle, new DismissListener(this));
        db.create().show();
    }

    final void showDatePickerDlg()
    {
        // Needs showRemindDlg to have run first, since mCaleSet is created there.
        int year = mCaleSet.get(Calendar.YEAR);
        int month = mCaleSet.get(Calendar.MONTH);
        int day = mCaleSet.get(Calendar.DAY_OF_MONTH);
        
        DatePickerDialog datePickDlg = new DatePickerDialog(this, new DatePickedListener(this), year,
                month, day);
        
        datePickDlg.show();
    }

    final void showTimePickerDlg()
    {
        int hour = mCaleSet.get(Calendar.HOUR_OF_DAY);
        int minute = mCaleSet.get(Calendar.MINUTE);
        
        // true selects the 24-hour view.
        TimePickerDialog timePickDlg = new TimePickerDialog(this, new TimePickedListener(this), hour,
                minute, true);
        
        timePickDlg.show();
    }

    final void showTypeListDialog(int checkedPos)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // checkedPos preselects that row; -1 selects none.
        builder.setSingleChoiceItems(R.array.life_remind_type_content, checkedPos, new TypeSelectedListener(this));
        
        mDlgTypeLst = builder.create();
        mDlgTypeLst.show();
    }

    final void showOperationDlg(int clickPos)
    {
        ListDialogBuilder builder = new ListDialogBuilder(this);
        builder.setItems(R.array.remind_operations, new OperationItemClickListener(this, clickPos));
        
        mDlgOperate = builder.create();
        mDlgOperate.show();
    }

    final void showConformDeleteDlg()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_remind_confirm_title);
        builder.setMessage(R.string.delete_remind_confirm_msg);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton(R.string.ensure, new DeleteConfirmListener(this));
        // With a null listener the button still dismisses the dialog.
        builder.setNegativeButton(R.string.cancle, null);
        builder.create().show();
    }
    
    final void addModifyDlgConformed()
    {
        String strInput = null;
        if (mEtDlgContent != null)
        {
            strInput = mEtDlgContent.getText().toString();
        }
        
        // Empty content only shows a hint toast; no message is sent.
        if (strInput == null || strInput.equals(""))
        {
            String inputHint = getResources().getString(R.string.create_remind_hint_null);
            CommonUtils.showGlobalToast(inputHint);
            return;
        }
        
        long time = mCaleSet.getTimeInMillis();
        // A non-positive time falls back to the current minute.
        if (time <= 0)
        {
            Calendar currTime = Calendar.getInstance();
            currTime.setTimeInMillis(System.currentTimeMillis());
            currTime.set(Calendar.SECOND, 0);
            currTime.set(Calendar.MILLISECOND, 0);
            time = currTime.getTimeInMillis();
        }
        
        RepeatType type = RepeatType.ONLY_ONCE;
        if (mBtnDlgType != null)
        {
            // Reads back the RepeatType that showRemindDlg put in the tag.
            type = (RepeatType) mBtnDlgType.getTag();
        }
        
        // Id -1 and creation time now; on modify, processModifyRemind copies only content, time
        // and type into the existing row.
        Reminder rmdTemp = new Reminder(-1, strInput, time, type, System.currentTimeMillis());
        int currMode = mCurrentModle;
        
        Message msg = mHandler.obtainMessage();
        if (MODE_REMIND_ADD == currMode)
        {
            msg.what = MSG_ADD_REMIND;
            msg.obj = rmdTemp;
        }
        else if (MODE_REMIND_MODIFY == currMode)
        {
            msg.what = MSG_MODIFY_REMIND;
            msg.obj = rmdTemp;
        }
        // Processing goes through mHandler; a mode other than add or modify sends a message whose
        // what is 0.
        msg.sendToTarget();
    }
    
    private ArrayList prepareData()
    {
        return mAlertDao.getAllAlerts();
    }
}
