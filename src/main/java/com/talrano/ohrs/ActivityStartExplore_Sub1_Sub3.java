/*
 * Lists the child places of one sub-category, loaded from the database on a worker thread behind a
 * non-cancelable progress dialog, under a header image and description. The worker fills three
 * parallel arrays (titles, ids, flag statuses) indexed by list position, and builds an adapter
 * over the titles. It then hands control to the UI thread, where loadPage attaches the adapter and
 * a handler message closes the dialog. A row tap uses the arrays at that position to open either a
 * nested list or a detail screen. When the database has no rows for key 3, the arrays stay null
 * and taps fall back to using the row position as the id.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.adapters.StartExploring_ShoppingAdapter;

import java.util.List;

public class ActivityStartExplore_Sub1_Sub3 extends Activity {
	ListView list;
	/**
	 * Along with Id and flag_status, set only by the worker and only when the database has rows
	 * for key 3; entry j of each array describes list row j.
	 */
	String[] titles = null;
	StartExploring_ShoppingAdapter adapter = null;
	String title;
	int sub_cat_id;
	int main_cat_id;
	int articleimageNodb;
	String ArticleName;
	String val;
	int[] Id;
	int[] flag_status;
	private String Articledesc;
	private final int MSG_DOWNLOADED = 0;
	ProgressDialog pDialog;
	/**
	 * Runs on the thread that constructs the activity, and only closes the loading dialog once
	 * loadPage has run.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DOWNLOADED:
				pDialog.dismiss();

				break;
			}
		}
	};
	TextView txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_start_explore__sub1__sub3);
		Intent i = getIntent();
		// Receiving the Data
		if (i.getStringExtra("flag") != null) {
			val = i.getStringExtra("flag");
		}
		if (i.getStringExtra("title") != null) {
			title = i.getStringExtra("title");
		}
		if (i.getStringExtra("ArticleName") != null) {
			ArticleName = i.getStringExtra("ArticleName");
		}
		// Missing extras leave sub_cat_id and articleimageNodb at 0.
		if (i.getIntExtra("sub_cat_id", 0) != 0) {
			sub_cat_id = i.getIntExtra("sub_cat_id", 0);
		}
		if (i.getIntExtra("articleimageNodb", 0) != 0) {
			articleimageNodb = i.getIntExtra("articleimageNodb", 0);
		}
		Articledesc = i.getStringExtra("Articledesc");

		list = (ListView) findViewById(R.id.listViewShopping);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);
		txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		// Set here from the extra, and loadPage may set it again. When the title extra is missing,
		// title is null and setText(null) shows empty text.
		txtTitle.setText(title);
		ImageView btnBack = (ImageView) findViewById(R.id.btnSub1Sub1Back);
		
		ImageView share = (ImageView) findViewById(R.id.btnSub1Sub1Share);
		share.setVisibility(View.INVISIBLE);
		// Load the sub category children off the UI thread
		Thread background = new Thread(new Runnable() {
			@Override
			public void run() {

				// Without a helper or rows for key 3, the adapter stays null and loadPage attaches
				// no data. flag_status then stays null, which is what selects the fallback branch
				// in the click handler.
				if (ActivityMain.dbHelper != null
						&& ActivityMain.dbHelper.getContactsCount(3) > 0) {

					List<SubCategoriesChild> listdb = ActivityMain.dbHelper
							.getAllSubCategoreiesChild(sub_cat_id, 0);
					int j = 0;
					Id = new int[listdb.size()];
					flag_status = new int[listdb.size()];
					titles = new String[listdb.size()];

					// Inside this loop, val is the current database row and hides the field of the
					// same name.
					for (SubCategoriesChild val : listdb) {
						titles[j] = val.getSub_cat_child_name();
						Id[j] = val.getId();
						flag_status[j] = val.getFlag_status();
						j++;

					}

					adapter = new StartExploring_ShoppingAdapter(
							ActivityStartExplore_Sub1_Sub3.this, titles);
				}
				// View changes must run on the UI thread, and the dismiss message comes after
				// loadPage so the dialog covers the screen until the list is bound.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadPage();
						handler.sendEmptyMessage(MSG_DOWNLOADED);
					}
				});
			}
		});
		// The dialog is created and shown before the worker starts, so the handler never finds
		// pDialog null.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		background.start();
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Getting values from selected ListItem
				if (flag_status != null) {
					// A status of 4 opens a nested list for that child, for example position 2
					// sends Id[2]. Any other status reloads the row by id and opens its detail
					// screen. If that lookup returns null, the tap does nothing.
					if (flag_status[position] == 4) {
						String shopping_place = ((String) (((ListView) parent)
								.getAdapter()).getItem(position));
						Intent intent = new Intent(getApplicationContext(),
								ActivityStartExplore_Sub1_Sub3_Sub.class);
						intent.putExtra("title", shopping_place);
						intent.putExtra("ActionBartitle", title);
						intent.putExtra("id", Id[position]);
						intent.putExtra("sub_cat_id", sub_cat_id);
						intent.putExtra("flag", val);
						startActivity(intent);
					} else {
						SubCategoriesChild db_row = ActivityMain.dbHelper
								.getSubCategoreiesChild(Id[position], true);
						if (db_row != null) {
							Intent intent = new Intent(
									getApplicationContext(),
									ActivityShowDetails.class);
							// This branch always sends the flag "shoping", whatever flag this
							// screen received. The image extra is added only when the row has one.
							intent.putExtra("flag", "shoping");
							intent.putExtra("ActionBartitle", title);
							intent.putExtra("title",
									db_row.getSub_cat_child_name());
							intent.putExtra("description",
									db_row.getSub_cat_child_desc());
							intent.putExtra("id", db_row.getId());
							intent.putExtra("sub_cat_child_desc",
									db_row.getSub_cat_child_desc());
							intent.putExtra("lattitude",
									db_row.getLattitude());
							intent.putExtra("longitude",
									db_row.getLongitude());
							intent.putExtra("km_driving",
									db_row.getKm_from_property());
							intent.putExtra("driving_time",
									db_row.getDriving_time());
							intent.putExtra("km_walking",
									db_row.getKm_walking());
							intent.putExtra("walking_time",
									db_row.getWalking_time());
							if (db_row.getSub_cat_child_img() != null) {
								intent.putExtra("image",
										db_row.getSub_cat_child_img());
							}
							startActivity(intent);
						}
					}
				} else {
					// This is the fallback when the worker loaded no data. The row position is
					// sent as the id, and the action-bar title is read back from the TextView.
					String shopping_place = ((String) (((ListView) parent)
							.getAdapter()).getItem(position));
					Intent intent = new Intent(getApplicationContext(),
							ActivityStartExplore_Sub1_Sub3_Sub.class);
					intent.putExtra("title", shopping_place);
					intent.putExtra("ActionBartitle", txtTitle.getText());
					intent.putExtra("id", position);
					intent.putExtra("sub_cat_id", sub_cat_id);
					intent.putExtra("flag", val);
					startActivity(intent);
				}
			}
		});
		ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewHomeSub1_Sub3);
		imageViewHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent home = new Intent(getApplicationContext(),
						ActivityMain.class);
				// CLEAR_TOP returns to an existing ActivityMain instead of stacking a new one, and
				// finish removes this screen.
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});
	}

	/**
	 * Runs on the UI thread once the worker is done and fills the header. The title defaults to
	 * "Shopping", and the image comes from the database cache or from the articleimageNodb
	 * resource.
	 */
	void loadPage() {
		list.setAdapter(adapter);

		list.setDivider(null);
		list.setItemsCanFocus(false);
		ImageView imageViewStartExploreSub1_Sub3 = (ImageView) findViewById(R.id.imageViewStartExploreSub1_Sub3);
		TextView txtTitleStartExploreSub1Sub3 = (TextView) findViewById(R.id.txtTitleStartExploreSub1Sub3);
		TextView txtDescStartExploreSub1Sub3 = (TextView) findViewById(R.id.txtDescStartExploreSub1Sub3);
		// The description is rendered as HTML. Without the "Articledesc" extra, the literal
		// "article" appears.
		if (Articledesc != null) {
			txtDescStartExploreSub1Sub3.setText(Html.fromHtml(Articledesc));
		} else {
			txtDescStartExploreSub1Sub3.setText("article");
		}
		txtTitleStartExploreSub1Sub3.setText("Shopping");
		// Only when the database has rows for key 2 do the intent's title and article name replace
		// the "Shopping" defaults.
		if (ActivityMain.dbHelper != null
				&& ActivityMain.dbHelper.getContactsCount(2) > 0) {
			if (title != null) {
				txtTitle.setText(title);
			}
			if (ArticleName != null) {
				txtTitleStartExploreSub1Sub3.setText(ArticleName);
			}

			// The cached bitmap for this sub-category is preferred. The articleimageNodb resource
			// is used only when it is non-zero, and otherwise the image is left as it is.
			Bitmap bm = DataBaseHelper.images_sub.get(sub_cat_id);
			if (bm != null) {
				imageViewStartExploreSub1_Sub3.setImageBitmap(bm);
			} else {
				if(articleimageNodb != 0){
				imageViewStartExploreSub1_Sub3.setImageResource(articleimageNodb);
				}
				
			}
		} else {
			// Without database rows for key 2, the action bar shows "Shopping" and the image is
			// set from articleimageNodb unconditionally.
			txtTitle.setText("Shopping");
			imageViewStartExploreSub1_Sub3
					.setImageResource(articleimageNodb);
		}

	}

	/**
	 * Forwards the flag, article name, description and sub-category id that this screen received
	 * to the article screen.
	 */
	public void onClickArticle(View v) {
		Intent i = new Intent(getApplicationContext(), ActivityArticle.class);
		i.putExtra("flag", val);
		i.putExtra("ArticleName", ArticleName);
		i.putExtra("Articledesc", Articledesc);
		i.putExtra("sub_cat_id", sub_cat_id);
		startActivity(i);
	}

	private void onBack() {

		finish();

	}

	/**
	 * Returns true with no items added, so the menu is empty.
	 */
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

	@Override
	protected void onDestroy() {
		// The worker may still be loading; its dialog goes with this screen.
		pDialog.dismiss();
		super.onDestroy();
	}
}
