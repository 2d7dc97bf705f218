package com.zaldavia.yixin.android.ui.widget.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * PopupMenuItem类
 */
public final class PopupMenuItem {

    /** 标题 */
    public CharSequence title;

    /** 图标 */
    public Drawable icon;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param title 标题
     * @param iconId 图标资源ID
     */
    public PopupMenuItem(Context context, CharSequence title, int iconId) {
        this.title = title;
        // The drawable is loaded once here, so the icon ID must exist in this context's resources.
        this.icon = context.getResources().getDrawable(iconId);
    }
}
