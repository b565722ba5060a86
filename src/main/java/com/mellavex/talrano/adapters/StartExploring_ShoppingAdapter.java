/*
 * Lists a fixed array of strings, one plain text row per entry, and reuses rows the list hands
 * back.
 */
package com.mellavex.talrano.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The rows of ActivityStartExplore_Sub1_Sub3: one title each. */
public class StartExploring_ShoppingAdapter extends BaseAdapter {

	private final Activity activity;
	private final String[] titles;

	public StartExploring_ShoppingAdapter(Activity activity, String[] titles) {
		this.activity = activity;
		this.titles = titles;
	}

	public int getCount() {
		return titles.length;
	}

	public String getItem(int position) {
		return titles[position];
	}

	public long getItemId(int position) {
		// The index doubles as the id, since the titles have no other key.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated only when no row is recycled; the root of the built-in simple_list_item_1
			// layout is a TextView, which the cast below relies on.
			view = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) view).setText(titles[position]);
		return view;
	}
}
