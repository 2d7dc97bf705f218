/*
 * Start-up loader run as an IntentService, so each intent is handled in turn on a worker thread.
 * It registers the upgrade and login listeners and opens the database. For a saved account with
 * complete saved server settings, it points the API client at the saved hosts, registers the
 * feature managers and refreshes the session. It then starts a background load thread when the
 * observer registers, and finally broadcasts that loading finished unless the intent carried the
 * app-start action.
 */
package com.zaldavia.yixin.android.system;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.BackgroundTask;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.ConsultingManager;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.DeviceDataManager;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.QueryThread;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.manager.TalkManager;

public class YiXinLoaderService extends IntentService {
	private static final String TAG = YiXinLoaderService.class
			.getSimpleName();

	static final String ACTION_YIXIN_APP_START = "action.yixin.app.start";

	public YiXinLoaderService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent gives a null action, which later counts as not app start, so the
		// completion broadcast is still sent.
		String action = (intent != null) ? intent.getAction() : null;

		AppContext.uploadState();

		DatabaseManager.init();

		LoginManager loginManager = LoginManager.getInstance();
		if(loginManager.hasSavedAccount()) {
			SettingsStore settings = AppContext.helper;

			String lpsIp = settings.getString("key.lps.ip", null);
			int lpsPort = settings.getInt("key.lps.port", 0);

			String apiIp = settings.getString("key.api.ip", null);
			int apiPort = settings.getInt("key.api.port", 0);

			String mecIp = settings.getString("key.mec.ip", null);
			int mecPort = settings.getInt("key.mec.port", 0);

			// All six values must be present: an empty host or a zero port skips host setup,
			// listener registration and the session refresh. The lps pair only gates this branch
			// and is not passed on.
			if(!TextUtils.isEmpty(lpsIp) && (lpsPort != 0) 
					&& !TextUtils.isEmpty(apiIp) && (apiPort != 0)
					&& !TextUtils.isEmpty(mecIp) && (mecPort != 0)) {

				AppContext.engine.setHosts(apiIp, apiPort, mecIp, mecPort);
				AppContext.engine.registerAllListeners(PersonalInfoManager.getInstance(), 
						TalkManager.getInstance(),
						CircleManager.getInstance(), 
						LifeClockManager.getInstance(), 
						HealthCacheManager.getInstance(),
						FavoriteResponseHandler.getInstance(), 
						DoctorDataManager.getInstance(), 
						DataRequestManager.getInstance(), 
						HomeDocManager.getInstance(), 
						ConsultingManager.getInstance(),
						EvaluationDataManager.getInstance(),
						TalkExManager.getInstance(),
						StatReporter.getInstance(),
						DeviceDataManager.getInstance(),
						AllianceResponseHandler.getInstance(),
						QueryThread.getInstance());

				LoginManager.refreshSession();
			}
		}

		BackgroundTask task = BackgroundTask.getInstance();
		if(task.registerObserver()) {
			Thread thread = new Thread(new BackgroundLoadTask(this, task));
			thread.start();
		}

		// Example: an intent with action action.yixin.app.start sends no broadcast; any other
		// action, or none, sends action.yixin.load.completed.
		if(!ACTION_YIXIN_APP_START.equals(action)) {
			Intent iLoadCompleted = new Intent("action.yixin.load.completed");
			AppContext.context.sendBroadcast(iLoadCompleted);
		}
	}
}
