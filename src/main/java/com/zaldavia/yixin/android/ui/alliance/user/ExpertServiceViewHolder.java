/*
 * Holds the five text views of one service row so getView skips repeated lookups; the byte
 * constructor only delegates to the private one and ignores its argument.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.ui.widget.STextView;

final class ExpertServiceViewHolder {
    public STextView nameView;
    public STextView titleView;
    public STextView priceView;
    public STextView descView;
    public STextView countView;
    final ExpertServiceAdapter adapter;

    private ExpertServiceViewHolder(ExpertServiceAdapter adapterSrc) {
        adapter = adapterSrc;
    }

    ExpertServiceViewHolder(ExpertServiceAdapter adapterSrc, byte paramByte) {
        this(adapterSrc);
    }
}
