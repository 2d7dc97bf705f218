/*
 * Holds the three text views of one finance row, so FinanceRecordAdapter can refill a recycled row
 * without looking the views up again.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import android.widget.TextView;

final class RecordViewHolder {
    final FinanceRecordAdapter adapter;

    RecordViewHolder(FinanceRecordAdapter financeRecordAdapter) {
        this.adapter = financeRecordAdapter;
    }

    TextView priceView;
    TextView typeView;
    TextView timeView;
}
