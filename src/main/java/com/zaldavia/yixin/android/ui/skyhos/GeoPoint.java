/*
 * A latitude and longitude pair in double precision, created with the detail activity it belongs
 * to.
 */
package com.zaldavia.yixin.android.ui.skyhos;

class GeoPoint {
	final SkyDocDetailMainActivity activity;
	  double latitude;
	  double longitude;
	  
	public GeoPoint(SkyDocDetailMainActivity skydocdetailmainactivity, double latitude, double longitude) {
		super();
		activity = skydocdetailmainactivity;
		this.latitude = latitude;
		this.longitude = longitude;
	}

}
