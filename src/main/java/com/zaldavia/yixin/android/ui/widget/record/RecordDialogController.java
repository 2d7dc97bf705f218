/*
 * Drives the voice-recording UI. It inflates one shared content view, shows it in a dialog on
 * tablet layouts or in a centered popup otherwise, and starts a VoiceRecordHelper that reports
 * back through RecordStateListener. Each state change toggles the screen wake lock and calls
 * updateViews, which calls updateTimer. While recording, updateTimer reposts RefreshTask every
 * second to advance the clock and progress bar, and it stops the session at 60 seconds or when the
 * space estimate runs out. Closing goes through dismissPopup, dismissDialog or cancelRecording,
 * each of which removes the pending refresh and resets the helper. Of these, only cancelRecording
 * deletes a file that is being recorded.
 */
package com.zaldavia.yixin.android.ui.widget.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.DeviceUtils;
import com.zaldavia.yixin.android.utility.VoicePlayer;

import java.io.File;

/**
 * 
 * 此类描述的是： 语音录制调整类，对VoiceRecordHelper功能封装
 */
public class RecordDialogController implements RecordStateListener {

    private static String TAG = RecordDialogController.class.getSimpleName(); // TAG标签

    private static int defaultCode = 0; // 默认值
    public static int MODE_POPUP = 1; // 手机录音类型
    /**
     * Evaluates to 2. displayMode holds 0 while nothing is shown; startRecording sets it to
     * MODE_POPUP or MODE_DIALOG, and the dismiss methods set it back to 0.
     */
    public static int MODE_DIALOG = defaultCode + 2; // pad或手机以上录音类型
    private int displayMode = defaultCode; // 初始录音类型

    /**
     * Created anew on each phone-layout start. cancelRecording and onError also check it.
     */
    PopupWindow popupWindow;// 手机端录音弹出层

    private String mimeType = "*/*"; // 录音类型

    private Context context; // 上下文对象
    ViewGroup parentView; // 弹出层的父视图
    private RecordSpaceEstimator spaceEstimator; // 容量监控
    private PowerManager.WakeLock wakeLock; // 唤醒锁，录音时保持屏幕点亮

    private VoiceRecordHelper recordHelper; // 录制辅助类

    /**
     * Created once on the first tablet-layout start and reused afterwards, so the cancel button
     * and the window size are set up only that first time.
     */
    private Dialog dialog; // pad、超大屏手机显示对话框

    private int layoutStyle = 1; // DIALOG显示样式

    private View contentView; // 弹窗视图容器
    private RelativeLayout recordLayout; // 录音显示容器
    private ProgressBar waitingBar; // 等待加载条
    private TextView timeText; // 时间显示区域
    private TextView maxTimeText; // 最大录音时长显示区
    private ProgressBar progressBar; // 范围显示条
    private TextView hintText; // 提示文字
    private RecordingView recordingView; // 录音波形显示容器
    private String errorMessage = null; // 错误信息
    boolean spaceExhausted = false; // 容量是否用尽
    /**
     * -1 means no byte limit. startRecording asks the estimator to watch the output file only when
     * this holds another value.
     */
    private long maxBytes = -1; // 最大字节
    private int popupWidth; // 弹窗宽度
    private int dialogHeight; // 弹窗高度
    /**
     * Bound to the constructing thread's looper. It runs refreshTask, whose run calls updateTimer,
     * once a second.
     */
    private final Handler handler = new Handler(); // 刷新对象
    Runnable refreshTask = new RefreshTask(this); // 刷新任务实例
    /**
     * Notified when the cancel button closes the dialog or when the 60-second limit is reached.
     */
    RecordDismissListener dismissListener; // 录音退出监听

