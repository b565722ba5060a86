/*
 * Lists the child entries of the subcategory given by the "id" extra, with titles and short
 * descriptions shown through SpecialOffersAdapter. The id and title are kept in static fields, so
 * a launch without these extras reuses the last values. Tapping a row opens
 * ActivityInfoAbtHotelMiscDetails with that row's id as a string, its title and its full
 * description, all read from parallel arrays built in onCreate. The back icon, the home icon and
 * the back key close the screen.
 */
package com.talrano.ohrs;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.adapters.SpecialOffersAdapter;

import java.util.List;

public class ActivityInfoAbtHotelMisc extends Activity {

	SpecialOffersAdapter adapter;
	String[] titles;
	String[] description_short;
	String[] description_child;
	public static int id;
	public static String title;
	int[] ids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features have to be requested before setContentView; requesting one after the
		// content is set throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_activity_info_abt_hotel_misc);

		Intent i = getIntent();
		if (i.getIntExtra("id", 0) != 0) {
			id = i.getIntExtra("id", 0);
		}
		if ((i.getStringExtra("title") != null)) {
			title = i.getStringExtra("title");
		}

		// Replaces the standard action bar with a custom layout, so its title and icons are found
		// by id only after this call.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);
		TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		// title is null only when no launch so far has supplied a "title" extra.
		if (title != null) {
			txtTitle.setText(title.trim());
		} else {
			txtTitle.setText("");
		}

		ImageView btnBack = (ImageView) findViewById(R.id.btnSub1Sub1Back);

		ImageView btnShare = (ImageView) findViewById(R.id.btnSub1Sub1Share);
		// INVISIBLE hides the share icon but keeps its space in the layout.
		btnShare.setVisibility(View.INVISIBLE);

		// Back button implementation
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// filling the list from the database
		ListView list = (ListView) findViewById(R.id.listInfoAbtHotelMisc);

		// Besides the helper and a positive getContactsCount(3), the database path also needs
		// ActivityMain.iscomplete to be true.
		if (ActivityMain.dbHelper != null && ActivityMain.dbHelper.getContactsCount(3) > 0 && ActivityMain.iscomplete) {
			List<SubCategoriesChild> listdb = ActivityMain.dbHelper.getAllSubCategoreiesChild(
					id, -15);
			// The arrays share index j, so list position p maps to ids[p], titles[p],
			// description_short[p] and description_child[p].
			ids = new int[listdb.size()];
			titles = new String[listdb.size()];
			description_short = new String[listdb.size()];
			description_child = new String[listdb.size()];

			int j = 0;
			for (SubCategoriesChild val : listdb) {
				ids[j] = val.getId();
				titles[j] = val.getSub_cat_child_name();
				description_short[j] = val.getSub_cat_child_short_desc();
				description_child[j] = val.getSub_cat_child_desc();
				j++;
			}
			 adapter = new SpecialOffersAdapter(this, titles, description_short,
					ids);
		}
		else{
			// Fallback when the helper is missing, the table is empty or loading is not complete:
			// titles has length 0, ids has length 3, and both description arrays keep their
			// previous values.
			ids = new int[3];
			titles = new String[0];
			adapter = new SpecialOffersAdapter(this, titles, description_short,
					ids);
		}
		
		list.setAdapter(adapter);
		list.setDivider(null);

		// Attaching listener to list items
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent i = new Intent(getApplicationContext(),
						ActivityInfoAbtHotelMiscDetails.class);
				// The id is sent as a string; the details screen parses it back with
				// Integer.parseInt.
				i.putExtra("id", String.valueOf(ids[position]));
				i.putExtra("heading", titles[position]);
				i.putExtra("desc", description_child[position]);
				startActivity(i);

			}
		});

		ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewInfoAbtHotelMisc);
		imageViewHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent home = new Intent(getApplicationContext(),
						ActivityMain.class);
				// Clears the activities above an existing ActivityMain, and finish() closes this
				// screen too.
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});

	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	//user press back button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
