/*
 * Lists the child entries of one sub category by name; tapping a row opens the neighbourhood map
 * screen with that row's position. onCreate reads the sub category id from the intent and loads
 * the matching rows from ActivityMain.dbHelper. It copies them into titles, Id, mapicon and
 * more_latt_long_flag, filling each at the same index. Id, mapicon and more_latt_long_flag are
 * static, so the values written here stay set after this screen closes and can be reached from
 * other classes.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.mellavex.talrano.adapters.StartExploring_nighborhoodAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ActivityStartExplore_Sub1_Sub8 extends Activity
{
	// variables to store the sub_main_menus title
	String[] titles = null;

	/**
	 * Row ids by list position. Because the field is static, each new creation of this screen
	 * replaces the previous values.
	 */
	static int[] Id;
	public static ArrayList<byte[]> mapicon;

	int sub_cat_id;
	int main_cat_id;
	/**
	 * Per-row value from getMore_latt_long_flag, kept at the same index as Id.
	 */
	static int[] more_latt_long_flag;
	int[] image;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_start_explore__sub1__sub8);

		Intent i = getIntent();
		// Only a non-zero extra overwrites sub_cat_id; if it is missing, the query below runs with
		// 0.
		if (i.getIntExtra("sub_cat_id", 0) != 0)
		{
			sub_cat_id = i.getIntExtra("sub_cat_id", 0);
		}

		if (i.getIntExtra("IdStartExploring", 0) != 0)
		{
			main_cat_id = i.getIntExtra("IdStartExploring", 0);
		}

		ListView list = (ListView) findViewById(R.id.listViewNighborhood);

		// Everything starts out empty, so if the helper is null or the count check fails, the
		// adapter and any reader of the statics see zero rows rather than data from an earlier
		// visit.
		Id = new int[0];
		more_latt_long_flag = new int[0];
		titles = new String[0];
		mapicon = new ArrayList<byte[]>();
		if (ActivityMain.dbHelper != null)
		{
			// The child rows are only queried when getContactsCount(3) reports a positive count.
			if (ActivityMain.dbHelper.getContactsCount(3) > 0)
			{
				List<SubCategoriesChild> listdb = ActivityMain.dbHelper.getAllSubCategoreiesChild(sub_cat_id, 0);

				int j = 0;

				// The arrays are sized to the result, so j runs from 0 to size-1; with 3 rows, j
				// ends at 3.
				Id = new int[listdb.size()];
				more_latt_long_flag = new int[listdb.size()];
				titles = new String[listdb.size()];
				mapicon = new ArrayList<byte[]>();

				for (SubCategoriesChild val : listdb)
				{
					titles[j] = val.getSub_cat_child_name();
					mapicon.add(val.getIcon_image());
					Id[j] = val.getId();
					more_latt_long_flag[j] = val.getMore_latt_long_flag();
					j++;
				}
			}
		}
		// The adapter receives only titles and Id. The icons and flags stay in the static fields.
		StartExploring_nighborhoodAdapter adapter = new StartExploring_nighborhoodAdapter(this, titles, Id);
		list.setAdapter(adapter);

		list.setDivider(null);
		
		
		// Set Action Bar
		getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);
		TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		if (i.getStringExtra("title") != null)
		{
			txtTitle.setText(i.getStringExtra("title"));
		}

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
		
		final ImageView imageViewHome = (ImageView)findViewById(R.id.imageViewHomeSub1_Sub8);
		imageViewHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
				Intent home = new Intent(getApplicationContext(), ActivityMain.class);
				//to clear the back stack 
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(home);
				ActivityStartExplore_Sub1_Sub8.this.finish();
			}
		});
		

		// when list item was selected this method is automatically called;
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				//redirecting to the ActivityMainMapNeighborhood
				Intent intent = new Intent(getApplicationContext(), ActivityMainMapNeighborhood.class);
				// Only the row position is sent. It matches that row's index in Id, titles,
				// mapicon and more_latt_long_flag.
				intent.putExtra("location", position);
				startActivity(intent);
			}
		});
	}

	// this method is used to implement the operation done on
	// back button is pressed
	private void onBack()
	{
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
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
}
