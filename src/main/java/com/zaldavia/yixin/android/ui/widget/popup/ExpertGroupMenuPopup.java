/*
 * Builds and shows the drop-down menu for the expert group details screen. The constructor fills
 * the package-visible items list with settings, edit, an optional stop-member entry and dissolve.
 * It also attaches a click listener that maps row positions back to activity methods, so the item
 * order here and that listener's switch must change together. The list adapter is attached lazily
 * on the first show, driven by the needsRefresh flag that addItem sets.
 */
package com.zaldavia.yixin.android.ui.widget.popup;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.DocExpertGroupDetailsActivity;

import java.util.ArrayList;

/**
 * ExpertGroupMenuPopup类
 */
public final class ExpertGroupMenuPopup extends PopupWindow {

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

    /** 更新标志 */
    private boolean needsRefresh;
    
    /** 上下文 */
    DocExpertGroupDetailsActivity activity;
    
    /** 专家群分组类型 */
    String type = null;

    /**
     * 构造函数
     * 
     * @param activity
     *            上下文
     * @param type
     *            专家群分组类型
     */
    @SuppressLint("InflateParams")
    public ExpertGroupMenuPopup(DocExpertGroupDetailsActivity activity, String type) {
        super(activity);
        this.activity = activity;
        // The type is kept because the click listener reads it to know whether the stop-member row
        // exists and how later positions shift.
        this.type = type;

        this.setAnimationStyle(R.style.Animations_PopupRight);

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        this.screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;

        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new BitmapDrawable());

        this.setContentView(LayoutInflater.from(this.activity).inflate(R.layout.expert_group_menu_popup, null));

        this.listView = (ListView) this.getContentView().findViewById(R.id.ItemList);
        LayoutParams lpn = this.listView.getLayoutParams();
        // The list width is a third of the screen plus 60 pixels. On a 1080-pixel-wide screen that
        // is 360 + 60 = 420 pixels, and the popup wraps around it.
        lpn.width = this.screenWidth / 3 + 60;
        this.listView.setOnItemClickListener(new ExpertGroupMenuClickListener(this));

        this.addItem(new PopupMenuItem(activity, AppContext.context.getResources().getString(R.string.group_settings),
                R.drawable.menu_group_settings_default));
        this.addItem(new PopupMenuItem(activity, AppContext.context.getResources().getString(R.string.edit_group),
                R.drawable.menu_edit_group));
        if ("0".equals(type)) {
            this.addItem(new PopupMenuItem(activity, AppContext.context.getResources().getString(R.string.stop_member),
                    R.drawable.menu_stop_expert_member));
        }
        this.addItem(new PopupMenuItem(activity,
                AppContext.context.getResources().getString(R.string.dissolve_expert_group),
                R.drawable.menu_dissolve_group));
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
        // needsRefresh is set only by addItem, which only the constructor calls, so the adapter is
        // created on the first show and reused afterwards.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            this.listView.setAdapter(new ExpertGroupMenuAdapter(this));
        }
        // The width was set to WRAP_CONTENT (-2), so getWidth() returns -2 and x becomes
        // screenWidth - 10 + 1; on a 1080-pixel screen that is 1071. The y position is the
        // anchor's bottom edge in screen coordinates, so the menu opens just under the anchor.
        this.showAtLocation(anchor, this.gravity, this.screenWidth - this.offset - this.getWidth() / 2,
                anchorRect.bottom);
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