    /**
     * 初始化
     * 
     * @param context 上下文对象
     * @param parentView 父类载体
     */
    public RecordDialogController(Context context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
        // 初始辅助API
        recordHelper = new VoiceRecordHelper();
        // The helper reports state changes and errors back to this controller, which uses them to
        // drive updateViews, the wake lock and the error toast.
        recordHelper.setStateListener(this); // 设置回调
        spaceEstimator = new RecordSpaceEstimator(); // 初始剩余空间控制器
        // 获取唤醒锁，录音时保持屏幕点亮
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Acquired in onStateChanged when recording starts and released on any other state.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
        mimeType = "audio/amr";
        // 初始录音界面
        contentView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.mz_custom_audio_dialog, null);
        recordLayout = (RelativeLayout) contentView.findViewById(R.id.record_Layout);
        recordingView = (RecordingView) contentView.findViewById(R.id.recording_view);
        waitingBar = (ProgressBar) contentView.findViewById(R.id.waiting_progressBar);
        timeText = (TextView) contentView.findViewById(R.id.record_time);
        maxTimeText = (TextView) contentView.findViewById(R.id.record_timemax);
        progressBar = (ProgressBar) contentView.findViewById(R.id.record_progress);
        hintText = (TextView) contentView.findViewById(R.id.bar_hint_view);
        recordingView.setRecordHelper(recordHelper); // 设置录制辅助API到录音界面
        // The helper is still idle here, so this only calls updateTimer, which does nothing, and
        // redraws the waveform view.
        updateViews(); // 更新录音界面
    }

    /**
     * 更新界面：根据录音状态更新录音界面
     */
    private void updateViews() {
        // Only the recording state changes visibility. It hides the waiting bar and shows the
        // recorder views, undoing what the phone branch of startRecording set before the helper
        // started.
        switch (recordHelper.getState()) {
            case VoiceRecordHelper.STATE_RECORDING: // 录音中
                waitingBar.setVisibility(View.GONE);
                recordingView.setVisibility(View.VISIBLE);
                recordLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                maxTimeText.setVisibility(View.VISIBLE);
                maxTimeText.setText(context.getResources().getString(R.string.mz_recordBarTimerTextTemp, 60));
                progressBar.setVisibility(View.VISIBLE);
                // Progress is counted in milliseconds, so 60000 matches the 60-second limit
                // enforced in updateTimer.
                progressBar.setMax(60000);
                progressBar.setProgress(0);
                break;
            default:
                break;
        }
        // When recording has just started, this call posts the first refreshTask and begins the
        // once-a-second loop.
        updateTimer();
        recordingView.invalidate();
    }

    /**
     * 界面显示模式，手机录音为弹出出层，其余为对话框形式
     * 
     * @return int
     */
    public final int getMode() {
        return displayMode;
    }

    /**
     * 设置弹出层退出监听器
     * 
     * @param listener 监听器
     */
    public final void setDismissListener(RecordDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * 开始录音：按钮事件触发
     */
    public final void startRecording() {
        // 暂停音乐播放并停止正在播放的语音
        Intent stopIntent = new Intent("com.android.music.musicservicecommand");
        stopIntent.putExtra("command", "pause");
        // Asks the music service to pause and stops any VoicePlayer playback before the microphone
        // is opened.
        context.sendBroadcast(stopIntent);
        if (VoicePlayer.getInstance().isPlaying()) {
            VoicePlayer.getInstance().stop();
        }
        String recordBarTempText = context.getResources().getString(R.string.mz_recordBarTimerTextTemp, 0);
        // Shows the zero-second text with a leading zero, the same padding updateTimer adds below
        // 10 seconds.
        timeText.setText("0" + recordBarTempText.trim());
        progressBar.setProgress(0);
        if (DeviceUtils.isTabletLayout()) {// pad显示录音对话框
            if (null != dialog) {// 若对象存在直接显示
                // Reusing the dialog skips the setup below, so the cancel button is not added
                // twice.
                dialog.show();
            } else {// 新建对象并显示
                dialog = new Dialog(context, R.style.MzRecordDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
                dialog.setOnKeyListener(new DialogKeyListener(this));
                LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.btn_Layout);
                Button cancelButton = new Button(context);
                cancelButton.setText(context.getResources().getString(R.string.mz_dialog_cancel));
                cancelButton.setBackgroundResource(R.drawable.mz_modal_button_selector);
                cancelButton.setOnClickListener(new CancelClickListener(this));
                LinearLayout clayout = new LinearLayout(context);
                clayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                clayout.addView(cancelButton, params);
                layout.addView(clayout);
                // context must be an Activity here to read the display size.
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                int h = display.getHeight();
                int w = display.getWidth();
                DebugLog.info(TAG, String.format("current phone dpi=(w:%d|h:%d)", w, h));
                // Sizing uses the shorter screen side, so the result is the same in either
                // orientation. For a 1080x1920 screen, windowWidth is 1080, popupWidth is 648 and
                // dialogHeight is 648 + 108 = 756.
                int windowWidth = (h < w) ? h : w;
                popupWidth = 3 * windowWidth / 5;
                dialogHeight = popupWidth + windowWidth / 10;
                DebugLog.info(TAG, String.format("PopupWindow Width:%d|Height:%d", popupWidth,
                        dialogHeight));
                dialog.setContentView(contentView, new LinearLayout.LayoutParams(popupWidth, dialogHeight));
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // Makes the whole dialog window 80% opaque.
                layoutParams.alpha = 0.8f;
                dialog.getWindow().setAttributes(layoutParams);

                dialog.show();
            }
            displayMode = MODE_DIALOG;
        } else {// 手机显示录音弹出层
            // Any exception here, including one from a context that is not an Activity, is printed
            // and skipped. displayMode then stays unchanged, but the helper is still started
            // below.
            try {
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                int h = display.getHeight();
                int w = display.getWidth();
                DebugLog.info(TAG, String.format("current phone dpi=(w:%d|h:%d)", w, h));
                int windowWidth = (h < w) ? h : w;
                popupWidth = 3 * windowWidth / 5;
                // The popup is square, for example 648 by 648 for a 1080-pixel short side.
                dialogHeight = popupWidth;
                DebugLog.info(TAG, String.format("PopupWindow Width:%d|Height:%d", popupWidth,
                        dialogHeight));
                popupWindow = new PopupWindow(contentView, popupWidth, dialogHeight);
                popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                // Until the helper reports the recording state, only the waiting bar and a hint
                // are shown. updateViews then swaps in the timer, progress and waveform views.
                recordingView.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                maxTimeText.setVisibility(View.GONE);
                hintText.setText(context.getString(R.string.mz_recording_callButtonTip));
                progressBar.setVisibility(View.GONE);
                recordLayout.setVisibility(View.GONE);
                waitingBar.setVisibility(View.VISIBLE);
                displayMode = MODE_POPUP;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The bit rate must reach the estimator before start. start leads through onStateChanged
        // to updateTimer, whose space estimate divides by bytes per second; 5900 bps gives 737
        // bytes per second.
        RecordSpaceEstimator mSpaceEstimator = spaceEstimator;
        int bitRate = recordHelper.getBitRate();
        mSpaceEstimator.setBitRate(bitRate);
        recordHelper.start();
        // The estimator watches the output file only when a byte limit has been set.
        if (maxBytes != -1) {
            spaceEstimator.configure(recordHelper.getFile(), maxBytes);
        }
    }

    /**
     * 关闭弹出层
     */
    public final void dismissPopup() {
        // Does nothing if no popup was ever created. reset stops the recorder and, through
        // onStateChanged, releases the wake lock.
        if (popupWindow != null) {
            popupWindow.dismiss();
            handler.removeCallbacks(refreshTask);
            recordHelper.reset();
            displayMode = defaultCode;
        }
    }

    /**
     * 关闭对话框
     */
    public final void dismissDialog() {
        // Same steps as dismissPopup, but for the tablet dialog. CancelClickListener relies on
        // this reset before it notifies the dismiss listener.
        if (dialog != null) {
            dialog.dismiss();
            handler.removeCallbacks(refreshTask);
            recordHelper.reset();
            displayMode = defaultCode;
        }
    }

    /**
     * 取消录音时：重置录音状态
     */
    public final void cancelRecording() {
        // The file is deleted only while recording, and before reset stops the recorder. clearFile
        // then drops the reference, so getRecordFilePath returns null afterwards.
        if (recordHelper.getState() == VoiceRecordHelper.STATE_RECORDING) {
            if (null != recordHelper.getFile() && recordHelper.getFile().exists()) {
                recordHelper.getFile().delete();
                recordHelper.clearFile();
            }
        }
        // Both windows are checked because either may exist. A second reset does nothing once the
        // recorder is released. Unlike the dismiss methods, this leaves displayMode as it was.
        if (popupWindow != null) {
            popupWindow.dismiss();
            handler.removeCallbacks(refreshTask);
            recordHelper.reset();
        }
        if (dialog != null) {
            dialog.dismiss();
            handler.removeCallbacks(refreshTask);
            recordHelper.reset();
        }
    }

    /**
     * 获取录制的录音音频文件路径
     * 
     * @return String 路径
     */
    public final String getRecordFilePath() {
        File audioFile = recordHelper.getFile();
        // Null after a cancel, after a failed start, or after clearFile.
        return audioFile != null ? audioFile.getAbsolutePath() : null;

    }

    /**
     * 显示Bar View提示语言
     * 
     * @param hint 提示文字
     * @param isShow 是否显示
     */
    public final void showHint(String hint, boolean isShow) {
        // false clears the text but leaves the view visible.
        if (isShow) {
            hintText.setText(hint);
        } else {
            hintText.setText(null);
        }
    }

    /**
     * 获取录音文件总录音时间
     * 
     * @return int 时间，未录音时为-1
     */
    public final int getRecordedSeconds() {
        int duration = recordHelper.getDuration();
        // reset stores whole seconds since start. A recording shorter than one second, or no
        // recording at all, gives 0 and so returns -1; a 12.7-second recording returns 12.
        return duration == 0 ? -1 : duration;
    }

    @Override
    public final void onError(int error) {
        String message = null;
        Resources res = context.getResources();
        // Only the four helper error codes map to messages; any other value shows nothing.
        switch (error) {
            case VoiceRecordHelper.ERROR_NO_EXTENSION:
                message = res.getString(R.string.mz_recordDeviceNotAvailable);
                break;
            case VoiceRecordHelper.ERROR_FILE_CREATE:
                message = res.getString(R.string.mz_recordDeviceAPI);
                break;
            case VoiceRecordHelper.ERROR_IN_CALL:
                message = res.getString(R.string.mz_recordPhoneCall);
                break;
            case VoiceRecordHelper.ERROR_RECORDER_START:
                message = res.getString(R.string.mz_recordDeviceMediaFull);
                break;
            default:
                break;
        }
        // Closes whichever window exists and shows the message as a global toast.
        if (message != null) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            CommonUtils.showGlobalToast(message);
        }

    }

    @Override
    public final void onStateChanged(int state) {
        DebugLog.debug(TAG, "onStateChanged:" + state);
        // setState calls back only on an actual change, so acquire runs once per recording start.
        // The isHeld check keeps release from running on a lock that was not acquired.
        if (state == VoiceRecordHelper.STATE_RECORDING) {
            // Clears the out-of-space flag and message left by a previous session.
            spaceExhausted = false;
            errorMessage = null;
            wakeLock.acquire();// 获得唤醒锁
        } else {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        updateViews();
    }

    /**
     * 使用handler更新时间文字
     */
    final void updateTimer() {
        // Runs from updateViews and from refreshTask. When the helper is idle it does nothing and
        // posts nothing, which ends the refresh loop.
        if (recordHelper.getState() == VoiceRecordHelper.STATE_RECORDING) {
            // Elapsed milliseconds since start. For example, 7500 ms sets progress to 7500 of
            // 60000 and shows 7 seconds.
            int position = (int) (System.currentTimeMillis() - recordHelper.getStartTime());
            progressBar.setProgress(position);
            int progressDuration = position / 1000;
            String recordBarTempText = context.getResources().getString(R.string.mz_recordBarTimerTextTemp,
                    (progressDuration <= 60) ? progressDuration : 60);
            // Below 10 seconds a leading zero is added, so 7 shows as 0 followed by the formatted
            // 7. The shown value is capped at 60.
            String progressRecordBar = (progressDuration < 10) ? ("0" + recordBarTempText.trim()) : recordBarTempText;
            timeText.setText(progressRecordBar.trim());
            // 录音达到60秒上限时关闭录音界面
            if (System.currentTimeMillis() - recordHelper.getStartTime() >= 60000L) {
                if (DeviceUtils.isTabletLayout()) {
                    dismissDialog();
                } else {
                    dismissPopup();
                }
                if (dismissListener != null) {
                    dismissListener.onRecordDialogDismiss();
                    // 释放录音空间
                    if (recordHelper != null) {
                        recordHelper.clearFile();
                    }
                }
            }
            // 获取剩余空间
            if (spaceEstimator.estimateRemainingSeconds() <= 0) {
                spaceExhausted = true;
                // The status only chooses errorMessage; STATUS_LOW_STORAGE leaves the current
                // message untouched.
                switch (spaceEstimator.getStatus()) {
                    case RecordSpaceEstimator.STATUS_LOW_STORAGE:
                        break;
                    case RecordSpaceEstimator.STATUS_LOW_STORAGE_FILE_LIMIT:
                        errorMessage = context.getResources().getString(R.string.mz_recordPhoneCall);
                        break;
                    default:
                        errorMessage = null;
                        break;
                }
                // reset makes the state idle, so the refresh posted next finds nothing to do.
                recordHelper.reset();
            }
            // Posted even after the 60-second close or a reset in this pass; the next run sees the
            // idle state and stops.
            handler.postDelayed(refreshTask, 1000);
        }
    }
}
