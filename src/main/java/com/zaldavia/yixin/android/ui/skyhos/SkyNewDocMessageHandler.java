/*
 * Message handler for the new doctor office screen. Code 1 loads the stored account's avatar and
 * shows it, or shows a default image. A group of other codes recounts unread conversations by
 * type. It passes the result, together with two stored counters, to initSkyNewMsgTv. Other codes
 * are ignored.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class SkyNewDocMessageHandler extends Handler {
    final SkyNewDocOfficeActivity activity;

    SkyNewDocMessageHandler(SkyNewDocOfficeActivity skyNewDocOfficeActivity) {
        super();
        this.activity = skyNewDocOfficeActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bitmap bm;
        boolean needDefaultPhoto;
        switch(msg.what) {

        case 1:
            try {
                long uin = AppContext.helper.getLong("key.account.uid");
                byte[] thumbPhoto = PersonalInfoManager.getInstance().getAvatarBytes(uin);
                // The default image is used when there are no avatar bytes or when decoding them
                // returns null.
                needDefaultPhoto = true;
                if(thumbPhoto != null) {
                    bm = BitmapFactory.decodeByteArray(thumbPhoto, 0, thumbPhoto.length);
                    if(bm != null) {
                        this.activity.setMyPhotoImage(bm);
                        needDefaultPhoto = false;
                    }
                }
                if(needDefaultPhoto) {
                    bm = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.consult_default_login);
                    this.activity.setMyPhotoImage(bm);
                }
            } catch(Exception e) {
            }
            break;

        case 35161:
        case 35089:
        case 35093:
        case 80071:
        case 80073:
            // Pending 35161 messages are dropped first, since this pass already does the same
            // recount they would trigger.
            if(this.activity.mHandler.hasMessages(35161)) {
                this.activity.mHandler.removeMessages(35161);
            }
            boolean hasConsult = false;
            boolean hasTalk = false;
            
            Iterator iter = ((HashMap) TalkExManager.getInstance().getUnreadMap()).entrySet().iterator();
            // The loop stops early once a type 2 key and a type 3 key have both been seen; keys of
            // other types change neither flag.
            while(iter.hasNext() && (!hasConsult || !hasTalk)) {
                int msgType = FileUtil.getTalkType((String) ((Map.Entry) iter.next()).getKey());

                if(msgType == 2) {
                    hasConsult = true;
                } else if(msgType == 3) {
                    hasTalk = true;
                }
            }
            
            int expertNum = AppContext.helper.getInt("key.consult.new.message.num", 0);
            int tohosNum = AppContext.helper.getInt("key.new.order.creation.expert.num", 0);
            // Each flag becomes 1 or 0; the first and fifth arguments are always 0 here.
            this.activity.initSkyNewMsgTv(0, hasTalk ? 1 : 0, expertNum, tohosNum, 0, hasConsult ? 1 : 0);
            break;
        default:
            break;
        }
    }

}
