/*
 * Grid item listener that maps the clicked position to an entry of smileyCodes: a non-empty entry
 * other than DEL is inserted into the edit text as an emoji. DEL instead dispatches a delete
 * key-down event to the edit text, removing what lies before the cursor; empty or null entries do
 * nothing.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

final class SmileyClickListener implements AdapterView.OnItemClickListener {

    final MsgListActivity activity;
    private final String[] smileyCodes;

    SmileyClickListener(MsgListActivity activity, String[] emojiNames) {
        this.activity = activity;
        this.smileyCodes = emojiNames;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View childview, int position,
                                  long id) {
        String emojiName = smileyCodes[position];
        if (!TextUtils.isEmpty(emojiName) && !"DEL".equals(emojiName)) {
            activity.mSmiliesEditText.insertEmoji(emojiName);
        } else if ("DEL".equals(emojiName)) {
            Editable edit = activity.mSmiliesEditText.getText();
            int cursor = activity.mSmiliesEditText.getSelectionStart();
            if (edit != null && edit.length() > 0) {
                // With the cursor at 0 there is nothing before it to delete, so DEL is ignored
                // there, as it is for empty text.
                if (cursor > 0) {
                    KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
                    activity.mSmiliesEditText.dispatchKeyEvent(event);
                }
            }
        }
    }
}
