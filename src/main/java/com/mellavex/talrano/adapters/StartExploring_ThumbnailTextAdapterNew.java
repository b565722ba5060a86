/*
 * Fills item_composer rows from two parallel lists supplied by the caller. The first holds string
 * maps that give each row's "title" and "discription" values. The second holds raw image bytes,
 * which are decoded with BitmapFactory every time a row is shown. Rows are matched by index, and
 * getCount uses only the map list, so imageItem needs at least as many entries as listnew.
 */
package com.mellavex.talrano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;

import java.util.ArrayList;
import java.util.HashMap;

public class StartExploring_ThumbnailTextAdapterNew extends BaseAdapter {
	private Activity activity;
	private static LayoutInflater inflater = null;
	private ArrayList<HashMap<String, String>> Items;
	ArrayList<byte[]> imageItem;

	public StartExploring_ThumbnailTextAdapterNew(Activity a,
			ArrayList<HashMap<String, String>> listnew,
			ArrayList<byte[]> imageItem) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Items = listnew;
		this.imageItem = imageItem;

	}

	public int getCount() {
		return Items.size();
	}

	/**
	 * Returns the boxed position; row data is read straight from Items and imageItem.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.item_composer, null);
		}
		TextView title = (TextView) vi.findViewById(R.id.txtTitleItemView);
		TextView artist = (TextView) vi.findViewById(R.id.txtDescItemView);
		ImageView imgView = ((ImageView) vi
				.findViewById(R.id.imageViewItemView));

		// Same sizing as the Composer thumbnails: display height / 12.8 tall and display height /
		// 8 wide, for example 100 by 160 on a 1280-pixel-tall display.
		imgView.getLayoutParams().height = (int) (activity
				.getWindowManager().getDefaultDisplay().getHeight() / 12.8);
		imgView.getLayoutParams().width = (int) (activity.getWindowManager()
				.getDefaultDisplay().getHeight() / 8);

		title.setText(Items.get(position).get("title"));
		// A map without this key yields null, which TextView shows as empty text.
		artist.setText(Items.get(position).get("discription"));
		// The bytes are decoded again on each bind, with no caching. A null entry shows no_image;
		// bytes that fail to decode give a null bitmap, which leaves the view blank.
		if (imageItem.get(position) != null)
			imgView.setImageBitmap(BitmapFactory.decodeByteArray(
					imageItem.get(position), 0, imageItem.get(position).length));
		else
			imgView.setImageResource(R.drawable.no_image);

		return vi;
	}
}
