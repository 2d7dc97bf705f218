/*
 * Receives the sum of all prices entered in a PriceEditAdapter.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

public interface OnPriceChangeListener {
    boolean onChangePrice(double price);
}
