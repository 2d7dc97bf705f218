/*
 * Mutable pair of double x and y coordinates, tied to the main doctor activity that created it.
 */
package com.zaldavia.yixin.android.ui.skyhos;

final class CoordinatePair {
	double coordX;
	double coordY;
	final SkyDocMainActivity activity;

	public CoordinatePair(SkyDocMainActivity activity, double coordX, double coordY) {
		super();
		this.activity = activity;
		this.coordX = coordX;
		this.coordY = coordY;
	}
}
