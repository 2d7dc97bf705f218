/*
 * Callback interface that receives the index of a newly shown page; MainPageChangeListener
 * implements it.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

public interface PageChangeListener {
   void onPageChanged(int page);
}
