/*
 * Opens a full-screen pager whose pages come from the parallel static arrays of
 * ActivityStartExplore_Sub1_Sub5. That screen must have filled those arrays before this one
 * starts.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.mellavex.talrano.adapters.StartExploring_GalleryShowAdapter;
import com.talrano.empirekormangala.R;

/** Full-screen pager over the rows ActivityStartExplore_Sub1_Sub5 lists, opened at the tapped "position". */
public class Activity_Gallery_Sliding extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window changes are made before setContentView, as the platform requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start_explore__sub1__sub6);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager1);
		viewPager.setAdapter(new StartExploring_GalleryShowAdapter(this, ActivityStartExplore_Sub1_Sub5.titleShoppingMall,
				ActivityStartExplore_Sub1_Sub5.desc, ActivityStartExplore_Sub1_Sub5.Id,
				ActivityStartExplore_Sub1_Sub5.lattitude, ActivityStartExplore_Sub1_Sub5.longitude,
				ActivityStartExplore_Sub1_Sub5.image_path));
		// Sets a shared static flag on ActivityStartExplore_Sub1_Sub6. It stays true after this
		// screen closes.
		ActivityStartExplore_Sub1_Sub6.childIdentifierGallery = true;
		// With no "position" extra the pager opens at page 0. ViewPager clamps an index past the
		// end to the last page, so position 9 over five rows shows page 4.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
