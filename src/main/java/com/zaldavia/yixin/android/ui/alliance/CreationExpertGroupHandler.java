package com.zaldavia.yixin.android.ui.alliance;

import android.os.Handler;
import android.os.Message;

/**
 * Reloads the activity's web view from its mUrl field when a message with what equal to 1 arrives;
 * every other message code is ignored.
 */
final class CreationExpertGroupHandler extends Handler {

    final DocCreationExpertGroupActivity activity;
    
    CreationExpertGroupHandler(DocCreationExpertGroupActivity doccreationexpertgroupactivity)
    {
        activity = doccreationexpertgroupactivity;
    }
    
    @Override
    public final void handleMessage(Message msg){
        switch(msg.what){
            case 1:
                activity.mWebView.loadUrl(activity.mUrl);
        }
    }
        
}
