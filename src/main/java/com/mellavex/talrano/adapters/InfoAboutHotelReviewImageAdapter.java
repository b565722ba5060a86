/*
 * Shows review pages in a pager, each with a drawable image and a title at the same index. The
 * page count is the length of the image array, so titles must be at least that long. Tapping a
 * page's image opens that index's link in the in-app web view screen, but only when a link array
 * exists and a connection is detected. Without a connection a toast is shown, and without a link
 * array the tap does nothing.
 */
package com.mellavex.talrano.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.talrano.ohrs.Webviewhotel;
import com.example.detectinternetconnection.ConnectionDetector;

public class InfoAboutHotelReviewImageAdapter extends PagerAdapter {

	private Activity _activity;
	private int[] _images;
	private LayoutInflater inflater;
	String[] titles, link;

	// constructor
	public InfoAboutHotelReviewImageAdapter(Activity activity,int[] imagees, String[] ItemHeading, String[] hotelLink) 
	{
		this._activity = activity;
		this._images = imagees;
		this.titles=ItemHeading;
		this.link=hotelLink;
	}

	@Override
	public int getCount() 
	{
		return this._images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Requires info_about_hotel_review_item to have a RelativeLayout root, as destroyItem
		// casts the same way.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		inflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View viewLayout = inflater.inflate(R.layout.info_about_hotel_review_item, container,
				false);

		final ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.imageViewReviewItem_);
		TextView txtTitle=(TextView)viewLayout.findViewById(R.id.txtReviewTitle_);
		
		txtTitle.setText(titles[position]);
		
		imgDisplay.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Stays false, and no screen opens, when there is no link array.
				Boolean isInternetPresent = false;
				if(link!=null)
				{
	        	 // The connection check runs on every tap instead of when the page is built, so it
	        	 // reflects the state at the moment of the click.
	        	 ConnectionDetector cd=new ConnectionDetector(_activity);
	        	 isInternetPresent=cd.isConnectingToInternet();
	        	 if (isInternetPresent) {
	        	 Intent intent = new Intent(_activity, Webviewhotel.class);
				// The link is passed under the weblink key, which Webviewhotel reads as the
				// address to load.
				intent.putExtra("weblink",link[position]);
				_activity.startActivity(intent);
					} 
	             else {
					Toast.makeText(_activity, "No Internet Connection.", Toast.LENGTH_LONG).show();
				}
				}
			}
		});
		// The int array holds drawable resource ids, which are set directly on the image.
		imgDisplay.setImageResource(_images[position]);
		((ViewPager) container).addView(viewLayout);
		
		
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

	}
}
