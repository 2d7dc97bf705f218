/*
 * Contract for a row holder that fills its views from one data item.
 */
package com.zaldavia.yixin.android.ui.talk.members;

public interface MemberItemBinder {
    void bind(Object obj);
}
