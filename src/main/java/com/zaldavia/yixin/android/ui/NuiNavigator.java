/*
 * Static helpers that bring the main activity forward from any context. Each builds an explicit
 * intent whose action string tells the main activity which tab or record view to show, adding an
 * extra where the target needs one.
 */
package com.zaldavia.yixin.android.ui;

import android.content.Context;
import android.content.Intent;

/**
 * class desc: 外部到主界面简易导航器
 */
public final class NuiNavigator {

    /**
     * 转移到doc.k标签页
     *
     * @param context 上下文
     */
    public static void openDocTab(Context context) {
        Intent newIntent = new Intent(context, MainNuiActivity.class);
        newIntent.setAction("action.navi.to.doc.k.tab");
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP drops activities above an
        // existing main instance instead of stacking a second one.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(newIntent);
    }

    /**
     * 转移到消息
     *
     * @param context 上下文
     * @param talkID  会话ID
     */
    public static void openMessage(Context context, String talkID) {
        Intent newIntent = new Intent(context, MainNuiActivity.class);
        newIntent.setAction("action.navi.to.msg");
        newIntent.putExtra("key.navi.talkid", talkID);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(newIntent);
    }

    /**
     * 转移到使用记录
     *
     * @param context 上下文
     */
    public static void openUseRecord(Context context) {
        Intent newIntent = new Intent(context, MainNuiActivity.class);
        newIntent.setAction("action.navi.to.use.k.record");
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(newIntent);
    }

    /**
     * 转移到健康投资记录
     *
     * @param context 上下文
     * @param type    类型
     */
    public static void openHealthInvestRecord(Context context, int type) {
        Intent newIntent = new Intent(context, MainNuiActivity.class);
        newIntent.setAction("action.navi.to.use.health.invest.record");
        // Only this method and openMessage attach an extra; the other two rely on the action
        // string alone.
        newIntent.putExtra("key.navi.to.use.health.invest.type", type);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(newIntent);
    }

}
