/*
 * Wraps MediaRecorder for one AMR-NB voice clip at a time. start builds an output file named from
 * the account uid and the current date and time, configures and starts the recorder, and reports
 * either an error or the recording state to the listener. reset stops and releases the recorder,
 * stores the elapsed whole seconds and returns to idle; clearFile then drops the file reference.
 * The duration, start time and amplitude are meaningful only after a successful start.
 */
package com.zaldavia.yixin.android.ui.widget.record;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 此类描述的是： 录音辅助类
 */
public class VoiceRecordHelper {

    static final String TAG = VoiceRecordHelper.class.getSimpleName(); // TAG
    public static final int STATE_IDLE = 1; // 空闲状态
    public static final int STATE_RECORDING = 2; // 录音状态

    public static final int ERROR_NO_EXTENSION = 0; // 未设置录音文件扩展名
    public static final int ERROR_FILE_CREATE = 1; // 录音文件创建失败
    public static final int ERROR_IN_CALL = 2;
    public static final int ERROR_RECORDER_START = 3; // 录音器准备或启动失败

    private MediaRecorder mediaRecorder = null; // 媒体录音控制类
    private File recordFile; // 录音文件
    private int audioSource = MediaRecorder.AudioSource.MIC; // 录音来源
    private int bitRate = -1; // 比特率
    private int state = STATE_IDLE; // 录音状态
    private RecordStateListener stateListener = null; // 回调对象
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd"); // 日期
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss"); // 时间
    private int outputFormat = MediaRecorder.OutputFormat.AMR_NB;
    private int audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;

    private String fileExtension = ".amr";
    private String mimeType = "audio/amr";
    private long startTime = 0; // 开始录音时间
    private int durationSeconds = 0; // 录音时长

    /**
     * 构造函数
     */
    public VoiceRecordHelper() {
        // The controller's space estimate uses this value: 5900 / 8 gives 737 bytes per second. It
        // is not passed to MediaRecorder.
        this.bitRate = 5900;
    }

    /**
     * 设置录音回调对象
     * 
     * @param listener
     */
    public final void setStateListener(RecordStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * 设置录音状态，并回调状态
     * 
     * @param state 状态值
     */
    private void setState(int state) {
        // Repeated calls with the current state send no callback, so the listener sees each
        // transition once.
        if (state != this.state) {
            this.state = state;
            if (null != stateListener) {
                stateListener.onStateChanged(state);
            }
        }
    }

    /**
     * 回调 onError()
     * 
     * @param error 错误值
     */
    private void notifyError(int error) {
        if (stateListener != null) {
            stateListener.onError(error);
        }
    }

    /**
     * 当前录音状态采样值
     * 
     * @return int
     */
    public final int getAmplitude() {
        // Idle returns 0 without touching the recorder, which is null before start and after
        // reset.
        return state == STATE_IDLE ? 0 : mediaRecorder.getMaxAmplitude();
    }

    /**
     * 获取开始录音时间，空闲时为0
     * 
     * @return long
     */
    public final long getStartTime() {
        return state == STATE_IDLE ? 0 : startTime;
    }

    /**
     * 获取总录音时间：单位秒
     * 
     * @return int
     */
    public final int getDuration() {
        return durationSeconds;
    }

    /**
     * 获取录制的文件
     * 
     * @return File
     */
    public final File getFile() {
        return recordFile;
    }

    /**
     * 获取当前的录音对象状态
     * 
     * @return int 录音状态
     */
    public final int getState() {
        return state;
    }

    /**
     * 比特率
     * 
     * @return int
     */
    public final int getBitRate() {
        return bitRate;
    }

    /**
     * 开始/启动录制
     */
    public final void start() {
        // An empty extension skips everything else and reports ERROR_NO_EXTENSION.
        if (!TextUtils.isEmpty(fileExtension)) {
            try {// 生成输出文件及目录
                long time = System.currentTimeMillis();
                long uid = AppContext.helper.getLong("key.account.uid");
                // The path has the form mmsAudioDir/uid-yyyyMMdd-HHmmss plus the extension. Two
                // starts in the same second get the same name, and an existing file is reused
                // rather than recreated.
                String initRecordFileSavePath = String.format("%s/%s-%s-%s%s",
                        AppStoragePaths.mmsAudioDir,
                        uid,
                        dateFormat.format(new Date(time)),
                        timeFormat.format(new Date(time)),
                        fileExtension);
                File outputFile = new File(initRecordFileSavePath);
                File parentFile = outputFile.getParentFile();
                // Missing directories are created. A failure here or in createNewFile becomes
                // ERROR_FILE_CREATE, and start returns with the state still idle.
                if (!parentFile.exists() && !parentFile.mkdirs()) {
                    throw new IOException();
                }
                recordFile = new File(initRecordFileSavePath);
                // 创建文件
                if (!recordFile.exists() && !recordFile.createNewFile()) { // 此处是输出路径
                    throw new IOException();
                }
                DebugLog.debug(TAG, "initRecordFileSavePath: filename=" + recordFile.getAbsolutePath());
            } catch (IOException exception) {
                notifyError(ERROR_FILE_CREATE);
                return;
            }
            // Cleared before recording so that the duration from an earlier clip does not survive
            // a new start.
            durationSeconds = 0;
            // Source, output format, encoder and output file are set in that order before prepare,
            // as MediaRecorder requires.
            mediaRecorder = new MediaRecorder();
            // 设置变量音频来源为麦克风
            mediaRecorder.setAudioSource(audioSource);
            // 设置输出格式
            mediaRecorder.setOutputFormat(outputFormat);
            // 设置输出编码为 AMR_NB
            mediaRecorder.setAudioEncoder(audioEncoder);

            // 设置输出文件
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            // Either failure reports ERROR_RECORDER_START, releases the recorder and deletes the
            // new file, leaving recordFile null and the state idle.
            try { // 准备、开始
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (IllegalStateException e) {
                notifyError(ERROR_RECORDER_START);
                // 释放资源，删除录音文件
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                if (null != recordFile && recordFile.exists()) {
                    recordFile.delete();
                }
                recordFile = null;
                return;
            } catch (IOException e) {
                notifyError(ERROR_RECORDER_START);
                // 释放资源，删除录音文件
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                if (null != recordFile && recordFile.exists()) {
                    recordFile.delete();
                }
                recordFile = null;
                return;
            }
            // Set before setState, because the listener's updateTimer reads the start time at once
            // to compute elapsed time.
            startTime = System.currentTimeMillis();
            setState(STATE_RECORDING);
        } else {
            notifyError(ERROR_NO_EXTENSION);
        }
    }

    /**
     * 停止/重置录音
     */
    public final void reset() {
        // With no live recorder this does nothing, so the duration and state stay as they were.
        if (null != mediaRecorder) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no audio data was captured yet
                DebugLog.debug(TAG, "stop failed: " + e.getMessage());
            }
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            // Whole seconds since start; for example, 12700 ms gives 12.
            durationSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // Going idle triggers the listener, which releases the wake lock and lets the refresh
            // and redraw loops stop.
            setState(STATE_IDLE);
        }
    }

    /**
     * 清空已经录制的录音文件对象
     */
    public final void clearFile() {
        // Drops only the reference and the duration; the file stays on disk.
        recordFile = null;
        durationSeconds = 0;
    }

}
