/*
 * Robolectric tests for the map screens: the city map and its filter buttons, directions from a
 * detail screen, the neighbourhood map, the map-only and metro image screens, the offline download
 * dialog and the coordinate step that offline tours use. Each test resets AppFixture and builds
 * the home screen. It then reaches its screen by clicking through from there, so activities start
 * from the intents the app itself sends. Map state is checked on the text of the map fragment's
 * view through map(), and filter buttons are found by their label through button(). Some tests
 * first rewrite rows in ActivityMain.dbHelper's database to set up a case.
 */
package com.talrano.ohrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.talrano.empirekormangala.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	private ActivityMain home;

	@Before
	public void setUp() throws Exception {
		// Reset runs before home() in every test, because several tests below rewrite database
		// rows before they open their screens.
		AppFixture.reset();
		home = AppFixture.home();
	}

	/**
	 * In these tests the map fragment's view is a TextView that lists lines such as "Marker:
	 * <name> at lat,lng", "Route: ..." and "Camera: ...", with coordinates to five decimals. The
	 * cast throws if the view is of any other type.
	 */
	private static String map(Activity activity, int fragmentId) {
		MapFragment fragment = (MapFragment) activity.getFragmentManager().findFragmentById(fragmentId);
		return ((TextView) fragment.getView()).getText().toString();
	}

	/**
	 * Depth-first search in child order for a Button whose label equals text exactly. It returns
	 * the first match, or null when there is none, and the waits below treat null as "not built
	 * yet".
	 */
	private static Button button(View root, String text) {
		if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button found = button(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void cityMapFilterPlacesAndHidesItsMarkers() throws Exception {
		home.findViewById(R.id.btnOnlineOfflineMap).performClick();
		TheMap cityMap = AppFixture.next(home);
		View filters = cityMap.findViewById(R.id.contentLayout);
		// The filter row is built after the screen opens, so the test waits for The Hotel button
		// before it looks up any other button; an earlier lookup could return null.
		AppFixture.until(() -> button(filters, "The Hotel") != null);
		assertNotNull(button(filters, "Shopping"));
		assertTrue(map(cityMap, R.id.mapOnline).contains("Marker: Empire Hotel at 12.93520,77.62450"));
		// Tapping Restaurants adds that category's markers. The wait names one of them because
		// they appear some time after the tap.
		button(filters, "Restaurants").performClick();
		AppFixture.until(() -> map(cityMap, R.id.mapOnline).contains("Marker: Spice Garden"));
		assertTrue(map(cityMap, R.id.mapOnline).contains("Marker: Dragon Bowl at 12.93650,77.62210"));
		// A second tap on the same button turns the category off again. Its markers must be gone
		// at once, with no wait, while the hotel marker stays.
		button(filters, "Restaurants").performClick();
		assertFalse(map(cityMap, R.id.mapOnline).contains("Spice Garden"));
		assertTrue(map(cityMap, R.id.mapOnline).contains("Empire Hotel"));
	}

	@Test
	public void directionsPlaceTheItemAndTheHotelAndTheRoute() throws Exception {
		ActivityShowDetails details = AppFixture.details(home);
		details.findViewById(R.id.pinrose).performClick();
		ActivityMainMap directions = AppFixture.next(details);
		// The test waits for the route line and then reads the text once, so all three assertions
		// see the same drawn state.
		AppFixture.until(() -> map(directions, R.id.map).contains("Route"));
		String map = map(directions, R.id.map);
		assertTrue(map, map.contains("Marker: Dragon Bowl at 12.93650,77.62210"));
		assertTrue(map, map.contains("Marker: Empire Hotel at 12.93520,77.62450"));
		// The route has exactly two points and runs from the item's point to the hotel's point, in
		// that order.
		assertTrue(map, map.contains("Route: 2 points from 12.93650,77.62210 to 12.93520,77.62450"));

		// mapHotel reverses the route so that it starts at the hotel. The wait names the new start
		// point, so the old route text cannot satisfy it.
		directions.findViewById(R.id.mapHotel).performClick();
		AppFixture.until(() -> map(directions, R.id.map).contains("Route: 2 points from 12.93520,77.62450"));
		map = map(directions, R.id.map);
		assertTrue(map, map.contains("Marker: Empire Hotel at 12.93520,77.62450"));
		assertTrue(map, map.contains("Marker: Dragon Bowl at 12.93650,77.62210"));
		assertTrue(map, map.contains("to 12.93650,77.62210"));
	}

	@Test
	public void cityMapWithNoFilterCategoriesShowsTheDefaultFilters() throws Exception {
		// With map_filter cleared on every subcategory, no data-driven filter exists, and the
		// screen must still show its built-in buttons such as The Hotel and Nightlife.
		ActivityMain.dbHelper.getWritableDatabase().execSQL("UPDATE SubCategoreies SET map_filter=0");
		home.findViewById(R.id.btnOnlineOfflineMap).performClick();
		TheMap cityMap = AppFixture.next(home);
		View filters = cityMap.findViewById(R.id.contentLayout);
		AppFixture.until(() -> button(filters, "The Hotel") != null);
		assertNotNull(button(filters, "Nightlife"));
		// The built-in hotel button toggles its marker off straight away, just like the
		// data-driven buttons.
		button(filters, "The Hotel").performClick();
		assertFalse(map(cityMap, R.id.mapOnline).contains("Empire Hotel"));
	}

	@Test
	public void cityMapSkipsAPlaceWithOneCoordinateMissing() throws Exception {
		ActivityMain.dbHelper.getWritableDatabase().execSQL("UPDATE SubCategoreies SET map_filter=1 WHERE id=15");
		// Only the longitude is blanked and the latitude is kept, so the screen must drop a place
		// whose coordinate pair is half filled and keep the others.
		ActivityMain.dbHelper.getWritableDatabase().execSQL("UPDATE More_lattitude_longitude SET longitude='' WHERE id=2");
		home.findViewById(R.id.btnOnlineOfflineMap).performClick();
		TheMap cityMap = AppFixture.next(home);
		View filters = cityMap.findViewById(R.id.contentLayout);
		AppFixture.until(() -> button(filters, "Neighbourhood") != null);
		button(filters, "Neighbourhood").performClick();
		// The wait for another marker of the same filter makes the later absence check meaningful;
		// without it, the blanked place could be missing only because nothing had loaded yet.
		AppFixture.until(() -> map(cityMap, R.id.mapOnline).contains("Marker: Bookstore"));
		assertTrue(map(cityMap, R.id.mapOnline).contains("Coffee on 5th Block"));
		assertFalse(map(cityMap, R.id.mapOnline).contains("Coffee on 6th Block"));
	}

	@Test
	public void cityMapOfflineDownloadCanBeConfirmedAgain() throws Exception {
		home.findViewById(R.id.btnOnlineOfflineMap).performClick();
		// The screen is built through a controller so that the test can destroy it at the end,
		// after two downloads have been started.
		ActivityController<TheMap> controller = Robolectric.buildActivity(TheMap.class,
				shadowOf(home).getNextStartedActivity()).setup();
		TheMap cityMap = controller.get();
		// Each pass switches to offline, starts the download, confirms the dialog and switches
		// back. There are no asserts: the test passes only if the second pass and the destroy
		// throw no exception.
		for (int i = 0; i < 2; i++) {
			cityMap.findViewById(R.id.onlineOffline).performClick();
			cityMap.findViewById(R.id.offlineMapBtn).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
			AppFixture.idle(100);
			cityMap.findViewById(R.id.onlineOffline).performClick();
		}
		controller.destroy();
	}

	@Test
	public void offlineToursStepTheirBearingInDegrees() {
		LatLng hotel = new LatLng(12.9352, 77.6245);
		// This is the arc angle, in degrees, of 1000 m on a sphere of radius 6371000 m:
		// 1000/6371000 = 0.00015696 rad, which is about 0.0089932 degrees.
		double degreesPerKm = 1000 / 6371000.0 * 180 / Math.PI;
		// Bearing 0 must move due east. Latitude must stay the same within 1e-9 and longitude must
		// grow by the arc divided by cos(12.9352°) ≈ 0.97462, which is about 0.0092274, to about
		// 77.63373. The two screens must use the same flat offset.
		for (LatLng east : new LatLng[] { new ActivityMainMap().translateCoordinates(1000, hotel, 0),
				new ActivityMainMapNeighborhood().translateCoordinates(1000, hotel, 0) }) {
			assertEquals(12.9352, east.latitude, 1e-9);
			assertEquals(77.6245 + degreesPerKm / Math.cos(Math.toRadians(12.9352)), east.longitude, 1e-9);
		}
		// Bearing 90 must move due north by exactly the arc, to about 12.94419, and leave
		// longitude alone. So bearings are in degrees counted from east toward north.
		for (LatLng north : new LatLng[] { new ActivityMainMap().translateCoordinates(1000, hotel, 90),
				new ActivityMainMapNeighborhood().translateCoordinates(1000, hotel, 90) }) {
			assertEquals(12.9352 + degreesPerKm, north.latitude, 1e-9);
			assertEquals(77.6245, north.longitude, 1e-9);
		}
	}

	@Test
	public void neighbourhoodFilterShowsItsPlaces() throws Exception {
		// Row 4 of Start Exploring opens ActivityStartExplore_Sub1_Sub8. Its first entry opens a
		// map that shows every place of that entry, both Coffee places included.
		ActivityStartExplore_Sub1_Sub8 neighbourhood = AppFixture.startExploring(home, 4);
		AppFixture.click(AppFixture.list(neighbourhood, R.id.listViewNighborhood), 0);
		ActivityMainMapNeighborhood map = AppFixture.next(neighbourhood);
		AppFixture.until(() -> map(map, R.id.mapOnline).contains("Coffee on 5th Block"));
		assertTrue(map(map, R.id.mapOnline).contains("Coffee on 6th Block"));
	}

	@Test
	public void distanceSwitchReadsTheRouteFromTheDeviceLocation() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(12.9716);
		here.setLongitude(77.5946);
		here.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The shadow's last known GPS fix is the device position that the distance switch reads.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		ActivityShowDetails details = AppFixture.details(home);
		// The switch has no id that the test uses. It is taken as the first child of the pinrose
		// button's parent, so reordering that row breaks this lookup.
		ImageView toggle = (ImageView) ((ViewGroup) details.findViewById(R.id.pinrose).getParent()).getChildAt(0);
		toggle.performClick();
		TextView km = (TextView) details.findViewById(R.id.txtphone);
		// The field starts at "1.1 km". The test waits for any change, then expects the distance
		// and the travel time measured from the device position.
		AppFixture.until(() -> !km.getText().toString().equals("1.1 km"));
		assertEquals("5.2 km", km.getText().toString());
		assertEquals("1 hr 2 mins", ((TextView) details.findViewById(R.id.txtaddres)).getText().toString());

		details.findViewById(R.id.pinrose).performClick();
		ActivityMainMap directions = AppFixture.next(details);
		AppFixture.until(() -> map(directions, R.id.map).contains("Route"));
		String map = map(directions, R.id.map);
		// With the switch on, directions start at the device position, 12.97160,77.59460, and not
		// at the item.
		assertTrue(map, map.contains("Route: 2 points from 12.97160,77.59460 to 12.93520,77.62450"));

		// Switching back must restore "1.1 km" at once, with no wait.
		toggle.performClick();
		assertEquals("1.1 km", km.getText().toString());
	}

	@Test
	public void mapOnlyAndMetroMapShowThePlaceAndTheImage() throws Exception {
		// Latitude and longitude are passed as strings, not doubles. The map view has no id here
		// and is reached as the first child of the first child of the content root.
		Activity place = Robolectric.buildActivity(ActivityMainMapOnly.class, new Intent()
				.putExtra("latitude", "12.9340").putExtra("longitude", "77.6260").putExtra("restName", "Spice Garden"))
				.setup().get();
		AppFixture.idle(100);
		String map = ((TextView) ((ViewGroup) ((ViewGroup) place.findViewById(android.R.id.content)).getChildAt(0))
				.getChildAt(0)).getText().toString();
		assertTrue(map, map.contains("Camera: 12.93400,77.62600") && map.contains("Marker: Spice Garden at 12.93400,77.62600"));
		home.findViewById(R.id.btnOnlineOfflineMap).performClick();
		TheMap cityMap = AppFixture.next(home);
		cityMap.findViewById(R.id.metroMap).performClick();
		ActivityShowCityMap metro = AppFixture.next(cityMap);
		ImageView image = (ImageView) ((ViewGroup) metro.findViewById(android.R.id.content)).getChildAt(0);
		// The cast needs a BitmapDrawable, so a drawable of any other type fails with a
		// ClassCastException rather than with an assertion.
		assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
