/*
 * The header view is never added as a child. This class measures it with the list's own specs,
 * places it at the list's top-left at its measured size, and draws it after the rows on every
 * frame, once the adapter has set it up for the first visible position. That way it always covers
 * the top row.
 */
package com.talrano.ohrs;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mellavex.talrano.adapters.SectionListViewAdapter;

/** A ListView that keeps the header of the section at its top pinned while the rows scroll under it. */
public class SectionListView extends ListView {

	private View pinnedHeader;

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		pinnedHeader = view;
		// Forces a new measure and layout so the header has a size before it is first drawn.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		// Nothing is drawn when there is no header, when the adapter is another type, or when the
		// list is empty. The third argument is always 255 here.
		if (pinnedHeader != null && adapter instanceof SectionListViewAdapter && adapter.getCount() > 0) {
			((SectionListViewAdapter) adapter).configurePinnedHeader(pinnedHeader, getFirstVisiblePosition(), 255);
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}
}
