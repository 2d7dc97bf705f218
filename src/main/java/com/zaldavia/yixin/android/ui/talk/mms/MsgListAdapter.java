/*
 * Binds the chat message list to a ListView, turning each message's type into one of ten row
 * layouts with a matching holder. It keeps an LRU map from message serial number to the holder
 * currently showing that message. getView inflates or reuses a row, re-keys its holder in that map
 * and updates read flags through TalkManager. For types below 16 it also fills in nickname, time
 * and avatar, then hands the message to the holder. The refresh methods use the map to redraw only
 * rows still cached, and release empties it, so it must be called last.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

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
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 消息列表适配器
 */
public class MsgListAdapter extends BaseAdapter
{
    public static final String TAG = MsgListAdapter.class.getSimpleName();

    //消息列表上下文
    Context context;

    //消息列表处理 handler
    private Handler handler;

    //消息列表
    private KeyedItemList msgs;

    //消息状态处理器
    private TalkManager msgStatusManager;

    //View holder 缓存对象
    private LruCache viewHolderCache;

    //标识可否点选
    private boolean checkable;

    /**
     * 构造器
     *
     * @param aCtx
     *            上下文对象
     * @param amsgs
     *            聊天消息列表
     * @param aHandler
     *            主线程Handler
     */
    public MsgListAdapter(Context aCtx, KeyedItemList amsgs, Handler aHandler)
    {
        // With LruCache's default entry size of one, the cache built below holds at most 30
        // holders and drops the least recently used key first.
        context = aCtx;
        msgs = amsgs;
        handler = aHandler;
        msgStatusManager = TalkManager.getInstance();
        // 初始化视图缓存
        viewHolderCache = new LruCache(30);
    }

    /**
     * The flag is read only when a row is bound, so rows already on screen keep the old mode until
     * they are bound again.
     */
    public final void setCheckable(boolean enable)
    {
        checkable = enable;
    }

    @Override
    public int getCount()
    {
        return msgs.size();
    }

    @Override
    public Object getItem(int position)
    {
        return msgs.getItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are list positions, not message keys, so they shift when messages are inserted ahead
        // of a row.
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // getItemViewType yields the values 0 to 9, and ListView only needs each type to be below
        // this count, since it keeps one recycle pool per type index.
        return 12;
    }

