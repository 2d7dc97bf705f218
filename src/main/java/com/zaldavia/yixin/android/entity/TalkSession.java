/*
 * Models one chat session: its ids, type, reminder flag, timing counters and member uids, with the
 * last message and personal info attached. It serves as a KeyedItem keyed by talkId and ordered by
 * lastMsgTime. highlight builds a styled copy of the name with the matched search key marked,
 * which a list can show instead of the plain name.
 */
package com.zaldavia.yixin.android.entity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import com.zaldavia.yixin.android.system.AppContext;

import java.util.List;

/**
 * <p>
 * Title: 会话(Talk)
 * </p>
 */
public class TalkSession implements KeyedItem
{
    /**
     * 类名
     */
    private static final String TAG = TalkSession.class.getSimpleName();

    /**
     * One span instance is shared by every session and is created at class load from
     * AppContext.context, so that context must be set before the class is first used.
     */
    private static BackgroundColorSpan highlightSpan = new BackgroundColorSpan(AppContext.context.getResources().getColor(2131165216));

    private static int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    /**
     * 会话ID
     */
    public String talkId;

    /**
     * 会话状态
     */
    public int state = -1;

    /**
     * 注册的useID
     */
    public long regUid = -1;

    /**
     * 创建者UID
     */
    public long createUid = -1;

    /**
     * 会话显示名称
     */
    public String talkName;

    /**
     * 会话类型
     */
    public int talkType = -1;

    /**
     * 是否提醒
     */
    public int remindFlag = -1;

    /**
     * 最新消息ID
     */
    public long lastMsgId = -1;

    /**
     * 最后消息时间
     */
    public long lastMsgTime = -1;

    /**
     * 最大成员数量
     */
    public int maxMembersCnt = -1;

    /**
     * 最后读取时间
     */
    public long lastReadTime = -1;

    /**
     * 最后同步时间
     */
    public long lastSyncTime = -1;

    /**
     * 未读消息数量
     */
    public int unReadMsgCnt = -1;

    /**
     * 成员列表
     */
    public List membersUid;

    /**
     * 最后消息对象
     */
    public BaseTalkMsg lastMsgObj;

    /**
     * 个人信息对象
     */
    public PersonalBaseInfo personalInfo;

    /**
     * Null unless the most recent highlight call found the key in the name; each call clears it
     * first.
     */
    public SpannableStringBuilder highlightedName;

    /**
     * key must be non-null, and membersUid must be non-null when talkType is 2. The match ignores
     * case. For example, talkName "Alice" with key "LI" gives i = 1 and j = 3, so "li" is marked.
     */
    public final void highlight(String key)
    {
        highlightedName = null;
        // A null talkName is treated as empty. It then matches only an empty key, which is found
        // at index 0 with a zero-length span.
        String name = (talkName == null ? "" : talkName);
        int i = name.toUpperCase().indexOf(key.toUpperCase());
        if (-1 != i)
        {
            // j is the end index, exclusive, computed from the key's length.
            int j = i + key.length();
            // Group sessions get "name(n)" with n equal to the member count plus one, for example
            // "Team(4)" for three member uids. The marked range stays inside the name part because
            // i and j were measured on the name alone.
            if (talkType == 2)
            {
                // 名称后附带成员数量
                highlightedName = new SpannableStringBuilder(String.format("%s(%d)", name, membersUid.size() + 1));
            } else
            {
                highlightedName = new SpannableStringBuilder(name);
            }
            highlightedName.setSpan(highlightSpan, i, j, spanFlags);
        }
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(TAG);
        sb.append(" [talkId=").append(talkId).append(", regUid=").append(regUid);
        sb.append(", state=").append(state).append(", createUid=").append(createUid);
        sb.append(", talkName=").append(talkName).append(", talkType=").append(talkType);
        sb.append(", isRemind=").append(remindFlag).append(", lastMsgId=").append(lastMsgId);
        sb.append(", lastMsgTime=").append(lastMsgTime).append(", maxMembersCnt=").append(maxMembersCnt);
        sb.append(", lastSyncTime=").append(lastSyncTime).append(", unReadMsgCnt=").append(unReadMsgCnt);
        sb.append(", membersUid=").append(membersUid).append(", lastMsgObj=").append(lastMsgObj).append("]");
        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zaldavia.yixin.android.entity.KeyedItem#getKey()
     */
    @Override
    public final String getKey()
    {
        return talkId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zaldavia.yixin.android.entity.KeyedItem#getSortOrder()
     */
    @Override
    public final long getSortOrder()
    {
        // Sessions whose lastMsgTime was never set sort with the value -1.
        return lastMsgTime;
    }
}
