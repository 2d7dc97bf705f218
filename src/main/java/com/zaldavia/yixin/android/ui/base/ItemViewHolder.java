/*
 * Caches one list row's icon and label views, stored as the row's tag, so StringArrayAdapter can
 * reuse them without looking them up again.
 */
package com.zaldavia.yixin.android.ui.base;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder
{
    ImageView icon;
    TextView label;
    final StringArrayAdapter adapter;

    ItemViewHolder(StringArrayAdapter stringarrayadapter)
    {
        adapter = stringarrayadapter;
    }
}
