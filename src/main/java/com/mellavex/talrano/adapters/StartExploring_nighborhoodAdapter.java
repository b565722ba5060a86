/*
 * Builds icon-and-title rows from two parallel arrays. The titles give each row's text and set the
 * row count. The ids, read at the same index, are the keys used to look up each icon in
 * DataBaseHelper's shared images_sub_child map, with no_image as the fallback. The ids array must
 * therefore be at least as long as titles.
 */
package com.mellavex.talrano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.DataBaseHelper;

public class StartExploring_nighborhoodAdapter extends BaseAdapter {
	private Activity activity;
	private static LayoutInflater inflater = null;
	private String[] titles;
	private int[] ids;

	public StartExploring_nighborhoodAdapter(Activity a, String[] titles,
			int[] ids) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.titles = titles;
		this.ids = ids;
	}

	public int getCount() {
		return titles.length;
	}

	/**
	 * Returns the title string for the position.
	 */
	public Object getItem(int position) {
		return titles[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.start_exploring_nighborhood_list_row,
					null);
		}

		// Height comes from the display height and width from the display width. On a 1080 × 1920
		// display: 1920 / 17.1 = 112.28, giving 112, and 1080 / 8.6 = 125.58, giving 125. Both are
		// recomputed on every call.
		int rowHeight = (int) (activity.getWindowManager().getDefaultDisplay()
				.getHeight() / 17.1);
		int rowWidth = (int) (activity.getWindowManager().getDefaultDisplay()
				.getWidth() / 8.6);
		TextView txtDescStartExploreSub1_Sub8 = (TextView) vi
				.findViewById(R.id.txtDescStartExploreSub1_Sub8);
		ImageView imgView = ((ImageView) vi
				.findViewById(R.id.niborhood_icon));

		txtDescStartExploreSub1_Sub8.setText(titles[position]);

		// The id at the same index as the title is the key; a missing entry returns null.
		Bitmap bm = DataBaseHelper.images_sub_child.get(ids[position]);

		if (bm != null)
			imgView.setImageBitmap(bm);
		else
			imgView.setImageResource(R.drawable.no_image);

		imgView.getLayoutParams().height = rowHeight;
		imgView.getLayoutParams().width = rowWidth;

		return vi;
	}
}
