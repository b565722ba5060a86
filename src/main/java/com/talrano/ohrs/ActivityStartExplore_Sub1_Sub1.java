/*
 * Shows one sub-category as a pinned-header section list under a header image and description,
 * loading the rows on a worker thread while a non-cancelable progress dialog blocks the screen.
 * onCreate reads the intent extras into fields, starts the worker, and the worker builds the group
 * arrays and the section adapter before posting back to the UI thread. On the UI thread, loadPage
 * attaches the adapter and fills the header, and then a handler message dismisses the dialog.
 * Tapping a row opens the detail screen, sending either a short or a full set of extras depending
 * on the database state.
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
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.talrano.adapters.ThumbnailSectionComposerAdapter;
import com.mellavex.talrano.adapters.ThumbnailSectionDbAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ActivityStartExplore_Sub1_Sub1 extends Activity {
	/**
	 * Group rows from the database, each a map read by the keys "group_id" and "group_name";
	 * written by the worker thread.
	 */
	public ArrayList<HashMap<String, String>> Items;
	/**
	 * Static, so these arrays are shared by every instance and are replaced each time a worker
	 * loads; index i of both arrays comes from Items row i.
	 */
	public static String[] restaurantTitles;
	public static int[] groupId;
	public int sub_cat_id;
	public int article_flag;
	public int mapIcon;
	public int articleimageNodb;
	ProgressDialog pDialog;
	public String ArticleName;
	private String Articledesc;
	public String val;
	public String title;
	ThumbnailSectionComposerAdapter adapter;
	ThumbnailSectionDbAdapter adapterDB;
	SectionListView lsComposer;
	TextView txtTitle;

	public static final int MSG_DOWNLOADED = 0;
	/**
	 * Created as the activity is constructed, so handleMessage runs on that thread; its only job
	 * is to close the loading dialog once the worker's UI step has finished.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_start_explore__sub1__sub1);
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
		// A missing extra leaves sub_cat_id at 0, and the worker, the header image lookup and the
		// article screen all use that 0.
		if (i.getIntExtra("sub_cat_id", 0) != 0) {
			sub_cat_id = i.getIntExtra("sub_cat_id", 0);
		}
		// The default is -1, so only an explicit 0 collapses the header block below.
		article_flag = i.getIntExtra("article_flag", -1);
		if (i.getIntExtra("mapicon", 0) != 0) {
			mapIcon = i.getIntExtra("mapicon", 0);
		}
		Articledesc = i.getStringExtra("Articledesc");

		lsComposer = (SectionListView) findViewById(R.id.lsComposer);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);
		txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		ImageView btnBack = (ImageView) findViewById(R.id.btnSub1Sub1Back);
		ImageView share = (ImageView) findViewById(R.id.btnSub1Sub1Share);
		share.setVisibility(View.INVISIBLE);
		ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewHome_Sub1_Sub1);
		// With the header block gone, the list is aligned to that block's top edge so it starts
		// where the header would have been.
		if (article_flag == 0) {
			RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
			relativeLayout1.setVisibility(View.GONE);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.ALIGN_TOP, R.id.relativeLayout1);
			lsComposer.setLayoutParams(p);
		}

		// The dialog is shown before the worker starts, so pDialog is set before the handler can
		// dismiss it.
		pDialog = new ProgressDialog(this);
		// Set progressdialog message
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		// Show progressdialog
		pDialog.show();

		// Load the group names and section data off the UI thread
		Thread background = new Thread(new Runnable() {
			@Override
			public void run() {
				// This runs off the UI thread, so the fields it fills are read only after
				// runOnUiThread hands control back.
				Items = ActivityMain.dbHelper.getTableGroupName(sub_cat_id);
				restaurantTitles = new String[Items.size()];
				groupId = new int[Items.size()];
				for (int i = 0; i < Items.size(); i++) {
					// parseInt throws NumberFormatException if a row has no numeric "group_id",
					// and that would end the worker before the dialog is dismissed.
					groupId[i] = Integer.parseInt(Items.get(i)
							.get("group_id"));
					restaurantTitles[i] = Items.get(i)
							.get("group_name");
				}
				List<Pair<String, List<Composer>>> all = Data.getData(sub_cat_id);
				adapter = new ThumbnailSectionComposerAdapter(ActivityStartExplore_Sub1_Sub1.this, all);
				// View work must happen on the UI thread, and the dismiss message is sent after
				// loadPage so the dialog stays up until the list has its adapter.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadPage();
						handler.sendEmptyMessage(MSG_DOWNLOADED);
					}
				});
			}
		});
		background.start();
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		lsComposer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Getting values from selected ListItem
				Composer entry = (Composer) ((Adapter) parent.getAdapter())
						.getItem(position);

				// Starting new intent

				Intent intent = new Intent(getApplicationContext(),
						ActivityShowDetails.class);
				// When the database has rows for key 2 and ActivityMain.iscomplete is set, the
				// detail screen gets only the id, image path, titles and flag. Otherwise every
				// field of the tapped Composer is copied into the intent.
				if (ActivityMain.dbHelper != null
						&& ActivityMain.dbHelper.getContactsCount(2) > 0
						&& ActivityMain.iscomplete) {

					intent.putExtra("ActionBartitle", title);
					intent.putExtra("id", entry.id);
					intent.putExtra("image_path", entry.img_path);
					// A non-zero mapIcon wins over the "flag" string, and is sent as text: mapIcon
					// 7 becomes "7".
					if (mapIcon != 0) {
						intent.putExtra("flag", String.valueOf(mapIcon));
					} else {
						intent.putExtra("flag", val);
					}
				} else {
					if (mapIcon != 0) {
						intent.putExtra("flag", String.valueOf(mapIcon));
					} else {
						intent.putExtra("flag", val);
					}
					intent.putExtra("ActionBartitle", title);
					intent.putExtra("title", entry.title);
					intent.putExtra("description", entry.description);
					intent.putExtra("id", entry.id);
					intent.putExtra("mapicon", mapIcon);
					intent.putExtra("sub_cat_child_desc",
							entry.sub_cat_child_desc);
					intent.putExtra("lattitude", entry.lattitude);
					intent.putExtra("longitude", entry.longitude);
					intent.putExtra("km_driving", entry.km_driving);
					intent.putExtra("driving_time", entry.driving_time);
					intent.putExtra("km_walking", entry.km_walking);
					intent.putExtra("walking_time", entry.walking_time);
					intent.putExtra("image_url", entry.imageResourceId);
					intent.putExtra("image_path", entry.img_path);
				}
				startActivity(intent);

			}
		});
		imageViewHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent home = new Intent(getApplicationContext(),
						ActivityMain.class);
				// CLEAR_TOP returns to an ActivityMain already in the back stack instead of
				// stacking a new one, and finish also removes this screen.
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});
	}

	/**
	 * Runs on the UI thread after the worker has built the adapter; also fills the header image,
	 * title and description from the fields onCreate stored.
	 */
	void loadPage() {
		lsComposer
				.setPinnedHeaderView(LayoutInflater
						.from(this)
						.inflate(
								R.layout.group_item_composer_textview_header,
								lsComposer, false));
		lsComposer.setDivider(null);
		lsComposer.setAdapter(adapter);
		ImageView imageViewStartExploreSub1_Sub1 = (ImageView) findViewById(R.id.imageViewStartExploreSub1_Sub1);
		// The header image is one fifth of the display height, so a 1920-pixel-high display gives
		// a 384-pixel image.
		imageViewStartExploreSub1_Sub1.getLayoutParams().height = getWindowManager()
				.getDefaultDisplay().getHeight() / 5;
		TextView txtTitleStartExplore_sub1_sub1 = (TextView) findViewById(R.id.txtTitleStartExplore_sub1_sub1);
		TextView txtDescStartExplore_sub1_sub1 = (TextView) findViewById(R.id.txtDescStartExplore_sub1_sub1);
		// The description is treated as HTML. With no "Articledesc" extra, the literal text
		// "article" is shown.
		if (Articledesc != null) {
			txtDescStartExplore_sub1_sub1.setText(Html.fromHtml(Articledesc));
		} else {
			txtDescStartExplore_sub1_sub1.setText("article");
		}
		// Bitmaps are cached in DataBaseHelper.images_sub by sub-category id, and the no_image
		// drawable is used when none is cached for this id.
		Bitmap bm = DataBaseHelper.images_sub.get(sub_cat_id);
		if(bm != null){
			imageViewStartExploreSub1_Sub1.setImageBitmap(bm);
		}else{
			imageViewStartExploreSub1_Sub1.setImageResource(R.drawable.no_image);
		}
		
		if (title != null) {
			txtTitle.setText(title);
		}
		if (ArticleName != null) {
			txtTitleStartExplore_sub1_sub1.setText(ArticleName);
		}
	}

	/**
	 * Passes this screen's flag, article name, description and sub-category id on to the article
	 * screen unchanged.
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
	 * Returns true without adding items, so the menu is empty.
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
