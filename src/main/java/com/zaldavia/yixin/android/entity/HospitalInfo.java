package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Public fields with no checks. The strings start null, the numbers 0.
 */
public final class HospitalInfo implements Serializable {
	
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
    public String id;

    public int level;

    public String areaId;

    public String areaName;

    public String provinceId;

    public String cityId;

    public String city;

    public String section;

    public String dept;

    public String unit;

    public int count;

    public int doctorCount;

    public double price;
}
