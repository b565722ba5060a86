/*
 * Shows a property information screen built from two sources: onCreate looks up a subcategory row
 * in ActivityMain.dbHelper for the "id" extra to get the header image and title, and fills the
 * contact, address, email, name and description views from the shared ActivityMain.property
 * record. onCreate reads ActivityMain.dbHelper and ActivityMain.property directly, so ActivityMain
 * must have set both before this screen starts. Each contact text view and its matching icon call
 * the same helper (Phonecall, HotelLocation or Email), and those helpers build intents from the
 * text currently shown or from the property coordinates. The booking button opens Webviewhotel
 * with the property web link only when a connection is reported.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import com.mellavex.talrano.DataBase.Subcategories;

/**
 * The Class ActivityAboutUs.
 */
@SuppressLint("NewApi")
public class ActivityAboutUs extends Activity {

	/** The phone call, hotel location and email icons. */
	ImageView phonecall, hotellocation, email;

	/** The title. */
	public static String title;

	/** The articleimage. */
	public static byte[] articleimage;

	/** The btn book a room. */
	Button btnBookARoom;

	/** The contact number, hotel name, email and address views. */
	TextView contactnum, txtHotelName, txtEmail, hotelAddress;

	/** The scroll. */
	ScrollView scroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags and requestFeature must run before setContentView, because Android
		// throws if a window feature is requested after content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_about_us);

		// Only the custom view is shown, so the default title and home icon are hidden and the
		// screen title comes from actionbar_layout.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);

		final TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		// This is the fallback title; it is replaced further down by the subcategory name whenever
		// the static title is non-null.
		txtTitle.setText("Information");

		final EditText textView = (EditText) findViewById(R.id.txtTodayInStockHolmListViewDesctiption);
		// A null key listener stops keyboard editing, so the EditText works as a read-only text
		// area.
		textView.setKeyListener(null);

		// A missing extra gives 0, which is passed straight to the lookup.
		int id = getIntent().getIntExtra("id", 0);

		Subcategories objSubCat = ActivityMain.dbHelper.getSubCategoreies(id,
				true);

		// The row counts as found only when it is non-null with a positive id; otherwise the
		// static articleimage and title keep whatever an earlier instance of this screen stored.
		if (objSubCat != null && objSubCat.getId() > 0) {
			articleimage = objSubCat.getSub_category_img();
			title = objSubCat.getSub_category_name();
		}

