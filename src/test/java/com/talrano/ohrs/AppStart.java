/*
 * Runs the app's start end to end and reports what the home screen shows. After reset and the
 * first sync, the first home screen is finished and a new one is built from the stored data. Its
 * hotel name and place, button labels with their visibility, and ticker titles are printed, and
 * the laid-out window is rendered into a PNG.
 */
package com.talrano.ohrs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talrano.empirekormangala.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): the web-service stand-in, SplashScreen on Wi-Fi, the home screen's
 * first sync; then the app opened again, whose home shows the synced hotel and its ticker. Prints
 * what the home screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		AppFixture.reset();
		ActivityMain first = AppFixture.home();
		System.out.println("First sync done: " + AppFixture.service.requests().size() + " requests to the web service");
		// Finishing the first home screen and building another shows what an opening after the
		// sync displays.
		first.finish();
		ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
		View root = home.getWindow().getDecorView();
		System.out.println("Hotel:  " + text(root, R.id.hotelName) + ", " + text(root, R.id.hotelPlace));
		int[] buttons = { R.id.btnStartExploring, R.id.btnTodayInParis, R.id.btnOnlineOfflineMap, R.id.btnAboutOurHotel,
				R.id.btnImportantInformation };
		for (int id : buttons) {
			View button = root.findViewById(id);
			System.out.println("Button: " + text(root, id) + (button.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		}
		ViewPager ticker = (ViewPager) root.findViewById(R.id.pager);
		for (int i = 0; ticker.getAdapter() != null && i < ticker.getAdapter().getCount(); i++) {
			// instantiateItem builds each page directly, so every title is read without scrolling
			// the pager.
			View page = (View) ticker.getAdapter().instantiateItem(ticker, i);
			System.out.println("Ticker: " + text(page, R.id.lblTitle));
		}
		// An exact 480×800 measure and layout give the window a fixed size. The native graphics
		// mode makes draw produce real pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The target directory must exist under the working directory, or opening the file throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the home screen: target/home.png");
		AppFixture.service.stop();
	}
}
