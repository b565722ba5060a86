/*
 * Shows or hides its first child on demand, tracking the state in one flag.
 */
package com.mellavex.talrano.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The "Today" screen's root: its first child is a side menu that toggleMenu slides in beside the content and out again. */
public class TodayInStockHolmLayout extends LinearLayout {

	private boolean menuShown = false;

	public TodayInStockHolmLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Hidden once the children exist, so the view starts in step with menuShown being false.
		getChildAt(0).setVisibility(View.GONE);
	}

	public void toggleMenu() {
		menuShown = !menuShown;
		// Visibility follows the flag; GONE gives the menu's space back to the content.
		getChildAt(0).setVisibility(menuShown ? View.VISIBLE : View.GONE);
	}

	public boolean isMenuShown() {
		return menuShown;
	}
}
