/*
 * Shows a swipeable ticker of pages built from parallel arrays indexed by page position, with a
 * title, an HTML description and a thumbnail on each page. The page count comes from the country
 * array, so every other array that is read must be at least that long. Each page is inflated in
 * instantiateItem and added to the pager, and destroyItem removes it again. Tapping a page opens
 * the offer details screen with that position's id, child marker, title and description.
 */
package com.mellavex.talrano.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.talrano.ohrs.ActivitySpecialOffers_ShowDetails;

import java.util.ArrayList;

public class HomeTickerViewPagerAdapter extends PagerAdapter
{
	Context context;
	LayoutInflater inflater;
	String[] country;
	String[] shortdiscription;
	String[] fulldiscription;
	TypedArray flag;
	ArrayList<byte[]> imageItem;
	String[] isChild;
	int[] ids;

	public HomeTickerViewPagerAdapter(Context context,String[] isChild,int[] ids, String[] country,String[] shortdiscription, String[] fulldiscription, TypedArray flag, ArrayList<byte[]> imageItem)
	{
		this.isChild=isChild;
		this.ids=ids;
		this.context = context;
		this.country = country;
		this.shortdiscription = shortdiscription;
		this.fulldiscription = fulldiscription;

		if(flag!=null)
			this.flag = flag;
		// Images come either from a resource TypedArray or from raw encoded bytes, and
		// instantiateItem prefers the TypedArray when both are given.
		if(imageItem!=null)
			this.imageItem = imageItem;
	}

	@Override
	public int getCount() {
		return country.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The cast requires the root of viewpager_item to be a RelativeLayout; any other root type
		// throws ClassCastException here and in destroyItem.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The inflater is fetched again for every page and stored in the field, which is
		// overwritten each time.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.viewpager_item, container,
				false);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("TAG", "This page was clicked: " + country[position]);

				Intent i1= new Intent(context.getApplicationContext(),ActivitySpecialOffers_ShowDetails.class);
				i1.putExtra("flag","home");
				i1.putExtra("ids",ids[position]);
				i1.putExtra("isChild",isChild[position]);
				i1.putExtra("heading",country[position]);
				// The details screen gets the full description when that array exists, otherwise
				// the short one, so its desc extra is never taken from both.
				if(fulldiscription!=null)
				{
					i1.putExtra("desc",fulldiscription[position]);
				}
				else
				{
					i1.putExtra("desc",shortdiscription[position]);
				}
				context.startActivity(i1);
			}
		});

		TextView txtTitle = (TextView) itemView.findViewById(R.id.lblTitle);
		TextView txtDescription = (TextView) itemView.findViewById(R.id.lblDesc);

		txtTitle.setText(country[position]);

		
			// Every short description must be non-null. An empty one falls back to the full
			// description when that array exists, and either is rendered as HTML.
			if(fulldiscription==null || !shortdiscription[position].equals(""))
			{
				txtDescription.setText(Html.fromHtml(shortdiscription[position]));
			}
			else
			{
				txtDescription.setText(Html.fromHtml(fulldiscription[position]));
			}
		


		ImageView thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

		if(flag!=null)
		{
			// getResourceId returns -1 when the TypedArray has no resource at this index.
			thumbnail.setImageResource(flag.getResourceId(position, -1));
		}
		else if(imageItem!=null)
		{
			// A null byte entry leaves the thumbnail with whatever the layout sets.
			if(imageItem.get(position)!=null)
			{
				thumbnail.setImageBitmap( BitmapFactory.decodeByteArray(imageItem.get(position), 0,imageItem.get(position).length));
			}

		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics=context.getResources().getDisplayMetrics();
		// Both sides scale from the screen height, for example 1920 gives a height of 1920 / 8 =
		// 240 and a width of 1920 / 5.5 ≈ 349 pixels.
		thumbnail.getLayoutParams().height = (displayMetrics.heightPixels/8);
		thumbnail.getLayoutParams().width=(int) (displayMetrics.heightPixels/5.5);

		((ViewPager) container).addView(itemView);

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}

}
