/*
 * Holds the name view and the four count views of one expert group row, together with the adapter
 * that created it.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.TextView;

/**
 * 我使用的专家团 -页面成员
 */
final class ExpertGroupViewHolder {
	final ExpertGroupAdapter adapter;
	TextView nameView=null;
	TextView secondCountView=null;
	TextView firstCountView=null;
	TextView thirdCountView=null;
	TextView fourthCountView=null;

	ExpertGroupViewHolder(ExpertGroupAdapter adapter) {
        this.adapter = adapter;
    }

}
