/*
 * Makes a ListView measure to the full height of all its rows so it can sit inside a scrolling
 * parent. onMeasure swaps the height spec for AT_MOST with Integer.MAX_VALUE >> 2, the largest
 * size a MeasureSpec can hold.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 
 * 自定义ListView
 * 使嵌套的子ListView能够完全展开（实现类似 scrollview 的功能）
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
