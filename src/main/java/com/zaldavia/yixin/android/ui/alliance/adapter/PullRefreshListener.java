/*
 * Callback that receives a type code and a row position when a row is clicked.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

public abstract interface PullRefreshListener
{
  public abstract void onclick(int type, int position);
}
