/* Stand-in for Google Maps' MapFragment: its view is the text map of its GoogleMap (see GoogleMap). */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	public static MapFragment newInstance() {
		return new MapFragment();
	}

	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A text view stands in for the tiled map view that Google Maps builds.
		TextView view = new TextView(inflater.getContext());
		map.attach(inflater.getContext(), view);
		return view;
	}
}
