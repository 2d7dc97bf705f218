/*
 * Filters text typed into the summary field by passing it through CommonUtils.filterText.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.text.InputFilter;
import android.text.Spanned;

import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * MzSummayEt控件所关联的输入文字过滤器
 * 
 *
 */
final class MzInputFilter implements InputFilter 
{
	final HrepMeetListItemDetailActivity activity;

    MzInputFilter(HrepMeetListItemDetailActivity mdocmeetlistitemdetailactivity)
    {
        activity = mdocmeetlistitemdetailactivity;
    }

    public final CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, int l)
    {
        // Under the InputFilter contract, returning null accepts the input unchanged.
        if (charsequence == null)
        {
            return null;
        } else
        {
            // The whole source, not only the start..end range, is passed to filterText, and the
            // result replaces the inserted characters.
            String text = String.valueOf(charsequence);
            return CommonUtils.filterText(text);
        }
    }
}
