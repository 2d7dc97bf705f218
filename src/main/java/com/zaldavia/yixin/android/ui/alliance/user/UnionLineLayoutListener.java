/*
 * Sizes and places the tab indicator lines once layout has given the views real sizes. It looks up
 * one line view in each of two root views and stores both on the activity. Each line gets the
 * first tab's width, and the second line is offset further right than the first. The activity's
 * isViewFinish flag limits the work to one run, because global layout callbacks repeat.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zaldavia.yixin.android.ui.widget.STextView;

final class UnionLineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    UnionLineLayoutListener(UserExpertUnionActivity userexpertunionactivity, View root, View secondRoot) {
        activity = userexpertunionactivity;
        rootView = root;
        secondRootView = secondRoot;
    }

    @Override
    public final void onGlobalLayout() {
        STextView stextview;
        FrameLayout framelayout;
        FrameLayout.LayoutParams layoutparams;
        FrameLayout.LayoutParams layoutparams1;
        int i;
        if(!activity.isViewFinish) {
            activity.isViewFinish = true;
            activity.lineView = rootView.findViewById(0x7f060b89);
            activity.lineView1 = secondRootView.findViewById(0x7f060b89);

            stextview = (STextView)rootView.findViewById(0x7f060b85);
            View view = rootView.findViewById(0x7f060b86);
            framelayout = (FrameLayout)rootView.findViewById(0x7f060b84);
            layoutparams = (FrameLayout.LayoutParams)activity.lineView.getLayoutParams();
            // getWidth and getLeft return 0 before layout, which is why this runs in
            // onGlobalLayout.
            layoutparams.width = stextview.getWidth();
            layoutparams.setMargins(stextview.getLeft(), 0, 0, 0);
            activity.lineView.setLayoutParams(layoutparams);
            // second indicator sits under the second tab, shifted by the first tab and divider widths
            layoutparams1 = (FrameLayout.LayoutParams)activity.lineView1.getLayoutParams();
            layoutparams1.width = stextview.getWidth();
            i = framelayout.getWidth();
            // Example: a tab left of 10, frame width of 150 and view width of 2 put the second
            // line at a left margin of 162, while the first line's margin is just 10.
            layoutparams1.setMargins(stextview.getLeft() + i + view.getWidth(), 0, 0, 0);
            activity.lineView1.setLayoutParams(layoutparams1);
        }
    }

    final UserExpertUnionActivity activity;
    private final View rootView;
    private final View secondRootView;
}
