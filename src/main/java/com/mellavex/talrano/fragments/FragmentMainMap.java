package com.mellavex.talrano.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrano.empirekormangala.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class FragmentMainMap extends Fragment {

	private GoogleMap googleMap;
	private SupportMapFragment fragment;

	/**
	 * Public no-argument constructor, which the framework needs to recreate this fragment.
	 */
	public FragmentMainMap() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Declare view layout
		View view = inflater.inflate(R.layout.fragment_map_main, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reuse the map fragment already registered under R.id.mapMain so a recreated view does
		// not get a second map. A new one is created and placed in that container only when none
		// is found.
		FragmentManager fragmentManager = getFragmentManager();
		fragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.mapMain); 
		if(fragment==null){
		fragment = SupportMapFragment.newInstance(); 
		fragmentManager.beginTransaction().replace(R.id.mapMain, fragment).commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, but setLocation acts only while googleMap is null, so the marker
		// and camera move happen once per fragment instance.
		setLocation(59.32893, 18.06491); // StockHolm
	}

public void addMarker(double latitude,double longitude){
	// Adds a marker only before the map has been fetched. Once googleMap is set, later calls do
	// nothing, and the title is always the same. While the fragment has no map yet, a later call
	// tries again.
	if (googleMap == null) {
		googleMap = fragment.getMap(); 
		MarkerOptions myMarker = new MarkerOptions().position(new LatLng(latitude,longitude)).title("StockHolm");
		if (googleMap != null)
			googleMap.addMarker(myMarker); 
	}
}
	public void setLocation(double latitude, double longitude) {
		// First check if map is created
		if (googleMap == null) { 
			// Try to obtain the map from the SupportMapFragment
			googleMap = fragment.getMap(); 
			if (googleMap == null)
				return; // no map yet: the next resume tries again
			
			MarkerOptions myMarker = new MarkerOptions().position(new LatLng(latitude,longitude)).title("StockHolm");
			googleMap.addMarker(myMarker);

			// The camera is centred on the same point as the marker.
			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude,longitude)).zoom(12).build();
			googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}

}
