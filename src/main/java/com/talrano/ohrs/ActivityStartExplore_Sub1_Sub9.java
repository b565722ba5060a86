/*
 * Shows the sub categories of one category as a sectioned list, loaded on a background thread
 * while a progress dialog is shown. onCreate takes the category id from the intent or falls back
 * to ActivityMain.IdImportantInformation. It then starts a thread that fills sub_category_name and
 * id and builds the adapter. The thread posts MSG_DOWNLOADED to handler, which sets the pinned
 * header and adapter on lsComposer and dismisses the dialog on the main thread. Back either
 * returns to ActivityMain or just finishes, depending on the flag extra.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.Subcategories;
import com.mellavex.talrano.adapters.GoodToKnowSectionComposerAdapter;

import java.util.List;

public class ActivityStartExplore_Sub1_Sub9 extends Activity
{
	/**
	 * Message code the loader thread sends once the data and adapter are ready.
	 */
	public static final int MSG_DOWNLOADED = 0;
	ProgressDialog pDialog;
	int IdImportantInformation;
	String[] sub_category_name;
	/**
	 * Sub category ids by position, filled by the loader thread. The field is static, so each
	 * creation of this screen replaces the previous values.
	 */
	public static int[] id;
	GoodToKnowSectionComposerAdapter adapter;

	SectionListView lsComposer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_start_explore__sub1__sub9);

		lsComposer = (SectionListView) findViewById(R.id.lsGoodToKnow);

		Intent getId = getIntent();
		
		// Set Action Bar
		getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);
		TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		if (getId.getStringExtra("title") != null)
		{
			txtTitle.setText(getId.getStringExtra("title"));
		}
		
		// A missing or zero extra falls back to the category id held in ActivityMain.
		if (getId.getIntExtra("IdImportantInformation", 0) != 0)
		{
			IdImportantInformation = getId.getIntExtra("IdImportantInformation", 0);
		} 
		else
		{
			IdImportantInformation = ActivityMain.IdImportantInformation;
		}

		Thread background = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The arrays are reset to empty first, so a null helper or a zero count leaves
				// zero rows instead of the previous visit's data.
				sub_category_name = new String[0];
				id = new int[0];
				if (ActivityMain.dbHelper != null)
				{
					// Sub categories are only queried when getContactsCount(2) reports a positive
					// count.
					if (ActivityMain.dbHelper.getContactsCount(2) > 0)
					{
						List<Subcategories> listdb = ActivityMain.dbHelper.getAllSubCategoreies(IdImportantInformation, "no_citymap");
						sub_category_name = new String[listdb.size()];
						id = new int[listdb.size()];
						int j = 0;
						for (Subcategories val : listdb)
						{
							sub_category_name[j] = val.getSub_category_name();
							id[j] = val.getId();
							j++;
						}
					}
				}

				// The adapter is built only after the arrays are filled. It is handed to the list
				// later, on the main thread.
				adapter = new GoodToKnowSectionComposerAdapter(ActivityStartExplore_Sub1_Sub9.this);
				// Views may only be changed on the main thread, so the thread signals the handler
				// instead of setting the adapter itself.
				handler.sendEmptyMessage(MSG_DOWNLOADED);
			}
		});

		// The dialog is assigned and shown before the thread starts, so pDialog already exists
		// when the handler dismisses it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		background.start();

		ImageView btnBack = (ImageView) findViewById(R.id.btnSub1Sub1Back);
		ImageView btnShareSub1Sub1Share = (ImageView) findViewById(R.id.btnSub1Sub1Share);
		btnShareSub1Sub1Share.setVisibility(View.INVISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
		
		final ImageView imageViewHome = (ImageView)findViewById(R.id.imageViewHomeSub1_Sub9);
		imageViewHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
				Intent home = new Intent(getApplicationContext(), ActivityMain.class);
				//to clear the back stack 
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(home);
				ActivityStartExplore_Sub1_Sub9.this.finish();
			}
		});
	}

	/**
	 * The field initializer runs while the activity is constructed on the main thread, so this
	 * Handler delivers messages on the main looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_DOWNLOADED:
				// view of section header
				lsComposer.setPinnedHeaderView(LayoutInflater.from(ActivityStartExplore_Sub1_Sub9.this).inflate(R.layout.group_item_composer_imageview_header, lsComposer, false));
				lsComposer.setDivider(null);
				lsComposer.setAdapter(adapter);
				pDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};

	// this method is used to implement the operation done on
	// back button is pressed
	private void onBack()
	{
		// A flag of "0" reopens ActivityMain with FLAG_ACTIVITY_CLEAR_TOP. Any other value, or a
		// missing flag, just finishes; calling equals on the literal avoids a null dereference.
		if ("0".equals(this.getIntent().getStringExtra("flag")))
		{
			Intent i = new Intent(getApplicationContext(), ActivityMain.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} 
		else
		{
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key runs onBack and is then still passed to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		// Returning true without adding items means the options menu has no entries.
		return true;
	}
}
