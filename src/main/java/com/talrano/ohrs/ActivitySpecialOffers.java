/*
 * Lists child entries of a category read through ActivityMain.dbHelper and opens a detail screen
 * for the tapped row. The category id and the title live in static fields, so a launch whose
 * intent lacks them reuses the previous launch's values. pagestyle 4 sends taps to
 * Rooms_Displayimage; any other value sends them to ActivitySpecialOffers_ShowDetails, each given
 * the row's id. The book button opens Webviewhotel with the property's web URL when a connection
 * is available. The home icon returns to ActivityMain.
 */
package com.talrano.ohrs;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.example.detectinternetconnection.ConnectionDetector;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.adapters.SpecialOffersAdapter;

import java.util.List;

public class ActivitySpecialOffers extends Activity{
	TypedArray imgs;
	String[] titles;
	int[] image;
	int [] ids;
	SpecialOffersAdapter adapter ;
	String[] description_short;
	Button btnBookARoom;
	/**
	 * Static, so it keeps the last category id across instances. It is only overwritten by a
	 * non-zero extra.
	 */
	public static int id =0;
	public static String title;
	 /**
	  * Defaults to 0. Only a non-zero "pagestyle" extra changes it, and only 4 changes tap
	  * routing.
	  */
	 public int pagestyle = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The action-bar feature has to be requested before setContentView, because features
		// cannot be added once the content is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_special_offers);

				Intent i = getIntent();
				
				// Because 0 doubles as "absent", an explicit id of 0 never replaces the stored
				// one.
				if(i.getIntExtra("id", 0) != 0)
				{
				id = i.getIntExtra("id", 0);
				}
				
				if(i.getStringExtra("title")!=null)
			    {
				title = i.getStringExtra("title");					
			    }
				
				if(i.getIntExtra("pagestyle", 0)!= 0){
	      			   
	      			   pagestyle  = i.getIntExtra("pagestyle", 0);
	      			      }
				
				getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				getActionBar().setCustomView(R.layout.actionbar_layout);
				
				TextView txtTitle = (TextView)findViewById(R.id.actionBarTitle1);
				btnBookARoom = (Button)findViewById(R.id.btnBookARoom);
				// A stored title is trimmed. With no title ever set, the fallback "Special Offers"
				// is shown.
				if(title !=null){
				txtTitle.setText(title.trim());
				}else{
					txtTitle.setText("Special Offers");
				}
				
				ImageView btnBack = (ImageView)findViewById(R.id.btnSub1Sub1Back);
				ImageView btnShare = (ImageView)findViewById(R.id.btnSub1Sub1Share);
				
				btnShare.setVisibility(android.view.View.INVISIBLE);
				
				btnBack.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				
				
				btnBookARoom.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ConnectionDetector cd = new ConnectionDetector(
								ActivitySpecialOffers.this);
						
						if ((cd.isConnectingToInternet())==true)
						{
							   Intent i = new Intent(getApplicationContext(),Webviewhotel.class);
							   i.putExtra("weblink", ActivityMain.property.getProp_web_url());
							   
	 		    		   startActivity(i);
	 		    		   
						}
						else{
						Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_LONG).show();
						}
					}
				});
			
				
				
				ListView list = (ListView)findViewById(R.id.listItemHotelSpecialOffers);
				
				if(ActivityMain.dbHelper != null)
				{ if(ActivityMain.dbHelper.getContactsCount(3)>0 && ActivityMain.iscomplete)
					{
				
					List<SubCategoriesChild> listdb = ActivityMain.dbHelper.getAllSubCategoreiesChild(id,-15);//sub_category_child
					
					
					// Three parallel arrays filled in list order, so a list position indexes all
					// of them. For example, rows with ids 7 and 9 give ids {7, 9}, and tapping
					// position 1 sends id 9.
					ids = new int[listdb.size()];
					titles = new String[listdb.size()];
					description_short = new String[listdb.size()];
					int j =0;
					
					for(SubCategoriesChild val : listdb)
					{
						ids[j] = val.getId();
						titles[j] = val.getSub_cat_child_name();
						description_short[j] = val.getSub_cat_child_short_desc();
						
						j++;
					}
					
					adapter =  new SpecialOffersAdapter(this, titles, description_short, ids);
					
					
					
			}
				}
				list.setAdapter(adapter);
				list.setDivider(null);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The lambda parameter id shadows the static field. The row's id is taken
						// from ids[position] instead.
						if(pagestyle == 4)
						{
							Intent i = new Intent(getApplicationContext(),Rooms_Displayimage.class);
							i.putExtra("id", ids[position]);
							startActivity(i);
							
						}
						else{
							Intent i = new Intent(getApplicationContext(),ActivitySpecialOffers_ShowDetails.class);
							i.putExtra("id", ids[position]);
							startActivity(i);
						}
					}
				});
				
				
				ImageView imageViewHome=(ImageView)findViewById(R.id.imageViewSpecialOffers);
				imageViewHome.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent home = new Intent(getApplicationContext(),ActivityMain.class);
						// CLEAR_TOP removes every activity above an existing ActivityMain in the
						// task instead of stacking a new copy on top.
						home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(home);
						finish();

					}

				});
				
				
				
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	/**
	 * Finishes this activity when the back key is pressed.
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// After finish(), the key event still reaches the default handling.
		return super.onKeyDown(keyCode, event);

	}
}
