/*
 * Shows the image files of one directory in a grid. A position maps to the file at that index in
 * the current directory listing, which getView decodes with BitmapFactory into the cell's image
 * view. The constructor checks the path and starts an ImageLoader thread with this adapter as its
 * listener. handleImageLoaded is that callback: it posts onto the Handler created in the
 * constructor, so the view changes run on the thread that built the adapter. The loader thread
 * ends through stopLoader or finalize.
 */
package com.mellavex.talrano.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.talrano.empirekormangala.R;

import java.io.File;

public class TodayInStockHolmGridAdapter extends BaseAdapter implements ImageLoader.ImageLoadListener {
	private static LayoutInflater inflater = null;
	private Handler mHandler;
    private ImageLoader mImageLoader = null;
    /**
     * Index of the ViewSwitcher child that is shown once a loaded bitmap is in place.
     */
    private final static int IMAGEVIEWINDEX = 1;
    
    private File mDirectory;
	public TodayInStockHolmGridAdapter(Context aContext, String lPath) throws Exception {
		mDirectory = new File(lPath);
		// Readability is checked first, so a path that doesn't exist fails with "Can't read this
		// path" rather than the directory message.
		if (!mDirectory.canRead()) {
			throw new Exception("Can't read this path");
		}
		if (!mDirectory.isDirectory()) {
			throw new Exception("Path is a not a directory");
		}
		mImageLoader = new ImageLoader(this); // call back
	    mImageLoader.start(); // start thread
	    mHandler = new Handler();
		inflater = (LayoutInflater) aContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** Stops the loader thread, which holds this adapter as its listener; the grid's fragment calls it when its view goes. */
	public void stopLoader() {
		mImageLoader.stopThread();
	}

	/**
	 * Also stops the loader thread when the garbage collector finalizes the adapter.
	 */
	protected void finalize() throws Throwable {
        super.finalize();
        mImageLoader.stopThread();
         
    }

	public int getCount() {
		// Re-lists the directory on each call, so files added or removed show up the next time the
		// count is asked for.
		return mDirectory.listFiles().length;
	}

	public Object getItem(int aPosition) {
		String lPath = null;
		File[] lFiles = mDirectory.listFiles();
		int lCount = lFiles.length;
		// A position beyond the current listing returns null instead of throwing.
		if(aPosition < lCount){
			lPath = mDirectory.listFiles()[aPosition].getAbsolutePath();
		}
		return lPath;
	}
	

	@Override
	public long getItemId(int position) {
		return 0;
	}

    

	@Override
	public View getView(int aPosition,  final View convertView, ViewGroup parent) {
		// Buffer a filepath
		View vi = convertView;
		String lPath = (String) getItem(aPosition);

		if (convertView == null) {
			vi = inflater.inflate(R.layout.today_in_stockholm_griditem_view, null);
			
		}
        
         File imgFile = new  File(lPath);
         
         // The file is decoded only if it still exists; otherwise the cell's image view is left as
         // it was.
         if(imgFile.exists()){

             Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

             ImageView myImage = (ImageView) vi.findViewById(R.id.imageViewSwitchNav1);
             myImage.setImageBitmap(myBitmap);

         }

		return vi;
	}

	 /**
	  * Called from the loader thread. Posting to mHandler applies the bitmap and switches to child
	  * 1 on the handler's thread, not the loader's.
	  */
	 public void handleImageLoaded(final ViewSwitcher aViewSwitcher, final ImageView aImageView, final Bitmap aBitmap) {
	        mHandler.post( new Runnable() {
	             
	            public void run() {
	                aImageView.setImageBitmap(aBitmap);
	                aViewSwitcher.setDisplayedChild(IMAGEVIEWINDEX);
	            }
	        });
	    }
}
