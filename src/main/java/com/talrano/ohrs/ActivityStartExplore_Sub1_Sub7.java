/*
 * Shows the saved favourites as a list under a header image, and rebuilds that list from the
 * favourites table each time the screen resumes. onCreate reads the intent extras, picks the
 * header image and wires up the list, back and home buttons. loadData, called from onResume, fills
 * Items and imageArray together, so index n of each describes the same row for the adapter. The
 * item click listener reads the same Items list. Each row carries an id, a gallery_id or a
 * child_child_id key, and that key decides which screen a tap opens.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.DataBase.SubCategoriesChildChild;
import com.mellavex.talrano.adapters.StartExploring_ThumbnailTextAdapterNew;
import com.mellavex.talrano.sqliteFaverate.FavoriteDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityStartExplore_Sub1_Sub7 extends Activity
{
	int sub_cat_id;
	/**
	 * Drawable resource id taken from the intent and used as the fallback header image; 0 means no
	 * fallback. The field is static, so its value is shared by every instance of this screen.
	 */
	public static int articleimageNodb = 0;
	ListView list = null;

	/**
	 * One map per favourite row. The adapter shows these keys and the click listener reads them.
	 */
	ArrayList<HashMap<String, String>> Items;
	/**
	 * Image bytes for each row, kept at the same index as that row's map in Items.
	 */
	ArrayList<byte[]> imageArray;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_start_explore__sub1__sub7);

		list = (ListView) findViewById(R.id.listItemMyParis);

		Intent i = getIntent();
		articleimageNodb = i.getIntExtra("articleimageNodb", 0);

		// Only a non-zero extra overwrites sub_cat_id, so when the extra is missing the field
		// stays at its default of 0.
		if (i.getIntExtra("sub_cat_id", 0) != 0)
		{
			sub_cat_id = i.getIntExtra("sub_cat_id", 0);
		}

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
		ImageView imageViewStartExploreSub1_Sub7 = (ImageView)findViewById(R.id.imageViewStartExploreSub1_Sub7);
		// The header takes one fifth of the display height; for example, a 1920 px display gives a
		// 384 px image.
		imageViewStartExploreSub1_Sub7.getLayoutParams().height = getWindowManager().getDefaultDisplay().getHeight()/5;
		// Image order: a stored bitmap for sub_cat_id comes first, then the articleimageNodb
		// resource, then the no_image drawable.
		Bitmap bm = DataBaseHelper.images_sub.get(sub_cat_id);
		if (bm != null)
		{
			imageViewStartExploreSub1_Sub7.setImageBitmap(bm);
		}
		else if (articleimageNodb != 0)
		{
			imageViewStartExploreSub1_Sub7.setImageResource(articleimageNodb);
		} 
		else
		{
			imageViewStartExploreSub1_Sub7.setImageResource(R.drawable.no_image);
		}		
		 
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				// A row with a gallery_id opens the gallery view. Any other row opens the details
				// screen.
				if(Items.get(position).get("gallery_id") == null)
				{
					Intent intent = new Intent(getApplicationContext(), ActivityShowDetails.class);
					intent.putExtra("flag", "MyStockHolm");
					// A child entry with view type 0 stores "id", and a child-child entry stores
					// "child_child_id" instead. Only the key that row has is parsed.
					if(Items.get(position).get("id") != null)
						intent.putExtra("id",Integer.parseInt(Items.get(position).get("id")));
					else
						intent.putExtra("child_child_id",Integer.parseInt(Items.get(position).get("child_child_id")));
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(getApplicationContext(), ActivityStartExplore_MyStockHolm_GalleryView.class);
					intent.putExtra("flag", "1");
					intent.putExtra("id",Integer.parseInt(Items.get(position).get("gallery_id")));
					startActivity(intent);
				}
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
		
		final ImageView imageViewHome = (ImageView)findViewById(R.id.imageViewHomeSub1_Sub7);
		imageViewHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
				Intent home = new Intent(getApplicationContext(), ActivityMain.class);
				//to clear the back stack 
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(home);
				// Finishing here also removes this screen, in addition to what
				// FLAG_ACTIVITY_CLEAR_TOP does to the stack.
				ActivityStartExplore_Sub1_Sub7.this.finish();
			}
		});
	}

	//this method is used to load the data of this Activity
	void loadData()
	{
		//to make sure that there is some object inside list
		if(list == null)
		{
			list = (ListView)findViewById(R.id.listItemMyParis);
		}
		try
		{		
			// The lists are created fresh on every call, so a resume does not add the shown rows a
			// second time.
			Items = new ArrayList<HashMap<String, String>>();
			imageArray = new ArrayList<byte[]>();
			List<FavoriteDB> listdb = ActivityMain.dbHelper.getAllFavorite();
			HashMap<String, String> map;
			// An empty favourites table only shows a hint toast, and the adapter then receives
			// empty lists.
			if (listdb.size() > 0)
			{
				for (FavoriteDB val: listdb)
				{
					map = new HashMap<String, String>();

					// to see weather to find it in sub main category or node
					if (val.getSub_cat_child_id() != 0)
					{
						SubCategoriesChild subchildRow = ActivityMain.dbHelper.getSubCategoreiesChild(val.getSub_cat_child_id(), true);
						// View type 0 stores the id under "id" and any other value stores it under
						// "gallery_id". The click listener branches on that key.
						if(val.getView_type() == 0)
						map.put("id", String.valueOf(subchildRow.getId()));
						else
						map.put("gallery_id", String.valueOf(subchildRow.getId()));
						map.put("title", subchildRow.getSub_cat_child_name());
						map.put("discription", subchildRow.getSub_cat_child_short_desc());
						map.put("sub_cat_child_desc", subchildRow.getSub_cat_child_desc());
						map.put("lattitude", subchildRow.getLattitude());
						map.put("longitude", subchildRow.getLongitude());
						map.put("km_driving", subchildRow.getKm_from_property());
						map.put("driving_time", subchildRow.getDriving_time());
						map.put("km_walking", subchildRow.getKm_walking());
						map.put("walking_time", subchildRow.getWalking_time());
						imageArray.add(subchildRow.getSub_cat_child_img());
						Items.add(map);
					} 
					else
					{
						// A favourite whose sub_cat_child_id is 0 is looked up as a child-child
						// entry by its own id.
						SubCategoriesChildChild subchildchildRow = ActivityMain.dbHelper.getSubCategoreiesChildChild(val.getSub_cat_child_child_id(), true);
						map.put("child_child_id", String.valueOf(subchildchildRow.getId()));
						map.put("title", subchildchildRow.getChild_child_cat_name());
						map.put("discription", subchildchildRow.getChild_cat_short_desc());
						map.put("sub_cat_child_desc", subchildchildRow.getChild_cat_full_desc());
						map.put("lattitude", subchildchildRow.getLattitude());
						map.put("longitude", subchildchildRow.getLongitude());
						map.put("km_driving", subchildchildRow.getKm_from_property());
						map.put("driving_time", subchildchildRow.getDriving_time());
						map.put("km_walking", subchildchildRow.getKm_walking());
						map.put("walking_time", subchildchildRow.getWalking_time());
						imageArray.add(subchildchildRow.getChild_child_image());
						Items.add(map);
					}
				}
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Cick on favourite and see it here", Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception e)
		{
			// Any exception stops the loop. Rows added before it stay in Items and imageArray and
			// are still given to the adapter.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "No Favorite Items", Toast.LENGTH_LONG).show();
		}
		
		//Adapter for ListView
		StartExploring_ThumbnailTextAdapterNew adapter = new StartExploring_ThumbnailTextAdapterNew(this,Items, imageArray);
		// Each call installs a new adapter, replacing the one set on the previous resume.
		list.setAdapter(adapter);
		
		list.setDivider(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		// Returning true without adding items means the options menu has no entries.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key runs onBack, which finishes the screen, and the event still goes on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloading here means favourites changed on other screens appear when the user returns to
		// this one.
		loadData();
	}

	// this method is used to implement the operation done on
	// back button is pressed
	private void onBack()
	{
		finish();
	}
}
