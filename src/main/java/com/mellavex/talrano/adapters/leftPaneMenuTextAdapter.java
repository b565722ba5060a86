/*
 * Fills a list with one full-screen-width button per menu title, each painted with the colour
 * string at the same index in colors, so both arrays must be the same length. Rows are recycled,
 * and every row is rebound on each call.
 */
package com.mellavex.talrano.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.talrano.empirekormangala.R;

public class leftPaneMenuTextAdapter extends BaseAdapter {
	private Activity activity;
	private String[] titles;
	private String[] colors;
	private static LayoutInflater inflater = null;

	public leftPaneMenuTextAdapter(Activity a, String[] title, String[] color) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		titles = title;
		colors = color;
	}

	@Override
	public int getCount() {
		return titles.length;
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
		if (convertView == null)
			vi = inflater.inflate(R.layout.simple_ohrs_text_list_item, null);

		Button txtText = (Button) vi.findViewById(R.id.btnText);
		txtText.setText(titles[position]);
		// parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text
		// it cannot read.
		txtText.setBackgroundColor(Color.parseColor(colors[position]));
		Display display = activity.getWindowManager().getDefaultDisplay();
		int stageHeight = display.getHeight();
		int stageWidth = display.getWidth();
		// On a 1280 px display: (int)(1280 / 20.48) = 62.
		txtText.setHeight((int) (stageHeight / 20.48));
		txtText.setWidth(stageWidth);
		txtText.setTag(true);

		return vi;
	}

}
