/*
 * Carries the title view of one BackupRecord row; KnowledgeAdapter assigns it after construction.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.widget.TextView;

final class KnowledgeViewHolder {
    final KnowledgeAdapter adapter;
    TextView titleView;

    KnowledgeViewHolder(KnowledgeAdapter adapter) {
        this.adapter = adapter;
    }
}
