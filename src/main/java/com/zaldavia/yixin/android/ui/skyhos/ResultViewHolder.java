/*
 * Holds one search-result row's three views so UseSearchResultAdapter can reuse them through the
 * row's tag.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.widget.ImageView;
import android.widget.TextView;

final class ResultViewHolder {
    ImageView icon;
    TextView title;
    TextView badge;
    final UseSearchResultAdapter adapter;

    ResultViewHolder(UseSearchResultAdapter useSearchResultAdapter) {
        super();
        adapter = useSearchResultAdapter;
    }
}
