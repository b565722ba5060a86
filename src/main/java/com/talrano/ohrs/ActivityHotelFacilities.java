/*
 * Lists the facility entries for one category. onCreate keeps the "id" and "title" extras in
 * static fields, queries getAllSubCategoreiesChild(id, -15) on ActivityMain.dbHelper, and copies
 * each row into parallel arrays that HotelFacilitiesAdapter displays. Tapping a row opens
 * ActivityHotelFacilitiesShowDetails with the id at that position. Because id and title are
 * static, a later launch without these extras reuses the last category and title.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.example.detectinternetconnection.ConnectionDetector;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.adapters.HotelFacilitiesAdapter;

import java.util.List;

/**
 * The Class ActivityHotelFacilities.
 */
public class ActivityHotelFacilities extends Activity {

	/** The ids. */
	int[] ids;

	/** The image facilities. */
	int[] imageFacilities;

	/** The titles. */
	String[] titles;

	/** The adapter. */
	HotelFacilitiesAdapter adapter;

	/** The id. */
	public static int id;

	/** The title. */
	public static String title;

	/** The btn book a room. */
	Button btnBookARoom;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_hotel_facilities);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);

		final TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		txtTitle.setText("Hotel Facilities");

		final Intent i = this.getIntent();
		// A missing or zero id does not overwrite the static field, so the last nonzero id stays
		// in use.
		if (i.getIntExtra("id", 0) != 0)
			id = i.getIntExtra("id", 0);

		// A null title extra likewise keeps the earlier title.
		if (i.getStringExtra("title") != null)
			title = i.getStringExtra("title");

		if (title != null)
			txtTitle.setText(title.trim());

		final ImageView btnBack = (ImageView) findViewById(R.id.btnSub1Sub1Back);
		final ImageView btnShare = (ImageView) findViewById(R.id.btnSub1Sub1Share);
		btnBookARoom = (Button) findViewById(R.id.btnBookARoom);

		btnShare.setVisibility(View.INVISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {

			public void onClick(final View v) {
				ActivityHotelFacilities.this.finish();
			}
		});
		btnBookARoom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ConnectionDetector cd = new ConnectionDetector(
						ActivityHotelFacilities.this);
				if (cd.isConnectingToInternet()) {
					Intent intent = new Intent(getApplicationContext(),
							Webviewhotel.class);
					intent.putExtra("weblink", ActivityMain.property
							.getProp_web_url());
					startActivity(intent);
				} else {

					Toast.makeText(getApplicationContext(),
							"You don't have internet connection.",
							Toast.LENGTH_LONG).show();

				}
			}
		});

		final ListView list = (ListView) findViewById(R.id.listItemHotelFacilities);

		// The list is built only when getContactsCount(3) is positive; otherwise the adapter stays
		// null and the list shows nothing.
		if (ActivityMain.dbHelper != null
				&& ActivityMain.dbHelper.getContactsCount(3) > 0) {

			List<SubCategoriesChild> listdb = ActivityMain.dbHelper
					.getAllSubCategoreiesChild(id, -15);

			// The arrays are parallel and follow the query order, e.g. the third row fills index 2
			// of ids, titles and imageFacilities.
			ids = new int[listdb.size()];
			titles = new String[listdb.size()];
			imageFacilities = new int[listdb.size()];
			int j = 0;
			for (SubCategoriesChild val : listdb) {
				ids[j] = val.getId();
				titles[j] = val.getSub_cat_child_name();
				// imageFacilities receives the row id, the same value stored in ids.
				imageFacilities[j] = val.getId();
				j++;
			}

			// The adapter gets the titles and ids, and null for its third argument.
			this.adapter = new HotelFacilitiesAdapter(ActivityHotelFacilities.this, titles, null, imageFacilities);
		}
		
		// This runs even when the adapter is null, which leaves the list empty.
		list.setAdapter(this.adapter);
		list.setDivider(null);
		list.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				final Intent i = new Intent(getApplicationContext(),
						ActivityHotelFacilitiesShowDetails.class);

				// The position indexes ids in the same order as the adapter rows, so the id passed
				// matches the tapped entry.
				i.putExtra("id", ActivityHotelFacilities.this.ids[position]);

				ActivityHotelFacilities.this.startActivity(i);
			}
		});
		final ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewHotelFacilities);

		imageViewHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent home = new Intent(getApplicationContext(),
						ActivityMain.class);
				// CLEAR_TOP finishes any activities above an existing ActivityMain, and finish
				// closes this list as well.
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActivityHotelFacilities.this.startActivity(home);
				finish();
			}

		});
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back finishes explicitly and still hands the event to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
