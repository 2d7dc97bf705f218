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

public final class TalkListAdapter extends BaseAdapter{
	private Context context;
	
	private LayoutInflater inflater;
	
	private Handler handler;
	
	private KeyedItemList talks;
	
	private HashMap pendingPhotos;
	
	public TalkListAdapter(Context context, Handler handler, KeyedItemList talks) {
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
		TalkItemViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.talk_item, null);
			holder = new TalkItemViewHolder(this, convertView);
			convertView.setTag(holder);
		}else{
			holder = (TalkItemViewHolder) convertView.getTag();
		}
		
		TalkSession talk = (TalkSession) talks.getItem(position);
		if(talk != null){
			if(talk.personalInfo != null && 
					!TextUtils.isEmpty(talk.personalInfo.remark)){
				holder.titleText.setText(talk.personalInfo.remark);
			}else if(talk.personalInfo != null && 
					!TextUtils.isEmpty(talk.personalInfo.nickName)){
				holder.titleText.setText(talk.personalInfo.nickName);
			}else {
				holder.titleText.setText("");
			}
			
			this.pendingPhotos.remove(holder.headerImage);
			
			if(talk.personalInfo == null){
				holder.headerImage.setBadge(1, -1, 0);
			}else if(talk.personalInfo.versionObj != null){
				if(talk.personalInfo.versionObj.clientAvatarVersion > 0){
					ImageRequest req = new ImageRequest();
					req.type = 102;
					req.requester = talk.talkId;
					req.key = String.valueOf(talk.personalInfo.uid);
	            	Bitmap bm = BitmapLoader.loadBitmap(this.handler, req);
	            	if (bm != null) {
	    				holder.headerImage.setBitmapBadge(bm, 
	    						talk.personalInfo.userType, 
	    						talk.personalInfo.certType, 
	    						talk.personalInfo.vipLevel);
	    			} else {
	    				holder.headerImage.setBadge(talk.personalInfo.userType, 
	    						talk.personalInfo.certType, 
	    						talk.personalInfo.vipLevel);
	    				this.pendingPhotos.put(holder.headerImage, talk.talkId);
	    			}
				}else {
					holder.headerImage.setBadge(talk.personalInfo.userType, 
							talk.personalInfo.certType, 
							talk.personalInfo.vipLevel);
				}
				
				if(talk.personalInfo.versionObj.clientAvatarVersion != talk.personalInfo.versionObj.serverAvatarVersion){
					PersonalInfoManager.getInstance().loadAvatarFile(Long.valueOf(String.valueOf(talk.personalInfo.uid)));
				}
			}else {
				holder.headerImage.setBadge(talk.personalInfo.userType, 
						talk.personalInfo.certType, 
						talk.personalInfo.vipLevel);
			}
			
			//新消息数
			if(talk.unReadMsgCnt > 0){
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText((talk.unReadMsgCnt > 99) ? "99+" : String.valueOf(talk.unReadMsgCnt));
			}else {
				holder.timeText.setVisibility(View.INVISIBLE);
			}
			
			//会话内容
			if(talk.lastMsgObj != null){
				holder.contentText.setVisibility(View.VISIBLE); 
				float width = holder.contentText.getTextSize();
				holder.contentText.setText(FileUtil.getMessageText(context, talk.lastMsgObj, width));
				int drawableId = FileUtil.getMessageIcon(talk.lastMsgObj);
				holder.contentText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
			}else {
				holder.contentText.setVisibility(View.GONE);
			}
			
			//会话时间
			if(talk.lastMsgObj != null && talk.lastMsgObj.msgTime > 0){
				holder.countText.setVisibility(View.VISIBLE);
				holder.countText.setVisibility(View.VISIBLE);
				holder.nameText.setText(DateFormatUtils.formatTime(talk.lastMsgObj.msgTime*1000L, context));
				holder.countText.setText(DateFormatUtils.formatDate(talk.lastMsgObj.msgTime*1000L));
			}else {
				holder.countText.setVisibility(View.GONE);
				holder.countText.setVisibility(View.GONE);
			}
			
			
			//如果是发送消息，发送失败的话显示发送失败的图标
			if(talk.lastMsgObj != null && talk.lastMsgObj.direction == 1 && talk.lastMsgObj.status == 2){
				holder.statusText.setVisibility(View.VISIBLE);
			}else {
				holder.statusText.setVisibility(View.GONE);
			}
			
		}
		
		return convertView;
	}
	
	public final void updateHeaderBitmap(String talkId, Bitmap bm) {
		if (TextUtils.isEmpty(talkId)) {
			return;
		}

		Iterator it = this.pendingPhotos.keySet().iterator();
		HeaderPhotoImageView view;
		while (it.hasNext()) {
			view = (HeaderPhotoImageView) it.next();

			if (talkId.equals(this.pendingPhotos.get(view))) {
				TalkSession talk = (TalkSession) this.talks
						.getItemByKey(talkId);

				if (talk != null && talk.personalInfo != null) {
					view.setBitmapBadge(bm, talk.personalInfo.userType,
							talk.personalInfo.certType, talk.personalInfo.vipLevel);
				}

				break;
			}
		}
	}
}
