/*
 * Turns a tap on the expert group popup into a call on the details activity, choosing the action
 * by row position. The cases must follow the order in which the popup's constructor adds items.
 * With type "0" there are four rows. Otherwise the stop-member row is absent, so dissolve moves up
 * from position 3 to position 2.
 */
package com.zaldavia.yixin.android.ui.widget.popup;

import android.view.View;
import android.widget.AdapterView;

final class ExpertGroupMenuClickListener implements AdapterView.OnItemClickListener {

    /** ExpertGroupMenuPopup实例 */
    final ExpertGroupMenuPopup menu;

    /**
     * 构造函数
     * 
     * @param menu
     *            ExpertGroupMenuPopup实例
     */
    ExpertGroupMenuClickListener(ExpertGroupMenuPopup menu) {
        this.menu = menu;
    }

    /**
     * 单击事件侦听器处理函数
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long rowArg) {
        // This is the same "0".equals test the popup constructor uses. A null or other type
        // therefore takes the three-row branch here, just as the constructor builds three rows.
        if ("0".equals(menu.type)) {
            // The popup is dismissed before any action runs, so a position no case matches still
            // closes it.
            this.menu.dismiss();
            switch (position) {
            case 0:
                /** 群设置 */
                menu.activity.goSetting();
                break;
            case 1:
                /** 编辑 */
                menu.activity.goCompileSetting();
                break;
            case 2:
                /** 停用专家成员 */
                if ("0".equals(menu.type)) {
                    menu.activity.startUsingExpertMember();
                }
                break;
            case 3:
                /** 解散 */
                menu.activity.dissolveExpertDialog();
                break;
            default:
                break;
            }
        } else {
            this.menu.dismiss();
            switch (position) {
            case 0:
                /** 群设置 */
                menu.activity.goSetting();
                break;
            case 1:
                /** 编辑 */
                menu.activity.goCompileSetting();
                break;
            case 2:
                /** 解散 */
                menu.activity.dissolveExpertDialog();
                break;
            default:
                break;
            }
        }
    }
}
