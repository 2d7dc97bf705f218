/*
 * A menu dialog with up to four item rows. onCreate hides each row whose flag is off and gives the
 * others a shared MenuClickListener, which opens an activity and then posts a dismiss through this
 * dialog's Handler. All flags start true, and setVisibleItems turns the third and fourth off.
 * Because onCreate reads the flags only once, setVisibleItems must be called before the dialog is
 * first shown.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;

/**
 * 菜单对话框，子项可按需显示
 */
public final class LifeMenuDialog extends Dialog {

    Context context;

    public LifeMenuDialog(Context context) {
        super(context, R.style.SignDialog);
        this.context = context;
    }

    private boolean showForecastItem = true;
    private boolean showHealthItem = true;
    private boolean showThirdItem = true;
    private boolean showFourthItem = true;

    /**
     * Handler() binds to the Looper of the thread that builds the dialog, so the dismiss posted by
     * MenuClickListener runs on that thread.
     */
    final Handler handler = new Handler();
    /**
     * 设置显示的菜单项，第三、四项隐藏
     */
    public final void setVisibleItems(boolean showForecastItem, boolean showHealthItem) {
        this.showForecastItem = showForecastItem;
        this.showHealthItem = showHealthItem;
        this.showThirdItem = false;
        this.showFourthItem = false;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_menu_dialog);
        // 点击外部区域时关闭
        setCanceledOnTouchOutside(true);
        LinearLayout forecastItem = (LinearLayout) findViewById(R.id.life_item_forecast);
        LinearLayout healthItem = (LinearLayout) findViewById(R.id.life_item_health);
        LinearLayout thirdItem = (LinearLayout) findViewById(R.id.life_item_third);
        LinearLayout fourthItem = (LinearLayout) findViewById(R.id.life_item_fourth);

        // A hidden row gets no listener, so it can never reach MenuClickListener.
        if (!showForecastItem) {
            forecastItem.setVisibility(View.GONE);
        } else {
            forecastItem.setOnClickListener(itemClickListener);
        }

        if (!showHealthItem) {
            healthItem.setVisibility(View.GONE);
        } else {
            healthItem.setOnClickListener(itemClickListener);
        }

        if (!showThirdItem) {
            thirdItem.setVisibility(View.GONE);
        } else {
            thirdItem.setOnClickListener(itemClickListener);
        }

        if (!showFourthItem) {
            fourthItem.setVisibility(View.GONE);
        } else {
            fourthItem.setOnClickListener(itemClickListener);
        }
    }

    /**
     * This initializer runs after the Dialog constructor but before context is assigned; the
     * listener only stores this dialog and reads context when clicked, so the order does not
     * matter.
     */
    private View.OnClickListener itemClickListener = new MenuClickListener(this);

}
