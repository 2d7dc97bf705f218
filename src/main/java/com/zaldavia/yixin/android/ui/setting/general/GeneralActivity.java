/*
 * Shows the general settings screen: a row that opens NewMessageToRemindActivity, a font-size row
 * that opens FontSizeActivity, and a checkbox for playing voice messages through the receiver.
 * onResume re-reads both stored preferences from AppContext.helper each time the screen comes to
 * the front, so changes made in a child screen show up on return. onClick writes the checkbox
 * state straight back and updates its label. initView sets the font-size row to GONE, so it is
 * neither shown nor clickable while that line stays.
 */
package com.zaldavia.yixin.android.ui.setting.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class GeneralActivity extends Activity implements View.OnClickListener {

	private LinearLayout layNewMessageToRemind = null;
	private LinearLayout layFontSize = null;

	private CheckBox cbUseReceiverPlayVoice = null;
	private TextView tvUseReceiverPlayVoice = null;
	private TextView tvFontSize = null;

	/**
	 * Reused for each navigation click; it holds only the most recently started Intent.
	 */
	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_general);
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag defaults to false when it has never been written. The label below is picked
		// from the same flag, so the checkbox and the text always agree.
		boolean useRecever = AppContext.helper.getBoolean("key.play.voice.mms.in.earphone", false);
		cbUseReceiverPlayVoice.setChecked(useRecever);
		if (useRecever) {
			tvUseReceiverPlayVoice.setText(R.string.setting_general_usereceiverplayvoice_open);
		} else {
			tvUseReceiverPlayVoice.setText(R.string.setting_general_usereceiverplayvoice_close);
		}

		// This uses the same key and default as FontSizeActivity. Any value other than 19, 17 or
		// 15 leaves the label text unchanged.
		int itextsize = AppContext.helper.getInt("msg.font.size",
				17);
		if (itextsize == 19) {
			tvFontSize.setText(R.string.setting_general_fontsize_big);
		} else if (itextsize == 17) {
			tvFontSize.setText(R.string.setting_general_fontsize_mid);
		} else if (itextsize == 15) {
			tvFontSize.setText(R.string.setting_general_fontsize_small);
		}
	}

	private void initView() {
		// 设置TITLE
		CommentTitleLayout commentTitleLayout = (CommentTitleLayout) findViewById(R.id.generalCommentTitleLayout);
		TextView textView = commentTitleLayout.getCenterText();
		textView.setText(R.string.setting_general);

		layNewMessageToRemind = (LinearLayout) findViewById(R.id.layNewMessageToRemind);
		layFontSize = (LinearLayout) findViewById(R.id.layFontSize);
		cbUseReceiverPlayVoice = (CheckBox) findViewById(R.id.cbUseReceiverPlayVoice);
		tvUseReceiverPlayVoice = (TextView) findViewById(R.id.tvUseReceiverPlayVoice);
		tvFontSize = (TextView) findViewById(R.id.tvFontSize);

		layFontSize.setVisibility(View.GONE);
	}

	private void setListener() {
		layNewMessageToRemind.setOnClickListener(this);
		layFontSize.setOnClickListener(this);
		cbUseReceiverPlayVoice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layNewMessageToRemind:
			intent = new Intent(GeneralActivity.this, NewMessageToRemindActivity.class);
			startActivity(intent);
			break;
		case R.id.layFontSize:
			intent = new Intent(GeneralActivity.this, FontSizeActivity.class);
			startActivity(intent);
			break;
		// A CheckBox toggles its own state before its click listener runs, so isChecked() already
		// returns the new value that is saved and shown.
		case R.id.cbUseReceiverPlayVoice:
			boolean isChecked = cbUseReceiverPlayVoice.isChecked();
			AppContext.helper.putBoolean("key.play.voice.mms.in.earphone", isChecked);
			if (isChecked) {
				tvUseReceiverPlayVoice.setText(R.string.setting_general_usereceiverplayvoice_open);
			} else {
				tvUseReceiverPlayVoice.setText(R.string.setting_general_usereceiverplayvoice_close);
			}
			break;
		default:
			break;
		}
	}

}
