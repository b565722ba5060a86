/*
 * Builds full-screen gallery pages from either a resource TypedArray or a list of encoded image
 * bytes, with an optional heading from the same index. The TypedArray takes priority for both the
 * count and the image, so one of the two sources must be non-null or getCount throws. The page
 * layout is shared with the shopping mall screen, so its favourite, location and share icons are
 * hidden. Its close button finishes the hosting activity, closing the whole gallery instead of a
 * single page.
 */
package com.mellavex.talrano.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrano.empirekormangala.R;

import java.util.ArrayList;

public class InfoAboutHotel_GalleryItemAdapter extends PagerAdapter {
	 
     private Activity _activity;
     private TypedArray galleryImages;
     private String[] galleryHeading;
     ArrayList<byte[]> imageItem;
     private LayoutInflater inflater;
 
     // constructor
     public InfoAboutHotel_GalleryItemAdapter(Activity activity,TypedArray Imageitem,String[] imageheading,ArrayList<byte[]> imageitems) 
     {
         this._activity = activity;
         this.galleryImages = Imageitem;
         this.galleryHeading = imageheading;
         if(imageitems!=null)
 			this.imageItem = imageitems;
     }
 
     @Override
     public int getCount() 
     {	if(galleryImages!=null)
    	 {
    		 return galleryImages.length();
    	 }
    	 else
    	 {
    		 // Reached only when galleryImages is null, so imageItem must then have been supplied
    		 // or this throws NullPointerException.
    		 return imageItem.size();
    	 }
     }
 
     @Override
     public boolean isViewFromObject(View view, Object object) {
         return view == ((RelativeLayout) object);
     }
 
     @Override
     public Object instantiateItem(ViewGroup container, final int position) {
         inflater = (LayoutInflater) _activity
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View viewLayout = inflater.inflate(R.layout.start_exploring_shoppingmall_item, container,
                 false);
        
         ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.imageViewGallery);
         ImageView btnClose = (ImageView) viewLayout.findViewById(R.id.btnClose);
         if(galleryImages!=null)
         {
        	 imgDisplay.setImageResource(galleryImages.getResourceId(position, -1));
         }
         else
         {
        	 // Every byte entry must be non-null here, because this branch has no placeholder
        	 // fallback for a missing image.
        	 imgDisplay.setImageBitmap( BitmapFactory.decodeByteArray(imageItem.get(position),0,imageItem.get(position).length));
         }
         
         TextView heading = (TextView) viewLayout.findViewById(R.id.txtShoppingMallTitle);
         // Without a heading array the title keeps the layout's own text.
         if(galleryHeading!=null)
         {
        	 heading.setText(galleryHeading[position].toString());
         }
         
         ImageView love = (ImageView) viewLayout.findViewById(R.id.btnshare);
         ImageView hotellocation = (ImageView) viewLayout.findViewById(R.id.hotellocation);
         ImageView share = (ImageView) viewLayout.findViewById(R.id.btnfavarate);
         
         // INVISIBLE keeps the icons' space in the layout, so the rest of the page keeps its
         // position as it would with the icons shown.
         love.setVisibility(View.INVISIBLE);
         hotellocation.setVisibility(View.INVISIBLE);
         share.setVisibility(View.INVISIBLE);
        
         btnClose.setOnClickListener(new View.OnClickListener() {
        	 @Override
        	 public void onClick(View v) {
        	     // The adapter holds the activity, so closing any page ends the screen hosting the
        	     // pager.
        	     _activity.finish();
        	    }
        	   });
        
         ((ViewPager) container).addView(viewLayout);
 
         // Added to the container before returning, and destroyItem removes this same view using
         // the object returned here.
         return viewLayout;
     }
 
     @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
         ((ViewPager) container).removeView((RelativeLayout) object);
 
     }
}
