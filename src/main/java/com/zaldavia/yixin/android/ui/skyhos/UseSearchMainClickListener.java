/*
 * Handles the buttons of the search screen. Three of them start a search with the text currently
 * in mEtSearch, each with its own type number: 1, 3 or 4. The clear button empties the field and
 * disables itself.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

import com.zaldavia.yixin.android.R;

final class UseSearchMainClickListener implements View.OnClickListener {

    final UseSearchMainActivity activity;

    UseSearchMainClickListener(final UseSearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String name = activity.mEtSearch.getText().toString();
        switch (v.getId()) {

            case R.id.ll_eat_clinic_name:
                // The type number is passed through unchanged; the history listener calls the same
                // startSearchActivity with a record's stored type.
                activity.startSearchActivity(1, name);
                break;
            case R.id.ll_eat_clinic_area:
                activity.startSearchActivity(3, name);
                break;
            case R.id.ll_eat_clinic_hos_name:
                activity.startSearchActivity(4, name);
                break;
            case R.id.btn_search_clear:
                activity.mEtSearch.setText("");
                activity.mBtnClear.setEnabled(false);
                break;

            default:
                break;
        }
    }
}
