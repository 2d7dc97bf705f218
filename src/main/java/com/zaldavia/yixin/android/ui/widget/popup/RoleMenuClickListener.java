/*
 * Handles taps on the role-mode menu, whose single row starts HrepFuncMainActivity. The popup is
 * dismissed before the switch, so any tap closes it. Positions other than 0 do nothing, matching
 * the one item MenuPopupWindow adds in role mode.
 */
package com.zaldavia.yixin.android.ui.widget.popup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.homedoc.HrepFuncMainActivity;

/**
 * RoleMenuClickListener类
 */
final class RoleMenuClickListener implements AdapterView.OnItemClickListener {

    /** MenuPopupWindow实例 */
    final MenuPopupWindow menu;

    /**
     * 构造函数
     * 
     * @param menu
     *            MenuPopupWindow实例
     */
    RoleMenuClickListener(MenuPopupWindow menu) {
        this.menu = menu;
    }

    /**
     * 单击事件侦听器处理函数
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long rowArg) {
        this.menu.dismiss();
        Intent intent = null;
        switch (position) {
        case 0:
            intent = new Intent(menu.context, HrepFuncMainActivity.class);
            menu.context.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
