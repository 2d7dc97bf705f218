/*
 * A button that holds a position and, when notifyListener runs, reports that position to its
 * ActionListener. With no listener set, the call does nothing.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.zaldavia.yixin.android.ui.widget.action.ActionButton;

public class ButtonPos extends Button implements ActionButton  {

    /**
     * Set by the owner; it is the only value the listener receives.
     */
    public int position;
    public ActionListener listener = null;

    public ButtonPos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public final void notifyListener() {
        if (listener != null) {
            listener.onAction(position);
        }
    }

}
