/*
 * Opens a tagged link in the shared web-view activity and attaches the current account session.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;

final class WebViewClickListener implements View.OnClickListener {
    final TalkMainUIActivity activity;
    
    WebViewClickListener(TalkMainUIActivity toplbar) {
        super();
        this.activity = toplbar;
    }
    
    public final void onClick(View v) {
        // The URL comes from the clicked view's tag, so each clickable view must carry a String
        // tag.
        String url = (String) v.getTag();
        // With no stored session the default is an empty string, so the URL ends with "?ss=".
        String sessionId = AppContext.helper.getString("key.account.session","");
        CommonWebViewActivtiy.requsetCommonWebViewActivity(
                activity,  url+"?ss="+sessionId, "", true, false, true, 
                true, false, "", true);
    }
    
}
