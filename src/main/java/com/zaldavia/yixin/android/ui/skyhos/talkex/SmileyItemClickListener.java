/*
 * Grid click handler for the smiley panel: the position indexes smileyNames, a normal name is
 * inserted into the input as an emoji, and the DEL entry deletes backwards.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

final class SmileyItemClickListener implements AdapterView.OnItemClickListener {
		
		private final String[] smileyNames;
		
		final MsgListExActivity activity;

		SmileyItemClickListener(MsgListExActivity activity, String[] smileyNames) {
			this.activity = activity;
			this.smileyNames = smileyNames;
		}

		@Override
		public final void onItemClick(AdapterView parent, View view, int position, long id) {
			String str = this.smileyNames[position];
			// A null or empty name fails both conditions and does nothing.
			if (!TextUtils.isEmpty(str) && !"DEL".equals(str)) {
				this.activity.mSmiliesEditText.insertEmoji(str);
			} else if ("DEL".equals(str)) {
				Editable sourceText = this.activity.mSmiliesEditText.getText();
				int start = this.activity.mSmiliesEditText.getSelectionStart();
				if (sourceText != null && sourceText.length() > 0) {
					if (start > 0) {
						// A soft-keyboard DEL key event makes the edit text delete as if the key
						// were pressed; it is sent only with text present and the cursor past 0.
						KeyEvent key = new KeyEvent(0L, 0L, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
						this.activity.mSmiliesEditText.dispatchKeyEvent(key);
					}
				}
			}
		}
	}
