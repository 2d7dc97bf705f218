/*
 * Edits the new-message notification settings: receiving on or off, sound, vibration, and the
 * notification ringtone. All of these are stored in AppContext.helper. onResume reads the three
 * flags and shows or hides the sound, vibration and ringtone rows to match, then refreashRingtone
 * shows the stored ringtone's title. Checkbox clicks write their flag at once and adjust the rows.
 * A tap on the ringtone row opens the system picker, and onActivityResult stores the picked URI
 * and refreshes the title. The uri field is shared by both paths: the picker preselects it, and
 * both the lookup and the result overwrite it.
 */
package com.zaldavia.yixin.android.ui.setting.general;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class NewMessageToRemindActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Request code that onActivityResult uses to recognise the ringtone picker's reply.
	 */
	private static final int Ringtone = 0;

	private LinearLayout layAcceptNewMessage = null;
	private LinearLayout laySetVoice = null;
	private LinearLayout laySetVibration = null;
	private LinearLayout layNewMessageVoice = null;

	private CheckBox cbAcceptNewMessage = null;
	private CheckBox cbSetVoice = null;
	private CheckBox cbSetVibration = null;
	private TextView tvNewMessageVoice = null;

	private Intent intent = null;
	/**
	 * Holds the last parsed or picked ringtone URI. It stays null until one is stored or picked.
	 */
	private Uri uri = null;
	RingtoneManager mRingtoneManager = new RingtoneManager(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_general_new_message_to_remind);

		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		boolean accept = AppContext.helper.getBoolean("key.mms.notification", true);
		cbAcceptNewMessage.setChecked(accept);
		// Writing the value straight back stores the default true explicitly the first time the
		// key is missing. The same pattern follows for sound and vibration.
		AppContext.helper.putBoolean("key.mms.notification", accept);

		boolean voice = AppContext.helper.getBoolean("key.mms.notification.sound", true);
		cbSetVoice.setChecked(voice);
		AppContext.helper.putBoolean("key.mms.notification.sound", voice);

		boolean vibration = AppContext.helper.getBoolean("key.mms.notification.vibration", true);
		cbSetVibration.setChecked(vibration);
		AppContext.helper.putBoolean("key.mms.notification.vibration", vibration);

		// When receiving is off, all three dependent rows are hidden, whatever the sound and
		// vibration flags say.
		if (accept == false) {
			layAcceptNewMessage.setBackgroundResource(2130837800);
			laySetVoice.setVisibility(View.GONE);
			laySetVibration.setVisibility(View.GONE);
			layNewMessageVoice.setVisibility(View.GONE);
		} else {
			laySetVoice.setVisibility(View.VISIBLE);
			laySetVibration.setVisibility(View.VISIBLE);
			// The ringtone row is hidden here in both branches. Only the next block shows it
			// again, and only when both receiving and sound are on.
			layNewMessageVoice.setVisibility(View.GONE);
		}

		// Sound on shows the ringtone row and gives the vibration row the lst_mid background.
		// Sound off hides it and gives vibration the other background.
		if (accept) {
			if (voice == false) {
				layNewMessageVoice.setVisibility(View.GONE);
				laySetVibration.setBackgroundResource(2130837801);
			} else {
				layNewMessageVoice.setVisibility(View.VISIBLE);
				laySetVibration.setBackgroundResource(R.drawable.lst_mid);
				laySetVoice.setBackgroundResource(2130837801);
			}
		}

		// 刷新铃声显示
		refreashRingtone();
	}

	/**
	 * An empty or missing stored string shows a fixed default label. Otherwise the URI is parsed
	 * and resolved through RingtoneManager. If no Ringtone comes back, the label keeps its
	 * previous text.
	 */
	private void refreashRingtone() {
		String uriString = AppContext.helper.getString("key.mms.notification.uri", null);
		if (uriString == null || uriString.equals("")) {
			tvNewMessageVoice.setText("系统铃声");
		} else {

			// This also updates the uri field, so the next picker launch preselects the stored
			// ringtone.
			uri = Uri.parse(uriString);

			if (uri != null && !uri.equals("")) {
				Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
				// the stored ringtone may no longer exist
				if (ringtone != null) {
					String title = ringtone.getTitle(this);
					tvNewMessageVoice.setText(title);
				}
			}
		}
	}

	private void initView() {
		layAcceptNewMessage = (LinearLayout) findViewById(R.id.layAcceptNewMessage);
		laySetVoice = (LinearLayout) findViewById(R.id.laySetVoice);
		laySetVibration = (LinearLayout) findViewById(R.id.laySetVibration);
		layNewMessageVoice = (LinearLayout) findViewById(R.id.layNewMessageVoice);

		// 设置TITLE
		CommentTitleLayout commentTitleLayout = (CommentTitleLayout) findViewById(R.id.newMessageToRemindCommentTitleLayout);
		TextView textView = commentTitleLayout.getCenterText();
		textView.setText(R.string.setting_general_new_message_to_remind);

		cbAcceptNewMessage = (CheckBox) findViewById(R.id.cbAcceptNewMessage);
		cbSetVoice = (CheckBox) findViewById(R.id.cbSetVoice);
		cbSetVibration = (CheckBox) findViewById(R.id.cbSetVibration);
		tvNewMessageVoice = (TextView) findViewById(R.id.tvNewMessageVoice);
	}

	private void setListener() {
		cbAcceptNewMessage.setOnClickListener(this);
		cbSetVoice.setOnClickListener(this);
		cbSetVibration.setOnClickListener(this);
		layNewMessageVoice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch reads the checkbox after it has already toggled, so isChecked holds the new
		// state to save.
		boolean isChecked = false;
		switch (v.getId()) {
		case R.id.cbAcceptNewMessage:
			isChecked = cbAcceptNewMessage.isChecked();
			AppContext.helper.putBoolean("key.mms.notification", isChecked);
			if (isChecked == false) {
				layAcceptNewMessage.setBackgroundResource(2130837800);
				laySetVoice.setVisibility(View.GONE);
				laySetVibration.setVisibility(View.GONE);
				layNewMessageVoice.setVisibility(View.GONE);
			} else {
				layAcceptNewMessage.setBackgroundResource(R.drawable.lst_single);
				laySetVoice.setVisibility(View.VISIBLE);
				laySetVibration.setVisibility(View.VISIBLE);
			}

			// On enabling, the ringtone row stays hidden and vibration gets the sound-off
			// background, whatever the stored sound flag is. The next onResume recomputes both
			// from the stored flags.
			if (isChecked == true) {
				layNewMessageVoice.setVisibility(View.GONE);
				laySetVibration.setBackgroundResource(2130837801);
			}
			break;
		case R.id.cbSetVoice:
			isChecked = cbSetVoice.isChecked();
			AppContext.helper.putBoolean("key.mms.notification.sound", isChecked);

			if (isChecked == true) {
				layNewMessageVoice.setVisibility(View.VISIBLE);
				laySetVibration.setBackgroundResource(R.drawable.lst_mid);
			} else {
				layNewMessageVoice.setVisibility(View.GONE);
				laySetVibration.setBackgroundResource(2130837801);
			}
			break;
		case R.id.cbSetVibration:
			isChecked = cbSetVibration.isChecked();
			// Only the flag is saved; no row depends on vibration.
			AppContext.helper.putBoolean("key.mms.notification.vibration", isChecked);
			break;
		case R.id.layNewMessageVoice:
			toRingList();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到铃声列表
	 */
	private void toRingList() {
		// The picker lists notification sounds only, with the silent and default entries hidden,
		// and opens on the current uri.
		intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, R.string.setting_rings_title);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);

		startActivityForResult(intent, Ringtone);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a missing data Intent changes nothing, so the stored ringtone
		// stays as it was.
		if (requestCode == Ringtone && resultCode == RESULT_OK && data != null) {
			// 获取设置铃声
			uri = (Uri) data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			// A null pick is stored as an empty string. refreashRingtone treats that the same as
			// no choice and shows the default label.
			if (uri == null) {
				AppContext.helper.putString("key.mms.notification.uri", "");
			} else {
				AppContext.helper.putString("key.mms.notification.uri", uri.toString());
			}

			// 刷新铃声显示
			refreashRingtone();
		}
	}

}
