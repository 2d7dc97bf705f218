/*
 * Caches one row's icon, title and thumbnail views for DocOfficeSetAdapter, tied to that adapter
 * instance.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchItemViewHolder {
    ImageView icon;
    TextView title;
    ImageView thumbnail;
    final DocOfficeSetAdapter adapter;

    SearchItemViewHolder(DocOfficeSetAdapter docofficesetadapter) {
        super();
        adapter = docofficesetadapter;
    }
}
