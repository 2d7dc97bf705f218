/*
 * Describes one built-in bot conversation entry, identified by botKey and sorted by time. It
 * resolves a display name, an icon id and a preview text from that key. Each text branch also
 * checks the stored login role, so the same bot shows different strings when the role is 2. When
 * talkMsg is set, the real last message replaces the canned preview.
 */
package com.zaldavia.yixin.android.entity;

import android.content.Context;
import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;

import java.io.Serializable;

public final class BotContact implements KeyedItem, Serializable
{
    /**
     * Drives every lookup in getIconResId and getLastContent. A key outside the known set falls
     * through to the defaults in those methods.
     */
    public String botKey;

    public String displayName;

    public String introduction;

    /**
     * Starts at -1 and is returned by getSortOrder, so an entry whose time was never set sorts as
     * -1.
     */
    public long time = -1;

    public BaseTalkMsg talkMsg;

    /**
     * Starts at -1, which is distinct from a real count of zero.
     */
    public int unreadCount = -1;

    public String remarks = null;

    public BotContact()
    {
    }

    /**
     * Branches on the key argument, not on botKey, so a caller can resolve a name for any key. The
     * role is read with a default of 1, so when nothing is stored the non-doctor string is chosen.
     * For example, key "bot_zixun" with a stored role of 2 picks sky_doc_talknui_zixun, and with
     * no stored role it picks sky_use_talknui_zixun.
     */
    public final void resolveDisplayName(Context context, String key)
    {
        if ("bot_toutiao".equals(key))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                displayName = context.getResources().getString(R.string.sky_doc_treatment);
            } else
            {
                displayName = context.getResources().getString(R.string.sky_use_treatment);
            }
        } else if ("bot_zixun".equals(key))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                displayName = context.getResources().getString(R.string.sky_doc_talknui_zixun);
            } else
            {
                displayName = context.getResources().getString(R.string.sky_use_talknui_zixun);
            }
        } else if ("bot_kserver".equals(key))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                displayName = context.getResources().getString(R.string.sky_doc_talknui_kserver);
            } else
            {
                displayName = context.getResources().getString(R.string.sky_use_talknui_kserver);
            }
        } else if ("bot_h_invest".equals(key))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                displayName = context.getResources().getString(R.string.sky_doc_talknui_health_invest);
            } else
            {
                displayName = context.getResources().getString(R.string.sky_use_talknui_health_invest);
            }
        } else if ("bot_yuyue".equals(key))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                displayName = context.getResources().getString(R.string.sky_doc_talknui_yuyue);
            } else
            {
                displayName = context.getResources().getString(R.string.sky_use_talknui_yuyue);
            }
        } else if ("bot_zishe".equals(key))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                displayName = context.getResources().getString(R.string.sky_doc_talknui_zishe);
            } else
            {
                displayName = context.getResources().getString(R.string.sky_use_talknui_zishe);
            }
        } else if ("bot_expert_group".equals(key))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                displayName = context.getResources().getString(R.string.expert_group_talk_titel);
            } else
            {
                displayName = context.getResources().getString(R.string.expert_group_talk_titel);
            }
        } else if("bot_new_friend".equals(key))
        {
            // This key is the only one whose name does not depend on the role.
            displayName = context.getResources().getString(R.string.new_good_friend_titel);
        }else
        {
            // An unknown or null key leaves an empty name rather than null, so getDisplayName
            // never returns null after this method has run.
            displayName = "";
        }
    }

    public final String getDisplayName()
    {
        return displayName;

    }

    @Override
    public final String getKey()
    {
        return botKey;
    }

    @Override
    public final long getSortOrder()
    {
        return time;
    }

    public final int getIconResId()
    {
        // The starting value equals the bot_toutiao value, so a null or unrecognised botKey gets
        // the same icon as bot_toutiao.
        int res = 2130839102;
        if ("bot_toutiao".equals(botKey))
        {
            res = 2130839102;
        } else if ("bot_zixun".equals(botKey))
        {
            res = 2130839098;
        } else if ("bot_kserver".equals(botKey))
        {
            res = 2130839100;
        } else if ("bot_h_invest".equals(botKey))
        {
            res = 2130839099;
        } else if ("bot_yuyue".equals(botKey))
        {
            res = 2130839103;
        } else if ("bot_zishe".equals(botKey))
        {
            res = 2130839101;
        } else if ("bot_expert_group".equals(botKey))
        {
            res = 2130838243;
        } else if("bot_new_friend".equals(botKey))
        {
            res = 2130838967;
        }
        return res;

    }

    /**
     * 获取最新一条聊天信息
     */
    public final Object getLastContent(Context context)
    {
        // The result is an Object: either the BaseTalkMsg itself or a String. Callers must check
        // the type before they use it.
        Object lastContent = "";
        // A stored message always wins over canned text, whatever the key.
        if (talkMsg != null)
        {
            lastContent = talkMsg;
        } else if ("bot_toutiao".equals(botKey))
        {
            // Only bot_toutiao, bot_expert_group and bot_new_friend prefer a non-empty
            // introduction. The other keys ignore introduction and always use role-based strings.
            if (!TextUtils.isEmpty(introduction))
            {
                lastContent = introduction;
            } else if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                lastContent = context.getResources().getString(R.string.sky_doc_talknui_des_toutiao);
            } else
            {
                lastContent = context.getResources().getString(R.string.sky_use_talknui_des_toutiao);
            }
        } else if ("bot_zixun".equals(botKey))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                lastContent = context.getResources().getString(R.string.sky_doc_talknui_des_zixun);
            } else
            {
                lastContent = context.getResources().getString(R.string.sky_use_talknui_des_zixun);
            }
        } else if ("bot_kserver".equals(botKey))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                lastContent = context.getResources().getString(R.string.sky_doc_talknui_des_kserver);
            } else
            {
                lastContent = context.getResources().getString(R.string.sky_use_talknui_des_kserver);
            }
        } else if ("bot_h_invest".equals(botKey))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                lastContent = context.getResources().getString(R.string.sky_doc_talknui_des_invest);
            } else
            {
                lastContent = context.getResources().getString(R.string.sky_use_talknui_des_invest);
            }
        } else if ("bot_yuyue".equals(botKey))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                lastContent = context.getResources().getString(R.string.sky_doc_talknui_des_yuyue);
            } else
            {
                lastContent = context.getResources().getString(R.string.sky_use_talknui_des_yuyue);
            }
        } else if ("bot_zishe".equals(botKey))
        {
            if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
            {
                lastContent = context.getResources().getString(R.string.sky_doc_talknui_des_zishe);
            } else
            {
                lastContent = context.getResources().getString(R.string.sky_use_talknui_des_zishe);
            }
        } else if ("bot_expert_group".equals(botKey))
        {
            if (!TextUtils.isEmpty(introduction))
            {
                lastContent = introduction;
            }else
            {
                if (AppContext.helper.getInt("key.account.login.role", 1) == 2)
                {
                    lastContent = context.getResources().getString(R.string.expert_group_talk_des);
                } else
                {
                    lastContent = context.getResources().getString(R.string.expert_group_talk_des);
                }
            }
        }else if("bot_new_friend".equals(botKey))
        {
            if(!TextUtils.isEmpty(introduction))
            {
                lastContent = introduction;
            }
            else
            {
                lastContent = context.getResources().getString(R.string.new_good_friend_desc);
            }
        }
        // When talkMsg is null and botKey is unknown or null, the empty string from the first line
        // is returned.
        return lastContent;
    }

    /**
     * 是否需要特殊显示
     */
    public final boolean isSpecial()
    {
        // The result is false only when a message exists with direction 1 and status 2. For
        // example, direction 1 with status 2 gives false, direction 1 with status 0 gives true,
        // and no message gives true.
        return ((this.talkMsg == null) || (this.talkMsg.direction != 1 || this.talkMsg.status != 2)) ? true : false;
    }

}
