/*
 * Data for one list row: an icon drawable resource id, a title and a subtitle, which
 * SkyDocBeanAdapter renders.
 */
package com.zaldavia.yixin.android.ui.skyhos;

final class SkyDocItemBean {
    int iconRes;
    String title;
    String subtitle;
    final SkyDocOfficeToUserActivity activity;

    SkyDocItemBean(SkyDocOfficeToUserActivity skyDocOfficeToUserActivity) {
        super();
        this.activity = skyDocOfficeToUserActivity;
    }
}
