/*
 * Copies every file from the assets "gallery" folder into an "images" folder beside the app's
 * files directory, then shows that folder in a grid. onCreateView runs the steps in order: build
 * the path, make the folder, copy the files, then create the adapter from the same path, so the
 * adapter finds the copied files.
 */
package com.mellavex.talrano.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.adapters.TodayInStockHolmGridAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FragmentTodayInStockHolmGrid extends Fragment {

	private GridView gridview;
	private TodayInStockHolmGridAdapter lazyAdapter;
	
	String[] listImages;
	String galleryDirectoryName = "gallery";
	String imagesPath;

	public FragmentTodayInStockHolmGrid() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Declare view layout
		View view = inflater.inflate(R.layout.fragment_todayinstockholm_grid, null);
		gridview = (GridView) view.findViewById(R.id.gridviewTodayInStockHolm);
		
		// The path ends in a slash because file names are appended to it directly when copying,
		// e.g. imagesPath plus "a.jpg".
		imagesPath =getActivity().getFilesDir().getParent()+ "/images/" ;
		// mkdir creates only the last folder, so this relies on the parent of the files directory
		// already existing.
		createImagesDir(imagesPath);
		// Copy all images to Internal Memory
		
		copyImagesToStorage();

		try {
			lazyAdapter = new TodayInStockHolmGridAdapter(getActivity(), imagesPath  );
			// Setting adapter to GridView
			gridview.setAdapter(lazyAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
		
	}
	
	@Override
	public void onDestroyView() {
		// The adapter is null if its constructor threw in onCreateView, so the loader is stopped
		// only when one was built.
		if (lazyAdapter != null) {
			lazyAdapter.stopLoader();
		}
		super.onDestroyView();
	}

	private void createImagesDir(String path) {
	    File dir = new File(path);
	    if (!dir.exists()) {
	        dir.mkdir();
	    }
	}
	
	private void copyImagesToStorage() {
		try {
			listImages = getActivity().getAssets().list(galleryDirectoryName);
		} catch (IOException e) {
			Log.e("copyImageFail", e.getMessage());
		}
		
		// Copy assets to Internal Memory
		for (int i = 0; i < listImages.length; i++) {
			try {
				// A failed copy is logged and the loop goes on to the next name, so one bad file
				// does not stop the rest.
				copyFile(listImages[i],imagesPath+ listImages[i]);
			} catch (Exception e) {
				Log.e("copyImageFail", e.getMessage());
			}
		}
	}
	
	private void copyFile(String inName, String outName) throws IOException {

		// The file is copied in chunks of up to 1024 bytes; a 2500-byte asset is read as 1024,
		// 1024 and 452 bytes, then read returns -1 and the loop ends.
		byte[] buffer = new byte[1024];
		int read;
		InputStream in = getActivity().getAssets().open(galleryDirectoryName+"/"+ inName);
		OutputStream out = new FileOutputStream(outName);
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		in.close();
		out.flush();
		out.close();
	} 
	

}
