/*
 * Shows the detail of one facility. It fetches the child row for the "id" extra with
 * getSubCategoreiesChild, then shows its image (or a placeholder), its name and its HTML
 * description in a read-only text area. The booking, back and home buttons behave as on the
 * facilities list, and the booking check runs on each click.
 */
package com.talrano.ohrs;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.example.detectinternetconnection.ConnectionDetector;
import com.mellavex.talrano.DataBase.SubCategoriesChild;

/**
 * The Class ActivityHotelFacilitiesShowDetails.
 */
public class ActivityHotelFacilitiesShowDetails extends Activity {

	/** The scroll. */
	private ScrollView scroll;
	
	/** The btn book a room. */
	Button btnBookARoom;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The window flags and requestFeature come before setContentView, as Android requires.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_hotel_facilities_show_details);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);

		scroll = (ScrollView) findViewById(R.id.scrollView1);
		// Posting the scroll waits until layout is done, so the details open scrolled to the top.
		scroll.post(new Runnable() {

			@Override
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_UP);

			}
		});

		final TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		// The action bar title is cleared, and the facility name is shown in the heading view
		// instead.
		txtTitle.setText("");
		final ImageView btnBack = (ImageView) findViewById(R.id.btnSub1Sub1Back);
		final ImageView btnShare = (ImageView) findViewById(R.id.btnSub1Sub1Share);
		btnBookARoom=(Button)findViewById(R.id.btnBookARoom);
		// The share icon is hidden but keeps its space in the action bar layout.
		btnShare.setVisibility(View.INVISIBLE);
		final ImageView imageArticle = (ImageView) findViewById(R.id.imageViewSwitchNav1);
		// The image is a quarter of the screen height, e.g. 1920 px gives 480 px.
		imageArticle.getLayoutParams().height = this.getWindowManager()
				.getDefaultDisplay().getHeight() / 4;

		final TextView heading = (TextView) findViewById(R.id.txtHotelFacilitiesTitle);
		final EditText textView = (EditText) findViewById(R.id.txtTodayInStockHolmListViewDesctiption);
		// A null key listener keeps the description from being edited.
		textView.setKeyListener(null);

		// A missing extra gives 0, which is passed to the lookup.
		final int id = this.getIntent().getIntExtra("id", 0);
		// When dbHelper is null, child is null and every view keeps its layout default.
		SubCategoriesChild child = ActivityMain.dbHelper == null ? null : ActivityMain.dbHelper
				.getSubCategoreiesChild(id, true);

		// Only a non-null row with a positive id fills the views.
		if (child != null && child.getId() > 0) {

			// A null image byte array shows the no_image placeholder instead of decoding.
			if (child.getSub_cat_child_img() != null)
				imageArticle.setImageBitmap(BitmapFactory.decodeByteArray(
						child.getSub_cat_child_img(), 0,
						child.getSub_cat_child_img().length));
			else
				imageArticle.setImageResource(R.drawable.no_image);

			heading.setText(child.getSub_cat_child_name());

			// The description is HTML and is rendered as styled text.
			textView.setText(Html.fromHtml(child.getSub_cat_child_desc()));
		}

		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityHotelFacilitiesShowDetails.this.finish();

			}
		});
		btnBookARoom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConnectionDetector cd = new ConnectionDetector(
						ActivityHotelFacilitiesShowDetails.this);
				// The web page opens only when a connection is reported at click time; otherwise a
				// long toast is shown.
				if (cd.isConnectingToInternet()) {
					Intent intent = new Intent(getApplicationContext(),
							Webviewhotel.class);
					// The link comes from the shared ActivityMain.property.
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
		final ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewHotelFacilitiesShowDetails);

		imageViewHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent home = new Intent(getApplicationContext(),
						ActivityMain.class);
				// CLEAR_TOP finishes any activities above an existing ActivityMain, and finish
				// closes this screen.
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}

		});

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Nothing is inflated, so the menu has no items.
		return true;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back finishes this screen and still passes the event on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
