/*
 * Carries the login name, password and session together with the user's id, role and permission
 * string. toString prints "***" in place of a non-null password or session, and "null" when either
 * is missing, so logs show whether a value is present without showing its contents.
 */
package com.zaldavia.yixin.android.entity;

/***
 * 登陆时需要的信息
 * 
 */
public final class LoginInfo {
    // 登录名
    public String loginName;
    // 登录密码
    public String loginPwd;
    // 会话
    public String session;
    // 个人id
    public long uid;
    // 用户角色
    public int role;
    // 是否开启生命质量管理
    public boolean startLifeClock;
    // 权限
    public String permission;

    @Override
    public final String toString() {
        // uid, role, startLifeClock and permission print as stored.
        final StringBuffer sb = new StringBuffer();
        sb.append("loginName=");
        sb.append(loginName);
        sb.append(", loginPwd=");
        sb.append(loginPwd == null ? null : "***");
        sb.append(", session=");
        sb.append(session == null ? null : "***");
        sb.append(", uid=");
        sb.append(uid);
        sb.append(", session=");
        sb.append(session == null ? null : "***");
        sb.append(", role=");
        sb.append(role);
        sb.append(", startLifeClock=");
        sb.append(startLifeClock);
        sb.append(", permission=");
        sb.append(permission);

        return sb.toString();
    }

	// Members the callers read and write.
}
