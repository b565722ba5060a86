/* Stand-in for Google Maps' UiSettings: keeps the settings; the text map has no controls or gestures. */
package com.google.android.gms.maps;

public class UiSettings {

	private boolean zoomControls = true;
	private boolean gestures = true;
	private boolean zoomGestures = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setAllGesturesEnabled(boolean enabled) {
		gestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}
}
