/*
 * Builds the hotel gallery pager from either a resource TypedArray or a list of encoded image
 * bytes. The TypedArray wins whenever it is non-null, both for the count and for each image, and
 * with neither present the pager has no pages. Each page is a fixed-height image, and tapping it
 * opens the full-screen sliding gallery at the same position. Pages are added to and removed from
 * the ViewPager in instantiateItem and destroyItem.
 */
package com.mellavex.talrano.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrano.empirekormangala.R;
import com.talrano.ohrs.Activity_Info_about_hotel_Gallery_Sliding;

import java.util.ArrayList;

public class InfoAboutHotelGalleryImageAdapter extends PagerAdapter {
	 
     private Activity _activity;
     private TypedArray _images;
     ArrayList<byte[]> imageItem;
     private LayoutInflater inflater;
     /**
      * Computed once in the constructor, for example 1920 / 2.56 = 750 pixels, so a later change
      * to the display size does not resize new pages.
      */
     int viewPagerRowHeight;
 
     // constructor
     public InfoAboutHotelGalleryImageAdapter(Activity activity,TypedArray imagees,ArrayList<byte[]> imageItemdb) {
         this._activity = activity;
         this._images = imagees;
         this.imageItem=imageItemdb;
         viewPagerRowHeight =(int)(activity.getWindowManager().getDefaultDisplay().getHeight()/2.56);
     }
 
     @Override
     public int getCount() {
    	 if(_images!=null)
    	 {
    		 return this._images.length();
    	 }
    	 else  if(imageItem!=null)
    	 {
    		 return imageItem.size();
    	 }
    	 else
    	 {
    		 return 0;
    	 }
     }
 
     @Override
     public boolean isViewFromObject(View view, Object object) {
         // The page root in info_about_hotel_gallery_item must be a RelativeLayout for this cast
         // and the one in destroyItem to succeed.
         return view == ((RelativeLayout) object);
     }
 
     @Override
     public Object instantiateItem(ViewGroup container, final int position) {
        
    	 inflater = (LayoutInflater) _activity
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View viewLayout = inflater.inflate(R.layout.info_about_hotel_gallery_item, container,
                 false);
        
         ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.imageViewGallery);
 		 imgDisplay.getLayoutParams().height = viewPagerRowHeight;
         imgDisplay.setOnClickListener(new View.OnClickListener() {
         	@Override
         	public void onClick(View v) {
         		// Open the full-screen gallery at the tapped image
         		final Intent intent = new Intent(_activity.getApplicationContext(), Activity_Info_about_hotel_Gallery_Sliding.class);
                 // Only the position is passed, so the sliding gallery must index the same image
                 // source in the same order to open the tapped picture.
                 intent.putExtra("position", position);
                 _activity.startActivity(intent);
                 }
         });
        // This branch is reached only when _images is null, so imageItem is non-null here because
        // getCount returned its size and a page was requested.
        if(_images!=null)
        {
        	imgDisplay.setImageResource(_images.getResourceId(position, -1));
         
        }
        else if(imageItem.get(position)!=null)
        {
        	imgDisplay.setImageBitmap( BitmapFactory.decodeByteArray(imageItem.get(position),0,imageItem.get(position).length));
      }
        else
        	{
            	// A null byte entry shows the placeholder, so the page count still matches the
            	// list size.
            	imgDisplay.setImageResource(R.drawable.no_image);
            }
         ((ViewPager) container).addView(viewLayout);
         return viewLayout;
     }
 
     @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
         ((ViewPager) container).removeView((RelativeLayout) object);
	
     }
   }
