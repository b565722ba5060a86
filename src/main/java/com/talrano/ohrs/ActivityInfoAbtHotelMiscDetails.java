/*
 * Shows one entry's heading and HTML description, both passed in by the launching intent, plus an
 * image loaded from the database by the "id" extra. The description is rendered through
 * Html.fromHtml with MyTagHandler. The share icon opens a dialog, and while it is open the share,
 * back and home icons are disabled. The dialog's close icon and the back key both re-enable them
 * before dismissing. The home icon returns to ActivityMain.
 */
package com.talrano.ohrs;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.SubCategoriesChild;

public class ActivityInfoAbtHotelMiscDetails extends Activity {

	ImageView btnBack;
	ImageView fbshare;
	ImageView close;
	ImageView imageViewHome;
	RelativeLayout myLayout;
	Dialog dialog;
	Button btnBookroom;
	ImageView btnShare;
	ImageView mainImage;
	private String head;
	private String desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_activity_info_abt_hotel_misc_details);

		Intent i = getIntent();
		head = i.getStringExtra("heading");
		desc = i.getStringExtra("desc");

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);
		TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		txtTitle.setText("");

		btnBack = (ImageView) findViewById(R.id.btnSub1Sub1Back);

		btnShare = (ImageView) findViewById(R.id.btnSub1Sub1Share);
		// Any non-null "flag" extra hides the share icon; its value is never read.
		if (i.getStringExtra("flag") != null) {
			btnShare.setVisibility(View.INVISIBLE);
		}
		ImageView imageArticle = (ImageView) findViewById(R.id.imageViewSwitchNavInfoAbtHotelMiscDetails);
		// Image height is set to a quarter of the display height, e.g. a 1920 px tall display
		// gives 480 px.
		imageArticle.getLayoutParams().height = getWindowManager()
				.getDefaultDisplay().getHeight() / 4;
		TextView txtheading = (TextView) findViewById(R.id.txtInfoAbtHotelMiscDetailsTitle);
		TextView txtdesc = (TextView) findViewById(R.id.discriptionInfoAbtHotelMiscDetails);
		txtheading.setText(head);

		// With a null image getter, Html.fromHtml does not load the images named in <img> tags.
		txtdesc.setText(Html.fromHtml(desc, null, new MyTagHandler()));

		String id = i.getStringExtra("id");
		// Integer.parseInt throws on a non-numeric id; a null, zero or negative id shows the
		// no_image drawable instead.
		if (id != null && Integer.parseInt(id) > 0) {
			// A null helper, or no matching row, leaves child null, and the image view keeps
			// whatever the layout set.
			SubCategoriesChild child = ActivityMain.dbHelper == null ? null : ActivityMain.dbHelper
					.getSubCategoreiesChild(Integer.parseInt(id), true);
			if (child != null)
				imageArticle.setImageBitmap(BitmapFactory.decodeByteArray(
						child.getSub_cat_child_img(), 0, child
								.getSub_cat_child_img().length));

		} else {
			imageArticle.setImageResource(R.drawable.no_image);
		}

		// Back button implementation
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Share button opens the share dialog
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share();

			}
		});

		imageViewHome = (ImageView) findViewById(R.id.imageViewInfoAbtHotelMiscDetails);
		imageViewHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent home = new Intent(getApplicationContext(),
						ActivityMain.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});
	}

	/**
	 * Called only from the share icon; builds a new Dialog on each call and stores it in the
	 * dialog field for the listeners below.
	 */
	private void share() {

		// Disabling the buttons while the dialog is open
		btnShare.setEnabled(false);
		btnBack.setEnabled(false);
		imageViewHome.setEnabled(false);

		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach this activity, which is why
		// the three icons are disabled first.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		// set the custom dialog layout
		dialog.setContentView(R.layout.activity_share_window);
		dialog.show();

		// The close icon is looked up inside the dialog's own layout, so this must come after
		// setContentView on the dialog.
		close = (ImageView) dialog.findViewById(R.id.btnfavarate);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnShare.setEnabled(true);
				btnBack.setEnabled(true);
				imageViewHome.setEnabled(true);
				dialog.dismiss();
			}
		});

		// Capture Back Press event
		dialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					btnShare.setEnabled(true);
					btnBack.setEnabled(true);
					imageViewHome.setEnabled(true);
					dialog.dismiss();

				}
				// Returning true consumes every key event, not just back, so none reaches the
				// dialog's default handling while it is shown.
				return true;
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishing here and still calling super means the default back handling runs as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
