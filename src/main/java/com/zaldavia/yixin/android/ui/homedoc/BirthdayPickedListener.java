/*
 * Copies the date and hour chosen in a BirthdayPicker into the activity's mCaleBirth and shows it
 * in mTvTime, refusing any time that is not more than 85500000 ms after now. ReasonSubmitListener
 * checks the same margin again when the reason is submitted.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.setting.personalinformation.birthday.BirthdayPicker;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class BirthdayPickedListener implements DialogInterface.OnClickListener {
    private final BirthdayPicker birthdayPicker;
    final KserRecItemDetailActivity activity;

    BirthdayPickedListener(KserRecItemDetailActivity kserRecItemDetailActivity, BirthdayPicker birthdayPicker) {
        this.activity = kserRecItemDetailActivity;
        this.birthdayPicker = birthdayPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int year = this.birthdayPicker.getYear();
        int month = this.birthdayPicker.getMonth();
        // The picker month is treated as one-based and shifted to Calendar's zero-based month,
        // e.g. 3 becomes 2 (March); a month of 0 is left as 0.
        if (month - 1 >= 0) {
            month--;
        }
        int datayear = this.birthdayPicker.getDay();
        int hourOfDay = this.birthdayPicker.getHour();
        try {
            Calendar calendar = Calendar.getInstance();
            // Only five fields are set, so this check calendar keeps the current seconds, while
            // mCaleBirth below gets its seconds set to zero.
            calendar.set(year, month, datayear, hourOfDay, 0);
            if (calendar.getTimeInMillis() <= System.currentTimeMillis() + 85500000L) {
                CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.home_doc_reason_birth_advance_failed));
                return;
            }
            this.activity.mCaleBirth.set(year, month, datayear, hourOfDay, 0, 0);
        } catch (Exception ex) {
            // the time shown below stays the one last stored in mCaleBirth
        }
        long j = this.activity.mCaleBirth.getTimeInMillis();
        // A negative time gives no text, so mTvTime keeps whatever it showed before.
        String format = j < 0 ? null : new SimpleDateFormat("yyyy年MM月dd日HH时").format(new Date(j));
        if (format != null && this.activity.mTvTime != null) {
            this.activity.mTvTime.setText(format);
        }
    }
}