		scroll = (ScrollView) findViewById(R.id.scrollView1);
		// Posting defers the scroll until after layout has run, so the view opens at the top;
		// calling fullScroll directly here would act before the children are measured.
		scroll.post(new Runnable() {

			@Override
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_UP);

			}
		});

		phonecall = (ImageView) findViewById(R.id.imageViewWhitePhone_AboutUs);

		hotellocation = (ImageView) findViewById(R.id.hotellocation);

		email = (ImageView) findViewById(R.id.email);

		final ImageView btnBack = (ImageView) findViewById(R.id.btnSub1Sub1Back);
		final ImageView btnShare = (ImageView) findViewById(R.id.btnSub1Sub1Share);

		txtHotelName = (TextView) findViewById(R.id.txtHotelName);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		hotelAddress = (TextView) findViewById(R.id.txtaddres);
		contactnum = (TextView) findViewById(R.id.txtphone);
		btnBookARoom = (Button) findViewById(R.id.btnBookARoom);

		// INVISIBLE hides the share icon from the shared action bar layout but keeps its space, so
		// the other action bar items stay in place.
		btnShare.setVisibility(View.INVISIBLE);

		// Each property field is trimmed and shown only when non-null; a null value leaves the
		// layout's own text in that view.
		if (ActivityMain.property.getContact() != null)
			contactnum.setText(ActivityMain.property.getContact().trim());

		if (ActivityMain.property.getProp_adress_1() != null)
			hotelAddress.setText(ActivityMain.property.getProp_adress_1()
					.trim());

		if (ActivityMain.property.getProp_primary_email() != null)
			txtEmail.setText(ActivityMain.property.getProp_primary_email()
					.trim());

		if (ActivityMain.property.getProp_name() != null)
			txtHotelName.setText(ActivityMain.property.getProp_name().trim());

		if (title != null)
			txtTitle.setText(title.trim());

		// The detailed description is treated as HTML, so Html.fromHtml turns its tags into styled
		// text.
		if (ActivityMain.property.getProp_detail_desc() != null)
			textView.setText(Html.fromHtml(ActivityMain.property
					.getProp_detail_desc()));

		ImageView AboutusArticle = (ImageView) findViewById(R.id.imageViewSwitchNav1);
		// The header image is a fifth of the screen height, e.g. a 1920 px tall display gives 1920
		// / 5 = 384 px.
		AboutusArticle.getLayoutParams().height = this.getWindowManager()
				.getDefaultDisplay().getHeight() / 5;

		// decodeByteArray returns null for bytes it cannot decode, which leaves the image view
		// empty.
		if (articleimage != null)
			AboutusArticle.setImageBitmap(BitmapFactory.decodeByteArray(
					articleimage, 0, articleimage.length));

		btnBookARoom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConnectionDetector cd = new ConnectionDetector(
						ActivityAboutUs.this);
				// The check runs on each click, so the web page opens only while a connection is
				// reported; otherwise a long toast is shown.
				if (cd.isConnectingToInternet()) {
					Intent intent = new Intent(getApplicationContext(),
							Webviewhotel.class);
					// The web link is read from the shared property at click time, not at screen
					// creation.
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

		// The phone number text and the phone icon share Phonecall, so tapping either one places
		// the same call.
		contactnum.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Phonecall(v);

			}
		});

		phonecall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				Phonecall(v);

			}
		});
		hotelAddress.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				HotelLocation(v);
				
			}
		});

		hotellocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				HotelLocation(v);

			}
		});

		txtEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Email(v);

			}
		});

		email.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Email(v);

			}
		});

		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				ActivityAboutUs.this.finish();
			}
		});

		final ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewAboutUs);

		imageViewHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent home = new Intent(getApplicationContext(),
						ActivityMain.class);
				// With CLEAR_TOP, when ActivityMain is already in the task, the activities above
				// it are finished and it comes to the front; the finish call closes this screen in
				// every case.
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActivityAboutUs.this.startActivity(home);
				finish();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Nothing is inflated, so the options menu has no items.
		return true;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back finishes this screen first and still hands the event to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Phonecall.
	 * 
	 * @param v
	 *            the v
	 */
	public void Phonecall(View v) {
		// ACTION_CALL dials at once without a confirmation step and needs the CALL_PHONE
		// permission; the number is the displayed text, e.g. "12345" gives "tel:12345".
		final Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + contactnum.getText()));
		startActivity(callIntent);
	}

	/**
	 * Hotel location.
	 * 
	 * @param v
	 *            the v
	 */
	public void HotelLocation(View v) {

		Intent intent = new Intent(getApplicationContext(),
				ActivityMainMapOnly.class);
		// Both latitude and longitude must be non-null and non-empty; if either one is missing,
		// the same short toast is shown and the map is not opened.
		if (ActivityMain.property.getLattitude() != null
				&& !ActivityMain.property.getLattitude().equals("")) {
			if (ActivityMain.property.getLongitude() != null
					&& !ActivityMain.property.getLongitude().equals("")) {
				// The coordinates are passed on as the strings stored in the property, and the
				// name is whatever the hotel name view currently shows.
				intent.putExtra("latitude", ActivityMain.property.getLattitude());
				intent.putExtra("longitude", ActivityMain.property.getLongitude());
				intent.putExtra("restName",
						txtHotelName.getText().toString());
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(),
						"Location is not avilable", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					"Location is not avilable", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Email.
	 * 
	 * @param v
	 *            the v
	 */
	public void Email(View v) {
		final Intent email = new Intent(Intent.ACTION_SEND);
		// EXTRA_EMAIL takes an array of recipients, here the single displayed address; the
		// message/rfc822 type limits the chooser to apps that handle mail.
		email.putExtra(Intent.EXTRA_EMAIL,
				new String[] { txtEmail.getText().toString() });
		email.setType("message/rfc822");
		startActivity(Intent.createChooser(email, "Choose an Email client :"));

	}
}
