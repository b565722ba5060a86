/*
 * Shows the splash layout for two seconds on the main thread's handler, then starts ActivityMain
 * and finishes, so Back does not return to the splash.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.talrano.empirekormangala.R;

/** The launcher: shows the splash, then hands over to the home screen, which starts the hourly sync. */
public class SplashScreen extends Activity {

	public static boolean splash = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// Shared static flag. It stays true for the rest of the process after this screen ends.
		splash = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashScreen.this, ActivityMain.class));
				finish();
			}
		}, 2000);
	}
}
