/*
 * Serializable bean that pairs each of gender, age and height with its own display string, all
 * reached through getters and setters. Numbers start at 0 and strings start empty, so an unset
 * bean reads as empty text rather than null. Each setter stores only its own value, so a number
 * and its text stay in step only if the caller sets both.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

public final class PatientInfoBean implements Serializable {

	private int gender = 0;
	private String genderText = "";
	private int age = 0;
	private String ageText = "";
	private int height = 0;
	private String heightText = "";

	public final int getGender() {
		return gender;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final String getGenderText() {
		return genderText;
	}

	public final void setGenderText(String genderText) {
		this.genderText = genderText;
	}

	public final int getAge() {
		return age;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final String getAgeText() {
		return ageText;
	}

	public final void setAgeText(String ageText) {
		this.ageText = ageText;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final String getHeightText() {
		return heightText;
	}

	public final void setHeightText(String heightText) {
		this.heightText = heightText;
	}

}
