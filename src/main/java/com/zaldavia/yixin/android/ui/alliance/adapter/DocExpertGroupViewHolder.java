/*
 * Keeps the five TextViews of a DocExpertGroupAdapter row. It is stored as the row's tag so a
 * recycled row is refilled without looking the views up again.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.TextView;

final class DocExpertGroupViewHolder {
    final DocExpertGroupAdapter adapter;

    private DocExpertGroupViewHolder(DocExpertGroupAdapter docExpertGroupAdapter) {
        adapter = docExpertGroupAdapter;
        titleText = null;
        countText = null;
        valueText = null;
        rateText = null;
        totalText = null;
    }

    /**
     * Ignores the byte argument; the private constructor starts all views as null.
     */
    DocExpertGroupViewHolder(DocExpertGroupAdapter docExpertGroupAdapter, byte b) {
        this(docExpertGroupAdapter);
    }

    TextView titleText;

    TextView countText;

    TextView valueText;

    TextView rateText;

    TextView totalText;
}
