/*
 * LinearLayout that carries an integer position and, when notifyListener runs, passes that
 * position to its ActionListener if one is set.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.ui.widget.action.ActionButton;

public class LinearLayoutPos extends LinearLayout implements ActionButton {
    public int position;
    public ActionListener callback;

    public LinearLayoutPos(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        callback = null;
    }

    // 将当前位置通知回调
    @Override
    public final void notifyListener() {
        if (callback != null)
            callback.onAction(position);
    }
}
