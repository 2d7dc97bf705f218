package com.zaldavia.yixin.android.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dispatch.listener.FilterCallback;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.VersionUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Singleton that turns an upgrade-check result into an upgrade prompt and can report the outcome
 * to a registered Handler.
 */
public final class UpgradeManager
    implements FilterCallback
{

    private static UpgradeManager instance;
    public long checkTime;
    private WeakReference handlerRef;
    public String version;

    public static UpgradeManager getInstance()
    {
        if(instance == null)
            instance = new UpgradeManager();
        return instance;
    }

    // Each dotted part is weighted by 1000, so "1.2.3" becomes 1002003.
    private static long parseVersionCode(String s)
    {
        long l = 0L;
        if(!TextUtils.isEmpty(s))
        {
            String as[] = s.split("\\.");
            int j = as.length;
            for(int i = 0; i < j; i++)
                try
                {
                    l = l * 1000L + (long)Integer.parseInt(as[i]);
                }
                catch(NumberFormatException numberformatexception)
                {
                    l = l * 1000L;
                    String digits = as[i].replaceFirst("\\D.*", "");
                    if(digits.length() > 0 && digits.length() < 10)
                        l = l + (long)Integer.parseInt(digits);
                }
        }
        return l;
    }

    @Override
    public final void onUpgradeResult(int i, Map map, boolean flag)
    {
        // The check time is stored first, so a check is recorded even when no prompt follows. The
        // two resets to 0 below undo this for an unusable result and for a forced upgrade.
        AppContext.helper.putLong("key.last.check.upgrade.time", System.currentTimeMillis());
        if(i == 0)
        {
            String s = (String)map.get("download_url");
            String s1 = (String)map.get("update_version");
            String s2 = (String)map.get("update_description");
            map.get("file_name");
            // On success, file_size and apk_size must be numeric strings. A missing or malformed
            // value throws here, before any intent is started or any message is sent.
            long l = Long.parseLong((String)map.get("file_size"));
            float f = Float.parseFloat((String)map.get("apk_size"));
            // A missing or empty min_version parses to 0, so it never forces an upgrade.
            String s4 = (String)map.get("min_version");
            // An empty URL or a zero file size counts as no usable upgrade.
            if(TextUtils.isEmpty(s) || l == 0L)
                AppContext.helper.putLong("key.last.check.upgrade.time", 0L);
            else
            {
                Intent intent = new Intent();
                boolean flag1;
                // The installed version is older than the minimum supported one
                if(parseVersionCode(VersionUtils.getVersionName()) < parseVersionCode(s4))
                    flag1 = true;
                else
                    flag1 = false;
                if(flag1)
                {
                    AppContext.helper.putLong("key.last.check.upgrade.time", 0L);
                    intent.setAction("action.yixin.remind.force.upgrade");
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP. NEW_TASK is needed because
                    // the activity is started from an application context rather than an activity.
                    intent.setFlags(0x14000000);
                } else
                {
                    intent.setAction("action.yixin.remind.upgrade");
                    intent.setFlags(0x10000000);
                }
                intent.putExtra("key.upgrade.desc", s2);
                intent.putExtra("key.upgrade.filesize", l);
                intent.putExtra("key.upgrade.total.apksize", f);
                intent.putExtra("key.upgrade.url", s);
                intent.putExtra("key.upgrade.new.ver", s1);
                AppContext.context.startActivity(intent);
            }
        }
        boolean flag2;
        // The outcome is reported as a Boolean that is true when the result code is non-zero.
        if(i != 0)
            flag2 = true;
        else
            flag2 = false;
        // The outcome is reported only when the caller asked for it and the handler has not been
        // collected.
        if(flag && handlerRef != null && handlerRef.get() != null)
        {
            Message message = ((Handler)handlerRef.get()).obtainMessage();
            message.what = 10003;
            message.arg1 = i;
            message.obj = Boolean.valueOf(flag2);
            message.sendToTarget();
        }
    }

    public final synchronized void setHandler(Handler handler)
    {
        // A weak reference lets the handler be collected, so this singleton does not keep it
        // alive.
        handlerRef = new WeakReference(handler);
    }
}
