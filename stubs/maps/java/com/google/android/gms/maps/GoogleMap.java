/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps is served by no registry reached here).
 * No tiles and no Google server: it keeps what the app places (markers, polylines, the camera) and
 * shows it as text in its fragment's view, one line per visible marker.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnMyLocationChangeListener {
		void onMyLocationChange(Location location);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final UiSettings uiSettings = new UiSettings();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CameraPosition camera;
	private boolean myLocationEnabled;
	private OnMyLocationChangeListener myLocationListener;
	private Context context;
	private TextView view;

	/** Called by the fragment that shows this map. */
	void attach(Context context, TextView view) {
		this.context = context.getApplicationContext();
		this.view = view;
		refresh();
		reportMyLocation();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		refresh();
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(options);
		polylines.add(line);
		refresh();
		return line;
	}

	public void clear() {
		markers.clear();
		polylines.clear();
		refresh();
	}

	public void animateCamera(CameraUpdate update) {
		// The camera jumps at once here, unlike Google Maps, which animates the move.
		moveCamera(update);
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
		refresh();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Padding is ignored here, unlike Google Maps, which moves its controls and camera centre by
	 * it.
	 */
	public void setPadding(int left, int top, int right, int bottom) {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		reportMyLocation();
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		myLocationListener = listener;
		reportMyLocation();
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	/** The my-location layer: the device's last known location arrives as a fix. */
	private void reportMyLocation() {
		// Each call posts at most one fix, the newest last known location of any enabled provider,
		// unlike Google Maps, which keeps reporting as the location changes.
		if (!myLocationEnabled || myLocationListener == null || context == null) {
			return;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		if (best != null) {
			final Location fix = best;
			final OnMyLocationChangeListener listener = myLocationListener;
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onMyLocationChange(fix);
				}
			});
		}
	}

	/** Redraws the text view: the camera, each visible marker, each route. */
	public void refresh() {
		if (view == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		if (camera != null) {
			text.append("Camera: ").append(format(camera.target)).append(" zoom ").append(camera.zoom).append('\n');
		}
		for (Marker marker : markers) {
			if (marker.isVisible()) {
				text.append("Marker: ").append(marker.getTitle()).append(" at ").append(format(marker.getPosition()))
						.append('\n');
			}
		}
		for (Polyline line : polylines) {
			List<LatLng> points = line.getPoints();
			text.append("Route: ").append(points.size()).append(" points");
			if (!points.isEmpty()) {
				text.append(" from ").append(format(points.get(0))).append(" to ")
						.append(format(points.get(points.size() - 1)));
			}
			text.append('\n');
		}
		view.setText(text.toString());
	}

	private static String format(LatLng point) {
		return String.format(java.util.Locale.US, "%.5f,%.5f", point.latitude, point.longitude);
	}
}
