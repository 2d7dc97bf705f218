/*
 * Holds a person's profile: ids, contact fields, names with their sort keys, version info and
 * search-highlight state. getDisplayName chooses the label to show. highlightName and
 * highlightMobile wrap that label, or the mobile number, in a SpannableStringBuilder with a
 * background colour span when a search term matches. writeToParcel flattens part of the profile,
 * including five version numbers, and CREATOR rebuilds it. The static highlight span is built from
 * AppContext.context when the class first loads, so that context must already be set by then.
 */
package com.zaldavia.yixin.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;

public class PersonalBaseInfo implements Parcelable, KeyedItem {

    public long uid = -1;
    public String mobile;
    public int role = -1;
    public int subRole = 0;//二级角色
    public int gender = -1;
    public int authDoctor = -1;
    public String email;
    public String nickName; // 昵称名字
    public String nickNameSortKey; // 昵称排序用字符串
    public String remark; // 备注名
    public String remarkSortKey; // 备注名称排序字符串
    public PersonalVersion versionObj; // 版本信息
    public int groupType = -1; //好友分组ID
    public int groupFlag = -1; //分组标志
    // 用作搜索结果高亮处理
    public SpannableStringBuilder nameHighlight;
    // 用作搜索结果高亮处理
    public SpannableStringBuilder mobileHighlight;
    // 高亮的span
    private static BackgroundColorSpan highlightSpan = new BackgroundColorSpan(AppContext.context.getResources().getColor(R.color.color_cb));
    // 高亮的标志
    private static int highlightFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    // 显示名: 备注名 > 昵称 > 手机号 > uid
    public final String getDisplayName() {
        // Checks remark, then nickName, then mobile, then uid; for example an empty remark with
        // nickName "Li" gives "Li", and all three empty with uid never set gives "-1".
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (!TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        return String.valueOf(uid);
    }

    // 高亮显示名中的关键字(不区分大小写)
    public final void highlightName(String f) {
        // Cleared first, so a term that no longer matches leaves null instead of the previous
        // highlight.
        nameHighlight = null;

        String name = getDisplayName();

        // Both sides are uppercased so case is ignored: name "Zhang" with term "an" gives
        // "ZHANG".indexOf("AN") = 2 and end 4, so the span covers "an" in the original-case text.
        int start = name.toUpperCase().indexOf(f.toUpperCase());
        if (-1 != start) {
            int end = start + f.length();

            nameHighlight = new SpannableStringBuilder(name);
            nameHighlight.setSpan(highlightSpan, start, end, highlightFlags);
        }
    }

    // 高亮手机号中的关键字
    public final void highlightMobile(String f) {
        // Unlike highlightName this match is case-sensitive and calls indexOf on mobile directly,
        // so mobile must be non-null.
        mobileHighlight = null;

        int start = mobile.indexOf(f);
        if (-1 != start) {
            int end = start + f.length();

            mobileHighlight = new SpannableStringBuilder(mobile);
            mobileHighlight.setSpan(highlightSpan, start, end, highlightFlags);
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("PersonalBaseInfo[");
        sb.append("uid=");
        sb.append(uid);
        sb.append(", mobile=");
        sb.append(mobile);
        sb.append(", groupType=");
        sb.append(groupType);
        sb.append(", email=");
        sb.append(email);
        sb.append(", role=");
        sb.append(role);
        sb.append(", subRole=");
        sb.append(subRole);
        sb.append(", nickName=");
        sb.append(nickName);
        sb.append(", nickNameSortKey=");
        sb.append(nickNameSortKey);
        sb.append(", remark=");
        sb.append(remark);
        sb.append(", remarkSortKey=");
        sb.append(remarkSortKey);
        sb.append(", gender=");
        sb.append(gender);
        sb.append(", authDoctor=");
        sb.append(authDoctor);
        sb.append(", versionObj=");
        sb.append(versionObj);
        sb.append("]");
        return sb.toString();
    }

    public static final Parcelable.Creator<PersonalBaseInfo> CREATOR = new PersonalBaseInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeInt(role);
        dest.writeString(nickName);
        dest.writeString(remark);
        dest.writeInt(gender);
        dest.writeInt(authDoctor);
        // A missing versionObj is written as five -1 values, so the parcel always holds the same
        // number of ints in the same positions; a reader cannot tell it apart from a versionObj
        // whose five versions are all -1.
        if (versionObj != null) {
            dest.writeInt(versionObj.clientProfileVersion);
            dest.writeInt(versionObj.serverProfileVersion);
            dest.writeInt(versionObj.clientThumbAvatarVersion);
            dest.writeInt(versionObj.clientAvatarVersion);
            dest.writeInt(versionObj.serverAvatarVersion);
        } else {
            dest.writeInt(-1);
            dest.writeInt(-1);
            dest.writeInt(-1);
            dest.writeInt(-1);
            dest.writeInt(-1);
        }
    }

    @Override
    public final long getSortOrder() {
        return 0;
    }

    @Override
    public String getKey() {
        // Not final, so subclasses can key by a different id, as ExpertInfo does with uid2.
        return String.valueOf(uid);
    }

	// Members the callers read and write.
	public int certType;
	public int state;
	public int unreadCount;
	public String userName;
	public int userType;
	public int vipLevel;
}
