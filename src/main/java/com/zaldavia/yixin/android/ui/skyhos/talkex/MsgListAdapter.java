/*
 * Adapts a KeyedItemList of talk messages to the chat list. It picks one of ten row layouts from
 * each message's type and binds the row through a TalkItemCallback holder. getView also writes
 * back to storage: outgoing messages left in certain statuses are marked failed, and unread
 * messages are marked read as they are shown. A 30-entry LruCache maps message serial numbers to
 * the holders currently showing them. This lets updateMsg, updateMsgById, setMsgImage,
 * setItemSelected and setHeadPhoto refresh a visible row in place without redrawing the list.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * 列表基界面
 * 
 */
public class MsgListAdapter extends BaseAdapter {
	public static final String CLASS_NAME = MsgListAdapter.class.getSimpleName();

	/**
	 * Messages are looked up both by position and by key; setMsgImage and setItemSelected use the
	 * same key for this list and for viewCache.
	 */
	private       KeyedItemList   msgs    = null;

	Context     context = null;

	/**
	 * Handed to the picture holders and to BitmapLoader, and also the target of the 35090
	 * failed-send notice.
	 */
	private Handler handler = null;

	private TalkExManager  msgManager       = null;

	private boolean editMode = false;

	/**
	 * Maps msgSerialNum to the holder last bound to it and holds at most 30 entries, dropping the
	 * least recently used. Rows that have dropped out cannot be updated in place.
	 */
	private LruCache    viewCache       = null;

	private boolean showSender    = false;

	public MsgListAdapter(Context context, KeyedItemList msgs, Handler handler, boolean showSender) {
		this.context = context;
		this.msgs = msgs;
		this.handler = handler;
		msgManager = TalkExManager.getInstance();
		viewCache = new LruCache(30);
		this.showSender = showSender;
	}

	/**
	 * 设置编辑状态
	 * 
	 * @param b
	 *            是否编辑
	 */
	public final void setEditMode(boolean b) {
		editMode = b;
	}

	/**
	 * 获取Item的数量
	 * 
	 * @return Item的数量
	 */
	@Override
	public int getCount() {
		return msgs.size();
	}

	/**
	 * 获取一个记录
	 * 
	 * @param position
	 *            需要获取的对象的index
	 * 
	 * @return 对象
	 */
	@Override
	public Object getItem(int position) {
		return msgs.getItem(position);
	}

