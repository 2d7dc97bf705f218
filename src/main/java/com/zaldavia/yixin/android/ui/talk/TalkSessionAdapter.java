package com.zaldavia.yixin.android.ui.talk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.HashMap;
import java.util.Iterator;

 public final class TalkSessionAdapter extends BaseAdapter {
    private Context context;
    
    private LayoutInflater inflater;
    
    private Handler handler;
    
    private KeyedItemList talks;
    
    private HashMap pendingPhotos;
    private SessionViewHolder viewHolder;
    
    public TalkSessionAdapter(Context context, Handler handler, KeyedItemList talks) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.handler = handler;
        this.talks = talks;
        this.pendingPhotos = new HashMap();
    }
    
    @Override
    public int getCount() {
        return talks.size();
    }

    @Override
    public Object getItem(int position) {
        return talks.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.talk_session_item, null);
            viewHolder = new SessionViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (SessionViewHolder) convertView.getTag();
        }
        
        TalkSession ts = (TalkSession) talks.getItem(position);
        
        // 名字
        if(ts.talkType == 2){
        	int count = ts.membersUid.size() + 1;
        	if(!TextUtils.isEmpty(ts.highlightedName)){
                viewHolder.nameView.setText(ts.highlightedName);
            }else{
            	viewHolder.nameView.setText(String.format("%s(%d)", ts.talkName, count));
            }
        } else {
            if(!TextUtils.isEmpty(ts.highlightedName)){
                viewHolder.nameView.setText(ts.highlightedName);
            }else{
                viewHolder.nameView.setText(ts.talkName);
            }
        }
        
        this.pendingPhotos.remove(viewHolder.headerPhoto);
        if(ts.talkType == 1){
            if(ts.personalInfo == null){
                viewHolder.headerPhoto.setBadge(1, -1, 0);
                PersonalInfoManager.getInstance().refreshIfStale(Long.valueOf(ts.talkId));
            }else if(ts.personalInfo.versionObj != null){
                if(ts.personalInfo.versionObj.clientAvatarVersion > 0){
                    ImageRequest req = new ImageRequest();
                    req.type = 102;
                    req.requester = ts.talkId;
                    req.key = ts.talkId;
                    Bitmap bm = BitmapLoader.loadBitmap(this.handler, req);
                    if (bm != null) {
                        viewHolder.headerPhoto.setBitmapBadge(bm, ts.personalInfo.userType,
                                ts.personalInfo.certType, ts.personalInfo.vipLevel);
                    } else {
                        viewHolder.headerPhoto.setBadge(ts.personalInfo.userType,
                                ts.personalInfo.certType, ts.personalInfo.vipLevel);
                        this.pendingPhotos.put(viewHolder.headerPhoto, Long.valueOf(ts.talkId));
                    }
                }else{
                    viewHolder.headerPhoto.setBadge(ts.personalInfo.userType,
                            ts.personalInfo.certType, ts.personalInfo.vipLevel);
                }
                if(ts.personalInfo.versionObj.clientAvatarVersion != ts.personalInfo.versionObj.serverAvatarVersion){
                    PersonalInfoManager.getInstance().loadAvatarFile(Long.valueOf(ts.talkId));
                }
            }else{
                viewHolder.headerPhoto.setBadge(ts.personalInfo.userType,
                        ts.personalInfo.certType, ts.personalInfo.vipLevel);
            }
        } else if (ts.talkType == 2) {
            viewHolder.headerPhoto.setBadge(-1, -1, 0);
        }
        
        //新消息数
        if(ts.unReadMsgCnt > 0){
            viewHolder.unreadView.setVisibility(View.VISIBLE);
            viewHolder.unreadView.setText((ts.unReadMsgCnt > 99) ? "99+" : String.valueOf(ts.unReadMsgCnt));
        }else{
            viewHolder.unreadView.setVisibility(View.GONE);
        }
        
        //会话内容
        if(ts.lastMsgObj != null){
            viewHolder.titleView.setVisibility(View.VISIBLE); 
            float width = viewHolder.titleView.getTextSize();
            viewHolder.titleView.setText(FileUtil.getMessageText(this.context, ts.lastMsgObj, width));
            int drawableId = FileUtil.getMessageIcon(ts.lastMsgObj);
            viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }else{
            viewHolder.titleView.setVisibility(View.GONE);
        }
        
        //会话时间
        if(ts.lastMsgTime > 0){
            viewHolder.timeView.setText(DateFormatUtils.formatTime(ts.lastMsgTime, this.context));
            viewHolder.dateView.setText(DateFormatUtils.formatDate(ts.lastMsgTime));
        }else{
            viewHolder.dateView.setVisibility(View.GONE);
            viewHolder.dateView.setVisibility(View.GONE);
        }
        
        //如果是发送消息，发送失败的话显示发送失败的图标
        if(ts.lastMsgObj != null && ts.lastMsgObj.direction == 1 && ts.lastMsgObj.status == 2){
            viewHolder.vipView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.vipView.setVisibility(View.GONE);
        }

        return convertView;
    }
    
    public final void updateHeaderBitmap(long uid, Bitmap bm) {
        Iterator it = this.pendingPhotos.keySet().iterator();
        HeaderPhotoImageView view;
        while (it.hasNext()) {
            view = (HeaderPhotoImageView) it.next();

            if (uid == ((Long)this.pendingPhotos.get(view))) {
                TalkSession talk = (TalkSession) this.talks
                        .getItemByKey(String.valueOf(uid));

                if (talk != null && talk.personalInfo != null) {
                    view.setBitmapBadge(bm, talk.personalInfo.userType,
                            talk.personalInfo.certType, talk.personalInfo.vipLevel);
                }

                break;
            }
        }
    }
    
	public void recycle(){
		if (this.pendingPhotos != null) {
			pendingPhotos.clear();
			this.pendingPhotos = null;
		}
	}
}
