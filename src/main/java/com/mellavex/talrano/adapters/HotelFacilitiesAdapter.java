/*
 * Fills a list or grid with facility titles and images, one row per title, so titles.length sets
 * the count. Each row's image comes from the resource TypedArray if one was given, else from a
 * bitmap cache in DataBaseHelper looked up by the id in imageItem, else a placeholder. Rows are
 * recycled through convertView, and the image is resized to the screen on every bind.
 */
package com.mellavex.talrano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.DataBaseHelper;

public class HotelFacilitiesAdapter extends BaseAdapter {
	
	private Activity activity;
	private String[] titles;
	private TypedArray image;
	private LayoutInflater inflater = null;
	/**
	 * Holds the database ids, one per title, used as keys into DataBaseHelper.images_sub_child.
	 */
	int[] imageItem;
	
	
	public HotelFacilitiesAdapter(Activity act, String[] ItemHeading, TypedArray imageitem,int[] imageitemdatabase) {
		activity = act;
		inflater = (LayoutInflater)activity.getSystemService(
	        	Context.LAYOUT_INFLATER_SERVICE);
		 titles =ItemHeading;
		 
		 if(imageitem!=null)
			this.image = imageitem;
		 if(imageitemdatabase!=null)
				this.imageItem = imageitemdatabase;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as the item, because the rows are bound straight from the
		// arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		
		if(convertView == null)
	        vi = inflater.inflate(R.layout.hotel_facilities_item_composer, null);

		TextView title = (TextView)vi.findViewById(R.id.txtTitleItemView);
		ImageView imgView = (ImageView)vi.findViewById(R.id.imageViewItemView); 

		title.setText(titles[position]);
		if(image!=null)
		{
			imgView.setImageResource(image.getResourceId(position, -1));
		}
		else if(imageItem!=null)
		{
			// A cache miss, where no bitmap is stored for this id, falls through to the no_image
			// placeholder instead of leaving a stale picture on a recycled row.
			Bitmap bm=DataBaseHelper.images_sub_child.get(imageItem[position]);
			if(bm!=null)
			{
				imgView.setImageBitmap(bm);
			}
			else
			{
				imgView.setImageResource(R.drawable.no_image);
			}

		}
		else
		{
			imgView.setImageResource(R.drawable.no_image);
		}
		
		// On a 1080 x 1920 screen the image is about 1920 / 6.687 ≈ 287 pixels high and 1080 / 3 =
		// 360 pixels wide.
		imgView.getLayoutParams().height = (int)(activity.getWindowManager().getDefaultDisplay().getHeight()/6.687);
		 imgView.getLayoutParams().width=activity.getWindowManager().getDefaultDisplay().getWidth()/3;
		
		return vi;
	}

}
