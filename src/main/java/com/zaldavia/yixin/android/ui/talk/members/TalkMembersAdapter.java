package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.BotContact;
import com.zaldavia.yixin.android.entity.KeyedItem;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for the talk list: each item in the keyed list is either a bot contact (key contains
 * "bot_") or a TalkSession. It also tracks avatar views still waiting for a bitmap so a later load
 * can fill them.
 */
public final class TalkMembersAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private KeyedItemList mData;
    private Handler mHandler;
    /**
     * Maps an avatar view to the talk id whose bitmap it awaits. A recycled view is taken out
     * before rebinding, so a late bitmap is never drawn on a row that now shows another session.
     */
    private HashMap mPendingAvatars;

    public TalkMembersAdapter(Context context, Handler handler, KeyedItemList data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mHandler = handler;
        this.mData = data;
        this.mPendingAvatars = new HashMap();
    }

    public final int getCount() {
        return this.mData.size();
    }

    public final Object getItem(int position) {
        return this.mData.getItem(position);
    }

    /**
     * Ids are plain positions, so they change whenever the list changes.
     */
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * Rows are recycled, so every field is set on each path. A field left unset would keep the
     * previous row's text, badge or icon.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        TalkMemberHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.talk_session_list_item, null);
            holder = new TalkMemberHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TalkMemberHolder) convertView.getTag();
        }
        KeyedItem talk = this.mData.getItem(position);
        // Bot contacts are kept under keys containing "bot_"
        if (talk.getKey() != null && talk.getKey().contains("bot_")) {
            BotContact botContact = (BotContact) talk;
            holder.nameView.setText(botContact.getDisplayName());
            holder.avatar.setImageRes(botContact.getIconResId());
            if (botContact.unreadCount > 0) {
                holder.badgeView.setVisibility(0);
                // Counts above 99 are capped in the badge, e.g. 150 shows "99+".
                holder.badgeView.setText(botContact.unreadCount > 99 ? "99+" : String.valueOf(botContact.unreadCount));
            } else {
                // Bot rows hide the badge with INVISIBLE (4) and keep its space. Session rows use
                // GONE (8).
                holder.badgeView.setVisibility(4);
            }
            holder.summaryView.setVisibility(0);
            // The last content may be a plain string, a message, or neither. The string branch
            // clears any icon left by a recycled row.
            Object chatDetailTitle = botContact.getLastContent(this.mContext);
            if (chatDetailTitle instanceof String) {
                holder.summaryView.setText((String) chatDetailTitle);
                holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (chatDetailTitle instanceof BaseTalkMsg) {
                BaseTalkMsg msg = (BaseTalkMsg) chatDetailTitle;
                float textSize = holder.summaryView.getTextSize();
                holder.summaryView.setText(FileUtil.getMessageText(this.mContext, msg, textSize));
                int iconRes = FileUtil.getMessageIcon(msg);
                holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            } else {
                holder.summaryView.setVisibility(4);
            }
            if (botContact.time > 0) {
                holder.timeView.setText(DateFormatUtils.formatTime(botContact.time, this.mContext));
                holder.dateView.setText(DateFormatUtils.formatDate(botContact.time));
                holder.timeView.setVisibility(0);
                holder.dateView.setVisibility(0);
            } else {
                holder.timeView.setVisibility(8);
                holder.dateView.setVisibility(8);
            }
            // Non-special bots show the status view and return here. Special ones fall through to
            // the shared line that hides it.
            if (!botContact.isSpecial()) {
                holder.statusView.setVisibility(0);
                return convertView;
            }
        } else {
            // Any item whose key lacks "bot_" must be a TalkSession, or this cast fails.
            TalkSession talkSession = (TalkSession) this.mData.getItem(position);
            if (talkSession.talkType == 2) {
                // The stored member uids plus one, e.g. 4 uids with name "Team" shows "Team(5)".
                int size = talkSession.membersUid.size() + 1;
                if (!TextUtils.isEmpty(talkSession.highlightedName)) {
                    holder.nameView.setText(talkSession.highlightedName);
                } else if (TextUtils.isEmpty(talkSession.talkName)) {
                    // A group with no name shows empty text and no count.
                    holder.nameView.setText("");
                } else {
                    holder.nameView.setText(String.format("%s(%d)", new Object[]{talkSession.talkName,
                            Integer.valueOf(size)}));
                }
            } else if (!TextUtils.isEmpty(talkSession.highlightedName)) {
                holder.nameView.setText(talkSession.highlightedName);
            } else {
                holder.nameView.setText(TextUtils.isEmpty(talkSession.talkName) ? "" : talkSession.talkName);
            }
            // Drops any earlier pending entry for this recycled view before deciding whether it
            // must wait again.
            this.mPendingAvatars.remove(holder.avatar);
            List arrayList;
            if (talkSession.talkType == 1) {
                if (talkSession.personalInfo == null) {
                    // Without personal info the default header is shown and a refresh is
                    // requested, so a later rebind can show the real avatar.
                    holder.avatar.setBadge(1, -1, 0);
                    PersonalInfoManager.getInstance().refreshIfStale(Long.valueOf(talkSession.talkId));
                } else if (talkSession.personalInfo.versionObj != null) {
                    // A positive local version means a cached avatar may exist. On a cache miss
                    // the view is registered so updateAvatar can fill it later.
                    if (talkSession.personalInfo.versionObj.clientProfileVersion > 0) {
                        ImageRequest imageRequest = new ImageRequest();
                        imageRequest.type = 102;
                        imageRequest.requester = talkSession.talkId;
                        imageRequest.key = talkSession.talkId;
                        Bitmap loadBitmap = BitmapLoader.loadBitmap(this.mHandler, imageRequest);
                        if (loadBitmap != null) {
                            holder.avatar.setSingleMode(true);
                            holder.avatar.setBitmapBadge(loadBitmap, talkSession.personalInfo.role,
                                    talkSession.personalInfo.authDoctor, talkSession.personalInfo.subRole);
                        } else {
                            holder.avatar.setBadge(talkSession.personalInfo.role,
                                    talkSession.personalInfo.authDoctor, talkSession.personalInfo.subRole);
                            this.mPendingAvatars.put(holder.avatar, Long.valueOf(talkSession.talkId));
                        }
                    } else {
                        holder.avatar.setBadge(talkSession.personalInfo.role,
                                talkSession.personalInfo.authDoctor, talkSession.personalInfo.subRole);
                    }
                    // A version mismatch always requests the avatar file, even when a cached
                    // bitmap was just shown.
                    if (talkSession.personalInfo.versionObj.clientProfileVersion
                            != talkSession.personalInfo.versionObj.serverProfileVersion) {
                        PersonalInfoManager.getInstance().loadAvatarFile(Long.valueOf(talkSession.talkId));
                    }
                } else {
                    holder.avatar.setBadge(talkSession.personalInfo.role,
                            talkSession.personalInfo.authDoctor, talkSession.personalInfo.subRole);
                }
            } else if (talkSession.talkType == 2) {
                holder.avatar.clearMembers();
                holder.avatar.setSingleMode(false);
                // The current account's uid is put in front, so it is always the first photo in
                // the group header.
                long leftCount = AppContext.helper.getLong("key.account.uid");
                List memberUids = TalkManager.getInstance().getTalkMembers(talkSession.talkId);
                memberUids.add(0, Long.valueOf(leftCount));
                arrayList = new ArrayList();
                // The group header shows at most nine member photos, the current account first
                if (memberUids == null || memberUids.size() <= 9) {
                    holder.avatar.setMaxGroupSize(memberUids.size());
                    holder.avatar.setMemberIds(memberUids);
                } else {
                    holder.avatar.setMaxGroupSize(9);
                    // Copies only the first nine uids, e.g. 12 uids keep the account plus the next
                    // eight.
                    for (int i = 0; i < memberUids.size(); i++) {
                        if (i < 9) {
                            arrayList.add((Long) memberUids.get(i));
                        }
                    }
                    holder.avatar.setMemberIds(arrayList);
                }
                holder.avatar.setRoundedDrawable(new BitmapDrawable(), 0, 0, true);
            }
            if (talkSession.unReadMsgCnt > 0) {
                holder.badgeView.setVisibility(0);
                holder.badgeView.setText(talkSession.unReadMsgCnt > 99 ? "99+" : String.valueOf(talkSession.unReadMsgCnt));
            } else {
                holder.badgeView.setVisibility(8);
            }
            if (talkSession.lastMsgObj != null) {
                holder.summaryView.setVisibility(0);
                float textSize = holder.summaryView.getTextSize();
                holder.summaryView.setText(FileUtil.getMessageText(this.mContext, talkSession.lastMsgObj, textSize));
                int iconRes = FileUtil.getMessageIcon(talkSession.lastMsgObj);
                holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            } else {
                holder.summaryView.setVisibility(4);
            }
            if (talkSession.lastMsgTime > 0) {
                holder.timeView.setVisibility(0);
                holder.dateView.setVisibility(0);
                holder.timeView.setText(DateFormatUtils.formatTime(talkSession.lastMsgTime, this.mContext));
                holder.dateView.setText(DateFormatUtils.formatDate(talkSession.lastMsgTime));
            } else {
                holder.timeView.setVisibility(8);
                holder.dateView.setVisibility(8);
            }
            // The status view shows only when the last message has direction 1 and status 2.
            if (talkSession.lastMsgObj != null && talkSession.lastMsgObj.direction == 1
                    && talkSession.lastMsgObj.status == 2) {
                holder.statusView.setVisibility(0);
                return convertView;
            }
        }
        // Every path that does not return above hides the status view, so a recycled row never
        // keeps it.
        holder.statusView.setVisibility(8);
        return convertView;
    }

    /**
     * Draws the bitmap on the first pending view waiting for requestKey, so at most one view is
     * filled per call. The map entry is kept. Nothing is drawn if the session is gone or has no
     * personal info.
     */
    public final void updateAvatar(long requestKey, Bitmap bitmap) {
        Iterator it = this.mPendingAvatars.keySet().iterator();
        while (it.hasNext()) {
            HeaderPhotoImageView headerPhotoImageView = (HeaderPhotoImageView) it.next();
            if (requestKey != ((Long) this.mPendingAvatars.get(headerPhotoImageView)).longValue()) {
                continue;
            }
            TalkSession talkSession = (TalkSession) this.mData.getItemByKey(String.valueOf(requestKey));
            if (talkSession != null && talkSession.personalInfo != null) {
                headerPhotoImageView.setBitmapBadge(bitmap, talkSession.personalInfo.role,
                        talkSession.personalInfo.authDoctor, talkSession.personalInfo.subRole);
            }
            break;
        }
    }

    /**
     * Leaves the map null. getView and updateAvatar must not run after this.
     */
    public final void release() {
        if (this.mPendingAvatars != null) {
            this.mPendingAvatars.clear();
            this.mPendingAvatars = null;
        }
    }
}
