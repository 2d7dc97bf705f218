/*
 * Describes one expert friend or group-list entry whose public fields are filled by callers and
 * carried between Android components as a Parcelable. writeToParcel flattens 21 of the fields,
 * CREATOR rebuilds instances, and getKey identifies an entry by uid. Numeric fields start at -1,
 * except dutyId and recollectionId, which start at 0.
 */
package com.zaldavia.yixin.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpertFriendInfo implements Parcelable, KeyedItem {
    public String rowId;
    // 类型
    public String type;
    // 元素类型
    public int itemType = -1;
    // 来源
    public long source = -1;
    public String sourceMsg;
    // 分组id
    public String group;
    // 分组名称
    public String groupName;
    // 角色
    public int role = -1;
    // uid
    public long uid = -1;
    // 姓名
    public String name;
    // 手机号
    public String mobile;
    // 认证
    public int auth = -1;
    public int piv = -1;
    public int pav = -1;
    //驻地
    public int liveProvinceId = -1;
    public String livePlace = null;
    // 数据变动时间点
    public long time = -1;
    //医院
    public String hospital;
    //坐席状态
    public String groupStats;
    //职称id
    public int dutyId;
    public int recollectionId;

    @Override
    public String toString() {
        // Some labels are abbreviated (it, src, srcm), "srcm=" has no leading comma, and the
        // fields from action onward are not printed.
        final StringBuffer sb = new StringBuffer("ExpertFriendInfo[");
        sb.append("_id=");
        sb.append(rowId);
        sb.append(", type=");
        sb.append(type);
        sb.append(", it=");
        sb.append(itemType);
        sb.append(", src=");
        sb.append(source);
        sb.append("srcm=");
        sb.append(sourceMsg);
        sb.append(", group=");
        sb.append(group);
        sb.append(", g_name=");
        sb.append(groupName);
        sb.append(", role=");
        sb.append(role);
        sb.append(", uid=");
        sb.append(uid);
        sb.append(", name=");
        sb.append(name);
        sb.append(", mobile=");
        sb.append(mobile);
        sb.append(", auth=");
        sb.append(auth);
        sb.append(", piv=");
        sb.append(piv);
        sb.append(", pav=");
        sb.append(pav);
        sb.append(", recollection_id=");
        sb.append(recollectionId);
        sb.append(", hospital=");
        sb.append(hospital);
        sb.append(", live_province_id=");
        sb.append(liveProvinceId);
        sb.append(", live_place=");
        sb.append(livePlace);
        sb.append(", time=");
        sb.append(time);
        sb.append(", group_stats=");
        sb.append(groupStats);
        sb.append(", duty_id=");
        sb.append(dutyId);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Android locates this creator by field name, and it must read values in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<ExpertFriendInfo> CREATOR = new ExpertFriendInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from declaration order (uid right after rowId, name near the
        // end), so the creator must be kept in step when a field is added or moved; action,
        // category, departmentCode, hospitalId, sexId, status, summary and titleCode are not
        // written.
        dest.writeString(rowId);
        dest.writeLong(uid);
        dest.writeString(mobile);
        dest.writeInt(role);
        dest.writeString(hospital);
        dest.writeInt(pav);
        dest.writeInt(piv);
        dest.writeLong(source);
        dest.writeString(sourceMsg);
        dest.writeString(livePlace);
        dest.writeInt(liveProvinceId);
        dest.writeInt(auth);
        dest.writeInt(recollectionId);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeString(type);
        dest.writeInt(itemType);
        dest.writeString(group);
        dest.writeString(groupName);
        dest.writeString(groupStats);
        dest.writeInt(dutyId);
    }

    @Override
    public final long getSortOrder() {
        return 0;
    }

    @Override
    public final String getKey() {
        // Keyed by uid rather than rowId, so an entry whose uid was never set gets the key "-1",
        // and several such entries share that key.
        return String.valueOf(uid);
    }

	// Members the callers read and write.
	public int action;
	public String category;
	public String departmentCode;
	public String hospitalId;
	public int sexId;
	public int status;
	public String summary;
	public String titleCode;
}
