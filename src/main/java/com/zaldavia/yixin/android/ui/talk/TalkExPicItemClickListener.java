/*
 * Handles a tap in the picture viewer's option list for the picture now shown. Position 0 collects
 * the image and position 1 saves it on a new background thread. Any other position is ignored.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

final class TalkExPicItemClickListener
    implements AdapterView.OnItemClickListener
{
    final TalkExPicViewActivity activity;

    TalkExPicItemClickListener(TalkExPicViewActivity talkexpicviewactivity)
    {
        super();
        activity = talkexpicviewactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The message at currIndex is read before the position is checked, so chis must have an
        // entry at currIndex even when the tap is ignored.
        BaseTalkMsg basetalkmsg = (BaseTalkMsg)activity.chis.get(activity.currIndex);
        switch (i)
        {
        default:
            return;

        case 0:
            if (basetalkmsg.type == 1)
            {
                // For type 1 the thumbnail path is looked up again through talkManager by serial
                // number. Type 9 uses the message's own thumbnail, and other types collect
                // nothing.
                String s = activity.talkManager.getMessageById(basetalkmsg.msgSerialNum).thumbnailPath;
                activity.collectTalkImage(basetalkmsg.senderUid, basetalkmsg.createTime, s, basetalkmsg.filePath, basetalkmsg.msgSerialNum);
                return;
            }
            if (basetalkmsg.type == 9)
            {
                activity.collectTalkImage(basetalkmsg.senderUid, basetalkmsg.createTime, basetalkmsg.thumbnailPath, basetalkmsg.filePath, basetalkmsg.msgSerialNum);
                return;
            }
            break;

        case 1:
            (new Thread(new TalkExPicSaveRunnable(this, basetalkmsg))).start();
            break;
        }
    }
}
