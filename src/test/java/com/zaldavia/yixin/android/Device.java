package com.zaldavia.yixin.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Dialog;

import com.zaldavia.yixin.android.network.ApiClient;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.YiXinDaemonService;
import com.zaldavia.yixin.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as a device would: the stand-in server, the started services,
 * the screens each start leads to. Used by the tests and by the README's start command.
 */
public final class Device {
	public static StandInServer server;

	public final List<Activity> screens = new ArrayList<Activity>();

	/**
	 * The app keeps its context, settings store and api client in static fields that AppContext.init fills
	 * once per process; Robolectric makes a new application for each test but keeps those fields, so each
	 * Device points them at this test's application. (The database stays one per process: the managers'
	 * stores keep its handle.) The push daemon is made bindable as on a device.
	 */
	public Device() {
		try {
			java.lang.reflect.Field app = AppContext.class.getDeclaredField("instance");
			app.setAccessible(true);
			app.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		AppContext.init(RuntimeEnvironment.getApplication());
		// bindService reaches the push daemon as the system would: with its messenger binder (Robolectric
		// otherwise connects with a null binder, and the first message to the daemon fails)
		Application app = RuntimeEnvironment.getApplication();
		YiXinDaemonService daemon = Robolectric.buildService(YiXinDaemonService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, YiXinDaemonService.class),
				new ComponentName(app, YiXinDaemonService.class), daemon.onBind(null));
	}

	/**
	 * Starts the stand-in once per test JVM, on its default port, which the app's host setting names; when
	 * that port is taken (tests of several builds at once), on a free port that the host setting is set to.
	 */
	public static synchronized StandInServer server() throws Exception {
		if (server == null) {
			try {
				server = new StandInServer(StandInServer.DEFAULT_PORT);
			} catch (BindException e) {
				// another test JVM holds the default port: take a free one and point the app's host setting at it
				server = new StandInServer(0);
			}
			server.start();
			String address = StandInServer.HOST + ":" + server.port();
			if (!address.equals(ServerConfig.getServer())) {
				System.setProperty(ServerConfig.PROPERTY, address);
				if (AppContext.engine != null) {
					// the client was made at the app's start with the old setting
					AppContext.engine = new ApiClient(RuntimeEnvironment.getApplication());
				}
			}
		}
		return server;
	}

	/**
	 * From the start, signs in through the login screen with an account that the stand-in holds
	 * (made here when it is new) and passes the first-run wizard; returns the screen that follows it.
	 */
	public Activity signIn(String mobile, String password, int role) throws Exception {
		if (!server().store.accounts.containsKey(mobile)) {
			server().store.addAccount(mobile, "User " + mobile.substring(7), password, role);
		}
		launch();
		Activity login = next(10000);
		typeLogin(login, mobile, password);
		return passWizard(next(15000));
	}

	/** On the login screen: types the mobile and password and presses the login button. */
	public static void typeLogin(Activity login, String mobile, String password) {
		if (login == null || login.findViewById(R.id.etname) == null) {
			throw new AssertionError("not the login screen: " + (login == null ? null : describe(login)));
		}
		((EditText) login.findViewById(R.id.etname)).setText(mobile);
		((EditText) login.findViewById(R.id.etpwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/**
	 * On the first-run wizard: goes to its last page and presses start; returns the screen that follows
	 * (the main screen for a patient; for a doctor, after the check_doc_info answer, a guide page or the main screen).
	 */
	public Activity passWizard(Activity wizard) {
		ViewPager pager = (ViewPager) wizard.findViewById(R.id.viewPager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		waitFor(() -> false, 200);
		wizard.findViewById(R.id.startButton).performClick();
		return next(15000);
	}

	/** The text of the last toast shown (the app's toasts carry their text in toast_text), or null. */
	public static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() != null) {
			TextView text = (TextView) toast.getView().findViewById(R.id.toast_text);
			if (text != null) {
				return text.getText().toString();
			}
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Hands the result that callee set (it was started for a result by caller) back to caller, as finishing it does. */
	public void returnResult(Activity caller, Activity callee) {
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		waitFor(() -> false, 100);
	}

	/** Picks the item at position in the list of the dialog last shown (a ListDialogBuilder dialog). */
	public void pickDialogItem(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.list);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		waitFor(() -> false, 100);
	}

	/** Presses the button of the dialog last shown (a DialogBuilder dialog) whose id is given. */
	public void pressDialogButton(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		waitFor(() -> false, 100);
	}

	/** Opens the launcher screen, as the home screen does. */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return open(com.zaldavia.yixin.android.ui.WelcomeActivity.class, intent);
	}

	public <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		screens.add(c.get());
		runServices();
		return c.get();
	}

	/** Runs the services that the app started; each IntentService works on its own thread. */
	@SuppressWarnings("unchecked")
	public void runServices() {
		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			try {
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
				Robolectric.buildService(type, intent).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets time pass on the main thread until cond holds; false when it never does. */
	public boolean waitFor(BooleanSupplier cond, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			runServices();
			if (cond.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** The next screen that the app started, opened; null when it started none in time. */
	public Activity next(long millis) {
		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = app.getNextStartedActivity()) != null, millis);
		if (started[0] == null) {
			return null;
		}
		Intent intent = started[0];
		ComponentName component = intent.getComponent();
		if (component == null) {
			component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
			return open(type, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Picks a tab of the main screen and opens the screen that tab holds, with the intent the tab holds. */
	public Activity tab(Activity main, int button) {
		main.findViewById(button).performClick();
		TabHost host = ((TabActivity) main).getTabHost();
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getCurrentTabSpec());
		Intent intent = spec.getContentAsIntent();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return open(type, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** What a list shows: its rows laid out on a phone-sized screen, as texts. */
	public static String shown(Activity activity, ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return describe(activity);
	}

	/** The screen's name and the texts it shows. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
		collectTexts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collectTexts(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), sb);
			}
		}
	}
}
