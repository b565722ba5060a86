/*
 * Flattens a list of named groups of Composer items into one scrolling list. A flat position is
 * mapped to its group and item by walking the groups and subtracting their sizes. Each row holds a
 * header and an item view. The base getView shows the header only on a group's first row, and the
 * pinned header takes the name of the group under the first visible row.
 */
package com.mellavex.talrano.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.talrano.empirekormangala.R;
import com.talrano.ohrs.Composer;

import java.util.List;

/** ActivityStartExplore_Sub1_Sub1's items with their thumbnails, under the name of their group. */
public class ThumbnailSectionComposerAdapter extends SectionListViewAdapter {

	private final Activity activity;
	/**
	 * Each pair is a group name and its items, in display order; an empty group takes no
	 * positions.
	 */
	private final List<Pair<String, List<Composer>>> all;

	public ThumbnailSectionComposerAdapter(Activity activity, List<Pair<String, List<Composer>>> all) {
		this.activity = activity;
		this.all = all;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Pair<String, List<Composer>> section : all) {
			count += section.second.size();
		}
		return count;
	}

	@Override
	public Composer getItem(int position) {
		// With groups of 2 and 3 items, position 3 skips the first group (3 ≥ 2, so it becomes 1)
		// and returns item 1 of the second group; a position past the end yields null.
		for (Pair<String, List<Composer>> section : all) {
			if (position < section.second.size()) {
				return section.second.get(position);
			}
			position -= section.second.size();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		int position = 0;
		// Sums the sizes of the groups before the given section; a section past the end stops at
		// the total count.
		for (int i = 0; i < section && i < all.size(); i++) {
			position += all.get(i).second.size();
		}
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < all.size(); i++) {
			if (position < all.get(i).second.size()) {
				return i;
			}
			position -= all.get(i).second.size();
		}
		// Reached only when the position is at or past getCount().
		return -1;
	}

	@Override
	public String[] getSections() {
		String[] sections = new String[all.size()];
		for (int i = 0; i < all.size(); i++) {
			sections[i] = all.get(i).first;
		}
		return sections;
	}

	/** A row is its group header above the item. */
	@Override
	public View getAmazingView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.VERTICAL);
			// The header is added first, so getChildAt(0) in bindSectionHeader finds it; a
			// recycled row keeps both children.
			row.addView(activity.getLayoutInflater().inflate(R.layout.group_item_composer_textview_header, row, false));
			row.addView(activity.getLayoutInflater().inflate(R.layout.item_composer, row, false));
		}
		Composer composer = getItem(position);
		((TextView) row.findViewById(R.id.txtTitleItemView)).setText(composer.title);
		((TextView) row.findViewById(R.id.txtDescItemView)).setText(composer.description);
		// A bitmap is looked up by the item's id. When none is found, the no_image drawable stands
		// in, so a recycled row never keeps the previous item's picture.
		Bitmap image = DataBaseHelper.images_sub_child.get(composer.id);
		ImageView imageView = (ImageView) row.findViewById(R.id.imageViewItemView);
		if (image != null) {
			imageView.setImageBitmap(image);
		} else {
			imageView.setImageResource(R.drawable.no_image);
		}
		return row;
	}

	@Override
	protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
		TextView header = (TextView) ((LinearLayout) view).getChildAt(0);
		header.setVisibility(displaySectionHeader ? View.VISIBLE : View.GONE);
		header.setText(getSections()[getSectionForPosition(position)]);
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		((TextView) header).setText(getSections()[getSectionForPosition(position)]);
	}

	/**
	 * Nothing to fetch: all items are given to the constructor.
	 */
	@Override
	protected void onNextPageRequested(int page) {
	}
}
