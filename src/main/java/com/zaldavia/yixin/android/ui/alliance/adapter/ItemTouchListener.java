/*
 * Remembers which PriceEditAdapter row's price field was last touched, so that the next getView
 * pass can give that field focus again.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.view.MotionEvent;
import android.view.View;

final class ItemTouchListener implements View.OnTouchListener {
    final PriceEditAdapter adapter;
    private final int position;

    ItemTouchListener(PriceEditAdapter priceeditadapter, int i) {
        adapter = priceeditadapter;
        position = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Action 1 is MotionEvent.ACTION_UP. Returning false lets the EditText still handle the
        // touch itself, such as focusing and placing the caret.
        if (motionevent.getAction() == 1) {
            adapter.selectedPosition = position;
        }
        return false;
    }
}
