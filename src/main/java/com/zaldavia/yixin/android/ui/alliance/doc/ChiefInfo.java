/*
 * Holds one chief expert's uid and name, starting as uid 0 and an empty name.
 * ExpertGroupItemSetting keeps one instance for the current chief and one for a pending pick.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

final class ChiefInfo {
	final ExpertGroupItemSetting owner;
    public String chiefName;
    public long chiefUid;

    private ChiefInfo(final ExpertGroupItemSetting expertgroupitemsetting) {
    	super();
        owner = expertgroupitemsetting;
        chiefUid = 0L;
        chiefName = "";
    }

    ChiefInfo(final ExpertGroupItemSetting expertgroupitemsetting, byte unused) {
        this(expertgroupitemsetting);
    }

}
