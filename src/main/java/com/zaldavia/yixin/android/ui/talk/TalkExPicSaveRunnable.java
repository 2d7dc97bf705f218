/*
 * Calls saveTalkImage for one message. The item listener starts it on a new Thread, so the save
 * runs off the main thread.
 */
package com.zaldavia.yixin.android.ui.talk;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

final class TalkExPicSaveRunnable
    implements Runnable
{
    final TalkExPicItemClickListener outer;
    private final BaseTalkMsg msg;

    TalkExPicSaveRunnable(TalkExPicItemClickListener talkexpicitemclicklistener, BaseTalkMsg basetalkmsg)
    {
        super();
        outer = talkexpicitemclicklistener;
        msg = basetalkmsg;
    }

    @Override
    public final void run()
    {
        outer.activity.saveTalkImage(msg);
    }
}
