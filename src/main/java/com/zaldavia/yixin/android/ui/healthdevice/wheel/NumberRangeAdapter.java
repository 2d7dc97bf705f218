package com.zaldavia.yixin.android.ui.healthdevice.wheel;

/**
 * 数字范围的滚轮适配器, 从 minValue 到 maxValue (含)
 */
public final class NumberRangeAdapter {
    private final int minValue;
    private final int maxValue;

    public NumberRangeAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * 条目文字, 位置越界时返回null
     */
    public final String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return String.valueOf(minValue + index);
        }
        return null;
    }

    public final int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
