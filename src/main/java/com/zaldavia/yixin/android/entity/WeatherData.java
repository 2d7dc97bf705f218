package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields as the callers read and write them.
 */
public class WeatherData implements Serializable {

	public ArrayList catorItems;
	public String city;
	public String cityId;
	public String content;
	public String date;
	public String dateY;
	public String fchh;
	public String fl1;
	public String fx1;
	public String img1;
	public String img2;
	public List indexes;
	public String solarDate;
	public String temp1;
	public String tempF1;
	public String temperature;
	public String weather;
	public String weather1;
	public String weatherCode;
	public String weatherText;
	public String week;
	public String wind1;
	public String windDirection;
	public String windPower;

	/**
	 * The short text of the index entry of this type, e.g. the UV level; null when none was parsed.
	 */
	public final String getIndex(HealthIndexType type) {
		if (indexes != null) {
			for (Object o : indexes) {
				IndexEntry entry = (IndexEntry) o;
				if (entry.type == type) {
					return entry.description;
				}
			}
		}
		return null;
	}
}
