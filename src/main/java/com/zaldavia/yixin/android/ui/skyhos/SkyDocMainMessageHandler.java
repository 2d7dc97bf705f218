package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class SkyDocMainMessageHandler extends Handler {
    final SkyDocMainActivity activity;

    SkyDocMainMessageHandler(SkyDocMainActivity _this) {
        super();
        this.activity = _this;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                if(!this.activity.mCanDrawPhoto) {
                    this.removeMessages(1);
                    this.sendEmptyMessageDelayed(1, 100);
                    break;
                }

                try {
                    long uin = AppContext.helper.getLong("key.account.uid");
                    byte[] thumbPhoto = PersonalInfoManager.getInstance().getAvatarBytes(uin);
                    boolean needDefaultPhoto = true;
                    if(thumbPhoto != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(thumbPhoto, 0, thumbPhoto.length);
                        if(bitmap != null) {
                            this.activity.setMyPhotoImage(bitmap);
                            needDefaultPhoto = false;
                        }
                    }
                    if(needDefaultPhoto) {
                        Bitmap bm = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.head_image);
                        this.activity.setMyPhotoImage(bm);
                    }
                } catch(Exception e) {
                }
                break;
            case 2:
                if(!CommonUtils.checkNetworkAvailable()) {
                    break;
                }
                break;
            case 3:
                this.activity.queryTreatmentUpdateUi();
                break;

            case 35160:
            case 35161:
            case 35162:
            case 35164: {
                if(this.activity.mHandler.hasMessages(35162)) {
                    this.activity.mHandler.removeMessages(35162);
                }
                if(this.activity.mHandler.hasMessages(35161)) {
                    this.activity.mHandler.removeMessages(35161);
                }
                if(this.activity.mHandler.hasMessages(35160)) {
                    this.activity.mHandler.removeMessages(35160);
                }
                if(this.activity.mHandler.hasMessages(35164)) {
                    this.activity.mHandler.removeMessages(35164);
                }

                boolean hasSysMsg = false;
                boolean hasConsult = false;
                boolean hasTalk = false;
                boolean hasOrder = false;

                Iterator iter = ((HashMap) TalkExManager.getInstance().getUnreadMap()).entrySet().iterator();
                while(iter.hasNext() && (!hasOrder || !hasTalk || !hasConsult)) {
                    int msgType = FileUtil.getTalkType((String) ((Map.Entry) iter.next()).getKey());

                    if(msgType == 1) {
                        hasOrder = true;
                    } else if(msgType == 2) {
                        hasConsult = true;
                    } else if(msgType == 3) {
                        hasTalk = true;
                    } else if(msgType == 5) {
                        hasSysMsg = true;
                    }
                }

                this.activity.initSkyNewMsgTv(hasSysMsg ? 1 : 0, hasTalk ? 1 : 0, hasOrder ? 1 : 0, 0, 0, hasConsult ? 1 : 0);
                break;
            }
            default:
                break;
        }
    }

}