	/**
	 * 获取id
	 * 
	 * @return id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取类型数量
	 * 
	 * @return 类型数量
	 */
	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns; the mapping there uses 0 through 9.
		return 10;
	}

	/**
	 * 获取类型
	 * 
	 * @return 类型
	 */
	@Override
	public int getItemViewType(int position) {
		// Left-side kinds 0 to 3 map to even view types, and their right-side counterparts 8 to 11
		// map to the next odd one. For example, message type 9 becomes view type 3, a right
		// picture row. A message type not listed keeps -1.
		int type = -1;

		BaseTalkMsg msg = (BaseTalkMsg) msgs.getItem(position);

		switch (msg.type) {
		case 0:
			//左侧文字
			type = 0;
			break;
		case 1:
			//左侧图片
			type = 2;
			break;
		case 2:
			//左侧语音
			type = 4;
			break;
		case 3:
			//左侧文件
			type = 6;
			break;
		case 8:
			//右侧文字
			type = 1;
			break;
		case 9:
			//右侧图片
			type = 3;
			break;
		case 10:
			//右侧语音
			type = 5;
			break;
		case 11:
			//右侧文件
			type = 7;
			break;
		case 18:
			//时间
			type = 8;
			break;
		case 16:
		case 17:
			//内部消息
			type = 9;
			break;
		}
		return type;
	}

	/**
	 * 加载一项
	 * 
	 * @param position
	 *            index
	 * @param convertView
	 *            对象
	 * @param parent
	 *            父对象
	 * 
	 * @return 加载完成的view对象
	 */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Object holder = null;
		BaseTalkMsg msg = (BaseTalkMsg) msgs.getItem(position);
		int type = getItemViewType(position);

		// The list recycles a view only into a row of the same view type, so its tag already holds
		// the matching holder, and the casts just confirm it.
		if (v != null) {
			//获得holder对应视图类型的引用
			switch (type) {
			case 0:
				holder = (TalkTextView) v.getTag();
				break;
			case 1:
				holder = (TextMsgViewHolder) v.getTag();
				break;
			case 2:
				holder = (TalkPicView) v.getTag();
				break;
			case 3:
				holder = (PicMsgViewHolder) v.getTag();
				break;
			case 4:
				holder = (TalkVoiceHolder) v.getTag();
				break;
			case 5:
				holder = (VoiceMsgViewHolder) v.getTag();
				break;
			case 6:
				holder = (TalkFileView) v.getTag();
				break;
			case 7:
				holder = (FileMsgViewHolder) v.getTag();
				break;
			case 8:
				holder = (TalkTimeHolder) v.getTag();
				break;
			case 9:
				holder = (TextMsgHolder) v.getTag();
				break;
			}
		} else {
			//提取消息内容页面Id
			switch (type) {
			case 0:
				v = LayoutInflater.from(context).inflate(R.layout.talk_msg_left_text, null);
				break;
			case 1:
				v = LayoutInflater.from(context).inflate(R.layout.talk_msg_right_text, null);
				break;
			case 2:
				v = LayoutInflater.from(context).inflate(R.layout.talk_msg_left_pic, null);
				break;
			case 3:
				v = LayoutInflater.from(context).inflate(R.layout.talk_msg_right_pic, null);
				break;
			case 4:
				v = LayoutInflater.from(context).inflate(R.layout.talk_msg_left_voice, null);
				break;
			case 5:
				v = LayoutInflater.from(context).inflate(R.layout.talk_msg_right_voice, null);
				break;
			case 6:
				v = LayoutInflater.from(context).inflate(R.layout.talk_msg_left_file, null);
				break;
			case 7:
				v = LayoutInflater.from(context).inflate(R.layout.talk_msg_right_file, null);
				break;
			case 8:
				v = LayoutInflater.from(context).inflate(R.layout.talk_msg_time, null);
				break;
			case 9:
				v = LayoutInflater.from(context).inflate(R.layout.talk_msg_note, null);
				break;
			}

			//创建对应视图类型的holder
			switch (type) {
			case 0:
				holder = new TalkTextView(context, v);
				break;
			case 1:
				holder = new TextMsgViewHolder(context, v);
				break;
			case 2:
				holder = new TalkPicView(context, handler, v);
				break;
			case 3:
				holder = new PicMsgViewHolder(context, handler, v);
				break;
			case 4:
				holder = new TalkVoiceHolder(context, v);
				break;
			case 5:
				holder = new VoiceMsgViewHolder(context, v);
				break;
			case 6:
				holder = new TalkFileView(context, v);
				break;
			case 7:
				holder = new FileMsgViewHolder(context, v);
				break;
			case 8:
				holder = new TalkTimeHolder(context, v);
				break;
			case 9:
				holder = new TextMsgHolder(context, v);
				break;
			}

			//绑定holder
			v.setTag(holder);
		}

		// Time and note rows (types 16 and up) are not cached. Before caching, any other serial
		// number still pointing at this holder is dropped. Otherwise, a recycled holder that once
		// showed message A and now shows B would let updateMsg for A repaint B's row.
		if (msg.type < 16) {
			//将对应的消息项放入缓存
			Map snap = viewCache.snapshot();
			for (Object key : snap.keySet()) {
				if (snap.get(key) == holder) viewCache.remove(key);
			}
			viewCache.put(msg.msgSerialNum, holder);
		}

		//如果有发送失败消息，提醒用户
		if (msg.direction == 2 && !TextUtils.isEmpty(MsgListExActivity.tipMsgSerialNum)
		        && msg.msgSerialNum.equals(MsgListExActivity.tipMsgSerialNum)) {
			//发送消息
			handler.sendEmptyMessage(35090);
		}

		// Example: an outgoing text (type 8) with status 8, or an outgoing picture (type 9) with
		// status 14, becomes 15 in memory and through saveMessageWithType. An outgoing picture
		// with status 8 is left as it is.
		boolean msgStatusChannged = false;

		//如果对处于待发送或发送中，转换成发送失败
		if (msg.direction == 2) {
			if (msg.type == 8) {
				if (msg.status == 8) {
					msgStatusChannged = true;
				}
			} else {
				if (msg.status == 14) {
					msgStatusChannged = true;
				}
			}
		}

		//如果消息项状态需要更新 则更新
		if (msgStatusChannged) {
			msg.status = 15;
			msgManager.saveMessageWithType(msg.msgSerialNum, 15);
		}

		//若消息项状态为未读
		if (msg.readStatus != 1) {
			// The flag is set in memory before saving, so later getView calls for the same message
			// do not save it again.
			msg.readStatus = 1;
			msgManager.saveSystemMessage(msg.msgSerialNum);
		}

		// 如果是文字 语音 文件 图片类型
		if (msg.type < 16) {
			ResizeTextView mName = (ResizeTextView) v.findViewById(R.id.msg_name);
			HeaderPhotoImageView mInco = (HeaderPhotoImageView) v.findViewById(R.id.msg_sender_avatar);
			TextView mTime = (TextView) v.findViewById(R.id.msgTime);

			//获取发消息人个人信息
			PersonalBaseInfo person = (PersonalBaseInfo) MsgListExActivity.sendMsgPersonInfos.get(msg.senderUid);
			// A sender not yet in sendMsgPersonInfos is shown by numeric uid in place of a name.
			if (person == null) {
				mName.setText(String.valueOf(msg.senderUid));
			} else {
				if (showSender) {
					long accountInner = msg.regUid;
					long accountOuter = msg.senderUid;
				}

				//设置姓名
				mName.setText(person.getDisplayName());
			}

			// createTime is used as milliseconds and msgTime as seconds, hence the multiply by
			// 1000L, which is done in long arithmetic. Only when both fall on the same day in the
			// default time zone is HH:mm shown alone; otherwise the MM-dd date goes on a line
			// above it.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String time1 = formatter.format(new Date(msg.createTime));
			String time2 = formatter.format(new Date(msg.msgTime * 1000L));
			//时间格式处理
			if (time1.equals(time2)) {
				mTime.setText(new SimpleDateFormat("HH:mm").format(msg.msgTime * 1000L));
			} else {
				mTime.setText(new SimpleDateFormat("MM-dd").format(msg.msgTime * 1000L) + "\r\n"
				        + new SimpleDateFormat("HH:mm").format(msg.msgTime * 1000L));
			}

			//如果名片信息不为空
			if (person != null) {
				// A bitmap is requested only when a local thumbnail version exists. If
				// BitmapLoader returns null, only the role badge is drawn. A thumbnail whose
				// version differs from the server's is still shown, but a user refresh is
				// requested.
				if (person.versionObj != null) {
					//若名片存在头像
					if (person.versionObj.clientThumbAvatarVersion > 0) {
						//加载头像
						ImageRequest ir2 = new ImageRequest();
						ir2.type = 102;
						ir2.requester = String.valueOf(person.uid);
						ir2.key = String.valueOf(person.uid);
						Bitmap b = BitmapLoader.loadBitmap(handler, ir2);
						//设置头像，如果没有设置默认图像
						if (b != null) {
							mInco.setBitmapBadge(b, person.role, person.authDoctor, person.subRole);
						} else {
							mInco.setBadge(person.role, person.authDoctor, person.subRole);
						}
						//如果目前头像不是最新的
						if (person.versionObj.clientThumbAvatarVersion != person.versionObj.serverAvatarVersion) {
							PersonalInfoManager.requestUserRefresh(person.uid);
						}
					} else {
						mInco.setBadge(person.role, person.authDoctor, person.subRole);
					}
				} else {
					mInco.setBadge(person.role, person.authDoctor, person.subRole);
				}
			} else {
				//默认显示医生头像
				mInco.setBadge(1, -1, 0);
				// Requests the missing sender's contact info; meanwhile this row keeps the uid as
				// its name and the default badge.
				PersonalInfoManager.getInstance().getContactInfo(msg.senderUid);
			}

			//设置描点
			mInco.setTag(msg.senderUid);
			//添加监听器
			mInco.setOnClickListener(new MsgTagClickListener(this));
		}

		//更新消息内容
		((TalkItemCallback) holder).bindMessage(msg, editMode);

		return v;
	}

	/**
	 * 更新消息对象
	 * 
	 * @param msg
	 *            需要更新的对象
	 */
	public final void updateMsg(BaseTalkMsg msg) {
		// Only a holder still in viewCache is rebound. A message whose row was never shown or has
		// been evicted is skipped here and gets bound on its next getView.
		TalkItemCallback holder = (TalkItemCallback) viewCache.get(msg.msgSerialNum);

		if (holder != null) {
			holder.bindMessage(msg, editMode);
		}
	}

	/**
	 * 更新Talk
	 * 
	 * @param talkId
	 *            需要更新的TalkId
	 */
	public final void updateMsgById(String talkId) {
		// talkId is used as a viewCache key, the same key space as msgSerialNum.
		TalkItemCallback holder = (TalkItemCallback) viewCache.get(talkId);

		if (holder != null) {
			holder.onTalkIdChanged(talkId);
		}
	}

	public final void setMsgImage(String talkId, Bitmap b) {
		// The bitmap is delivered only if the message is still in msgs and its holder is still
		// cached; otherwise it is dropped.
		if ((BaseTalkMsg) msgs.getItemByKey(talkId) != null) {
			TalkItemCallback holder = (TalkItemCallback) viewCache.get(talkId);

			if (holder != null) {
				holder.onBitmapReady(talkId, b);
			}
		}
	}

	public final void setItemSelected(String msgId, boolean selected) {
		BaseTalkMsg msg = (BaseTalkMsg) msgs.getItemByKey(msgId);

		if (msg == null) return;

		// Only voice messages react. Type 2 rows hold a TalkVoiceHolder and type 10 rows a
		// VoiceMsgViewHolder, matching the holders getView creates for view types 4 and 5. Other
		// types do nothing.
		if (msg.type == 2) {
			TalkVoiceHolder holder = (TalkVoiceHolder) viewCache.get(msgId);
			if (holder != null) {
				holder.updateVoiceState(msg.msgSerialNum, selected);
			}
		} else {
			if (msg.type == 10) {
				VoiceMsgViewHolder holder = (VoiceMsgViewHolder) viewCache.get(msgId);
				if (holder != null) {
					holder.updatePlayState(msg.msgSerialNum, selected);
				}
			}
		}
	}

	/**
	 * 释放该页面适配器
	 */
	public final void release() {
		// After this the cache field is null, so none of the cache-based methods can run on this
		// adapter again.
		viewCache.evictAll();
		viewCache = null;
	}

	/**
	 * 设置头像
	 * 
	 * @param personId
	 *            用户id
	 * @param b
	 *            新图片
	 */
	public final void setHeadPhoto(long personId, Bitmap b) {
		// Every cached holder receives the callback with the same uid, role data and bitmap.
		// Nothing is sent when the person is missing from sendMsgPersonInfos.
		for (TalkItemCallback holder : (Collection<TalkItemCallback>) viewCache.snapshot().values()) {
			PersonalBaseInfo person = (PersonalBaseInfo) MsgListExActivity.sendMsgPersonInfos.get(personId);
			if (person != null) holder.onPhotoLoaded(personId, person.role, person.authDoctor, b, person.subRole);
		}
	}
}
