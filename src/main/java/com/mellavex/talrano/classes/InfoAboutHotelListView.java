/*
 * A ListView that measures to the full height of all its rows.
 */
package com.mellavex.talrano.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The hotel hub's list: as tall as all its rows, so the screen around it scrolls instead of the list. */
public class InfoAboutHotelListView extends ListView {

	public InfoAboutHotelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a measure spec can hold (its top two bits carry the mode)
		// lets ListView measure every row instead of one screen's worth.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
