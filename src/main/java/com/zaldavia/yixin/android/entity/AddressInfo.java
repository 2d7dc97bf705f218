package com.zaldavia.yixin.android.entity;

/**
 * Plain address parts. Every field stays null until assigned.
 */
public final class AddressInfo {
	
	public String street; // 街道
	
	public String district; // 区

	public String city; // 城市
	
	public String province; // 省
	
	public String zipCode; // 邮编

}
