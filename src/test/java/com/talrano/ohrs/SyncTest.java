/*
 * Robolectric tests for the data sync and for entering a property code. The first sync must fill
 * the local database and the home screen. A refresh must ask for changes since the stored date,
 * apply renames and removals, and download changed images off the UI thread. With no wifi, nothing
 * is requested. Tests change the JSON that AppFixture.service serves before the app reads it and
 * then check the recorded request paths and the database.
 */
package com.talrano.ohrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talrano.empirekormangala.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Before
	public void setUp() throws Exception {
		AppFixture.reset();
	}

	/**
	 * getJSONObject returns the stored object, so put calls on the result change the array held by
	 * the object that data() returned. A missing id fails the test with the id as the message.
	 */
	private static JSONObject row(String envelope, int id) throws Exception {
		JSONArray rows = AppFixture.service.data().getJSONArray(envelope);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getInt("id") == id) {
				return rows.getJSONObject(i);
			}
		}
		throw new AssertionError(id);
	}

	@Test
	public void firstSyncFillsTheDatabaseAndTheHome() throws Exception {
		ActivityMain home = AppFixture.home();
		assertEquals("Empire Hotel", ((TextView) home.findViewById(R.id.hotelName)).getText().toString());
		assertEquals(15, ActivityMain.dbHelper.getContactsCount(2));
		assertEquals(2, ActivityMain.dbHelper.getAllSubcat_more_images(41).size());
		assertTrue(ActivityMain.dbHelper.getSubCategoreiesChild(111, true).getSub_cat_child_img().length > 0);
		assertTrue(ActivityMain.dbHelper.getProperty().getMetro_map_img().length > 0);
	}

	@Test
	public void secondSyncAsksForChangesSinceTheStoredDateAndAppliesThem() throws Exception {
		ActivityMain home = AppFixture.home();
		// Cleared so that the checks below see only the requests made by the refresh.
		AppFixture.service.requests().clear();
		row("sub_categories_child", 112).put("sub_cat_child_name", "Dragon Palace").put("last_updated_date", "2026-02-01 09:00:00");
		// An inactive status must remove row 113, while row 112 is renamed and both get a later
		// last_updated_date.
		row("sub_categories_child", 113).put("status", "inactive").put("last_updated_date", "2026-02-01 09:00:00");
		row("sub_categories_child_child", 1211).put("child_child_image", "http://cityguide.example/images/childchild_1211b.png")
				.put("last_updated_date", "2026-02-01 09:00:00");
		row("property", 259).put("prop_logo", "http://cityguide.example/images/logo_259b.png").put("updated_date", "2026-02-01 09:00:00");
		home.findViewById(R.id.refresh).performClick();
		// The changed images are downloaded while the UI thread is left alone.
		for (int i = 0; i < 500 && !AppFixture.service.requests().contains("/images/childchild_1211b.png"); i++) {
			Thread.sleep(20);
		}
		assertTrue(AppFixture.service.requests().contains("/images/logo_259b.png"));
		assertTrue(AppFixture.service.requests().contains("/images/childchild_1211b.png"));
		// The database checks run only after ActivityMain.isclose is false again.
		AppFixture.until(() -> !ActivityMain.isclose);

		assertTrue(AppFixture.service.requests()
				.contains("/public/OHRS_iOS/sub_categories_child/259/custom?last_updated_date=2026-01-10+10%3A00%3A00"));
		assertTrue(AppFixture.service.requests().contains("/public/OHRS_iOS/subcategories_more_images/259/all"));
		assertEquals("Dragon Palace", ActivityMain.dbHelper.getSubCategoreiesChild(112, false).getSub_cat_child_name());
		assertNull(ActivityMain.dbHelper.getSubCategoreiesChild(113, false));
		// The stored date for SubCategoreieschild moves up to the newest last_updated_date among
		// the changed rows.
		assertEquals("2026-02-01 09:00:00", ActivityMain.dbHelper.getDate("SubCategoreieschild", 259).getDate());
	}

	@Test
	public void withoutWifiNoRequestIsMade() throws Exception {
		AppFixture.wifi(false);
		AppFixture.home();
		assertTrue(AppFixture.service.requests().isEmpty());
		assertEquals(0, ActivityMain.dbHelper.getContactsCount(2));
	}

	private ActivityMaster enterCode(String code) {
		ActivityMaster master = Robolectric.buildActivity(ActivityMaster.class).setup().get();
		int[] boxes = { R.id.txt_prop_id1, R.id.txt_prop_id2, R.id.txt_prop_id3, R.id.txt_prop_id4, R.id.txt_prop_id5,
				R.id.txt_prop_id6 };
		// One character goes into each of the six boxes, so a code shorter than six characters
		// makes substring throw.
		for (int i = 0; i < 6; i++) {
			((EditText) master.findViewById(boxes[i])).setText(code.substring(i, i + 1));
		}
		master.findViewById(R.id.btnGo).performClick();
		return master;
	}

	@Test
	public void propertyCodeOpensItsHotel() throws Exception {
		ActivityMaster master = enterCode("EMP260");
		AppFixture.until(() -> shadowOf(master).peekNextStartedActivity() != null);
		Intent intent = shadowOf(master).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());
		assertEquals(260, intent.getIntExtra("prop_id", 0));
		assertTrue(intent.getBooleanExtra("new_data", false));
	}

	@Test
	public void unknownPropertyCodeIsRefused() throws Exception {
		ActivityMaster master = enterCode("ZZZ999");
		AppFixture.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Property ID not found. Please try again.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(master).getNextStartedActivity());
	}
}
