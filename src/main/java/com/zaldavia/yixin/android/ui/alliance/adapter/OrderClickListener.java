package com.zaldavia.yixin.android.ui.alliance.adapter;

public abstract interface OrderClickListener
{
  /**
   * type is the tab index, 0 to 3. position is the index of the clicked order in that tab's list.
   */
  public abstract void onclick(int type, int position);
}
