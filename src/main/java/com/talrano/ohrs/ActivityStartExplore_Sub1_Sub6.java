/*
 * Loads one sub category's child entries on a background thread and pages through them in a
 * ViewPager, closing itself with a toast when the query returns nothing. onCreate reads ids from
 * the Intent, shows a non-cancelable progress dialog and starts the worker. The worker copies each
 * row into private parallel arrays, builds the gallery adapter from them, then posts to the UI
 * thread to attach it and send MSG_DOWNLOADED. The handler dismisses the dialog and, if the worker
 * set flag to 1, shows the toast and finishes.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.adapters.StartExploring_GalleryShowAdapter;

import java.util.List;

public class ActivityStartExplore_Sub1_Sub6 extends Activity {

	int sub_cat_id;
	String val;
	ProgressDialog pDialog;
	int main_cat_id;
	/**
	 * Set to 1 by the worker only when the query returns an empty list; the handler reads it right
	 * after dismissing the dialog.
	 */
	int flag = 0;

	/**
	 * This class only ever sets it to true, after a non-empty load, and never clears it.
	 */
	public static boolean childIdentifierGallery = false;

	private String[] title;
	private String[] lattitude;
	private String[] longitude;
	private StartExploring_GalleryShowAdapter adapternew;
	private String[] image_path;
	private String[] desc;
	int[] Id;
	private ViewPager viewPager;

	public static final int MSG_DOWNLOADED = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DOWNLOADED:

				pDialog.dismiss();
				// When the database check itself fails, flag stays 0, so the screen stays open
				// with whatever adapter was attached.
				if (flag == 1) {
					Toast.makeText(getBaseContext(),
							"No Hidden Secrets found.", Toast.LENGTH_SHORT)
							.show();
					finish();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start_explore__sub1__sub6);

		viewPager = (ViewPager) findViewById(R.id.pager1);
		Intent intent = getIntent();
		if (intent.getStringExtra("flag") != null) {
			val = intent.getStringExtra("flag");

		}
		if (intent.getIntExtra("sub_cat_id", 0) != 0) {
			sub_cat_id = intent.getIntExtra("sub_cat_id", 0);
		}
		if (intent.getIntExtra("IdStartExploring", 0) != 0) {
			main_cat_id = intent.getIntExtra("IdStartExploring", 0);
		}

		Thread background = new Thread(new Runnable() {
			@Override
			public void run() {
				if (ActivityMain.dbHelper != null
						&& ActivityMain.dbHelper.getContactsCount(3) > 0) {
					// Reading all sub category children
					List<SubCategoriesChild> contacts = ActivityMain.dbHelper
							.getAllSubCategoreiesChild(sub_cat_id, -15);
					// An empty result skips building the arrays and the adapter and sets flag, so
					// the handler closes the screen.
					if (contacts.size() > 0) {

						int i = 0;
						Id = new int[contacts.size()];
						title = new String[contacts.size()];
						desc = new String[contacts.size()];
						lattitude = new String[contacts.size()];
						longitude = new String[contacts.size()];
						image_path = new String[contacts.size()];

						for (SubCategoriesChild cn : contacts) {

							{
								title[i] = cn.getSub_cat_child_name();
								Id[i] = cn.getId();
								desc[i] = cn.getSub_cat_child_desc();
								lattitude[i] = cn.getLattitude();
								longitude[i] = cn.getLongitude();
								image_path[i] = cn.getSub_cat_child_img_path();
								i++;
							}

						}
						childIdentifierGallery = true;
					
						// The arrays are passed in the same row order as contacts, index i in each
						// belonging to the same row.
						adapternew = new StartExploring_GalleryShowAdapter(
								ActivityStartExplore_Sub1_Sub6.this, title,
								desc, Id, lattitude, longitude, image_path);
					} else {
						flag = 1;
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						viewPager.setAdapter(adapternew);
						// Starts on the first page each time the adapter is attached.
						viewPager.setCurrentItem(0);
						handler.sendEmptyMessage(MSG_DOWNLOADED);
					}
				});

			}
		});

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		background.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onBack() {
		finish();

	}

}
