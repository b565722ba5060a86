/*
 * Shows the hotel gallery in a full-screen ViewPager that opens at the intent's "position" extra,
 * which defaults to 0. The images and titles come from static fields of ActivityInfoAboutHotel.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.WindowManager;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.adapters.InfoAboutHotel_GalleryItemAdapter;

public class Activity_Info_about_hotel_Gallery_Sliding extends Activity {

	private ViewPager viewPager;
	private InfoAboutHotel_GalleryItemAdapter adapter;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setContentView(R.layout.activity__info_about_hotel__gallery__sliding);
				viewPager=(ViewPager)findViewById(R.id.pagerInfoAbtHotel);
				int position=getIntent().getIntExtra("position", 0);
				  
				   // When no images are held, adapter stays null and the pager is given no
				   // adapter.
				   if(ActivityInfoAboutHotel.hotelGalleryImage !=null)
					adapter=new InfoAboutHotel_GalleryItemAdapter(Activity_Info_about_hotel_Gallery_Sliding.this, null, 
							ActivityInfoAboutHotel.hotelGalleryTitle, ActivityInfoAboutHotel.hotelGalleryImage);
		 		       
				               
				             viewPager.setAdapter(adapter);
				             // Applied after setAdapter, because the pager can only move to a page
				             // its adapter provides.
				             viewPager.setCurrentItem(position);
					
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