    @Override
    public int getItemViewType(int position)
    {
        BaseTalkMsg msg = (BaseTalkMsg) msgs.getItem(position);
        int viewType = -1;
        // Types 0 to 3 use the send layouts and 8 to 11 the received ones, interleaved: 0 becomes
        // 0 and 8 becomes 1, 1 becomes 2 and 9 becomes 3, up to 3 and 11 becoming 6 and 7. Types
        // 16 and 17 share event row 9, and 18 is time-tip row 8.
        switch (msg.type)
        {
            case 0: {
                viewType = 0;
                break;
            }
            case 1: {
                viewType = 2;
                break;
            }
            case 2: {
                viewType = 4;
                break;
            }
            case 3: {
                viewType = 6;
                break;
            }
            case 8: {
                viewType = 1;
                break;
            }
            case 9: {
                viewType = 3;
                break;
            }
            case 10: {
                viewType = 5;
                break;
            }
            case 11: {

                viewType = 7;
                break;
            }
            case 16: {
                viewType = 9;
                break;
            }
            case 17: {
                viewType = 9;
                break;
            }
            case 18: {
                viewType = 8;
                break;
            }
        }
        // Any other message type stays -1, which matches no case in getView.
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BaseTalkMsg msg = (BaseTalkMsg) msgs.getItem(position);
        // The same view type chooses both the layout to inflate and the holder class, so the two
        // switches below must stay in step.
        int viewType = getItemViewType(position);
        TalkMsgItemView holder = null;
        //界面显示

        if (convertView == null)
        {
            convertView = null;
            switch (viewType)
            {
                case 0:
                {
                    convertView = LayoutInflater.from(context).inflate(R.layout.msg_list_item_send_text, null);
                    break;
                }
                case 1:
                {
                    convertView = LayoutInflater.from(context).inflate(R.layout.msg_list_item_received_text, null);
                    break;
                }
                case 2:
                {
                    convertView = LayoutInflater.from(context).
                            inflate(R.layout.msg_list_item_send_pic, null);
                    break;
                }
                case 3:
                {
                    convertView = LayoutInflater.from(context).inflate(R.layout.msg_list_item_received_pic, null);
                    break;
                }
                case 4:
                {
                    convertView = LayoutInflater.from(context).
                            inflate(R.layout.msg_list_item_send_voice, null);
                    break;
                }
                case 5:
                {
                    convertView = LayoutInflater.from(context).inflate(R.layout.msg_list_item_received_voice, null);
                    break;
                }
                case 6:
                {
                    convertView = LayoutInflater.from(context).
                            inflate(R.layout.msg_list_item_send_file, null);
                    break;
                }
                case 7:
                {

                    convertView = LayoutInflater.from(context).inflate(R.layout.msg_list_item_received_file, null);
                    break;
                }
                case 8:
                {
                    convertView = LayoutInflater.from(context).inflate(R.layout.msg_list_item_timetip, null);
                    break;
                }
                case 9:
                {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.msg_list_item_event, null);
                    break;
                }
                default:
                    break;
            }

            // The holder is built on the freshly inflated row and stored as its tag, so a recycled
            // row carries its holder along.
            switch (viewType)
            {
                case 0:
                {
                    holder = new TextTalkMsgView(context, convertView);
                    break;
                }
                case 1:
                {
                    holder = new TextMsgView(context, convertView);
                    break;
                }
                case 2:
                {
                    holder = new PicTalkMsgView(context, handler, convertView);
                    break;
                }
                case 3:
                {
                    holder = new ImageMsgView(context, handler, convertView);
                    break;
                }
                case 4:
                {
                    holder = new VoiceMsgViewHolder(context, convertView);
                    break;
                }
                case 5:
                {
                    holder = new VoiceTalkViewHolder(context, convertView);
                    break;
                }
                case 6:
                {
                    holder = new FileTalkViewHolder(context, convertView);
                    break;
                }
                case 7:
                {
                    holder = new FileMsgView(context, convertView);
                    break;
                }
                case 8:
                {
                    holder = new TimeTipView(context, convertView);
                    break;
                }
                case 9:
                {
                    holder = new EventMsgView(context, convertView);
                    break;
                }
                default:
                    break;
            }

            convertView.setTag(holder);
        }
        else
        {
            // ListView hands back only a row inflated for the same view type, so the tag cast here
            // matches the holder class created above for that type.
            switch (viewType)
            {
                //已缓存视图holder
                case 0:
                {
                    holder = (TextTalkMsgView) convertView.getTag();
                    break;
                }
                case 1:
                {
                    holder = (TextMsgView) convertView.getTag();
                    break;
                }
                case 2:
                {
                    holder = (PicTalkMsgView) convertView.getTag();
                    break;
                }
                case 3:
                {
                    holder = (ImageMsgView) convertView.getTag();
                    break;
                }
                case 4:
                {
                    holder = (VoiceMsgViewHolder) convertView.getTag();
                    break;
                }
                case 5:
                {
                    holder = (VoiceTalkViewHolder) convertView.getTag();
                    break;
                }
                case 6:
                {
                    holder = (FileTalkViewHolder) convertView.getTag();
                    break;
                }
                case 7:
                {
                    holder = (FileMsgView) convertView.getTag();
                    break;
                }
                case 8:
                {
                    holder = (TimeTipView) convertView.getTag();
                    break;
                }
                case 9:
                {
                    holder = (EventMsgView) convertView.getTag();
                    break;
                }
                default:
                    holder = null;
                    break;
            }
        }

