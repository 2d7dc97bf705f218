/*
 * Updates the title bar's right icon on the main search screen from the talk manager's unread map.
 * Messages 35161 and 35162 both trigger the same scan. Each unread key is classified with
 * FileUtil.getTalkType, and the icon is shown only when an unread kind fits the current mode in
 * BSearchResultMainActivity.mCurBn.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class MainNewMsgHandler extends Handler {
    final BSearchResultMainActivity activity;

    MainNewMsgHandler(BSearchResultMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 35161: 
            case 35162: {
                // Pending messages of both codes are cleared from the activity's
                // mMyNewMsgUiHandler before scanning.
                if (this.activity.mMyNewMsgUiHandler.hasMessages(35162)) {
                    this.activity.mMyNewMsgUiHandler.removeMessages(35162);
                }

                if (this.activity.mMyNewMsgUiHandler.hasMessages(35161)) {
                    this.activity.mMyNewMsgUiHandler.removeMessages(35161);
                }

                // The cast needs getUnreadMap to return a HashMap; any other Map type would throw
                // ClassCastException.
                Map unReadMsgMap = (HashMap) TalkExManager.getInstance().getUnreadMap();
                int hasSesKeyMsg = 0;
                int hasMsg = 0;
                Iterator iterator = unReadMsgMap.entrySet().iterator();
                // Stop scanning once both unread key types have been found
                while (iterator.hasNext() && (hasSesKeyMsg == 0 || hasMsg == 0)) {
                    int type = FileUtil.getTalkType(((String)((Map.Entry)iterator.next()).getKey()));
                    // Type 2 sets hasSesKeyMsg and type 3 sets hasMsg, while any other type leaves
                    // both flags as they are.
                    if (type == 2) {
                        hasSesKeyMsg = 1;
                        continue;
                    }
                    if (type == 3) {
                        hasMsg = 1;
                    }
                }

                // Example: mode 2 with a type 2 key shows the icon, and mode 3 with only type 2
                // keys hides it. The values 0 and 8 are View.VISIBLE and View.GONE.
                if ((hasSesKeyMsg != 0 && 2 == BSearchResultMainActivity.mCurBn) || (hasMsg != 0 && 3 == BSearchResultMainActivity.mCurBn)) {
                    this.activity.mTitleLayout.getRightIcon().setVisibility(0);
                }
                else {
                    this.activity.mTitleLayout.getRightIcon().setVisibility(8);
                }

                break;
            }
        }
    }
}
