package com.zaldavia.yixin.android.entity;

/**
 * Public fields with no checks. All of them start null.
 */
public final class HospitalInfo2 {
	
	/**
	 * 医院名称
	 */
    public String name;
    
    /**
     * 地址
     */
    public String address;
    
    /**
     * 电话
     */
    public String phone;
    
    /**
     * 简介
     */
    public String description;
}
