/*
 * Holds a postal address split into street, district, city, province and zip code. Each part is a
 * public field that also has a getter and a setter. The class is Serializable, so a whole address
 * can be passed in one piece.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

public final class AddressInfo implements Serializable {
	
	public String street; // 街道
	
	public String district; // 区

	public String city; // 城市
	
	public String province; // 省
	
	public String zipCode; // 邮编

	public final String getStreet() {
		return street;
	}

	public final void setStreet(String street) {
		this.street = street;
	}

	public final String getDistrict() {
		return district;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getProvince() {
		return province;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final String getZipCode() {
		return zipCode;
	}

	public final void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	// Members the callers read and write.
	public String id;

	/**
	 * id is public and has a getter but no setter here, so callers write it directly as a field.
	 */
	public final String getId() {
		return id;
	}
}
