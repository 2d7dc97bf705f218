/*
 * Holds one application's status, name and detail; status starts at -1 and both strings at null.
 */
package com.zaldavia.yixin.android.ui.skyhos;

/**
 * 申请信息
 */
class ApplyInfo {
	final SkyClinicDocMainNUIActivity activity;

    public int status = -1;
    public String name = null;
    public String detail = null;

	ApplyInfo(SkyClinicDocMainNUIActivity skyclinicdocmainnuiactivity) {
		super();
		activity = skyclinicdocmainnuiactivity;
	}

}
