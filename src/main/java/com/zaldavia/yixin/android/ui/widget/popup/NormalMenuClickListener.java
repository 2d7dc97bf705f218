/*
 * Handles taps on the normal-mode main menu: it dismisses the window, then starts the screen that
 * matches the tapped row or opens a share sheet. Positions follow the order in which
 * MenuPopupWindow adds normal-mode items. Case 5 is therefore reachable only for a role-1 account,
 * whose menu has a sixth row.
 */
package com.zaldavia.yixin.android.ui.widget.popup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.ShareSDK;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.modules.share.ShareContent;
import com.zaldavia.yixin.android.ui.setting.MyDataActivity;
import com.zaldavia.yixin.android.ui.setting.SettingMainActivity;
import com.zaldavia.yixin.android.ui.setting.aboutyixin.SkyHospitalHelpWebActivity;
import com.zaldavia.yixin.android.ui.skyhos.finance.FinanceMainActivity;
import com.zaldavia.yixin.android.ui.skyhos.role.reg.RoleRegExActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class NormalMenuClickListener implements AdapterView.OnItemClickListener {

    /** MenuPopupWindow实例 */
    final MenuPopupWindow menu;

    /**
     * 构造函数
     * 
     * @param menu
     *            MenuPopupWindow实例
     */
    NormalMenuClickListener(MenuPopupWindow menu) {
        this.menu = menu;
    }

    /**
     * 单击事件侦听器处理函数
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long rowArg) {
        // The menu is dismissed first for every position, so even an unmatched row closes it.
        this.menu.dismiss();
        Intent intent = null;
        switch (position) {
        case 0:
            intent = new Intent(menu.context, MyDataActivity.class);
            menu.context.startActivity(intent);
            break;
        case 1:
            intent = new Intent(menu.context, SettingMainActivity.class);
            menu.context.startActivity(intent);
            break;
        // Position 2 shows either finance or my-finance depending on role, but both open the same
        // finance screen.
        case 2:
            /** 金融 */
            intent = new Intent(menu.context, FinanceMainActivity.class);
            menu.context.startActivity(intent);
            break;
        // Sharing copies the bundled share asset to SHARE_IMAGE_PATH first, so the image path
        // given to the share content points at a real file. The share SDK is initialised on each
        // tap before the content is built.
        case 3: {
            /** 分享应用 */
            CommonUtils.copyAssetToFile("share", MenuPopupWindow.SHARE_IMAGE_PATH);
            // 分享show
            ShareSDK.initSDK(AppContext.context, "YOUR_SHARESDK_APP_KEY");
            // A fresh ShareContent is built per tap from string resources. It is shown with the
            // application context rather than the menu's context.
            ShareContent shareContent  = new ShareContent();
            shareContent.reset();
            shareContent.setText(AppContext.context.getString(R.string.share_content));
            shareContent.setUrl("http://www.health-app.example");
            shareContent.setTitle(AppContext.context.getString(R.string.share_title));
            shareContent.setImagePath(MenuPopupWindow.SHARE_IMAGE_PATH);
            shareContent.setSiteUrl("http://www.health-app.example");
            shareContent.setSite(AppContext.context.getString(R.string.share_content));
            shareContent.setTitleUrl("http://www.health-app.example");
            shareContent.show(AppContext.context);
            break;
        }
        case 4:
            intent = new Intent(menu.context, SkyHospitalHelpWebActivity.class);
            menu.context.startActivity(intent);
            break;
        case 5:
            intent = new Intent(menu.context, RoleRegExActivity.class);
            menu.context.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
