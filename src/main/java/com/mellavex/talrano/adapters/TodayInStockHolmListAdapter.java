/*
 * Builds list rows from four parallel arrays read at the same index: title, description, date text
 * and a gradient color array for each row. The title array sets the count, so the other three must
 * be at least as long. Each row's main layout gets a height taken from the display and a
 * top-to-bottom GradientDrawable made from that row's colors.
 */
package com.mellavex.talrano.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talrano.empirekormangala.R;

public class TodayInStockHolmListAdapter extends BaseAdapter {
	private Activity activity;
	private static LayoutInflater inflater = null;
	private String[] title;
	private String[] desc;
	int[][] gradientColors;
	String[] dates;

	public TodayInStockHolmListAdapter(Activity a, String[] title,	String[] desc, int[][] gradientColors, String[] dates) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.title = title;
		this.desc = desc;
		this.gradientColors = gradientColors;
		this.dates = dates;
	}
	
	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.today_in_stockholm_listitem_view,
					null);

		}
		View layout = (View) vi.findViewById(R.id.mainlayout);
		// Display height / 5.12, truncated; a 1920-pixel-tall display gives 375-pixel rows.
		layout.getLayoutParams().height = (int) (activity
				.getWindowManager().getDefaultDisplay().getHeight() / 5.12);
		// A new drawable is built on each bind, so a recycled row always takes the colors of its
		// current position. A corner radius of 0 keeps the corners square.
		GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, gradientColors[position]);
		gd.setCornerRadius(0f);

		layout.setBackgroundDrawable(gd);
		
		EditText textView = (EditText)vi.findViewById(R.id.txtTodayInStockHolmListViewDesctiption);
		// Removing the key listener stops typing from changing the description, while the EditText
		// still shows it.
		textView.setKeyListener(null);

		TextView txtTodayInStockHolmListViewTitle = (TextView) vi.findViewById(R.id.txtTodayInStockHolmListViewTitle);
		TextView txtTodayInStockHolmListViewDate = (TextView) vi.findViewById(R.id.txtTodayInStockHolmListViewDate);

		txtTodayInStockHolmListViewTitle.setText(title[position]);
		textView.setText(desc[position]);
		txtTodayInStockHolmListViewDate.setText(dates[position]);
		return vi;
	}
}
