/*
 * Shows post text in a LinkTextView with a toggle label under it, and tracks one of three display
 * states. State 0 shows up to 9 lines with no toggle, state 2 collapses to 8 lines with the toggle
 * showing collapseLabel, and state 1 removes the line limit and shows expandLabel. setContent
 * either applies a state the caller saved or, for state -1, picks one from the post's pageSize. It
 * reports the result through the CollapsibleStateListener, tagged with the row position set by
 * setExpandListener.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.utility.DebugLog;

public class CollapsibleTextView extends LinearLayout {
    
    private static String TAG = CollapsibleTextView.class.getSimpleName();
    
    Context context = null;

    public LinkTextView contentView;

    TextView toggleView;

    String expandLabel;
    
    String collapseLabel;

    boolean expanded = false;
    
    /**
     * The current state, 0, 1 or 2. Callers can store it per row and pass it back into setContent.
     */
    int expandState;
    
    /**
     * Marks a state report still owed. The explicit-state branch of setContent reports only while
     * this is set, then clears it so the report happens once.
     */
    boolean needsNotify;
    
    public CollapsibleStateListener expandListener;
    
    int position;
    
    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        expandLabel = context.getString(R.string.desc_shrinkup);
        collapseLabel = context.getString(R.string.desc_spread);
        
        View view = LinearLayout.inflate(context, R.layout.collapsible_textview, this);
        view.setPadding(0, -1, 0, 0);
        contentView = (LinkTextView) view.findViewById(R.id.content);
        contentView.setMovementMethod(LinkTouchMethod.getInstance());
        toggleView = (TextView) view.findViewById(R.id.toggle);
        // Toggle clicks go to a separate listener that holds this view. Reports made before
        // setExpandListener find no listener and are dropped.
        toggleView.setOnClickListener(new CollapsibleClickListener(this));
    }

    /**
     * Resets the line limit and toggle for reuse but leaves expandState unchanged.
     */
    public final void clearContent() {
        contentView.setText("");
        contentView.setMaxLines(8);
        toggleView.setVisibility(GONE);
    }
	
    public final String getText() {
    	return contentView.getText().toString();
    }
    
    public final float getTextSize() {
    	return contentView.getTextSize();
    }
    
    public final void setExpandListener(CollapsibleStateListener listener, int position) {
        this.expandListener = listener;
        this.position = position;
    }
    
    /**
     * When state is -1, postDetail must be non-null because its pageSize is read. A new pre-draw
     * listener is added on every call.
     */
    public final void setContent(final CharSequence txt, final int state, final PostDetail postDetail) {
        contentView.setText(txt, TextView.BufferType.NORMAL);
        contentView.getViewTreeObserver().addOnPreDrawListener(new CollapsibleTextPreDrawListener(this, postDetail));
        
        if (-1 == state) {
            expanded = false;
            // A pageSize of 5 gives state 0, with up to 9 lines and no toggle. A pageSize of 12
            // gives state 2, collapsed to 8 lines.
            if (postDetail.pageSize >= 0) {
                if (postDetail.pageSize <= 8) {
                    expandState = 0;
                    toggleView.setVisibility(GONE);
                    contentView.setMaxLines(9);
                    if (null != expandListener) {
                        expandListener.onStateChangedAt(position, expandState);
                    }
                } else {
                    expandState = 2;
                    needsNotify = true;
                    // 折叠状态
                    if (2 == expandState) {
                        contentView.setMaxLines(8);
                        toggleView.setVisibility(VISIBLE);
                        toggleView.setText(collapseLabel);
                    } else if (1 == expandState) {
                        // 展开状态
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        toggleView.setVisibility(VISIBLE);
                        toggleView.setText(expandLabel);
                    }
                    if (needsNotify) {
                        needsNotify = false;
                        if (null != expandListener) {
                            expandListener.onStateChangedAt(position, expandState);
                        }
                    }
                }
            } else {
                // 行数未知时先折叠，稍后再检查
                expandState = 2;
                // A negative pageSize means the count is unknown, so the view collapses for now,
                // keeps needsNotify set and posts a check to run later on the UI thread.
                needsNotify = true;
                post(new CollapsibleTextUpdater(this));
            }
            
            // In the -1 path, this general report follows any position-tagged report made above.
            if (null != expandListener) {
                expandListener.onStateChanged(expandState);
            }
        } else {
            expandState = state;

            // An explicit state is applied as given, without looking at postDetail.
            if (0 == expandState) {
                toggleView.setVisibility(GONE);
                contentView.setMaxLines(9);
            } else {
                // 折叠状态
                if (2 == expandState) {
                    contentView.setMaxLines(8);
                    toggleView.setVisibility(VISIBLE);
                    toggleView.setText(collapseLabel);
                } else if (1 == expandState) {
                    // 展开状态
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    toggleView.setVisibility(VISIBLE);
                    toggleView.setText(expandLabel);
                }
                if (needsNotify) {
                    needsNotify = false;
                    if (null != expandListener) {
                        expandListener.onStateChangedAt(position, expandState);
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        
        DebugLog.debug(TAG, "doLayout");
        
        super.onLayout(changed, l, t, r, b);
    }
}
