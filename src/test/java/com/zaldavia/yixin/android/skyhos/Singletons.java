package com.zaldavia.yixin.android.skyhos;

import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.BackgroundTask;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.ConsultingManager;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.manager.TalkManager;

/**
 * The app's managers are process-wide singletons; the test JVM keeps them from test to test, where
 * a device would start a new process, so after a sign-in they may still hold stores opened on an
 * earlier test's database. This opens them again on the signed-in account's database, as the app
 * itself does when the account changes (SessionManager.switchAccount).
 */
public final class Singletons {
	private Singletons() {
	}

	public static void freshStores() {
		LoginManager.getInstance().resetUserInfoCache();
		FavoriteResponseHandler.getInstance().resetDaos();
		BackgroundTask.getInstance().resetContactDao();
		PersonalInfoManager.getInstance().resetDataStore();
		TalkManager.getInstance().resetDao();
		LifeClockManager.getInstance().reloadStores();
		HealthCacheManager.getInstance().resetStores();
		CircleManager.getInstance().resetDaos();
		DoctorDataManager.getInstance().reinitStores();
		DataRequestManager.getInstance().reset();
		ConsultingManager.getInstance().resetDao();
		HomeDocManager.getInstance().resetCaches();
		EvaluationDataManager.getInstance().resetCache();
		TalkExManager.getInstance().resetCaches();
		AllianceResponseHandler.getInstance().resetStores();
	}
}
