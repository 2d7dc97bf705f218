package com.zaldavia.yixin.android.entity;

import java.util.List;

public final class ContactDetail {
    public String name;
    // 电话
    public String phone;
    // 邮箱
    public String email;
    // 地址
    public String address;
    /**
     * Raw list: the element type is not fixed here.
     */
    public List tags;

	// Members the callers read and write.
	public String content;
	public List diseases;
	public String id;
	public String sort;
	public String title;
}
