/*
 * Loads the child entries of one sub category from the shared database helper on a background
 * thread and shows them in a list, with a progress dialog in front while loading. onCreate reads
 * the sub category id and flag from the Intent, sets up the custom action bar and the back and
 * home buttons, then shows the dialog and starts the worker. The worker fills public static
 * parallel arrays and an adapter, then posts to the UI thread. That step attaches the adapter and
 * sends MSG_DOWNLOADED so the handler dismisses the dialog. Tapping a row opens the sliding
 * gallery, passing only the row's position.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.adapters.StartExploring_ShoppingMallAdapter;

import java.util.List;

public class ActivityStartExplore_Sub1_Sub5 extends Activity {
	ListView list;
	StartExploring_ShoppingMallAdapter adapter;
	String val;
	int sub_cat_id;
	int main_cat_id;
	/**
	 * The only message the handler reacts to; the worker's UI-thread step sends it once loading is
	 * done.
	 */
	public static final int MSG_DOWNLOADED = 0;
	ProgressDialog pDialog;

	int[] imageShoppingMall;

	/**
	 * Parallel arrays: index i in each holds the fields of the i-th row the query returned, in
	 * query order. They are static, so each load replaces the values every instance sees.
	 */
	public static String[] titleShoppingMall;
	public static String[] lattitude;
	public static String[] longitude;
	public static int[] Id;
	public static String[] desc;
	public static String[] image_path;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DOWNLOADED:
				pDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_start_explore__sub1__sub5);

		Intent intent = getIntent();
		if (intent.getStringExtra("flag") != null) {
			val = intent.getStringExtra("flag");

		}
		// A zero or missing extra leaves sub_cat_id at 0, and the worker then queries with 0.
		if (intent.getIntExtra("sub_cat_id", 0) != 0) {
			sub_cat_id = intent.getIntExtra("sub_cat_id", 0);
		}
		if (intent.getIntExtra("IdStartExploring", 0) != 0) {
			main_cat_id = intent.getIntExtra("IdStartExploring", 0);
		}

		list = (ListView) findViewById(R.id.listItemViewGallery);
		android.app.ActionBar action = getActionBar();
		action.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		action.setCustomView(R.layout.actionbar_layout);
		TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		if (intent.getStringExtra("title") != null) {
			txtTitle.setText(intent.getStringExtra("title"));
		}
		ImageView back_home = (ImageView) findViewById(R.id.btnSub1Sub1Back);
		ImageView back_share = (ImageView) findViewById(R.id.btnSub1Sub1Share);
		back_share.setVisibility(View.INVISIBLE);
		back_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();

			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final Intent myIntent = new Intent(getApplicationContext(),
						Activity_Gallery_Sliding.class);
				// Only the row position is passed; this Intent carries no ids or paths.
				myIntent.putExtra("position", position);
				startActivity(myIntent);
			}
		});

		ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewHomeSub1_Sub5);
		imageViewHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent(getApplicationContext(),
						ActivityMain.class);
				// CLEAR_TOP brings an existing ActivityMain in this task to the front and finishes
				// the activities above it; finish() also ends this one right away.
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				finish();
			}
		});

		Thread background = new Thread(new Runnable() {
			@Override
			public void run() {
				// If this check fails, the adapter field stays null on a new instance, and the UI
				// step still runs, attaching null and dismissing the dialog.
				if (ActivityMain.dbHelper != null
						&& ActivityMain.dbHelper.getContactsCount(3) > 0) {
					// Reading all sub category children
					List<SubCategoriesChild> contacts = ActivityMain.dbHelper
							.getAllSubCategoreiesChild(sub_cat_id, -15);

					// i advances once per row, so all six arrays stay aligned with contacts; for
					// example, three rows give arrays of length 3 filled at indexes 0, 1 and 2.
					int i = 0;

					Id = new int[contacts.size()];
					titleShoppingMall = new String[contacts.size()];
					desc = new String[contacts.size()];
					lattitude = new String[contacts.size()];
					longitude = new String[contacts.size()];
					image_path = new String[contacts.size()];

					for (SubCategoriesChild cn : contacts) {
						{
							titleShoppingMall[i] = cn.getSub_cat_child_name();
							Id[i] = cn.getId();
							desc[i] = cn.getSub_cat_child_desc();
							lattitude[i] = cn.getLattitude();
							longitude[i] = cn.getLongitude();
							image_path[i] = cn.getSub_cat_child_img_path();
							i++;
						}

					}

					adapter = new StartExploring_ShoppingMallAdapter(
							ActivityStartExplore_Sub1_Sub5.this,
							contacts);
				}

				// Views may only be touched on the UI thread, so the adapter is attached here
				// rather than from the worker.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						list.setAdapter(adapter);
						list.setDivider(null);
						handler.sendEmptyMessage(MSG_DOWNLOADED);
					}
				});

			}
		});

		// The dialog is created and shown before the worker starts, so pDialog is set by the time
		// the handler dismisses it; it is not cancelable, so the user waits for the load.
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

	@Override
	protected void onDestroy() {
		// The worker may still be loading; its dialog goes with this screen.
		pDialog.dismiss();
		super.onDestroy();
	}
}
