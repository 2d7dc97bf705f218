/*
 * Holds the three views of one ApplyListAdapter row, so getView can rebind them without looking
 * them up again.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.widget.ImageView;

import com.zaldavia.yixin.android.ui.widget.STextView;

final class ApplyListViewHolder
{

    final ApplyListAdapter adapter;
    public ImageView iconView;
    public STextView subtitleView;
    public STextView titleView;

    private ApplyListViewHolder(ApplyListAdapter applylistadapter)
    {
        super();
        adapter = applylistadapter;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    ApplyListViewHolder(ApplyListAdapter applylistadapter, byte byte0)
    {
        this(applylistadapter);
    }
}
