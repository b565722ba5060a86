/*
 * Subclasses build each row and the pinned header. getView, which they cannot override, then
 * decides whether the row shows its section header.
 */
package com.mellavex.talrano.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/** The adapter of a SectionListView: each row shows its section's header when it is the first of its section. */
public abstract class SectionListViewAdapter extends BaseAdapter implements SectionIndexer {

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = getAmazingView(position, convertView, parent);
		// A row is first in its section when the section's start position equals its own. With
		// sections of 2 and 3 rows, position 2 maps to section 1, whose start is 2, so it shows
		// the header; position 3 does not.
		bindSectionHeader(view, position, getPositionForSection(getSectionForPosition(position)) == position);
		return view;
	}

	/** Shows or hides the row's section header. */
	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	/** The row itself. */
	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	/** Fills the pinned header for the section of the first visible row. */
	public abstract void configurePinnedHeader(View header, int position, int alpha);

	protected abstract void onNextPageRequested(int page);
}
