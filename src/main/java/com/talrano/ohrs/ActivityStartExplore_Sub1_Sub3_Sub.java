/*
 * Shows a list of child entries for the item picked on the previous screen and opens a detail
 * screen for the tapped entry. onCreate reads the title, action-bar title, id and flag from the
 * launching Intent. It then picks one of two list adapters depending on whether the shared
 * database helper in ActivityMain is ready, and wires up the back button and row taps. The tap
 * handler builds the detail Intent from the tapped Composer row. It sends only the id and image
 * path when the database is ready, and the full set of row fields otherwise.
 */
package com.talrano.ohrs;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.adapters.StartExploring_ThumbnailTextAdapter;
import com.mellavex.talrano.classes.ComposerFlag;

public class ActivityStartExplore_Sub1_Sub3_Sub extends Activity {
	/**
	 * Static, so every instance shares it; it is replaced only when the launching Intent carries a
	 * non-null flag, otherwise the last value stays and is forwarded on tap.
	 */
	public static String val;
	public static String ActionBartitle;
	public static String title;
	public int id;
	public int sub_cat_id;
	public int main_cat_id;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, otherwise the framework throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_start_explore__sub1__sub3_sub);

		Intent intent = getIntent();

		title = intent.getStringExtra("title");
		ActionBartitle = intent.getStringExtra("ActionBartitle");
		// A missing or zero extra leaves id at its default of 0, and that 0 is what the
		// database-backed adapter receives.
		if (intent.getIntExtra("id", 0) != 0) {
			id = intent.getIntExtra("id", 0);
		}

		if (intent.getIntExtra("sub_cat_id", 0) != 0) {
			sub_cat_id = intent.getIntExtra("sub_cat_id", 0);
		}

		if (intent.getStringExtra("flag") != null) {
			val = intent.getStringExtra("flag");

		}
		ListView listView = (ListView) findViewById(R.id.listItemView);

		StartExploring_ThumbnailTextAdapter adapter_startexploring = null;

		// The database-backed adapter is used only when the helper exists, getContactsCount(3) is
		// above zero and loading has completed; the tap handler repeats this same test, so a
		// change here must be mirrored there.
		if (ActivityMain.dbHelper != null
				&& ActivityMain.dbHelper
						.getContactsCount(3) > 0
				&& ActivityMain.iscomplete) {
			adapter_startexploring = new StartExploring_ThumbnailTextAdapter(
					ActivityStartExplore_Sub1_Sub3_Sub.this, id,
					ComposerFlag.ChildChildData);
		} else {
			adapter_startexploring = new StartExploring_ThumbnailTextAdapter();
		}
		listView.setAdapter(adapter_startexploring);

		listView.setDivider(null);

		android.app.ActionBar action = getActionBar();
		action.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		action.setCustomView(R.layout.actionbar_layout);

		TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);

		txtTitle.setText(title);

		ImageView back_home = (ImageView) findViewById(R.id.btnSub1Sub1Back);
		ImageView back_share = (ImageView) findViewById(R.id.btnSub1Sub1Share);
		back_share.setVisibility(View.INVISIBLE);

		back_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Adapter adapter = parent.getAdapter();
				
				// The cast requires whichever adapter was chosen above to return Composer objects
				// from getItem.
				Composer composer = (Composer) adapter.getItem(position);

				Intent myIntent = new Intent(getApplicationContext(),
						ActivityShowDetails.class);
				// The condition is checked again at tap time, so it reflects ActivityMain's state
				// at that moment, not when the list was built, and the Intent's extras follow that
				// branch.
				if (ActivityMain.dbHelper != null
						&& ActivityMain.dbHelper.getContactsCount(3) > 0
						&& ActivityMain.iscomplete) {
					myIntent.putExtra("ActionBartitle",
							ActionBartitle);
					myIntent.putExtra("child_child_id",
							composer.id);
					myIntent.putExtra("image_path",
							composer.img_path);
				} else {
					myIntent.putExtra("flag", val);
					myIntent.putExtra("title", composer.title);
					myIntent.putExtra("ActionBartitle",
							ActionBartitle);
					myIntent.putExtra("child_child_id",
							composer.id);
					myIntent.putExtra("sub_cat_child_desc",
							composer.sub_cat_child_desc);
					myIntent.putExtra("lattitude",
							composer.lattitude);
					myIntent.putExtra("longitude",
							composer.longitude);
					myIntent.putExtra("km_driving",
							composer.km_driving);
					myIntent.putExtra("driving_time",
							 composer.driving_time);
					myIntent.putExtra("km_walking",
							 composer.km_walking);
					myIntent.putExtra("walking_time",
							 composer.walking_time);
					myIntent.putExtra("image_url",
							composer.imageResourceId);
				}
						startActivity(myIntent);

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes the activity and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onBack() {
		finish();

	}
}
