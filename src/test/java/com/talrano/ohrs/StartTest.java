/*
 * Checks that after the splash the home screen shows the synced hotel's place and the labels of
 * its four main buttons, and hides the today button. It also checks that the service was asked for
 * the main categories at the 259 path.
 */
package com.talrano.ohrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrano.empirekormangala.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		AppFixture.reset();
	}

	@Test
	public void splashReachesHomeWhichShowsTheSyncedHotel() throws Exception {
		ActivityMain home = AppFixture.home();
		assertEquals("Koramangala, Bangalore", ((TextView) home.findViewById(R.id.hotelPlace)).getText().toString());
		assertEquals("Start Exploring", ((Button) home.findViewById(R.id.btnStartExploring)).getText().toString());
		assertEquals("City Map", ((Button) home.findViewById(R.id.btnOnlineOfflineMap)).getText().toString());
		assertEquals("About Our Hotel", ((Button) home.findViewById(R.id.btnAboutOurHotel)).getText().toString());
		assertEquals("Important Information", ((Button) home.findViewById(R.id.btnImportantInformation)).getText().toString());
		// GONE, not INVISIBLE, so the hidden button takes no space in the layout.
		assertEquals(View.GONE, home.findViewById(R.id.btnTodayInParis).getVisibility());
		assertTrue(AppFixture.service.requests().contains("/public/OHRS_iOS/main_categories/259/all"));
	}
}
