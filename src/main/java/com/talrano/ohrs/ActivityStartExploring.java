/*
 * Lists the sub-categories stored under one parent id and opens a detail screen for the tapped
 * row. When the local database reports rows, a background thread loads them and builds the
 * adapter, the UI thread attaches it, and a handler message then dismisses the progress dialog. A
 * row's view type picks the target screen and the extras it gets. Without database rows, the list
 * position alone picks the target. The home icon and the back key both leave this screen.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.Subcategories;
import com.mellavex.talrano.adapters.StartExploringLazyAdapter;

import java.util.List;

public class ActivityStartExploring extends Activity {
	
	 public static Bitmap icon_imageNodb;
     /**
      * Parent category id read from the launching intent; it is the query key for the list and is
      * forwarded unchanged to the style 5 screen.
      */
     public int IdStartExploring;
     /**
      * Value of msg.what that the handler treats as "list is loaded".
      */
     public static final int MSG_DOWNLOADED = 0;
     /**
      * Public static, so it keeps the icon bytes of the last tapped row for the whole process
      * until another tap overwrites it.
      */
     public static byte[] icon_imageshowDeatils;
     /**
      * Name of the last tapped row, or a fixed label such as "Restaurant" when there are no
      * database rows.
      */
     public String mapNameShowDeatails;
	// Declare Variables
	TypedArray imgs;
	ListView list; 
	/**
	 * Written by the background thread and later indexed by click position, so a row's position in
	 * the list equals its index here.
	 */
	List<Subcategories> listdb;  
	private StartExploringLazyAdapter adapter;
	ProgressDialog pDialog;
	@SuppressLint("HandlerLeak")
	private 	Handler handler = new Handler() {
	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		// Only MSG_DOWNLOADED is handled; any other what value is ignored.
		switch(msg.what) {
		case MSG_DOWNLOADED:   
			// Hide the progress dialog
			pDialog.dismiss();
			break;
		}
	}
};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or the call fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start_exploring);

	    list=(ListView)findViewById(R.id.list);
		
	    // Get data from bundle
	    Intent getId = getIntent(); 
	    
	    // A missing extra and an explicit 0 both leave the field at its default 0.
	    if(getId.getIntExtra("IdStartExploring", 0)!=0) {
	    	 IdStartExploring = getId.getIntExtra("IdStartExploring",0);
		 }
	   
	    /*********  Checking the local database has data ************/
		if(ActivityMain.dbHelper !=null && ActivityMain.dbHelper.getContactsCount(2) >0) {
			 Thread background = new Thread(new Runnable() {
		            public void run() {
		            		
		            		// Runs off the UI thread so the database query does not block the
		            		// screen.
		            		listdb = ActivityMain.dbHelper.getAllSubCategoreies(IdStartExploring, "no_citymap");
		            		adapter=new StartExploringLazyAdapter(ActivityStartExploring.this, listdb);
			                     
		           			// Attaching an adapter to a ListView has to happen on the UI thread,
		           			// hence the hop back.
		           			runOnUiThread(new Runnable() {
		                        @Override
		                        public void run() {
		                        	 
		                        	list.setAdapter(adapter);           //send message to handler
		                        	// Sent only after setAdapter, so the dialog stays up until the
		                        	// rows are attached.
		                        	handler.sendEmptyMessage(MSG_DOWNLOADED); 
		                        }
		                    });
		            }
		        }); 
				 
		        // Show progress dialog and start thread
				pDialog = new ProgressDialog(ActivityStartExploring.this); 
		        pDialog.setMessage("Please wait...");
		        // Not cancelable, so the user cannot dismiss it before the load message arrives.
		        pDialog.setCancelable(false);
		        pDialog.show();
		        background.start();
		}
        
       // Capture ListView item click
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					 /*********  Checking the local database has data ************/
					 if(ActivityMain.dbHelper !=null && ActivityMain.dbHelper.getContactsCount(2) >0) {
						 
						 // The row's view type selects the target screen; for example style 5
						 // opens Sub8 with flag "7" and passes IdStartExploring along.
						 int style = listdb.get(position).getView_type();
						  
						 /********* Here Start Activity according to View Type ************/
						 
							if (style == 1) {  
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub1.class);
								// For style 1 the flag is String.valueOf(style), which is "1".
								intent_restraunt.putExtra("flag", String.valueOf(style));
								intent_restraunt.putExtra("title", listdb.get(position).getSub_category_name());
								intent_restraunt.putExtra("ArticleName", listdb.get(position).getArticle_name());
								intent_restraunt.putExtra("Articledesc", listdb.get(position).getArticle_desc());
								intent_restraunt.putExtra("sub_cat_id", listdb.get(position).getId());
								intent_restraunt.putExtra("article_flag", listdb.get(position).getArticle_flag());
								intent_restraunt.putExtra("mapicon", listdb.get(position).getSystem_menu());
								// The static icon and the name are set before startActivity, so
								// they already hold the new row's values when the target starts.
								icon_imageshowDeatils = listdb.get(position).getIcon_image(); 
								mapNameShowDeatails =   listdb.get(position).getSub_category_name();
								startActivity(intent_restraunt); 
							} else if (style == 2) {
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub3.class);
								// Unlike style 1, the flag here comes from the row's system menu
								// value rather than from the style.
								intent_restraunt.putExtra("flag", String.valueOf(listdb.get(position).getSystem_menu()));
								intent_restraunt.putExtra("title", listdb.get(position).getSub_category_name());
								intent_restraunt.putExtra("ArticleName", listdb.get(position).getArticle_name());
								intent_restraunt.putExtra("Articledesc", listdb.get(position).getArticle_desc());
								intent_restraunt.putExtra("sub_cat_id", listdb.get(position).getId());
								intent_restraunt.putExtra("article_flag", listdb.get(position).getArticle_flag());
								 icon_imageshowDeatils = listdb.get(position).getIcon_image();
								 mapNameShowDeatails =   listdb.get(position).getSub_category_name();
								startActivity(intent_restraunt);
								
							} else if (style == 3) {
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub5.class);
								intent_restraunt.putExtra("flag", "4");
								intent_restraunt.putExtra("sub_cat_id", listdb.get(position).getId());
								intent_restraunt.putExtra("title",listdb.get(position).getSub_category_name() );
								  icon_imageshowDeatils = listdb.get(position).getIcon_image();
								  mapNameShowDeatails =   listdb.get(position).getSub_category_name();
								startActivity(intent_restraunt);
							} else if (style == 4) {
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub6.class);
								intent_restraunt.putExtra("flag", "5");
								intent_restraunt.putExtra("sub_cat_id", listdb.get(position).getId());
								 icon_imageshowDeatils = listdb.get(position).getIcon_image();
								 mapNameShowDeatails =   listdb.get(position).getSub_category_name();
								startActivity(intent_restraunt);
								
							} else if (style == 7) {
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub7.class);
								 intent_restraunt.putExtra("flag", "6");
								 intent_restraunt.putExtra("title", listdb.get(position).getSub_category_name());
								 intent_restraunt.putExtra("sub_cat_id", listdb.get(position).getId());
								
								startActivity(intent_restraunt);
								
							} else if (style == 5) {
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub8.class);
								intent_restraunt.putExtra("flag", "7");
								intent_restraunt.putExtra("title", listdb.get(position).getSub_category_name());
								intent_restraunt.putExtra("sub_cat_id",listdb.get(position).getId());
								intent_restraunt.putExtra("IdStartExploring", IdStartExploring);
								startActivity(intent_restraunt); 
							} else if (style == 6) {
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub9.class);
								intent_restraunt.putExtra("flag", "8");
								intent_restraunt.putExtra("title", listdb.get(position).getSub_category_name());
								startActivity(intent_restraunt);
								
							}else {
								Intent intent_restraunt = new Intent(getApplicationContext(),  ActivityStartExplore_Sub1_Sub1.class);
								intent_restraunt.putExtra("flag", "0");
								intent_restraunt.putExtra("title", listdb.get(position).getSub_category_name());
								startActivity(intent_restraunt);
								finish();
							}
							
					 }else{
						 
							// Without database rows the positions have fixed meanings: 0, 1 and 3
							// open Sub1 with flags "1", "2" and "4".
							if (position == 0 || position == 1 || position == 3) {
								
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub1.class );
								
								// Start Destination Activity using new Intent
								
								if (position == 0) {
									intent_restraunt.putExtra("flag", "1");
									 mapNameShowDeatails =   "Restaurant";
								} else if (position == 1) {
									intent_restraunt.putExtra("flag", "2");
									 mapNameShowDeatails =   "Nightlife"; 
								} else {
									intent_restraunt.putExtra("flag", "4");
									 mapNameShowDeatails =   "Sightseeing";
								}
								// getResourceId returns -1 when the entry at this index is not a
								// resource.
								intent_restraunt.putExtra("articleimageNodb", imgs.getResourceId(position, -1));
								startActivity(intent_restraunt);
								finish();
							} else if (position == 2) {
								
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub3.class);
								intent_restraunt.putExtra("flag", "3");
								 mapNameShowDeatails = "Shopping" ;
								intent_restraunt.putExtra("articleimageNodb", imgs.getResourceId(position, -1));
								startActivity(intent_restraunt); 
								finish();
							}else if (position == 4) {
								
								// Position 4 does not call finish, so this screen stays on the
								// back stack, unlike the other positions.
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub6.class);
								intent_restraunt.putExtra("flag", "6");
								 mapNameShowDeatails = "hiddenSecret" ; 
								intent_restraunt.putExtra("articleimageNodb", imgs.getResourceId(position, -1));
								startActivity(intent_restraunt); 
								
							}else if (position == 5) {
								
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub7.class);
								intent_restraunt.putExtra("flag", "7");
								intent_restraunt.putExtra("articleimageNodb", imgs.getResourceId(position, -1));
								
								startActivity(intent_restraunt);
								finish();
							}else if (position == 6) {
								
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub8.class);
								intent_restraunt.putExtra("flag", "8");
								intent_restraunt.putExtra("articleimageNodb", imgs.getResourceId(position, -1));
								
								startActivity(intent_restraunt);
								finish();
							}else if (position == 7) {
								
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub9.class);
								intent_restraunt.putExtra("flag", "9");
								intent_restraunt.putExtra("articleimageNodb", imgs.getResourceId(position, -1));
								startActivity(intent_restraunt);
								finish();
							}else {
								
								Intent intent_restraunt = new Intent(getApplicationContext(), ActivityStartExplore_Sub1_Sub1.class);
								intent_restraunt.putExtra("flag", "1");
								intent_restraunt.putExtra("articleimageNodb", imgs.getResourceId(position, -1));
								startActivity(intent_restraunt);
								finish();
							}
							
					 } 
			
     	}  
	
        });
      
        
        
        /**********  This is For Going Ohrs Main Page after Clicking Home Icon   ***************/
      	ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewHome);  
      	imageViewHome.setOnClickListener(new View.OnClickListener() {     
				@Override
				public void onClick(View arg0) { 
					Intent intentMain = new Intent(getApplicationContext(),ActivityMain.class);
				    // CLEAR_TOP removes the activities above ActivityMain when it is already in
				    // the task, instead of stacking a second copy.
				    intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				    startActivity(intentMain);
					finish(); 
			    }
		}); 
      	
	}   

	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		// Returns true without inflating anything, so the options menu has no items.
		return true;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */ 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{  
	    // Back finishes this screen, and the key event is still passed on to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK)   {  
	    	Intent intentMain = new Intent(getApplicationContext(),ActivityMain.class);
		    intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		    finish(); 
	    }
	  return super.onKeyDown(keyCode, event);
	}

}
