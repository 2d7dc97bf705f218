/*
 * Keeps the title, service count and earning TextViews of one DocExpertGroupEarningAdapter row. It
 * is stored as the row view's tag so recycled rows reuse them.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.TextView;

final class DocExpertGroupEarningViewHolder {
    final DocExpertGroupEarningAdapter adapter;

    private DocExpertGroupEarningViewHolder(DocExpertGroupEarningAdapter docexpertgroupearningadapter) {
        adapter = docexpertgroupearningadapter;
        titleView = null;
        serviceCountView = null;
        totalEarningView = null;
    }

    /**
     * Ignores its byte argument and delegates to the private constructor, which starts every view
     * as null.
     */
    DocExpertGroupEarningViewHolder(DocExpertGroupEarningAdapter docexpertgroupearningadapter, byte byte0) {
        this(docexpertgroupearningadapter);
    }
    TextView titleView;

    TextView serviceCountView;

    TextView totalEarningView;
}
