/*
 * Builds a map screen in code: a full-screen frame hosts a map fragment, then the three intent
 * extras place one marker and the camera.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** One place on the map: a marker titled "restName" at the "latitude" and "longitude" extras, the camera on it. */
public class ActivityMainMapOnly extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout frame = new FrameLayout(this);
		// The fragment transaction needs a container id, and a frame built in code has none until
		// it is given one.
		frame.setId(View.generateViewId());
		setContentView(frame);
		MapFragment fragment = MapFragment.newInstance();
		getFragmentManager().beginTransaction().add(frame.getId(), fragment).commit();

		// Both extras must hold decimal numbers; a missing or unparseable one makes parseDouble
		// throw here.
		LatLng place = new LatLng(Double.parseDouble(getIntent().getStringExtra("latitude")),
				Double.parseDouble(getIntent().getStringExtra("longitude")));
		GoogleMap googleMap = fragment.getMap();
		googleMap.addMarker(new MarkerOptions().position(place).title(getIntent().getStringExtra("restName")));
		googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(place).zoom(15).build()));
	}
}
