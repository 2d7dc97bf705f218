/*
 * Formats a SearchResultItem for display as a prefix string, then its rank, then a suffix string,
 * with both strings read from app resources through AppContext.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SearchResultItem;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.consulting.formatter.ObjectFormatter;

final class MainCountFormatter implements ObjectFormatter {
    final BSearchResultMainActivity activity;

    MainCountFormatter(BSearchResultMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final String format(Object obj) {
        // Any object that is not a SearchResultItem makes this cast throw ClassCastException.
        SearchResultItem item = (SearchResultItem)obj;
        String prefix = AppContext.context.getResources().getString(R.string.health_friends_doctor_you);
        String suffix = AppContext.context.getResources().getString(R.string.health_friends_doctor_friends_num);
        // Negative ranks are shown as 0
        return new StringBuilder(String.valueOf(prefix)).append(item.rank >= 0 ? item.rank : 0).append(suffix).toString();
    }
}