        // Only message rows (types below 16) are cached, so event and time-tip rows cannot be
        // refreshed by key. A recycled holder may still be registered under the serial number it
        // showed before. That entry is dropped first; otherwise a later refresh for the old
        // message would redraw this row. The loop walks a snapshot copy, so removing from the live
        // cache is allowed.
        if (msg.type < 16)
        {
            for (Object o : viewHolderCache.snapshot().entrySet())
            {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getValue() == holder)
                    viewHolderCache.remove(entry.getKey());
            }
            viewHolderCache.put(msg.msgSerialNum, holder);
        }

        // 显示到提示的消息时通知 Handler
        if (msg.direction == 2 && !TextUtils.isEmpty(MsgListActivity.tipMsgSerialNum)
                && msg.msgSerialNum.equals(MsgListActivity.tipMsgSerialNum))
        {
            // Only a message with direction 2 whose serial number equals the static
            // tipMsgSerialNum posts the empty message 30090 to the handler given in the
            // constructor. An empty tip number never matches.
            handler.sendEmptyMessage(30090);
        }

        /**
         * 判断当前消息是否为未读状态，如果为未读状态，设置其显示状态
         */
        boolean isRead = false;
        // For direction 2, a type 8 message counts as newly read at status 8 and any other type at
        // status 14. Either one is moved to status 15 and reported through addTextMsg. Because the
        // object itself is changed, the next bind of the same message skips this.
        if (msg.direction == 2)
        {
            if (msg.type == 8)
            {
                if (msg.status == 8)
                {
                    isRead = true;
                }
            }
            else
            {
                if (msg.status == 14)
                {
                    isRead = true;
                }
            }
            //更新为已读状态
            if (isRead)
            {
                msg.status = 15;
                msgStatusManager.addTextMsg(msg.msgSerialNum, msg.status);
            }
        }
        // Every message, of any direction or type, gets readStatus 1 on its first bind and is
        // queued once through addUnreadMsg. Later binds see 1 and skip this.
        if (msg.readStatus != 1)
        {
            msg.readStatus = 1;
            msgStatusManager.addUnreadMsg(msg.msgSerialNum);
        }

        // Nickname, icon and timestamp views are looked up only for message rows, since event and
        // time-tip rows are not handled here.
        if (msg.type < 16)
        {
            //初始化用户名
            ResizeTextView txtNickname = (ResizeTextView) convertView.findViewById(R.id.nickname);
            //初始化用户头像
            HeaderPhotoImageView ivHeader = (HeaderPhotoImageView) convertView.findViewById(R.id.icon);
            //初始化时间显示
            TextView timeText = (TextView) convertView.findViewById(R.id.timestamp);

            //设置用户名头像
            PersonalBaseInfo personInfo = (PersonalBaseInfo) MsgListActivity.sendMsgPersonInfos.get(msg.senderUid);

                /* 设置用户名 */
                if (personInfo == null)
                {
                    // Without a cached profile, the numeric sender uid is shown as the nickname.
                    txtNickname.setText(String.valueOf(msg.senderUid));
                }
                else
                {
                    txtNickname.setText(personInfo.getDisplayName());
                }


            //设置时间，如果是不同天，时间以日期开头。
            if (!new SimpleDateFormat("yyyy-MM-dd").format(new Date(msg.createTime))
                    .equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(msg.msgTime * 1000L))))
            {

                // createTime is compared as milliseconds and msgTime as seconds, hence the
                // multiply by 1000. When the two fall on different calendar days, the label is
                // month-day, a CRLF, then hour:minute; otherwise it is only hour:minute.
                timeText.setText(new SimpleDateFormat("MM-dd").format(msg.msgTime * 1000L) + "\r\n"
                        + new SimpleDateFormat("HH:mm").format(msg.msgTime * 1000L));
            }
            else
            {
                timeText.setText(new SimpleDateFormat("HH:mm").format(msg.msgTime * 1000L));
            }

            // 设置用户头像
            if (personInfo != null)
            {
                // An avatar is requested only when the profile has version data with a client
                // avatar version above 0. BitmapLoader gets the uid as both requester and key,
                // plus the handler. A null result falls back to the role badge alone.
                if (personInfo.versionObj != null)
                {
                    if (personInfo.versionObj.clientAvatarVersion > 0)
                    {
                        ImageRequest imageRequest = new ImageRequest();
                        imageRequest.type = 102;
                        imageRequest.requester = String.valueOf(personInfo.uid);
                        imageRequest.key = String.valueOf(personInfo.uid);
                        Bitmap bitmap = BitmapLoader.loadBitmap(handler, imageRequest);
                        if (bitmap != null)
                        {
                            ivHeader.setBitmapBadge(bitmap, personInfo.role,
                                    personInfo.authDoctor, personInfo.subRole);
                        }
                        else
                        {
                            ivHeader.setBadge(personInfo.role,
                                    personInfo.authDoctor, personInfo.subRole);
                        }

                        // When the client and server avatar versions differ, a new avatar download
                        // is started for that uid on each bind until the two match.
                        if (personInfo.versionObj.clientAvatarVersion != personInfo.versionObj.serverAvatarVersion)
                            PersonalInfoManager.getInstance().loadAvatarFile(personInfo.uid);
                    }
                    else
                    {
                        ivHeader.setBadge(personInfo.role,
                                personInfo.authDoctor, personInfo.subRole);
                    }
                }
                else
                {
                    ivHeader.setBadge(personInfo.role,
                            personInfo.authDoctor, personInfo.subRole);
                }
            }
            else
            {
                // For an unknown sender, the badge gets the fixed values 1, -1 and 0, and
                // refreshIfStale is asked about that uid.
                ivHeader.setBadge(1, -1, 0);
                PersonalInfoManager.getInstance().refreshIfStale(msg.senderUid);
            }

            //按钮tag赋值
            ivHeader.setTag(msg.senderUid);
            // The uid set as tag above is what HeaderClickListener reads back; a new listener is
            // made on every bind.
            ivHeader.setOnClickListener(new HeaderClickListener(this));
        }

        // Every row, including event and time-tip rows, is finally bound by its holder with the
        // current checkable flag.
        holder.bindMessage(msg, checkable);
        return convertView;
    }

    /**
     * 根据消息刷新对应视图
     * @param eventMsg
     */
    public final void refreshItem(BaseTalkMsg eventMsg)
    {
        // The holder is looked up by serial number. A message that is off screen, evicted, or of
        // type 16 or above is not found, and nothing is redrawn.
        TalkMsgItemView view = (TalkMsgItemView) this.viewHolderCache.get(eventMsg.msgSerialNum);
        if (null != view)
        {
            view.bindMessage(eventMsg, checkable);
        }
    }

    /**
     * 刷新某个item进度条
     *
     * @param msgSerialNum
     */
    public final void onItemUpdated(String msgSerialNum)
    {
        // Only a cached holder gets the progress update; others are skipped silently.
        TalkMsgItemView itemView = (TalkMsgItemView) this.viewHolderCache.get(msgSerialNum);
        if (null != itemView)
        {
            itemView.updateProgress(msgSerialNum);
        }
    }
    /**
     * 刷新所有的HeadItem
     *
     */
    public final void updateHeaderImage(long uid, Bitmap bitmap)
    {
        // Every cached holder gets the uid, badge fields and bitmap. Nothing happens when the uid
        // has no entry in sendMsgPersonInfos; the lookup gives the same result on each pass.
        Map snapshot =viewHolderCache.snapshot();
        for (Object element : snapshot.values()) {
            TalkMsgItemView talkMsgItemView = (TalkMsgItemView) element;
            PersonalBaseInfo  baseInfo= (PersonalBaseInfo) MsgListActivity.sendMsgPersonInfos.get(uid);
            if(baseInfo!=null)
            talkMsgItemView.updateImageChunk(uid, baseInfo.role,baseInfo.authDoctor, bitmap, baseInfo.subRole);
        }
    }
    /**
     * 更新某个item图片
     *
     * @param msgSerialNum
     * @param bitmap
     */
    public final void updateItemImage(String msgSerialNum, Bitmap bitmap)
    {
        // The message must still be in the list and its holder still cached before the thumbnail
        // is set.
        BaseTalkMsg msg = (BaseTalkMsg) msgs.getItemByKey(msgSerialNum);
        if (msg != null)
        {
            TalkMsgItemView itemView = (TalkMsgItemView) this.viewHolderCache.get(msgSerialNum);
            if (null != itemView)
            {
                itemView.setThumbnail(msgSerialNum, bitmap);
            }
        }
    }

    /**
     * 更新某个语音item的播放状态
     *
     * @param msgSerialNum
     */
    public final void setItemProgress(String msgSerialNum, boolean isPlaying)
    {
        BaseTalkMsg msg = (BaseTalkMsg) msgs.getItemByKey(msgSerialNum);

        if (msg != null)
        {
            // Type 2 rows were built with VoiceMsgViewHolder and type 10 rows with
            // VoiceTalkViewHolder, so each cast matches what getView created. Other types are
            // ignored.
            if (msg.type == 2)
            {//处理录音消息播放状态回调
                VoiceMsgViewHolder holder = (VoiceMsgViewHolder) this.viewHolderCache.get(msgSerialNum);
                if (null != holder)
                {
                    holder.updatePlayState(msg.msgSerialNum, isPlaying);
                }
            }
            else if (msg.type == 10)
            {
                VoiceTalkViewHolder holder = (VoiceTalkViewHolder) this.viewHolderCache.get(msgSerialNum);
                if (null != holder)
                {
                    holder.updatePlayState(msg.msgSerialNum, isPlaying);
                }
            }
        }
    }

    /**
     * 释放资源
     */
    public final void release()
    {
        // After this the cache is null, so no getView or refresh call may follow.
        viewHolderCache.evictAll();
        viewHolderCache = null;
    }
}
