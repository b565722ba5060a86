/*
 * Replaces ViewPager's private scroller, by reflection, with a SlowScroller that keeps the pager's
 * own interpolator and multiplies every scroll duration by factor. If the private fields cannot be
 * read or set, the pager keeps its stock scroller and setScrollDurationFactor does nothing.
 */
package com.talrano.ohrs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/** A ViewPager whose page scrolls last setScrollDurationFactor times as long, for the auto-advancing pagers. */
public class ViewPagerCustomDuration extends ViewPager {

	private final SlowScroller scroller;

	public ViewPagerCustomDuration(Context context) {
		this(context, null);
	}

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		SlowScroller slow;
		try {
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			// get(null) works because the interpolator field is static.
			slow = new SlowScroller(context, (Interpolator) interpolatorField.get(null));
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			// Done after super, since the ViewPager constructor creates its own scroller, which
			// this replaces.
			scrollerField.set(this, slow);
		} catch (Exception e) {
			slow = null;
		}
		scroller = slow;
	}

	public void setScrollDurationFactor(double factor) {
		if (scroller != null) {
			scroller.factor = factor;
		}
	}

	/** Stretches every scroll the pager starts by the factor. */
	static class SlowScroller extends Scroller {

		double factor = 1;

		SlowScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// A factor of 3 turns a 250 ms scroll into 750 ms. The cast drops any fraction, and
			// the default factor of 1 leaves durations unchanged.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
