/*
 * Handles the toggle that decides whether the order's K-coin balance is applied. It keeps
 * activity.isUserKB, the selectPay checkbox, the shown amount due and the look of the union and
 * Ali pay options in step. When turned on, it parses and compares the order's canKb and hasK
 * strings. Coins are applied only if hasK is nonzero and at least canKb; otherwise the toggle is
 * set back off and a low-balance toast is shown. Turning it off restores the full price and the
 * default pay-option look.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableUtils;

final class PayKbCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final UserPayServiceActivity activity;

    PayKbCheckedListener(UserPayServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This is set first so the flag mirrors the toggle; the branches below may overwrite it.
        activity.isUserKB = isChecked;
        if (activity.isUserKB) {
            int kbPrice = 0;
            int userKb = 0;
            // Both strings are parsed in order. If canKb is not a plain integer (for example
            // "30.5"), the exception fires before hasK is parsed. userKb then stays 0 and the
            // request is refused as a low balance.
            try {
                kbPrice = Integer.parseInt(activity.customerOrderInfo.canKb);
                userKb = Integer.parseInt(activity.customerOrderInfo.hasK);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // A zero balance, including one left by a failed parse, unchecks selectPay and shows
            // the full price. For example, a price of 100 shows 实付金额：¥100元 with ¥100 colored.
            if (userKb == 0) {
                activity.isUserKB = false;
                activity.selectPay.setChecked(false);
                activity.shiJiPay.setText(SpannableUtils.colorize(new StringBuilder("实付金额：¥")
                        .append(activity.customerOrderInfo.price).append("元").toString(), "¥"
                        .concat(String.valueOf(activity.customerOrderInfo.price)), activity
                        .getResources().getColor(R.color.pay_title)));
                CommonUtils.showGlobalToast("K币余额不足");
            } else {
                // Coins are applied only when the balance covers canKb. For example, canKb 30 with
                // hasK 50 applies, while hasK 20 falls to the else branch.
                if (kbPrice <= userKb) {
                    activity.isUserKB = true;
                    // Selecting K-coin greys the union and Ali options with the hint color and
                    // swaps in their non-default drawables. The off branch below reverses both.
                    int textColor = activity.getResources().getColor(R.color.text_hint);
                    activity.unionPay.setTextColor(textColor);
                    activity.aliPay.setTextColor(textColor);
                    Drawable left = activity.getResources().getDrawable(
                            R.drawable.alliance_union_drawable);
                    // setCompoundDrawables draws each drawable at its own bounds, so the bounds
                    // are set to its minimum size here. Without this the icon would draw with zero
                    // size.
                    left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                    Drawable right = activity.getResources().getDrawable(
                            R.drawable.alliance_ali_drawable);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    activity.unionPay.setCompoundDrawables(left, null, null, null);
                    activity.aliPay.setCompoundDrawables(right, null, null, null);
                    activity.selectPay.setChecked(true);
                    // The amount due is price minus canKb, parsed as doubles and formatted to two
                    // decimals. For example, price "100" and canKb "30" give "70.00".
                    String shiJiPayStr = String.format(
                            "%.2f",
                            Double.valueOf(Double.valueOf(
                                    activity.customerOrderInfo.price).doubleValue()
                                    - Double.valueOf(activity.customerOrderInfo.canKb).doubleValue()));
                    activity.shiJiPay.setText(SpannableUtils.colorize("实付金额：¥" + shiJiPayStr + "元", "¥"
                            + shiJiPayStr, activity.getResources().getColor(R.color.pay_title)));
                } else {
                    activity.isUserKB = false;
                    activity.selectPay.setChecked(false);
                    activity.shiJiPay.setText(SpannableUtils.colorize(new StringBuilder("实付金额：¥")
                            .append(activity.customerOrderInfo.price).append("元").toString(),
                            "¥".concat(String.valueOf(activity.customerOrderInfo.price)), activity
                                    .getResources().getColor(R.color.pay_title)));
                    CommonUtils.showGlobalToast("K币余额不足");
                }
            }

        } else {
            activity.shiJiPay.setText(SpannableUtils.colorize(
                    new StringBuilder("实付金额：¥").append(activity.customerOrderInfo.price).append("元")
                            .toString(), "¥" + String.valueOf(activity.customerOrderInfo.price),
                    activity.getResources().getColor(R.color.pay_title)));
            // This restores IDENTITY_COLOR text and the default drawables for both pay options,
            // matching the state before K-coin was chosen.
            int textColor = activity.getResources().getColor(R.color.IDENTITY_COLOR);
            activity.unionPay.setTextColor(textColor);
            activity.aliPay.setTextColor(textColor);
            Drawable left = activity.getResources().getDrawable(
                    R.drawable.alliance_union_default_drawable);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            Drawable right = activity.getResources().getDrawable(
                    R.drawable.alliance_ali_default_drawable);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            activity.unionPay.setCompoundDrawables(left, null, null, null);
            activity.aliPay.setCompoundDrawables(right, null, null, null);
        }
    }
}
