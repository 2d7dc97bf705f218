/*
 * Handles taps on an emoji grid backed by a name array. A regular name is inserted into the
 * activity's comment editor, "DEL" acts as backspace, and an empty or null entry does nothing.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final HealthCircleActivity activity;

    private final String[] emojis;

    EmojiItemClickListener(HealthCircleActivity healthCircleActivity,
            String[] strings) {
        activity = healthCircleActivity;
        emojis = strings;
    }

    public final void onItemClick(AdapterView parent, View view,
            int position, long id) {
        String name = emojis[position];
        // Empty names land in this branch and are ignored, because only "DEL" has an action here.
        if (TextUtils.isEmpty(name) || "DEL".equals(name)) {
            if ("DEL".equals(name)) {
                Editable edit = activity.commentET.getText();
                int idx = activity.commentET.getSelectionStart();
                // A backspace is sent only when there is text and the cursor is after position 0.
                // With the cursor at the start there is nothing to delete.
                if (edit != null && edit.length() > 0 && idx > 0) {
                    // Dispatching a DEL key-down lets the editor remove the character before the
                    // cursor through its normal key handling, as a soft keyboard press would.
                    KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    activity.commentET.dispatchKeyEvent(event);
                }
            }
        }
        else {
            activity.commentET.insertEmoji(name);
        }
    }

}
