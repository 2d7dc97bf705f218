package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.record.RecordStateListener;
import com.zaldavia.yixin.android.ui.widget.record.VoiceRecordHelper;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 按住说话的录音弹出框：show() 弹出并开始录音，stopRecord() 结束录音，录音文件和时长由 VoiceRecordHelper 给出。
 */
public final class RecordPopupWindow implements RecordStateListener {

	private final Context context;
	private final View parentView;
	private final VoiceRecordHelper recordHelper;
	private PopupWindow popupWindow;
	private TextView tipText;

	public RecordPopupWindow(Context context, View parentView) {
		this.context = context;
		this.parentView = parentView;
		recordHelper = new VoiceRecordHelper();
		recordHelper.setStateListener(this);
	}

	/**
	 * 弹出录音框并开始录音
	 */
	public final void show() {
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.recorder_view, null);
			tipText = (TextView) contentView.findViewById(R.id.record_tip_text);
			int width = context.getResources().getDisplayMetrics().widthPixels / 2;
			popupWindow = new PopupWindow(contentView, width, width);
		}
		popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		recordHelper.start();
	}

	public final void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public final void setTipText(String text, boolean show) {
		if (tipText != null) {
			tipText.setText(show ? text : null);
		}
	}

	/**
	 * @return 录音中为 1，否则为 0
	 */
	public final int getRecordStatus() {
		return recordHelper.getState() == VoiceRecordHelper.STATE_RECORDING ? 1 : 0;
	}

	public final void stopRecord() {
		recordHelper.reset();
	}

	public final int getRecordSeconds() {
		return recordHelper.getDuration();
	}

	public final String getRecordFilePath() {
		return recordHelper.getFile() != null ? recordHelper.getFile().getAbsolutePath() : null;
	}

	@Override
	public final void onStateChanged(int state) {
	}

	@Override
	public final void onError(int error) {
		dismiss();
		CommonUtils.showGlobalToast(context.getString(R.string.mz_recordDeviceNotAvailable));
	}
}
