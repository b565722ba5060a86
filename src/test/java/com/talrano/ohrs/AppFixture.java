/*
 * Drives the app under Robolectric the way a device start does. reset must run first in every
 * test: it starts a fresh local HotelWebService, points the JVM's HTTP proxy at it so that
 * HttpURLConnection requests to http URLs reach it, and clears the statics the screens share. home
 * then plays the splash and the home screen's first sync. The remaining helpers walk between
 * screens by taking each activity's queued start intent, clicking list rows, and idling the main
 * looper while background threads finish.
 */
package com.talrano.ohrs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.talrano.DataBase.Property;
import com.talrano.empirekormangala.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import stub.HotelWebService;

/** Runs the app as its start does: the web-service stand-in behind the JVM's proxy setting, Wi-Fi, splash, home, first sync. */
public class AppFixture {

	public static HotelWebService service;

	/** A fresh stand-in and app state: the statics the screens share are cleared as a new process has them. */
	public static void reset() throws Exception {
		// Stops the previous test's server so that each test gets its own server and port.
		if (service != null) {
			service.stop();
		}
		service = HotelWebService.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.port()));
		// The helper is nulled so the home screen opens the database itself. hotelNum 259 is the
		// number the hotel tests expect in the booking link.
		ActivityMain.dbHelper = null;
		ActivityMain.property = new Property();
		ActivityMain.isclose = false;
		ActivityMain.iscomplete = true;
		ActivityMain.hotelNum = 259;
		SplashScreen.splash = false;
		// The image caches are static maps, so without this one test's bitmaps would carry into
		// the next.
		DataBaseHelper.images_sub.clear();
		DataBaseHelper.images_sub_child.clear();
		DataBaseHelper.images_sub_child_child.clear();
		wifi(true);
	}

	public static void wifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connected either way; only the type changes, Wi-Fi when on is true and mobile otherwise.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	public static void idle(long millis) {
		// Advances the main looper's clock, running every task that falls due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles the main looper until the condition holds, while background threads work. */
	public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Up to 600 rounds, each giving 10 ms of looper time and 20 ms of real sleep so other
		// threads can progress. That is about 12 s of wall time before the final check.
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			idle(10);
			Thread.sleep(20);
		}
		idle(10);
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Splash, then the home screen it starts, through the first-start initialisation and the first sync. */
	public static ActivityMain home() throws Exception {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		// Two seconds of looper time let SplashScreen's delayed start run.
		idle(2000);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		ActivityMain home = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
		// Waits out the first-start progress dialog; a null dialog counts as done.
		until(() -> ActivityMain.progress == null || !ActivityMain.progress.isShowing());
		idle(5000);
		// The home screen counts as ready only once isclose is false again.
		until(() -> !ActivityMain.isclose);
		return home;
	}

	/** The activity the given one started last, created and resumed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// Consumes the queued intent, so each start is returned once. With none queued, intent is
		// null and getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void click(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		// The row view comes straight from the adapter, so the click listener runs without the
		// list having been laid out.
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}

	/** The list, once its screen's worker has given it an adapter. */
	public static ListView list(Activity activity, int id) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(id);
		// A worker thread sets the adapter, so it may still be null when the screen first appears.
		until(() -> list.getAdapter() != null);
		return list;
	}

	/** Fails unless the list, laid out in its window, draws at least one row inside the window. */
	public static void assertRowsDrawn(ListView list) {
		idle(100);
		int[] at = new int[2];
		if (list.getChildCount() > 0) {
			list.getChildAt(0).getLocationInWindow(at);
		}
		int bottom = list.getRootView().getHeight();
		// Fails when there are no rows, when the first row starts at or below the window's bottom,
		// or when the list has no height. For example, a first row at y=820 in an 800-pixel window
		// fails.
		if (list.getChildCount() == 0 || at[1] >= bottom || list.getHeight() <= 0) {
			throw new AssertionError("no row drawn: " + list.getChildCount() + " rows, first at y=" + at[1]
					+ ", list height " + list.getHeight() + ", window height " + bottom);
		}
	}

	/** Start Exploring from the home screen, then the screen of its subcategory at that position. */
	public static <T extends Activity> T startExploring(ActivityMain home, int subcategory) throws Exception {
		home.onClickStartExploring(null);
		ActivityStartExploring start = next(home);
		click(list(start, R.id.list), subcategory);
		return next(start);
	}

	/** The details of Dragon Bowl, as the restaurants list opens them. */
	public static ActivityShowDetails details(ActivityMain home) throws Exception {
		// Subcategory 0 and row 2 are where the synced data places the expected restaurant. Its
		// details load in the background, hence the wait for a non-empty heading.
		Activity restaurants = startExploring(home, 0);
		click(list(restaurants, R.id.lsComposer), 2);
		ActivityShowDetails details = next(restaurants);
		until(() -> !((android.widget.TextView) details.findViewById(R.id.txtHeading)).getText().toString().isEmpty());
		return details;
	}
}
