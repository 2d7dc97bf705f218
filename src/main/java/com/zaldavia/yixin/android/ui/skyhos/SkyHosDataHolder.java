/*
 * Plain mutable holder for a title, a URL and an int type, with no behavior.
 */
package com.zaldavia.yixin.android.ui.skyhos;

final class SkyHosDataHolder {

    // 标题
    public String title;
    // 使用的url
    public String url;
    // 类型
    public int type;
}
