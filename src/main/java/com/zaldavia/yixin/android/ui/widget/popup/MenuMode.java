package com.zaldavia.yixin.android.ui.widget.popup;

/**
 * MenuMode类
 */
public enum MenuMode {
    /**
     * 角色
     */
    role,
    /**
     * 普通
     */
    normal
}
