/*
 * Handler for the picker activity: a message whose what is 0 calls showPopMenu on the held
 * activity, which shows or toggles the department menu; any other code is ignored.
 */
package com.zaldavia.yixin.android.ui.modules.department;

import android.os.Handler;
import android.os.Message;

final class ActivityMenuHandler extends Handler {
	
	/**
	 * ChooseDepartmentActivity对象的引用
	 */
	final ChooseDepartmentActivity activity;
	ActivityMenuHandler(ChooseDepartmentActivity chooseDepartmentActivity){
		this.activity = chooseDepartmentActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showPopMenu();
			break;
		}
	}

}
