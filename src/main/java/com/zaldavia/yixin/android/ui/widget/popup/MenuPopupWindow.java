/*
 * Builds the app's main drop-down menu as a PopupWindow holding a ListView. The constructor picks
 * a click listener and fills the package-visible items list according to the MenuMode. Role mode
 * gets one entry; normal mode gets five or six, depending on the stored login role. The listeners
 * map row positions to actions, so the order of addItem calls here must match their switch
 * statements. The adapter is attached lazily by refreshList when either show method finds the
 * needsRefresh flag that addItem sets.
 */
package com.zaldavia.yixin.android.ui.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.ArrayList;

/**
 * 菜单类
 */
public final class MenuPopupWindow extends PopupWindow {

    /** 偏移量 */
    protected final int offset = 10;

    /** 屏幕宽度 */
    private int screenWidth;

    /** 锚点范围 */
    private Rect anchorRect = new Rect();

    /** 位置 */
    private final int[] location = new int[2];

    /** gravity */
    private int gravity = 0;

    /** 列表 */
    private ListView listView;

    /** 菜单列表 */
    ArrayList items = new ArrayList();

    /** 上下文 */
    Context context;

    /** 菜单类型 */
    MenuMode mode;

    /** 分享图片路径 */
    public static final String SHARE_IMAGE_PATH = new StringBuilder(String.valueOf(AppStoragePaths.appRootDir)).append("share.jpg").toString();

    /** 更新标志 */
    private boolean needsRefresh;

	/**
     * 构造函数
     * 
     * @param context 上下文
     * @param mode 菜单类型
     */
    public MenuPopupWindow(Context context, MenuMode mode) {
        super(context);
        this.context = context;
        // MenuAdapter reads the mode again to decide whether rows show icons.
        this.mode = mode;

        this.setAnimationStyle(R.style.Animations_PopupRight);

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new BitmapDrawable());

        this.setContentView(LayoutInflater.from(this.context).inflate(R.layout.popup_menu, null));
        switch (mode) {
        case role:
            this.listView = (ListView) this.getContentView().findViewById(R.id.ItemList);
            LayoutParams lp = this.listView.getLayoutParams();
            // The list width is a third of the screen plus 50 pixels; for a 1080-pixel screen that
            // is 360 + 50 = 410.
            lp.width = this.screenWidth / 3 + 50;
            this.listView.setOnItemClickListener(new RoleMenuClickListener(this));
            this.addItem(new PopupMenuItem(context, AppContext.context.getResources().getString(R.string.rname),
                    R.drawable.menu_share));
            break;
        case normal:
            this.listView = (ListView) this.getContentView().findViewById(R.id.ItemList);
            LayoutParams lpn = this.listView.getLayoutParams();
            lpn.width = this.screenWidth / 3 + 50;
            this.listView.setOnItemClickListener(new NormalMenuClickListener(this));

            this.addItem(new PopupMenuItem(context, AppContext.context.getResources().getString(R.string.my_data),
                    R.drawable.menu_share));
            this.addItem(new PopupMenuItem(context, AppContext.context.getResources().getString(R.string.setting),
                    R.drawable.menu_setting));
            // The stored login role defaults to -1 when absent. It decides the third entry and
            // whether an out-role entry is appended.
            int role = AppContext.helper.getInt("key.account.login.role", -1);
            // Role 2 gets the finance entry; role 1 and every other value, including the -1
            // default, get my-finance with its own icon. Either way the row sits at position 2,
            // which NormalMenuClickListener routes to the same screen.
            if (2 == role) {
                this.addItem(new PopupMenuItem(context, AppContext.context.getResources().getString(R.string.finance),
                        R.drawable.menu_finance));
            } else if (1 == role) {
                this.addItem(new PopupMenuItem(context, AppContext.context.getResources().getString(R.string.my_finance),
                        R.drawable.menu_my_financial));
            } else {
                this.addItem(new PopupMenuItem(context, AppContext.context.getResources().getString(R.string.my_finance),
                        R.drawable.menu_my_financial));
            }
            this.addItem(new PopupMenuItem(context, AppContext.context.getResources().getString(R.string.share_program),
                    R.drawable.menu_share_program));
            this.addItem(new PopupMenuItem(context, AppContext.context.getResources().getString(R.string.sky_help),
                    R.drawable.menu_help));
            // Only role 1 gets a sixth row at position 5. For other roles the list stops at five
            // rows, so position 5 cannot be tapped.
            if (1 == role) {
                this.addItem(new PopupMenuItem(context, AppContext.context.getResources().getString(R.string.out_role),
                        R.drawable.menu_out_role));
            }

            break;
        default:
            break;
        }
    }

	/**
     * 显示在锚点下方、靠屏幕右侧
     * 
     * @param anchor
     *            控件
     */
    public final void showAbove(View anchor) {
        anchor.getLocationOnScreen(location);
        anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        if (this.needsRefresh) {
            this.refreshList();
        } 
        // y is the anchor's bottom edge. x is screenWidth - 10 - (-2 / 2), because getWidth()
        // returns the WRAP_CONTENT value -2; with a 1080-pixel screen that gives 1071.
        this.showAtLocation(anchor, this.gravity, this.screenWidth - this.offset - this.getWidth() / 2, anchorRect.bottom);
    }

    /**
     * 显示在下面
     * 
     * @param anchor
     *            控件
     */
    public final void showBelow(View anchor) {
    	anchor.getLocationOnScreen(location);
    	anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
    	if (this.needsRefresh) {
    		this.refreshList();
    	}
    	// Unlike showAbove, positioning is left to showAsDropDown, which places the window under
    	// the anchor's lower-left corner.
    	this.showAsDropDown(anchor);
    }
    
	/**
     * 更新列表
     */
    private void refreshList() {
        // The flag is cleared first. Since addItem is only called from the constructor, the
        // adapter is built once, on the first show.
        this.needsRefresh = false;
        this.listView.setAdapter(new MenuAdapter(MenuPopupWindow.this));
    }

    /**
     * 添加列表菜单项
     * 
     * @param item
     *            菜单项
     */
    private void addItem(PopupMenuItem item) {
        if (null != item) {
            this.items.add(item);
            this.needsRefresh = true;
        }
    }
}
