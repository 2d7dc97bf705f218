/*
 * Pairs a double x and y position with the main activity it belongs to; the constructor sets all
 * three.
 */
package com.zaldavia.yixin.android.ui.skyhos;

final class SkyUseMainPosition {

    final SkyUseMainActivity activity;
    double posX;
    double posY;

    public SkyUseMainPosition(final SkyUseMainActivity activity, double x, double y) {
        this.activity = activity;
        posX = x;
        posY = y;
    }

}
