/*
 * Watches one PriceEditAdapter price field. While the text changes, it limits the length and caps
 * decimals at two digits. After each change it stores the member's money, records the parsed
 * amount in the adapter's priceMap under the member's uid, and reports the sum of all entries to
 * priceChangeListener.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zaldavia.yixin.android.entity.ExpertMember;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.Iterator;

final class PriceTextWatcher implements TextWatcher {
    final PriceEditAdapter adapter;
    private final EditText editText;
    private final ExpertMember memberInfo;

    PriceTextWatcher(PriceEditAdapter priceeditadapter, EditText edittext, ExpertMember friendinfo) {
        adapter = priceeditadapter;
        editText = edittext;
        memberInfo = friendinfo;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
            int before, int count) {
        String input = s.toString();
        // On the first character the maximum length resets to 9, and a lone "." is cleared at
        // once.
        if (input.length() == 1) {
            InputFilter[] inputfilters = new InputFilter[1];
            inputfilters[0] = new android.text.InputFilter.LengthFilter(9);
            editText.setFilters(inputfilters);
            if (TextUtils.equals(".", input)) {
                editText.setText(null);
            }
            return;
        }
        // With the point at index i below 6, the limit is i + 3, allowing two decimals. For
        // example, "123." has i = 3, so the longest possible entry is "123.45".
        if (input.contains(".")) {
            int i = input.indexOf(".");
            if (i >= 0 && i < 6) {
                InputFilter[] inputfilters = new InputFilter[1];
                inputfilters[0] = new android.text.InputFilter.LengthFilter(i + 3);
                editText.setFilters(inputfilters);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A NumberFormatException, for example from "1.2.3", or an exception from a missing
        // listener, is caught silently. In that case money has already been set, but the total is
        // not reported.
        try {
            memberInfo.setMoney(s.toString());
            // Doubled points, a lone point and "E" (which Double.parseDouble would accept as an
            // exponent) clear both money and the field. Clearing re-enters this method with empty
            // text, which stores 0.0 and reports the total.
            if (s.toString().contains("..") || (s.toString().length() == 1 && s.toString().contains("."))) {
                memberInfo.setMoney(null);
                editText.setText(null);
            } else if (s.toString().contains("E")) {
                memberInfo.setMoney(null);
                editText.setText(null);
            } else {
                if (TextUtils.isEmpty(s.toString()) || TextUtils.equals(s.toString(), ".")) {
                    adapter.priceMap.put(memberInfo.getUid(), 0.0);
                } else {
                    DebugLog.debug("tag", s.toString().trim().length() + "  " + s.toString());
                    adapter.priceMap.put(memberInfo.getUid(), Double.parseDouble(s.toString()));
                }
                // Sums every map entry; for example, {A: 12.5, B: 30.0} reports 42.5.
                double totalPrice = 0.0;
                Iterator item = adapter.priceMap.keySet().iterator();
                while (item.hasNext()) {
                    Long id = (Long) item.next();
                    totalPrice += (Double) adapter.priceMap.get(id);
                }
                adapter.priceChangeListener.onChangePrice(totalPrice);
            }
        } catch (Exception e) {
        }
    }
}
