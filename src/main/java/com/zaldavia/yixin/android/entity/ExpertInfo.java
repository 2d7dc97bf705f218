/*
 * Extends the person record with expert fields and keys each expert by uid2 instead of the
 * inherited uid, so two instances with equal uid2 share a key even when their uid differs. The
 * inherited getDisplayName still reads remark, nickName, mobile and uid, never name.
 */
package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

public class ExpertInfo extends PersonalBaseInfo implements KeyedItem{
    public String hospital;
    public String name;
    public Bitmap avatar;
    public int role2;
    public int authDoctor2;
    public int groupType2;
    public long uid2;
    public String department;
    // 被选中
    public boolean selected = false;

    @Override
    public final String getKey() {
        return String.valueOf(uid2);
    }

	// Members the callers read and write.
	public int dutyId;
	public long jid;
	public int recollectionId;
	public String summary;
}
