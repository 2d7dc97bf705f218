/*
 * Callback that receives the index of a clicked list row.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

public abstract interface ItemClickCallback {
  public abstract void onItemClick(int p);
}
