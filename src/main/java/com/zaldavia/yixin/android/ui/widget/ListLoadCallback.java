/*
 * Declares no methods; implementing it adds no behaviour to a class.
 */
package com.zaldavia.yixin.android.ui.widget;

public interface ListLoadCallback
{
}
