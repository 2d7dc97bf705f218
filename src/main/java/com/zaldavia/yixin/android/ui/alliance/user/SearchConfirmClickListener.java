/*
 * Runs a keyword search from the search popup. A blank keyword shows a toast and keeps the popup
 * open; otherwise the activity loads results and the popup closes.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class SearchConfirmClickListener implements View.OnClickListener {
    private final EditText       popupEditText;
    private final PopupWindow    popupWindow;
    final UserSearchServiceActivity activity;

    SearchConfirmClickListener(UserSearchServiceActivity activity, EditText editText,
            PopupWindow window) {
        this.activity = activity;
        popupEditText = editText;
        popupWindow = window;
    }

    @Override
    public final void onClick(View v) {
        // The text is trimmed first, so input of only spaces counts as empty.
        String searchKeyWord = popupEditText.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyWord)) {
            CommonUtils.showGlobalToast("请输入关键字");
        } else {
            // The first argument is true here, unlike the pull-up load, and the label argument is
            // the empty string.
            activity.loadDataFromServer(true, searchKeyWord, "");
            popupWindow.dismiss();
        }
    }
}
