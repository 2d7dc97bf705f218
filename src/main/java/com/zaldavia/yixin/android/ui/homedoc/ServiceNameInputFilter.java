/*
 * InputFilter that replaces typed or pasted text with the result of CommonUtils.filterText.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.text.InputFilter;
import android.text.Spanned;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class ServiceNameInputFilter implements InputFilter {
    final KserManagerFixDocServiceActivity activity;

    ServiceNameInputFilter(KserManagerFixDocServiceActivity kserManagerFixDocServiceActivity) {
        this.activity = kserManagerFixDocServiceActivity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null tells Android to accept the source unchanged.
        if (source == null) {
            return null;
        }
        // The whole source is filtered, not just the start-to-end range the framework passes.
        return CommonUtils.filterText(String.valueOf(source));
    }
}
