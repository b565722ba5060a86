/*
 * Runs a hotel guide's home screen. It shows five category buttons, the property's picture, logo,
 * name and place, and an auto-swiping ticker, all read from a local database through the shared
 * DataBaseHelper. On first launch a background thread prepares the database before loadPage wires
 * the screen. After that, Synch_OHRS downloads JSON for each content table on a worker thread,
 * asking either for the full list or only for changes since the date stored per table, writes rows
 * and images into the database, and reports back through Handler messages on the main thread.
 * Static fields such as isclose, hotelNum and property are shared by the sync thread, the main
 * thread and the master settings dialog, which switches the shown property by code.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.example.detectinternetconnection.ConnectionDetector;
import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.talrano.DataBase.DateTable;
import com.mellavex.talrano.DataBase.Important_Numbers;
import com.mellavex.talrano.DataBase.Main_Categoreies;
import com.mellavex.talrano.DataBase.MoreLatitideLongitude;
import com.mellavex.talrano.DataBase.Property;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.DataBase.SubCategoriesChildChild;
import com.mellavex.talrano.DataBase.Subcat_more_images;
import com.mellavex.talrano.DataBase.Subcategories;
import com.mellavex.talrano.adapters.HomeTickerViewPagerAdapter;
import com.mellavex.weservice.ServiceHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloaded JSON bodies and parsed arrays live in instance fields so that sync_MainCategory can
 * make every request first and the later sync_ steps can parse their own body afterwards on the
 * same worker thread.
 */
public class ActivityMain extends Activity {

	/**
	 * The only message code the three handlers act on; each worker thread sends it when its job
	 * ends, both after success and from its catch block.
	 */
	public static final int MSG_DOWNLOADED = 0;
	String[] rank;
	/**
	 * discription, fulldiscription, heading, isChild and ids are parallel arrays rebuilt by
	 * bindTicker, one slot per ticker item; isChild holds "YES" for a SubCategoriesChild entry and
	 * "NO" for a SubCategoriesChildChild entry.
	 */
	String[] discription;
	String[] fulldiscription;
	String[] heading;
	String[] isChild;
	int[] ids;
	static String App_Id = "YOUR_FACEBOOK_APP_ID";
	public static String[] reviewLink; 
	/**
	 * One helper shared by every instance of this screen; onCreate creates it only while it is
	 * still null, so a recreated activity reuses the existing one.
	 */
	public static DataBaseHelper dbHelper = null;
	/**
	 * Cached property row shared with the sync thread: sync_Property compares its stored image
	 * paths with the server's to decide which images to download again, then replaces it with the
	 * new row, and LoadOfflineMainCatData reloads it when it belongs to another property.
	 */
	public static Property property=new Property();
	/**
	 * Ids of the main categories behind the five buttons, assigned from a category's display order
	 * 1 to 5 and handed to the next screen as an intent extra; each stays 0 until a category with
	 * that order has been loaded.
	 */
	public static int IdStartExploring,IdTodayInParis,IdOnlineOfflineMap,IdAboutOurHotel,IdImportantInformation;
	/**
	 * True while a sync run is in progress; loadPage's hourly job and the refresh icon start a new
	 * run only while it is false, and the worker's end message or its catch block clears it.
	 */
	public static boolean isclose=false;
	/**
	 * Set false by synchAtFirstTime just before a sync starts, and back to true when a run ends,
	 * fails, or cannot start for lack of Wi-Fi.
	 */
	public static boolean iscomplete=true;
	/**
	 * Set true whenever a sync is started by the user or by a hotel switch, and reset to false by
	 * the end message only in debug mode.
	 */
	public static boolean refreshhide=false;
	/**
	 * Static so that both the initialisation thread and handler_init reach the same dialog.
	 */
	public static ProgressDialog progress;
	ImageView refresh;
	Button btnStartExploring;
	Button btnTodayInParis;
	Button btnOnlineOfflineMap;
	Button btnAboutOurHotel;
	Button btnImportantInformation;
	TextView hotelName;
	TextView hotelPlace;
	ImageView imageBackground;
	ImageView imagelogo;
	Dialog dialog;
	
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/**
	 * When true, onCreate takes the property id from the launching intent instead of the fixed
	 * one, and the refresh icon opens the settings dialog instead of starting a sync.
	 */
	Boolean isItMasterApp = false;

	/**
	 * True between onStart and onStop; bindTicker builds and attaches a ticker adapter only while
	 * it is true, so a sync that ends while the screen is hidden does not rebind the pager.
	 */
	boolean active = true;
	boolean hotelnameVisible = false;
	
	/**
	 * Property id that every sync URL and every stored DateTable row is keyed by;
	 * handler_changeHotel overwrites it with the property chosen in the settings dialog.
	 */
	public static int hotelNum = 259;
	
	/**
	 * Inserted into every server host name below; the URL fields are built from it once, when the
	 * class is initialised, so changing it later does not change them.
	 */
	public static String path="cityguide";
	
	public static boolean india=true;
	
	/**
	 * When true, onCreate calls setInitialise and shows the refresh icon, and the start and end of
	 * each sync show a toast and toggle that icon; no network step depends on it.
	 */
	Boolean isDebug = false;   // change to true when needed
	
	boolean refreshbool = false;
	
	TypedArray imgs;
	/**
	 * The ticker pager; onCreate sets its height to one eighth of the screen.
	 */
	private ViewPagerCustomDuration vp;
	
	/**
	 * Progress dialog for the change-hotel lookup; created on the first lookup and reused, shown
	 * and hidden, by every later one.
	 */
	private ProgressDialog pDialog;
	/**
	 * Raw response bodies filled by sync_MainCategory and read by the matching sync_ step; a step
	 * whose body is null only logs an error. The values survive between runs until the next
	 * request overwrites them.
	 */
	String jsonProperty; 
	String jsonImportantNum; 
	String jsonMore_latitide_longitude; 
	String jsonStrSub; 
	String jsonStrSubchild; 
	String jsonStrSubchildchild; 
	String jsonStrSubcatmoreimages;
	/**
	 * Last URL built; sync_MainCategory overwrites it before each request.
	 */
	String urlText;
	
	/**
	 * Base URL per table; a request appends the property id and either /all or /custom, so a first
	 * full fetch of main categories for property 259 goes to url + "259/all".
	 */
	private static String urlimportentNumbers="http://"+path+".example/public/OHRS_iOS/important_numbers/";
	private static String urlproperty="http://"+path+".example/public/OHRS_iOS/property/";
	private static String urlMorelatitudelongitude="http://"+path+".example/public/OHRS_iOS/more_lattitude_longitude/";
	private static String url = "http://"+path+".example/public/OHRS_iOS/main_categories/";
	private static String urlsub="http://"+path+".example/public/OHRS_iOS/subcategories/";
	private static String urlsubchild="http://"+path+".example/public/OHRS_iOS/sub_categories_child/";
	private static String urlsubchildchild="http://"+path+".example/public/OHRS_iOS/sub_categories_child_child/";
	private static String urlsubcatmoreimages="http://"+path+".example/public/OHRS_iOS/subcategories_more_images/";

	/**
	 * Ticker position and page count shared with the timer runnable in bindTicker; currentPage
	 * counts up to NUM_PAGES and then wraps back to 0.
	 */
	int currentPage = 0;
	int NUM_PAGES = 0;
	/**
	 * Drives automatic ticker paging; bindTicker replaces it on each binding and onDestroy cancels
	 * it.
	 */
	Timer swipeTimer;
	JSONArray ImportantNumJson = null;
	JSONArray propertyJson = null;
	JSONArray more_latitudeLongitude = null;
	/**
	 * main_categories must be a field because the runnable posted to the main thread in
	 * sync_MainCategory reads it after that method has returned.
	 */
	JSONArray main_categories = null;
	JSONArray sub_categories = null;
	JSONArray sub_categories_child = null;
	JSONArray sub_categories_child_child = null;
	JSONArray subcatmoreimages = null;
	
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages run on the
	 * main looper; it receives the end of every Synch_OHRS run.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_DOWNLOADED:
						// Marks the run finished so the hourly job or the refresh icon can start
						// another one.
						iscomplete=true;
						isclose=false;
						// Only debug mode restores the refresh icon and rebinds the ticker after a
						// sync; otherwise the ticker keeps the data it was last bound with.
						if(isDebug){
							refreshhide=false;
							refresh.setVisibility(View.VISIBLE);
							bindTicker();
							Toast.makeText(getBaseContext(), "Synchronising completed.", Toast.LENGTH_SHORT).show();
						}
					break;
			}
		};
	};
	
/**
 * Receives the end of the first-run database preparation started in onCreate, so loadPage reads
 * the database only after iniApp has returned.
 */
private Handler handler_init = new Handler() {
		
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case MSG_DOWNLOADED:
					
					// setInitialise is called only after iniApp has finished, before the dialog
					// closes and the page loads.
					dbHelper.setInitialise();
					progress.dismiss();
					
					loadPage();
					
					break;
			}
	     }
	};
	
	/**
	 * Finishes the change-hotel flow on the main thread, using the result the worker in
	 * showMasterSettingsWindow left in ActivityMaster's static fields.
	 */
	private Handler handler_changeHotel = new Handler() {
		
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case MSG_DOWNLOADED:
					
					// hide keeps the dialog object, so the next lookup can show the same dialog
					// again.
					pDialog.hide();
					
					if(ActivityMaster.wants_continue){  // if possible to continue
						
						// From here on, every sync URL and every stored date row uses the chosen
						// property id.
						hotelNum=ActivityMaster.prop_id; // set the given ID as hotel number
						
						try {
							dialog.dismiss();
							
							// new_data is true only when the id came from the server, so that
							// property's content gets downloaded; an id already stored locally
							// just reloads the screen from the database.
							if(ActivityMaster.new_data){
								// The installed versionName is stored by synchAtFirstTime before
								// the sync begins.
								PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
								String version = pInfo.versionName;	
								synchAtFirstTime(version);  // SYNC
							}
							else{
								LoadOfflineMainCatData();
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}  
					}else{
						// error_msg holds the reason the worker set: property not found, no server
						// response, or no internet connection.
						Toast.makeText(getBaseContext(), ActivityMaster.error_msg, Toast.LENGTH_LONG).show();
					}
					
					break;
			}
	     }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// With the fixed build the property is always 259; the master build reads prop_id from the
		// launching intent, which gives 0 when the extra is absent.
		if(isItMasterApp == false){ // if not master app
			ActivityMain.hotelNum = 259;
		}
		else{ // if master app
			int prop_id = getIntent().getIntExtra("prop_id", 0);
			ActivityMain.hotelNum = prop_id;
		}
		
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		// requestWindowFeature has to come before setContentView, because the platform rejects
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	setContentView(R.layout.activity_main);
		
			// Sizes come from the display height: on a 1920-pixel screen the logo is 1920 / 9.5 =
			// 202 pixels tall after the int cast truncates, and the refresh icon is 1920 / 12.8 =
			// 150 pixels square.
			int logohight=(int)(getWindowManager().getDefaultDisplay().getHeight()/9.5);
		
			int refreshheight=(int)(getWindowManager().getDefaultDisplay().getHeight()/12.8);
			
			
			// background image
			imageBackground=(ImageView)findViewById(R.id.imageViewSwitchNav1);
			// hotel logo imageview
			imagelogo=(ImageView)findViewById(R.id.imagelogo);
	
			hotelName=(TextView)findViewById(R.id.hotelName);
			hotelPlace=(TextView)findViewById(R.id.hotelPlace);
		
			// The name view is hidden unless hotelnameVisible is set; it still receives its text
			// later.
			if(!hotelnameVisible){
				hotelName.setVisibility(View.GONE);
			}
			
			btnStartExploring = (Button)findViewById(R.id.btnStartExploring);
			btnTodayInParis = (Button)findViewById(R.id.btnTodayInParis);
			btnOnlineOfflineMap = (Button)findViewById(R.id.btnOnlineOfflineMap);
			btnAboutOurHotel = (Button)findViewById(R.id.btnAboutOurHotel);
			btnImportantInformation = (Button)findViewById(R.id.btnImportantInformation);
			// The second category button stays hidden even though loading still fills in its text
			// and id.
			btnTodayInParis.setVisibility(View.GONE);
			
			imagelogo.getLayoutParams().height = logohight;
			refresh=(ImageView)findViewById(R.id.refresh);
			refresh.getLayoutParams().height = refreshheight;
			refresh.getLayoutParams().width = refreshheight;	
			vp = (ViewPagerCustomDuration) findViewById(R.id.pager);

			// Pager height is one eighth of the screen height, for example 1920 / 8 = 240 pixels.
			DisplayMetrics metrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    vp.getLayoutParams().height = metrics.heightPixels / 8;


		if(dbHelper==null){
		    dbHelper = new DataBaseHelper(this);
		}
		
		// In debug mode setInitialise runs before the getInitialise check below, the same call
		// handler_init makes after preparation.
		if(isDebug){
			dbHelper.setInitialise();
			refresh.setVisibility(View.VISIBLE);			
		}
		
		// When getInitialise returns true, a dialog that cannot be cancelled blocks the screen
		// until handler_init dismisses it after the one-time preparation.
		if(dbHelper.getInitialise()){
				progress=new ProgressDialog(this);
				  progress
	                .setMessage("Please be patient, your City Guide experience is only seconds away.\nOne-time initialization...");
				progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progress.setIndeterminate(false);
				progress.setCancelable(false);
				// A null number format hides the numeric progress text, leaving only the
				// horizontal bar.
				progress
	                .setProgressNumberFormat(null);
				progress.show();
				// iniApp runs off the main thread so the dialog keeps drawing; the end message
				// brings control back to handler_init on the main thread.
				Thread background = new Thread(new Runnable() {
					   public void run() {
					     
						   progress.setProgress(5);
							 dbHelper.iniApp();
							 
							handler_init.sendEmptyMessage(MSG_DOWNLOADED);
					   }
					});		 

					background.start();	

		}else{
				// Already prepared: the screen is wired at once.
				loadPage();
			}
	}
	
			
	 /**
	  * Schedules the periodic sync, fills the screen from the database and attaches the button
	  * listeners; it must run on the main thread because it creates a Handler and touches views.
	  */
	 void loadPage(){
		    
		    final Handler handler = new Handler();

		    // Starts a sync only when none is running, then reposts itself after 3,600,000 ms, one
		    // hour; the repost sits in finally, so the chain continues even when Synch_OHRS
		    // throws.
		    final Runnable runable = new Runnable() {
		        @Override
		        public void run() {
		        // Exceptions from starting the sync are swallowed so the hourly chain is never
		        // broken by one failed start.
		        try {
		            if(!isclose){
		                Log.d("SRG_SYNC", "Sync Started");
		                isclose=true;
		                Synch_OHRS();
		            }
		            else{
		                Log.d("SRG_SYNC", "Sync not Started");
		            }
		        }catch (Exception e) {
		        }finally{
		           //also call the same runnable, every hour
		           handler.postDelayed(this, 3600000);
		         }
		      }
		    };
        
        // The hourly chain is scheduled, first after 5000 ms, only when SplashScreen.splash is
        // set, and the flag is cleared so a later loadPage does not start a second chain.
        if(SplashScreen.splash){
        	SplashScreen.splash=false;
            handler.postDelayed(runable, 5000);
        }
        
        // The database is read first, so the page is usable offline before any sync finishes.
        LoadOfflineMainCatData();
        
        // in the master app the refresh button opens the settings window
        refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The master build uses this icon for settings; otherwise a tap starts a sync only
				// when no run is in progress.
				if(isItMasterApp){
					showMasterSettingsWindow();
				}else if(!isclose){ // no second sync while one runs
					refreshhide=true;
					Synch_OHRS();					
				}
			}
		});
        
        
	    btnTodayInParis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
		
				Intent intent = new Intent(getApplicationContext(),ActivityTodayInStockHolm.class);
		         startActivity(intent); 
			}
		});
	    
	    btnAboutOurHotel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
		
				Intent intent = new Intent(getApplicationContext(),ActivityInfoAboutHotel.class);
				// The category id for display order 4; 0 if no category with that order was
				// loaded.
				intent.putExtra("IdAboutOurHotel", IdAboutOurHotel);
				startActivity(intent); 
			}
		
		});
	    
	    btnOnlineOfflineMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			        Intent intent = new Intent(getApplicationContext(), TheMap.class);
			        intent.putExtra("flag", "0");
			        startActivity(intent);
			}
		});
        
        // Looks up the same view as the field of that name, since both use
        // R.id.btnImportantInformation.
        Button btnImportantInformation=(Button)findViewById(R.id.btnImportantInformation);

        btnImportantInformation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent=new Intent(getApplicationContext(),ActivityStartExplore_Sub1_Sub9.class);
				intent.putExtra("IdImportantInformation",IdImportantInformation);
				intent.putExtra("flag", "0");
				startActivity(intent);			
				// finish() takes this screen off the back stack after the next one is started.
				finish();
			}
		});
	}

	/**
	 * Public with a single View parameter, the signature a layout click handler needs; opens the
	 * category with display order 1.
	 */
	public void onClickStartExploring(View v){
		
		Intent intent = new Intent(getApplicationContext(),ActivityStartExploring.class);
        intent.putExtra("IdStartExploring", IdStartExploring);
        startActivity(intent);
	}
	
	/**
	 * Runs a full sync on a new thread. The steps keep a fixed order: sync_MainCategory makes
	 * every request and stores the bodies the following steps parse, so it must come first, and
	 * the _Nullimages passes come last so they see every row this run added.
	 */
	void Synch_OHRS(){
		     
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        
        // A sync runs only when isWifiConnectingToInternet returns true.
        if(cd.isWifiConnectingToInternet()){

            // Set again here because the refresh icon and the settings dialog call this method
            // directly, without going through loadPage's runnable.
            isclose=true;
            
			if(isDebug){
        		Toast.makeText(getBaseContext(), "Synchronising...", Toast.LENGTH_SHORT).show();
        		refresh.setVisibility(View.INVISIBLE);
        	}

            Thread background = new Thread(new Runnable() {
                public void run() {
	                    	
	                    	try {

                                // Also fills jsonProperty and the other bodies used by the steps
                                // below.
                                sync_MainCategory();
                                
                                sync_Property();
                                
                                sync_SubCategory();
                                
                                sync_SubCategoryChild();
                                
                                sync_SubCategoryChildChild();
                                
                                sync_MoreLatLongitude();
                                
                                sync_ImportantNumbers();                                
                                
                                sync_Subcat_more_images();
                                
                                // The back-fill passes hand the database every row whose image is
                                // still null after the row steps.
                                sync_Proprty_Nullimages();
                                
                                sync_Subcategories_Nullimages();
                                
                                sync_SubCategoriesChild_Nullimages();
                                
                                sync_SubCategoriesChildChild_Nullimages();
                                
                                sync_Subcat_more_images_Nullimages();
                                
                                // Reached only when no step threw; the handler then clears isclose
                                // on the main thread.
                                handler.sendEmptyMessage(MSG_DOWNLOADED);
                                
                    		} catch (Throwable t) {
                    			// Any error, including a runtime exception inside a step, stops
                    			// the remaining steps; the flags are cleared here and the same end
                    			// message is sent so the main thread is not left waiting.
                    			Log.e("SRG_SYNC", "Sync stopped", t);
                    			isclose=false;
                    			iscomplete=true;
                    			handler.sendEmptyMessage(MSG_DOWNLOADED);
                    		    // just end the background thread
                    		}

                            

	                 }
	          });
            
	          background.start();
}
else{
    // Without Wi-Fi nothing runs and the flags are cleared at once, so the next hourly tick or tap
    // can try again.
    isclose=false;
    iscomplete=true;
}		
	
}

	 /**
	  * Fills in property images the database still lacks. For each of the four image columns it
	  * asks the helper for rows with a null image and passes each row's id and stored path to the
	  * matching update call. A null list skips that column; an id that is not a number throws
	  * NumberFormatException, which ends the whole run through Synch_OHRS's catch.
	  */
	 void sync_Proprty_Nullimages(){
		int j;
		 
		 ArrayList<HashMap<String, String>>  prop_logo=dbHelper.getProprty_prop_logoNull();    
		 if(prop_logo!=null){
			 for(j=0;j<prop_logo.size();j++){
				 
				 dbHelper.updateProprty_prop_logo(Integer.parseInt(prop_logo.get(j).get("id")),prop_logo.get(j).get("prop_logo_path"));
				 
			 }
			
		 }
		 
		 // Same pass for the main picture column, keyed by id and prop_image_1_path.
		 ArrayList<HashMap<String, String>>  prop_image_1=dbHelper.getProprty_prop_image_1Null();    
		 if(prop_image_1!=null){
			 for(j=0;j<prop_image_1.size();j++){
				 
				 dbHelper.updateProprty_prop_image_1(Integer.parseInt(prop_image_1.get(j).get("id")),prop_image_1.get(j).get("prop_image_1_path"));
				 
			 }
			
		 }		 
		 
		 // Same pass for the icon column, keyed by id and icon_image_path.
		 ArrayList<HashMap<String, String>>  icon_image=dbHelper.getProprty_Icon_imageNull();    
		 if(icon_image!=null){
			 for(j=0;j<icon_image.size();j++){
				 
				 dbHelper.updateProprty_icon_image(Integer.parseInt(icon_image.get(j).get("id")),icon_image.get(j).get("icon_image_path"));
				 
			 }
			
		 }		 
		 
		 // Same pass for the metro map column, keyed by id and metro_map_img_path.
		 ArrayList<HashMap<String, String>>  metro_map_img=dbHelper.getProprty_Metro_map_imgNull();    
		 if(metro_map_img!=null){
			 for(j=0;j<metro_map_img.size();j++){
				 
				 dbHelper.updateProprty_Metro_map_img(Integer.parseInt(metro_map_img.get(j).get("id")),metro_map_img.get(j).get("metro_map_img_path"));
				 
			 }
			
		 }
	 }
	 
	 /**
	  * Same back-fill for subcategory pictures and icons, using the id and path keys of the maps
	  * the helper returns; a null list skips that column.
	  */
	 void sync_Subcategories_Nullimages(){
		 		int j;
		 
		 ArrayList<HashMap<String, String>>  sub_category_img=dbHelper.getSub_category_imageNull();    
		 if(sub_category_img!=null){
			 for(j=0;j<sub_category_img.size();j++){
				 
				 dbHelper.updateSub_sub_category_img(Integer.parseInt(sub_category_img.get(j).get("id")),sub_category_img.get(j).get("sub_category_img_path"));
				 
			 }
			
		 }

		 // Icon rows use the icon_image_path key rather than the picture's path key.
		 ArrayList<HashMap<String, String>>  icon_image=dbHelper.getSub_Icon_imageNull();    
		 if(icon_image!=null){
			 for(j=0;j<icon_image.size();j++){
				 
				 dbHelper.updateSub_icon_image(Integer.parseInt(icon_image.get(j).get("id")),icon_image.get(j).get("icon_image_path"));
				 
			 }	
		}	
	 }


	 /**
	  * Same back-fill for the child table's pictures and icons.
	  */
	 void sync_SubCategoriesChild_Nullimages(){
		 		int j;
		 
		 ArrayList<HashMap<String, String>>  sub_cat_child_img=dbHelper.getSubChild_sub_cat_child_imageNull();    
		 if(sub_cat_child_img!=null){
			 for(j=0;j<sub_cat_child_img.size();j++){
				 
				 dbHelper.updateSubChild_sub_cat_child_img(Integer.parseInt(sub_cat_child_img.get(j).get("id")),sub_cat_child_img.get(j).get("sub_cat_child_img_path"));
				 
			 }
			
		 }

		 ArrayList<HashMap<String, String>>  icon_image=dbHelper.getSubChild_Icon_imageNull();    
		 if(icon_image!=null){
			 for(j=0;j<icon_image.size();j++){
				 
				 dbHelper.updateSubChild_icon_image(Integer.parseInt(icon_image.get(j).get("id")),icon_image.get(j).get("icon_image_path"));
				 
			 }	
		}	
	 }
	 

	 
	 /**
	  * Same back-fill for the child-child table's single image column.
	  */
	 void sync_SubCategoriesChildChild_Nullimages(){
		 		int j;
		 
		 ArrayList<HashMap<String, String>>  child_child_image=dbHelper.getSubChildChild_child_child_imageNull();    
		 if(child_child_image!=null){
			 for(j=0;j<child_child_image.size();j++){
				 
				 dbHelper.updateSubChildChild_child_child_image(Integer.parseInt(child_child_image.get(j).get("id")),child_child_image.get(j).get("child_child_image_path"));
				 
			 }
			
		 }

	 }
	 

	 
	 /**
	  * Same back-fill for the extra subcategory images; here the stored image_name serves as the
	  * path.
	  */
	 void sync_Subcat_more_images_Nullimages(){
		 		int j;
		 
		 ArrayList<HashMap<String, String>>  image=dbHelper.getSubcat_more_images_imageNull();    
		 if(image!=null){
			 for(j=0;j<image.size();j++){
				 
				 dbHelper.updateSubcat_more_images_image(Integer.parseInt(image.get(j).get("id")),image.get(j).get("image_name"));
				 
			 }
			
		 }

	 }
	 
	 
	 /**
	  * Makes every HTTP request of a sync run, then parses only the main categories. For each
	  * table it reads the date stored for that table and property: none means a GET of /all,
	  * otherwise a GET of /custom carrying that date. With property 259 and a stored date, the
	  * main category request goes to url + "259/custom" with last_updated_date set to that date.
	  * When dbHelper is null no request is made, jsonStr stays null, and the method only logs.
	  */
	 void sync_MainCategory(){
		 
         ServiceHandler sh = new ServiceHandler();
         // Making a request to url and getting response
         
         String jsonStr = null;

         if(dbHelper!=null){

              // A null date means this table was never synced for this property.
              DateTable datevalue=dbHelper.getDate("Important_numbers",hotelNum);
		         
		         if(datevalue==null){
		        	 urlText = urlimportentNumbers+hotelNum+"/all";
		         
		        	 jsonImportantNum = sh.makeServiceCall(urlText, ServiceHandler.GET);
		         
		         }
		         else{
		        	 
		        	 urlText = urlimportentNumbers+hotelNum+"/custom";
		        	 
		         
			         // The /custom request carries the stored date as the last_updated_date
			         // parameter.
			         List<NameValuePair> params = new ArrayList<NameValuePair>();
					    params.add(new BasicNameValuePair("last_updated_date", datevalue.getDate()));
					    jsonImportantNum = sh.makeServiceCall(urlText, ServiceHandler.GET,params);
		         }

		         datevalue=dbHelper.getDate("More_lattitude_longitude",hotelNum);
		         
		         if(datevalue==null){
		        	 urlText = urlMorelatitudelongitude+hotelNum+"/all";
		         
		        	 jsonMore_latitide_longitude = sh.makeServiceCall(urlText, ServiceHandler.GET);
		         
		         }
		         else{
		        	 
		        	 urlText = urlMorelatitudelongitude+hotelNum+"/custom";
		        	 
		         
			         List<NameValuePair> params = new ArrayList<NameValuePair>();
					    params.add(new BasicNameValuePair("last_updated_date", datevalue.getDate()));
					    jsonMore_latitide_longitude = sh.makeServiceCall(urlText, ServiceHandler.GET,params);
		         }

         
		         datevalue=dbHelper.getDate("Property",hotelNum);
		         
		         if(datevalue==null){
		        	 urlText = urlproperty+hotelNum+"/all";
		         
		        	 jsonProperty = sh.makeServiceCall(urlText, ServiceHandler.GET);
		         
		         }
		         else{
		        	 
		        	 urlText = urlproperty+hotelNum+"/custom";
		        	 
		         
			         List<NameValuePair> params = new ArrayList<NameValuePair>();
					    params.add(new BasicNameValuePair("last_updated_date", datevalue.getDate()));
					    jsonProperty = sh.makeServiceCall(urlText, ServiceHandler.GET,params);
		         }

		         datevalue=dbHelper.getDate("MainCategoreies",hotelNum);
		         
		         if(datevalue==null){
		        	 urlText = url+hotelNum+"/all";
		         
		        	 jsonStr = sh.makeServiceCall(urlText, ServiceHandler.GET);
		         
		         }
		         else{
		        	 
		        	 urlText = url+hotelNum+"/custom";
		        	 
		         
			         List<NameValuePair> params = new ArrayList<NameValuePair>();
					    params.add(new BasicNameValuePair("last_updated_date", datevalue.getDate()));
					    jsonStr = sh.makeServiceCall(urlText, ServiceHandler.GET,params);
		         }
		         
		         datevalue=dbHelper.getDate("SubCategoreies",hotelNum);
		         
		         if(datevalue==null){
		        	 urlText = urlsub+hotelNum+"/all";
		         
		        	 jsonStrSub = sh.makeServiceCall(urlText, ServiceHandler.GET);
		         
		         }
		         else{
		        	 
		        	 urlText = urlsub+hotelNum+"/custom";
		        	 
		         
			         List<NameValuePair> params = new ArrayList<NameValuePair>();
					    params.add(new BasicNameValuePair("last_updated_date", datevalue.getDate()));
					    jsonStrSub = sh.makeServiceCall(urlText, ServiceHandler.GET,params);
		         }

		         datevalue=dbHelper.getDate("SubCategoreieschild",hotelNum);
		         
		         if(datevalue==null){
		        	 urlText = urlsubchild+hotelNum+"/all";
		         
		        	 jsonStrSubchild = sh.makeServiceCall(urlText, ServiceHandler.GET);
		         
		         }
		         else{
		        	 
		        	 urlText = urlsubchild+hotelNum+"/custom";
		        	 
		         
			         List<NameValuePair> params = new ArrayList<NameValuePair>();
					    params.add(new BasicNameValuePair("last_updated_date", datevalue.getDate()));
					    jsonStrSubchild = sh.makeServiceCall(urlText, ServiceHandler.GET,params);
		         }
		         
		         datevalue=dbHelper.getDate("SubCategoreieschildchild",hotelNum);
		         
		         if(datevalue==null){
		        	 urlText = urlsubchildchild+hotelNum+"/all";
		         
		        	 jsonStrSubchildchild = sh.makeServiceCall(urlText, ServiceHandler.GET);
		         
		         }
		         else{
		        	 
		        	 urlText = urlsubchildchild+hotelNum+"/custom";
		        	 
		         
			         List<NameValuePair> params = new ArrayList<NameValuePair>();
					    params.add(new BasicNameValuePair("last_updated_date", datevalue.getDate()));
					    jsonStrSubchildchild = sh.makeServiceCall(urlText, ServiceHandler.GET,params);
		         }

		         
		         // No date is kept for the extra images, so their full list is fetched on every
		         // run.
		         urlText=urlsubcatmoreimages+hotelNum+"/all";
		         
		         
		         jsonStrSubcatmoreimages=sh.makeServiceCall(urlText, ServiceHandler.GET);
         }

		 Log.d("Response: ", "> " + jsonStr);
		 
		 if (jsonStr != null) {
		      try {
		      // A body that is not a JSON object, or lacks main_categories, is caught below, and
		      // the buttons stay as loaded from the database.
		      JSONObject jsonObj = new JSONObject(jsonStr);
		
		      // Getting JSON Array node
		      main_categories = jsonObj.getJSONArray("main_categories");
		
		      // Row writes and button updates share one runnable posted to the main thread,
		      // because setText must run there; the worker continues with the next steps without
		      // waiting, so these buttons can change while later tables are already syncing.
		      runOnUiThread(new Runnable() {
		
		        @Override
		
		        public void run() {
		        	
		          // Each row has its own try, so one malformed row is skipped without stopping the
		          // others.
		          for (int i = 0; i < main_categories.length(); i++) {
		
		            try {
		              JSONObject c = main_categories.getJSONObject(i);
		
		              
		              String main_category=c.getString("main_category");
		              
		              Main_Categoreies main_row=new Main_Categoreies(c.getInt("id"), c.getInt("display_order"), c.getInt("acc_id"), c.getInt("prop_id"),
		            		  c.getString("main_category"), c.getString("main_category_desc"), c.getString("category_image"), c.getString("tmp_category_image"),
		            		  c.getString("lattitude"), c.getString("longitude"), c.getInt("view_page_id"), c.getString("status"), c.getString("last_updated_date"), c.getInt("flag_verify"));
		              
		              // A positive count from getID_Exit means the row already exists: an active
		              // status updates it and any other status deletes it. A row not yet stored is
		              // added only when active, so a new inactive row is ignored.
		              int prcnt=dbHelper.getID_Exit(1, main_row.getId());
		              if(prcnt>0)
		              { 
		            	  boolean b=c.getString("status").equals("active");
		            	  if(b){ 
		            		  dbHelper.updateMainCategoreies(main_row);
		            	  }
		            	  else{
		            		  dbHelper.deleteMainCategoreies(main_row);
		            	  }
		              }else{
		            	  
		            	  boolean b=c.getString("status").equals("active");
		            	  if(b){ 
		            		  
		            		  dbHelper.addMainCategoreies(main_row,null);
		            	  }
		            	}
		              
		              // The stored date is rewritten for every row, so after the loop it holds the
		              // last row's last_updated_date, which the next run sends to /custom.
		              String date=c.getString("last_updated_date");	
		              
		              /*
		               * Update Date
		               */
		              
	            	  if(dbHelper.getTableName_Exit("MainCategoreies",null)>0){
	            		  dbHelper.updateDate(new DateTable("MainCategoreies",date.toString(),hotelNum),null);
	            	  }else{
	            	  dbHelper.adddate(new DateTable("MainCategoreies",date.toString(),hotelNum),null);
	            	  }

		          // Display order picks the button: 1 start exploring, 2 the hidden second button,
		          // 3 the map, 4 about, 5 important information; other orders, and ids of 0 or
		          // less, leave the buttons alone.
		          if(main_row.getId()>0){
			           switch (main_row.getDisplay_order()) {
				        case 1:
	            			btnStartExploring.setText(main_category.toString());
	            			IdStartExploring=main_row.getId();
				             break; 
				        case 2:
				        	btnTodayInParis.setText(main_category.toString());
				        	IdTodayInParis=main_row.getId();
				            break;   
				        case 3:
				        	btnOnlineOfflineMap.setText(main_category.toString());
				        	IdOnlineOfflineMap=main_row.getId();
				             break;
				        case 4:
				        	btnAboutOurHotel.setText(main_category.toString());
				        	IdAboutOurHotel=main_row.getId();
				            break;
				        case 5:
				        	btnImportantInformation.setText(main_category.toString());
				        	IdImportantInformation=main_row.getId();
	            			break; 
	            		default:
	            			break;		
			           }
		          }
		          // The flag is written only after the first row got this far; a JSONException on
		          // that row leaves it unset for this run.
		          if (i==0){
		  			 setBooleanDefaults("sync_MainCategory", true,ActivityMain.this.getBaseContext());
		  		  }
		            } catch (JSONException e) {
		              e.printStackTrace();
		            }
		          }
		        }
		      });
		      } catch (JSONException e) {
		    	  	e.printStackTrace();
		      }
		    } else {
		    	Log.e("dbMaincategoreies", "Couldn't get any data from the url");
		    }
	}
	
	 /**
	  * Parses the property body fetched by sync_MainCategory and uses only its first element.
	  * Images are downloaded here on the worker thread; an existing row downloads again only
	  * images whose path differs from the cached property's, while a new row downloads all four.
	  * The cache is replaced by the new row, then a posted runnable updates the background, logo,
	  * name and place on the main thread.
	  */
	 void sync_Property(){
		 
		 if (jsonProperty != null) {
		      try {
		      JSONObject jsonObj = new JSONObject(jsonProperty);
		     
		      // Getting JSON Array node
		      propertyJson = jsonObj.getJSONArray("property");
		      
				      // The row and its images are handled on the sync thread; only the views are
				      // updated on the UI thread.
				          	
				    			/*
				    			 * Property Sync
				    			 */
				            	  
				            	  JSONObject c;
								try {
								
					            	  // An empty array throws JSONException here; the inner catch
					            	  // skips the row, but the table date below is still written.
					            	  c = propertyJson.getJSONObject(0);
					        
							              int prcnt=dbHelper.getID_Exit(5, c.getInt("id"));
							              
							              // Each array stays null unless its image is downloaded
							              // in this run.
							              byte[] prop_logo = null,prop_image_1 = null,icon_image = null,metro_map_img = null;
							              
							              if(prcnt>0)
							              {    
							            	  
							            	  // Comparing paths avoids downloading unchanged
							            	  // images; an unchanged image keeps the bytes the
							            	  // cached property already holds.
							            	  if(!property.getProp_image_1_path().equals(c.getString("prop_image_1"))){
							            		  prop_image_1=getLogoImage(c.getString("prop_image_1"));	
							            		  property.setProp_image_1(prop_image_1);
							            	  }
							            	  
							            	  
							            	  if(!property.getProp_logo_path().equals(c.getString("prop_logo"))){
							            		  prop_logo=getLogoImage(c.getString("prop_logo"));	
							            		  property.setProp_logo(prop_logo);
							            	  }
							            	  

							            	  if(!property.getIcon_image_path().equals(c.getString("icon_image"))){
							            		  icon_image=getLogoImage(c.getString("icon_image"));	
							            		  property.setIcon_image(icon_image);
							            	  }
							            	  
							            	  
							            	  if(!property.getMetro_map_img_path().equals(c.getString("metro_map_img"))){
							            		  metro_map_img=getLogoImage(c.getString("metro_map_img"));
							            		  property.setMetro_map_img(metro_map_img);
							            	  }
							            	  
							            	  
							            	  // The image arguments come from property, which now
							            	  // holds, for each field, either the cached bytes or
							            	  // the ones just downloaded.
							            	  Property property_row=new Property(c.getInt("id"), c.getString("prop_name"), c.getString("prop_detail_desc"), c.getString("prop_adress_1"), c.getString("prop_primary_email"), 
				        		            		  c.getString("contact"), c.getString("location"), c.getString("lattitude"), c.getString("longitude"), 
				        		            		  property.getProp_logo(),property.getProp_image_1(),property.getIcon_image(),c.getString("prop_web_url"),
				        		            		  c.getString("prop_logo"),c.getString("prop_image_1"),c.getString("icon_image"),c.getString("prop_code"),property.getMetro_map_img(),c.getString("metro_map_img"),
				        		            		  	c.getString("trip_advicer"),c.getString("facebook"),c.getString("google_plus"));
				        		          
			
							            	  dbHelper.updateProperty(property_row);
							            	  // The cache becomes the new row, so the next run
							            	  // compares against these paths.
							            	  property=property_row;
			        	  
							            }else{
							        	  
							            	  // A property not yet stored downloads all four
							            	  // images before the row is built.
							            	  prop_image_1=getLogoImage(c.getString("prop_image_1"));
							            	  prop_logo=getLogoImage(c.getString("prop_logo"));
							            	  icon_image=getLogoImage(c.getString("icon_image"));
							            	  metro_map_img=getLogoImage(c.getString("metro_map_img"));
							            	  
							            	  property.setProp_image_1(prop_image_1);
				        		              property.setProp_logo(prop_logo);
				        		              property.setIcon_image(icon_image);
				        		              property.setMetro_map_img(metro_map_img);
				        		              
			    		        			  Property property_row=new Property(c.getInt("id"), c.getString("prop_name"), c.getString("prop_detail_desc"), c.getString("prop_adress_1"), c.getString("prop_primary_email"), 
			        		            		  c.getString("contact"), c.getString("location"), c.getString("lattitude"), c.getString("longitude"), 
			        		            		  property.getProp_logo(),property.getProp_image_1(),property.getIcon_image(),c.getString("prop_web_url"),
			        		            		  c.getString("prop_logo"),c.getString("prop_image_1"),c.getString("icon_image"),c.getString("prop_code"),property.getMetro_map_img(),c.getString("metro_map_img"),
			        		            		  			c.getString("trip_advicer"),c.getString("facebook"),c.getString("google_plus"));
				        		          
				        		          
			    		        		  dbHelper.addProperty(property_row,null);
			    		        		  property=property_row;
			    		        		  
							            }
							              
				            	  // Only view updates go to the main thread; they read the
				            	  // replaced property, so they show the row just written.
				            	  runOnUiThread(new Runnable() {
				            	  public void run() {
				            	  if(property.getProp_image_1()!=null){

				            	  imageBackground.setImageBitmap(BitmapFactory.decodeByteArray(property.getProp_image_1(), 0, property.getProp_image_1().length));		
				              	}
				        		  
				              	if(property.getProp_logo()!=null){
				              		imagelogo.setImageBitmap(BitmapFactory
				              				.decodeByteArray(property.getProp_logo(), 0, property.getProp_logo().length));
				              	}

				        		hotelName.setText(property.getProp_name());
				        		hotelPlace.setText(property.getLocation());
				            	  }
				            	  });
							              
							              
						  		
								} catch (JSONException e) {
									e.printStackTrace();
								}

				        	  
							  
				            	  
				      
				          
		    			  // The date comes from the response object's updated_date, not from a
		    			  // row, and a missing key skips the date write through the outer catch.
		    			  String date=jsonObj.getString("updated_date");	
				          /*
			              * Update Date
			              */
		    			
			              	if(dbHelper.getTableName_Exit("Property",null)>0){
			              		dbHelper.updateDate(new DateTable("Property",date.toString(),hotelNum),null);
			              	}else{
			              		dbHelper.adddate(new DateTable("Property",date.toString(),hotelNum),null);
			              	}
								
		              
		              } catch (JSONException e) {
		            	  e.printStackTrace();
		           }
		          

		      
		    } else {
		    	Log.e("dbproperty", "Couldn't get any data from the url");
		    }
		    
	}
	
	 /**
	  * Applies the same update, delete or add rule as main categories, entirely on the worker
	  * thread since no view is touched. An existing active row downloads its picture or icon only
	  * when that path changed, otherwise that array stays null; a new active row downloads both.
	  */
	 void sync_SubCategory(){
		 if (jsonStrSub != null) {
		      try {
		      JSONObject jsonObj = new JSONObject(jsonStrSub);

		      // Getting JSON Array node
		      sub_categories = jsonObj.getJSONArray("sub_categories");
	        for (int i = 0; i < sub_categories.length(); i++) {
		        try {
		        JSONObject c = sub_categories.getJSONObject(i);
		        
		        byte[] sub_category_img = null,icon_image = null;
		          // A positive count selects the update-or-delete branch for this id.
		          int prcnt=dbHelper.getID_Exit(2, c.getInt("id"));
		          if(prcnt>0)
		          {
		        	 
		        	  boolean b=c.getString("status").equals("active");
		        	  
		        	  if(b){ 
		        		  // getSubCategoreiesPath supplies the stored paths used to decide which
		        		  // images changed.
		        		  Subcategories sub=dbHelper.getSubCategoreiesPath(c.getInt("id"));
		        		  
			        	  if(!sub.getSub_category_img_path().equals(c.getString("sub_category_img"))){
			        		  sub_category_img=getLogoImage(c.getString("sub_category_img"));
			        	  }
			        	  
			        	  if(!sub.getIcon_image_path().equals(c.getString("icon_image"))){
			        		  icon_image=getLogoImage(c.getString("icon_image"));
			        	  }
		        		  Subcategories sub_row=new Subcategories(c.getInt("id"), c.getInt("default_load"), c.getInt("acc_id"), 
		        				  c.getInt("prop_id"), c.getInt("main_cat_id"), c.getInt("view_type"), c.getString("sub_category_name"), 
		        				  c.getString("sub_cate_desc"), c.getInt("article_flag"), c.getString("article_name"), c.getString("article_desc"), c.getString("lattitude"), 
		        				  c.getString("longitude"), c.getInt("view_page_id"), sub_category_img, null,c.getInt("more_img_count"), 
		        				  c.getString("last_updated_date"), c.getString("status"), c.getInt("flag_verify"), c.getInt("system_menu"),
		        				  icon_image,c.getInt("map_filter"), c.getInt("display_order"),c.getString("sub_category_img"),	c.getString("icon_image"));
		        				  
		        	  dbHelper.updateSubCategoreies(sub_row);
		        	  }
		        	  else{
		        		  
		        		  // Built from the same fields for deletion, with no image downloaded.
		        		  Subcategories sub_row=new Subcategories(c.getInt("id"), c.getInt("default_load"), c.getInt("acc_id"), 
		        				  c.getInt("prop_id"), c.getInt("main_cat_id"), c.getInt("view_type"), c.getString("sub_category_name"), 
		        				  c.getString("sub_cate_desc"), c.getInt("article_flag"), c.getString("article_name"), c.getString("article_desc"), c.getString("lattitude"), 
		        				  c.getString("longitude"), c.getInt("view_page_id"), sub_category_img, null,c.getInt("more_img_count"), 
		        				  c.getString("last_updated_date"), c.getString("status"), c.getInt("flag_verify"), c.getInt("system_menu"),
		        				  icon_image,c.getInt("map_filter"), c.getInt("display_order"),c.getString("sub_category_img"),	c.getString("icon_image"));

		        	  dbHelper.deleteSubCategoreies(sub_row);
		        	  }
		        }else{
		        	 
		        	  boolean b=c.getString("status").equals("active");
		        	  
		        	  if(b){ 
		        		  
		        		  // A new active row downloads both images before it is added.
		        		  sub_category_img=getLogoImage(c.getString("sub_category_img"));
		        		  
			        	  icon_image=getLogoImage(c.getString("icon_image"));
			        	  
				        	  Subcategories sub_row=new Subcategories(c.getInt("id"), c.getInt("default_load"), c.getInt("acc_id"), 
					        		c.getInt("prop_id"), c.getInt("main_cat_id"), c.getInt("view_type"), c.getString("sub_category_name"), 
					        		c.getString("sub_cate_desc"), c.getInt("article_flag"), c.getString("article_name"), c.getString("article_desc"), c.getString("lattitude"), 
					        		c.getString("longitude"), c.getInt("view_page_id"), sub_category_img, null,c.getInt("more_img_count"), 
					        		c.getString("last_updated_date"), c.getString("status"), c.getInt("flag_verify"), c.getInt("system_menu"),
					        		icon_image,c.getInt("map_filter"), c.getInt("display_order"),c.getString("sub_category_img"),	c.getString("icon_image"));
					        		  
					        	  dbHelper.addSubCategoreies(sub_row,null);
	        		  
	        		  
		        	  }
		          }
		        // As with main categories, the stored date ends up as the last row's
		        // last_updated_date.
		        String date=c.getString("last_updated_date");
			     
	          	  if(dbHelper.getTableName_Exit("SubCategoreies",null)>0){
	          		  dbHelper.updateDate(new DateTable("SubCategoreies",date.toString(),hotelNum),null);
	          	  }else{
		        	  dbHelper.adddate(new DateTable("SubCategoreies",date.toString(),hotelNum),null);
		          }
		        
		        if (i==0){
		 			 setBooleanDefaults("sync_SubCategory", true,ActivityMain.this.getBaseContext());
		 		  }

		        } catch (JSONException e) {
		        e.printStackTrace();
		        }
	          }

	        }
		      catch (JSONException e) {
		    	  	e.printStackTrace();
		    }
	    } else {
	    	Log.e("dbSubcategoreies", "Couldn't get any data from the url");
	    }
		    
	 }

	/**
	 * Same rule for the child table: an existing active row updates and downloads only images
	 * whose stored path differs, an existing inactive row is deleted, and a new row is added only
	 * when active, with both images downloaded.
	 */
	void sync_SubCategoryChild(){
		 if (jsonStrSubchild != null) {
		      try {
		      JSONObject jsonObj = new JSONObject(jsonStrSubchild);

		      // Getting JSON Array node
		      sub_categories_child = jsonObj.getJSONArray("sub_categories_child");

		for (int i = 0; i < sub_categories_child.length(); i++) {
		        try {
		        JSONObject c = sub_categories_child.getJSONObject(i);
		        byte[] sub_cat_child_img = null,icon_image = null;
		          // A positive count selects the update-or-delete branch for this id.
		          int prcnt=dbHelper.getID_Exit(3, c.getInt("id"));

		          if(prcnt>0)
		          {
		        	  boolean b=c.getString("status").equals("active");
		        	    	  
		        	  if(b){
		        	
		        		  // Stored paths for this id, compared with the server's to decide which
		        		  // images to download again.
		        		  SubCategoriesChild subChild=dbHelper.getSubCategoreiesChildPath(c.getInt("id"));
		        		  
			        	  if(!subChild.getSub_cat_child_img_path().equals(c.getString("sub_cat_child_img"))){
			        		  sub_cat_child_img=getLogoImage(c.getString("sub_cat_child_img"));
			        	  }
			        	  
			        	  if(!subChild.getIcon_image_path().equals(c.getString("icon_image"))){
			        		  icon_image=getLogoImage(c.getString("icon_image"));
			        	  }

		        		  SubCategoriesChild subchild_row=new SubCategoriesChild(c.getInt("id"), c.getInt("acc_id"), c.getInt("prop_id"), 
		        				  c.getInt("main_cat_id"), c.getInt("sub_cat_id"), c.getInt("group_id"), c.getString("sub_cat_child_name"), 
		        				  c.getString("sub_cat_child_short_desc"), c.getString("sub_cat_child_desc"), sub_cat_child_img, 
		        				  null, c.getString("km_from_property"), c.getString("driving_time"), c.getString("km_walking"),
		        				  c.getString("walking_time"), c.getString("sub_cat_city"), c.getString("lattitude"), 
		        				  c.getString("longitude"), c.getInt("view_page_id"), c.getString("facebook_url"), c.getString("twitter_url"), 
		        				  c.getString("gmail_url"), c.getInt("flag_status"), c.getInt("article_flag"), c.getString("article_name"),
		        				  c.getString("article_name"), null, null, null, c.getInt("created_by"), 
		        				  c.getInt("created_user_type"), c.getInt("favorite"), c.getString("status"), c.getInt("flag_verify"), 
		        				  c.getInt("article_flag_verify"), c.getString("last_updated_date"), c.getString("group_name"), icon_image, c.getInt("more_latt_long_flag"), 
		        				  c.getString("sub_cat_child_img"), c.getString("icon_image"), c.getInt("scroll_flag"));

		        
		        	  dbHelper.updateSubCategoreiesChild(subchild_row);
		        	  }
		        	  else{
		        		  SubCategoriesChild subchild_row=new SubCategoriesChild(c.getInt("id"), c.getInt("acc_id"), c.getInt("prop_id"), 
		        				  c.getInt("main_cat_id"), c.getInt("sub_cat_id"), c.getInt("group_id"), c.getString("sub_cat_child_name"), 
		        				  c.getString("sub_cat_child_short_desc"), c.getString("sub_cat_child_desc"), sub_cat_child_img, 
		        				  null, c.getString("km_from_property"), c.getString("driving_time"), c.getString("km_walking"),
		        				  c.getString("walking_time"), c.getString("sub_cat_city"), c.getString("lattitude"), 
		        				  c.getString("longitude"), c.getInt("view_page_id"), c.getString("facebook_url"), c.getString("twitter_url"), 
		        				  c.getString("gmail_url"), c.getInt("flag_status"), c.getInt("article_flag"), c.getString("article_name"),
		        				  c.getString("article_name"), null, null, null, c.getInt("created_by"), 
		        				  c.getInt("created_user_type"), c.getInt("favorite"), c.getString("status"), c.getInt("flag_verify"), 
		        				  c.getInt("article_flag_verify"), c.getString("last_updated_date"), c.getString("group_name"), icon_image, c.getInt("more_latt_long_flag"), 
		        				  c.getString("sub_cat_child_img"), c.getString("icon_image"), c.getInt("scroll_flag"));
		        		  // Inactive existing rows are removed; no image is downloaded for them.
		        		  dbHelper.deleteSubCategoreiesChild(subchild_row);
		        	  }
		          }else{

		        	  boolean b=c.getString("status").equals("active");
		        	  if(b){ 
		        		  
		        		  // A new active row downloads both images before it is added.
		        		  sub_cat_child_img=getLogoImage(c.getString("sub_cat_child_img"));
		        		  
			        	  icon_image=getLogoImage(c.getString("icon_image"));

		  		    	    SubCategoriesChild subchild_row=new SubCategoriesChild(c.getInt("id"), c.getInt("acc_id"), c.getInt("prop_id"), 
		  		    				c.getInt("main_cat_id"), c.getInt("sub_cat_id"), c.getInt("group_id"), c.getString("sub_cat_child_name"), 
		  		    				c.getString("sub_cat_child_short_desc"), c.getString("sub_cat_child_desc"), sub_cat_child_img, 
		  		    				null, c.getString("km_from_property"), c.getString("driving_time"), c.getString("km_walking"),
		  		    				c.getString("walking_time"), c.getString("sub_cat_city"), c.getString("lattitude"), 
		  		    				c.getString("longitude"), c.getInt("view_page_id"), c.getString("facebook_url"), c.getString("twitter_url"), 
		  		    				c.getString("gmail_url"), c.getInt("flag_status"), c.getInt("article_flag"), c.getString("article_name"),
		  		    				c.getString("article_name"), null, null, null, c.getInt("created_by"), 
		  		    				c.getInt("created_user_type"), c.getInt("favorite"), c.getString("status"), c.getInt("flag_verify"), 
		  		    				c.getInt("article_flag_verify"), c.getString("last_updated_date"), c.getString("group_name"), icon_image, c.getInt("more_latt_long_flag"), 
		  		    				c.getString("sub_cat_child_img"), c.getString("icon_image"), c.getInt("scroll_flag"));

		  		    	    dbHelper.addSubCategoreiesChild(subchild_row,null);
		        	  }
		          }
		          String date=c.getString("last_updated_date");
		   
		          
		          	  // The stored date ends up as the last row's last_updated_date.
		          	  if(dbHelper.getTableName_Exit("SubCategoreieschild",null)>0){
		          		  dbHelper.updateDate(new DateTable("SubCategoreieschild",date.toString(),hotelNum),null);
		          	  }else{
		        	  dbHelper.adddate(new DateTable("SubCategoreieschild",date.toString(),hotelNum),null);
		          	  }
		          
			        
			        if (i==0){
			 			 setBooleanDefaults("sync_SubCategoryChild", true,ActivityMain.this.getBaseContext());
			 		  }
		        	
		        } catch (JSONException e) {
		        e.printStackTrace();
		        }
		        }

		      } catch (JSONException e) {
		    	  	e.printStackTrace();
		      }
		    } else {
		    	Log.e("dbSubcategoreieschild", "Couldn't get any data from the url");
		    }
		    
		    Log.d("test", String.valueOf("End"));
	
	}

	 /**
	  * Same rule for the child-child table, which has one image column: an existing active row
	  * downloads it only when its path changed, and a new active row always downloads it.
	  */
	 void sync_SubCategoryChildChild(){

		 if (jsonStrSubchildchild != null) {
		      try {
		      JSONObject jsonObj = new JSONObject(jsonStrSubchildchild);

		      // Getting JSON Array node
		      sub_categories_child_child = jsonObj.getJSONArray("sub_categories_child_child");

		      // No view is touched here, so the rows and their images are handled on the sync
		      // thread itself.
		for (int i = 0; i < sub_categories_child_child.length(); i++) {
			    
		        try {
		        JSONObject c = sub_categories_child_child.getJSONObject(i);
		        byte[] child_child_image = null;

		          // A positive count selects the update-or-delete branch for this id.
		          int prcnt=dbHelper.getID_Exit(4, c.getInt("id"));
		          if(prcnt>0)
		          {
		        	  
		        	  boolean b=c.getString("status").equals("active");
			        	  if(b){
			        		  SubCategoriesChildChild subChildChild=dbHelper.getSubCategoreiesChildChildPath(c.getInt("id"));
			        		  
				        	  // An unchanged path leaves child_child_image null in the row passed
				        	  // to the update.
				        	  if(!subChildChild.getChild_child_image_path().equals(c.getString("child_child_image"))){
				        		  child_child_image=getLogoImage(c.getString("child_child_image"));
				        	  }

			        		  SubCategoriesChildChild subchildchild_row=new SubCategoriesChildChild(c.getInt("id"), c.getInt("acc_id"), c.getInt("prop_id"), 
			        				  c.getInt("main_cat_id"), c.getInt("sub_cat_id"), c.getInt("sub_cat_child_id"), c.getString("child_child_cat_name"), 
			        				  c.getString("child_cat_short_desc"), c.getString("child_cat_full_desc"), c.getString("km_from_property"), 
			        				  c.getString("driving_time"), c.getString("km_walking"), c.getString("walking_time"), child_child_image, null, c.getString("lattitude"),
			        				  c.getString("longitude"), c.getInt("view_page_id"), c.getString("status"), c.getInt("flag_verify"), 
			        				  c.getString("last_updated_date"), c.getString("child_child_image"), c.getInt("scroll_flag"));
			        				  
			        	  dbHelper.updateSubCategoreiesChildChild(subchildchild_row);
			        	   }
			        	  else{
			        		  SubCategoriesChildChild subchildchild_row=new SubCategoriesChildChild(c.getInt("id"), c.getInt("acc_id"), c.getInt("prop_id"), 
			        				  c.getInt("main_cat_id"), c.getInt("sub_cat_id"), c.getInt("sub_cat_child_id"), c.getString("child_child_cat_name"), 
			        				  c.getString("child_cat_short_desc"), c.getString("child_cat_full_desc"), c.getString("km_from_property"), 
			        				  c.getString("driving_time"), c.getString("km_walking"), c.getString("walking_time"), child_child_image, null, c.getString("lattitude"),
			        				  c.getString("longitude"), c.getInt("view_page_id"), c.getString("status"), c.getInt("flag_verify"), 
			        				  c.getString("last_updated_date"), c.getString("child_child_image"), c.getInt("scroll_flag"));
			        				  
			        	  dbHelper.deleteSubCategoreiesChildChild(subchildchild_row);
			        	   
			        		  
			        	  }
		          }else{

		        	  boolean b=c.getString("status").equals("active");
		        	  if(b){

		        		  child_child_image=getLogoImage(c.getString("child_child_image"));

		        		  	SubCategoriesChildChild subchildchild_row=new SubCategoriesChildChild(c.getInt("id"), c.getInt("acc_id"), c.getInt("prop_id"), 
			        				  c.getInt("main_cat_id"), c.getInt("sub_cat_id"), c.getInt("sub_cat_child_id"), c.getString("child_child_cat_name"), 
			        				  c.getString("child_cat_short_desc"), c.getString("child_cat_full_desc"), c.getString("km_from_property"), 
			        				  c.getString("driving_time"), c.getString("km_walking"), c.getString("walking_time"), child_child_image, null, c.getString("lattitude"),
			        				  c.getString("longitude"), c.getInt("view_page_id"), c.getString("status"), c.getInt("flag_verify"), 
			        				  c.getString("last_updated_date"), c.getString("child_child_image"), c.getInt("scroll_flag"));
			        				  
			        	 dbHelper.addSubCategoreiesChildChild(subchildchild_row,null);

		        	  }
		          }
		          String date=c.getString("last_updated_date");	
		          
		          
		          	  // The stored date ends up as the last row's last_updated_date.
		          	  if(dbHelper.getTableName_Exit("SubCategoreieschildchild",null)>0){
		          		  dbHelper.updateDate(new DateTable("SubCategoreieschildchild",date.toString(),hotelNum),null);
		          	  }else{
		        	  dbHelper.adddate(new DateTable("SubCategoreieschildchild",date.toString(),hotelNum),null);
		        	  }
		          
		          
			        if (i==0){
			 			 setBooleanDefaults("sync_SubCategoryChildChild", true,ActivityMain.this.getBaseContext());
			 		  }
		          
		        } catch (JSONException e) {
		        e.printStackTrace();
		        }
		        }

		      } catch (JSONException e) {
		    	  	e.printStackTrace();
		      }
		    } else {
		    	Log.e("dbSubcategoreieschildchild", "Couldn't get any data from the url");
		    }
		    


	}

	 /**
	  * No images here: each row is built first and then updated, deleted or added by the same
	  * status rule; the stored date comes from each row's updated_date field instead of
	  * last_updated_date.
	  */
	 void sync_MoreLatLongitude(){
		 if (jsonMore_latitide_longitude != null) {
		      try {
		      JSONObject jsonObj = new JSONObject(jsonMore_latitide_longitude);

		      // Getting JSON Array node
		      more_latitudeLongitude = jsonObj.getJSONArray("more_lattitude_longitude");

		for (int i = 0; i < more_latitudeLongitude.length(); i++) {
	            try {

		            JSONObject c = more_latitudeLongitude.getJSONObject(i);
		        
				        MoreLatitideLongitude moreLatitideLongitude_row=new MoreLatitideLongitude(c.getInt("id"), c.getInt("prop_id") , 
				        		c.getInt("sub_cat_child_id"), c.getString("lattitude"), c.getString("longitude"), c.getString("status"), c.getString("location_address"));
			          
				        // A positive count selects the update-or-delete branch for this id.
				        int prcnt=dbHelper.getID_Exit(6, c.getInt("id"));
				        if(prcnt>0)
				        {
				        	boolean b=c.getString("status").equals("active");
				        	  
				        	  if(b){ 
				        		  dbHelper.update_Morelattitude_longitude(moreLatitideLongitude_row);
				        		  
				        	  }
				        	  else{
				        		  dbHelper.delete_MoreLatitudeLongitude(moreLatitideLongitude_row);
				        	  }
				        }else{
				        	boolean b=c.getString("status").equals("active");
				      	  
				      	  if(b){ 
				      		  dbHelper.addMore_lattitude_longitude(moreLatitideLongitude_row,null);
				      	  }
				        }
				        
				        // A row without updated_date throws here, after its database write, so the
				        // date is not stored for that row.
				        String date=c.getString("updated_date");


				          if(dbHelper.getTableName_Exit("More_lattitude_longitude",null)>0){
				        		  dbHelper.updateDate(new DateTable("More_lattitude_longitude",date.toString(),hotelNum),null);
				        	  }else{
				        		  dbHelper.adddate(new DateTable("More_lattitude_longitude",date.toString(),hotelNum),null);
				        	  }
				          
				        if (i==0){
				 			 setBooleanDefaults("sync_MoreLatLongitude", true,ActivityMain.this.getBaseContext());
				 		  }
			        } catch (JSONException e) {
		          	e.printStackTrace();
	            }
		        }

		      } catch (JSONException e) {
		    	  	e.printStackTrace();
		      }
		    } else {
		    	Log.e("More_latitide_longitude", "Couldn't get any data from the url");
		    }
		    
	}

	 /**
	  * Same status rule for important numbers, with no images; the stored date is each row's
	  * last_updated_date, ending with the last row's.
	  */
	 void sync_ImportantNumbers(){
         if (jsonImportantNum != null) {
             try {
         JSONObject jsonObj = new JSONObject(jsonImportantNum);

         // Getting JSON Array node
         ImportantNumJson = jsonObj.getJSONArray("important_numbers");

         for (int i = 0; i < ImportantNumJson.length(); i++) {
                 try {

                     JSONObject c = ImportantNumJson.getJSONObject(i);

                         Important_Numbers important_num=new Important_Numbers(c.getInt("id"), c.getInt("prop_id") , 
                             c.getInt("subcategory_id"), c.getString("phonetext"), 
                             c.getString("phone"), c.getString("status"));

                           // A positive count selects the update-or-delete branch for this id.
                           int prcnt=dbHelper.getID_Exit(7, c.getInt("id"));
                           if(prcnt>0)
                           {
                               boolean b=c.getString("status").equals("active");

                             if(b){ 
                                 dbHelper.update_Important_numbers(important_num);

                             }
                             else{
                                 dbHelper.delete_Important_numbers(important_num);
                             }
                           }else{
                               boolean b=c.getString("status").equals("active");

                             if(b){ 
                                 dbHelper.addImportant_numbers(important_num,null);
                             }
                           }
                           
                           String date=c.getString("last_updated_date");


                         if(dbHelper.getTableName_Exit("Important_numbers",null)>0){
                                 dbHelper.updateDate(new DateTable("Important_numbers",date.toString(),hotelNum),null);
                             }else{
                                 dbHelper.adddate(new DateTable("Important_numbers",date.toString(),hotelNum),null);
                             }
                         
                           if (i==0){
                                setBooleanDefaults("sync_ImportantNumbers", true,ActivityMain.this.getBaseContext());
                            }
                   } catch (JSONException e) {
                     e.printStackTrace();
                 }
                 }

             } catch (JSONException e) {
                 e.printStackTrace();
             }
           } else {
               Log.e("ImportantNum", "Couldn't get any data from the url");
           }    

    }
	 
	 /**
	  * Calls update_Subcat_more_image_existcloumn before anything else, then upserts each listed
	  * image, passing 1 as the fifth constructor argument for every listed row. After a non-empty
	  * list it calls deleteAll_Subcat_more_image with "where"; for an empty list it calls it with
	  * "non". A null body does neither, though the first call has already run.
	  */
	 void sync_Subcat_more_images(){
		
		 	dbHelper.update_Subcat_more_image_existcloumn();

		 	
		 	if (jsonStrSubcatmoreimages != null) {
		     
			 try {

			      JSONObject jsonObj = new JSONObject(
			    		  jsonStrSubcatmoreimages);

			      // Getting JSON Array node
			      subcatmoreimages = jsonObj
			          .getJSONArray("subcategories_more_images");
			      
			      if(subcatmoreimages.length()>0){

			      for (int i = 0; i < subcatmoreimages.length(); i++) {

			        try {

			        JSONObject c = subcatmoreimages.getJSONObject(i);

			        byte[] moreImage = null;

			        // A positive count means the image row exists and is updated rather than
			        // added.
			        int prcnt=dbHelper.getID_Exit(8, c.getInt("id"));

			        if(prcnt>0)
			        {
			        	  Subcat_more_images subcat_more=dbHelper.getSubcat_more_images(c.getInt("id"));

			        	  // The image is downloaded again only when its name changed; otherwise
			        	  // moreImage stays null in the updated row.
			        	  if(!subcat_more.getImage_name().equals(c.getString("image_name"))){
			        		  moreImage=getLogoImage(c.getString("image_name"));
			        	  }
			        	  Subcat_more_images subcat_more_images=
			    				   new Subcat_more_images(c.getInt("id"),
			                           c.getInt("subcategory_id"), c.getString("image_name"),moreImage,1,c.getString("title"));
			            
			        dbHelper.update_Subcat_more_images(subcat_more_images);
			        }
			        else{

			        	// A new row always downloads its image.
			        	moreImage=getLogoImage(c.getString("image_name"));

					        Subcat_more_images subcat_more_images = new Subcat_more_images(c.getInt("id"),
					                c.getInt("subcategory_id"), c.getString("image_name"),moreImage,1,c.getString("title"));
				 
					 dbHelper.addSubcat_more_images(subcat_more_images,null);

			        }
			        if (i==0){
				 			 setBooleanDefaults("sync_Subcat_more_images", true,ActivityMain.this.getBaseContext());
				 		  }
			      } catch (JSONException e) {
			        e.printStackTrace();
			      }

			    }
			     
			      // Runs once after all listed rows are written.
			      dbHelper.deleteAll_Subcat_more_image("where") ;
			    }
			      
			      else{
			    	  
			    	  dbHelper.deleteAll_Subcat_more_image("non") ;
			    	  
			      }

			      } catch (JSONException e) {
			      e.printStackTrace();
			    }

			 } else {
			      Log.e("sync_Subcat_more_images", "Couldn't get any data from the url");
			  }
	 			
	 }
	 
	 /**
	  * Its caller here is handler_changeHotel after switching to a property known only to the
	  * server. It rebinds the ticker from what is stored, records the app version in this
	  * activity's own preferences, a store separate from the default preferences the helpers below
	  * use, then starts a full sync.
	  */
	 void synchAtFirstTime(String version){

	        bindTicker();

            // remember the version that was synchronised
            SharedPreferences.Editor editor = this.getPreferences(0).edit();
            // commit writes synchronously, so the version is stored before the sync begins.
            editor.putString("versionName",version);
            editor.commit();

            iscomplete=false;
            refreshhide=true;
            Synch_OHRS();

	 }
	 
	 /**
	  * Fills the screen from the database alone: category buttons by display order, with the same
	  * mapping sync_MainCategory uses, then the property images and texts, then the ticker. The
	  * cached property is reloaded only when it is missing, has id 0, or belongs to a property
	  * other than hotelNum, as after a hotel switch.
	  */
	 void LoadOfflineMainCatData(){

         List<Main_Categoreies> listdb = dbHelper.getMainCategoreiesIdAndText();

         for (Main_Categoreies val : listdb) {
        	 
        	 // Orders 1 to 5 map to the five buttons; any other order is ignored.
        	 switch (val.getDisplay_order()) {
				case 1:
					btnStartExploring.setText(val.getMain_category());
					IdStartExploring=val.getId();
					break;
				case 2:
					btnTodayInParis.setText(val.getMain_category());
					IdTodayInParis=val.getId();
					break;
				case 3:
					btnOnlineOfflineMap.setText(val.getMain_category());
					IdOnlineOfflineMap=val.getId();
					break;
				case 4:
					btnAboutOurHotel.setText(val.getMain_category());
					IdAboutOurHotel=val.getId();
					break;
				case 5:
					btnImportantInformation.setText(val.getMain_category());
					IdImportantInformation=val.getId();
					break;
				default:
					break;
        	 
				}

		 }
         
         if(property==null || property.getId()==0 || property.getId()!=hotelNum){
        	 property=dbHelper.getProperty();
        	 
         }
         
    	  // Images are stored as encoded bytes and decoded here; a null array leaves the view's
    	  // previous bitmap in place.
    	  if(property.getProp_image_1()!=null){

        	  imageBackground
        			.setImageBitmap(BitmapFactory.decodeByteArray(
        					property.getProp_image_1(), 0, property.getProp_image_1().length));
      	}
		  
      	if(property.getProp_logo()!=null){
      		imagelogo.setImageBitmap(BitmapFactory
      				.decodeByteArray(property.getProp_logo(), 0, property.getProp_logo().length));
      	}
        
		hotelName.setText(property.getProp_name());
		hotelPlace.setText(property.getLocation());
    	  
		// The ticker is bound last, after the property views are filled.
		bindTicker();
		
	 }
	 
	 /**
	  * Builds the master settings dialog with close, sync and change-hotel actions; it can be
	  * cancelled by back or an outside touch.
	  */
	 void showMasterSettingsWindow(){
	        
		 	dialog = new Dialog(ActivityMain.this);
	        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
	        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
	        dialog.setCancelable(true);
	        dialog.setCanceledOnTouchOutside(true);
	        dialog.setContentView(R.layout.activity_master_settings);
	        dialog.show();
	        
	        // Close Button click
	        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
	        // The six text boxes below hold the characters of a property code.
	        Button btnSync = (Button) dialog.findViewById(R.id.btnSync);
	        Button btnChangeHotel = (Button) dialog.findViewById(R.id.btnChangeHotel);
	        final EditText txt_prop_id1 = (EditText) dialog.findViewById(R.id.txt1);
	        final EditText txt_prop_id2 = (EditText) dialog.findViewById(R.id.txt2);
	        final EditText txt_prop_id3 = (EditText) dialog.findViewById(R.id.txt3);
	        final EditText txt_prop_id4 = (EditText) dialog.findViewById(R.id.txt4);
	        final EditText txt_prop_id5 = (EditText) dialog.findViewById(R.id.txt5);
	        final EditText txt_prop_id6 = (EditText) dialog.findViewById(R.id.txt6);
	        
	        btnClose.setOnClickListener(new View.OnClickListener() {
				
	            @Override
	            public void onClick(View v)
	            {
	            	// Close only dismisses the dialog; no state changes.
	            	dialog.dismiss();
	            }
	        });
	        
	        btnSync.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v)
	            {
	            	// Closes the dialog and starts a sync; Synch_OHRS still starts only with
	            	// Wi-Fi.
	            	dialog.dismiss();
	            	refreshhide=true;
	            	Synch_OHRS();	
	            }
	        });
	        
	        btnChangeHotel.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v)
	            {
	            	// The code is the six boxes joined in order, so "A", "B", "C", "1", "2", "3"
	            	// gives "ABC123"; a local lookup result of 0 sends the worker to the server,
	            	// while any other id is used as it is.
	            	ActivityMaster.prop_code = txt_prop_id1.getText().toString() + txt_prop_id2.getText().toString() + txt_prop_id3.getText().toString() + txt_prop_id4.getText().toString() + txt_prop_id5.getText().toString() + txt_prop_id6.getText().toString();
	            	ActivityMaster.prop_id = dbHelper.getpropertyByProCode(ActivityMaster.prop_code);
	            	// These statics are reset before each lookup so the result or error of an
	            	// earlier one does not carry over.
	            	ActivityMaster.wants_continue = true;
	            	ActivityMaster.new_data = false;
	            	ActivityMaster.error_msg = "";
	            	
	            	Thread background = new Thread(new Runnable() {
	                    public void run() {
	                    	
	                    	try {

                                    
	                    		if(ActivityMaster.prop_id==0){
	                    			
	                    			// cd is created here when no sync has created it yet.
	                    			if(cd==null){
	                    				cd = new ConnectionDetector(getApplicationContext());
	                    			}
	                    		    
	                    		    if(cd.isConnectingToInternet()){
	                    		    	
	    	                            ServiceHandler sh = new ServiceHandler();
	    	                            // Making a request to url and getting response
	    	                            
	    	                            String urlText = "http://www."+path+".example/public/OHRS_iOS/property/"+URLEncoder.encode(ActivityMaster.prop_code, "UTF-8").replace("+", "%20");
	                                    // The code in the path above is URL-encoded with +
	                                    // replaced by %20, so a space reaches the server as %20
	                                    // instead of +.
	                                    String jsonProperty = sh.makeServiceCall(urlText, ServiceHandler.GET);
	                                    if(jsonProperty != null){
	      		                    		JSONObject jsonObj = new JSONObject(jsonProperty);
		    	                             // Getting JSON Array node
		    	                             JSONArray propertyJson = jsonObj.getJSONArray("property");
		    	                             if(propertyJson.length()>0){
	    	                            	 
	    	                            	 	// The first matching property's id becomes the new
	    	                            	 	// one, and new_data asks handler_changeHotel to sync
	    	                            	 	// its content.
	    	                            	 	ActivityMaster.prop_id = propertyJson.getJSONObject(0).getInt("id");
	    			    		              	
	    			    		              	ActivityMaster.new_data = true;
	    			    		              	
		    	                             }
		    	                             else{
		    	                            	 // An empty array means the server knows no such
		    	                            	 // code.
		    	                            	 ActivityMaster.wants_continue = false;
		    	                            	 ActivityMaster.error_msg = "Property ID not found. Please try again.";
		    	                             }
	    		                    	}
	    	                            else{
	    	                            	ActivityMaster.wants_continue = false;
	    	                            	ActivityMaster.error_msg = "Unable to connect server";
	    	                            }
		                            }
	                    		    else{
	                    		    	ActivityMaster.wants_continue = false;
	                                	ActivityMaster.error_msg = "You don't have internet connection.";
	                    		    }
	                    		}else{
	                    			// Known locally: no download is needed, so handler_changeHotel
	                    			// only reloads the screen.
	                    			ActivityMaster.new_data = false ;
	                    		}
		                            
	                    		// Every path that does not throw ends here, so the dialog is
	                    		// always hidden and the result shown.
	                    		handler_changeHotel.sendEmptyMessage(MSG_DOWNLOADED);
	                    
	                    	} catch (Throwable t) {
	              
	                    		// Any failure, including encoding or JSON errors, is reported as a
	                    		// connection error through the same handler so the progress dialog
	                    		// still closes.
	                    		ActivityMaster.wants_continue = false;
	                    		ActivityMaster.error_msg = "Unable to connect server";
	                    		handler_changeHotel.sendEmptyMessage(MSG_DOWNLOADED);
	                    		t.printStackTrace();
	                    		//just end the background thread
	                    
	                    	}
	                   } 
	    			});
	                
	                // The dialog is created on the first lookup only and reused afterwards.
	                if(pDialog == null){
	                	pDialog = new ProgressDialog(ActivityMain.this);
		                pDialog.setMessage("Collecting...");
		                pDialog.setCancelable(false);
	                }
	                
	                pDialog.show();
	                // The dialog is shown before the worker starts, so it is visible before the
	                // end message can hide it.
	                background.start();
	            }         
	        }); 
	 }	 
	 
	@Override
	public void onStart() {
		super.onStart();
		// Re-enables ticker binding while visible.
		active = true;		
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops bindTicker from attaching a new adapter while the screen is hidden.
		active = false;
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer thread from posting page changes to a destroyed screen.
		if (swipeTimer != null)
			swipeTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.exit(0);
	}

	/*
	 *  Data binding to ticker 
	 */

	private void bindTicker() {

		// Builds the ticker from getHomeTickerdatas: each SubCategoriesChild or
		// SubCategoriesChildChild fills one slot of the parallel arrays and adds its image bytes,
		// while an object of any other type still advances i, leaves its slot null and adds no
		// image. Then, while visible, it attaches the adapter and restarts the paging timer.
		HomeTickerViewPagerAdapter adapter = null;
		
		if (dbHelper != null) {
			List<Object> listdb = dbHelper.getHomeTickerdatas();

				// An empty list keeps the arrays from the previous binding, so the pager keeps its
				// old adapter while the timer restarts over the old page count.
				if (listdb.size() > 0) {

					isChild = new String[listdb.size()];
					ids = new int[listdb.size()];
					heading = new String[listdb.size()];
					discription = new String[listdb.size()];
					fulldiscription = new String[listdb.size()];
					ArrayList<byte[]> imagesub = new ArrayList<byte[]>();
					int i = 0;
	
					for (Object val : listdb) {
						if(val instanceof SubCategoriesChild){
						SubCategoriesChild child=(SubCategoriesChild)val;
						ids[i] = child.getId();
						isChild[i] = "YES";
						heading[i] = child.getSub_cat_child_name();
						discription[i] = child.getSub_cat_child_short_desc();
						fulldiscription[i] = child.getSub_cat_child_desc();
						imagesub.add(child.getSub_cat_child_img());
	
						}
						
						else if(val instanceof SubCategoriesChildChild){
							
							SubCategoriesChildChild child_child=(SubCategoriesChildChild)val;
							
							ids[i] = child_child.getId();
							isChild[i] = "NO";
							heading[i] = child_child.getChild_child_cat_name();
							discription[i] = child_child.getChild_cat_short_desc();
							fulldiscription[i] = child_child.getChild_cat_full_desc();
							imagesub.add(child_child.getChild_child_image());						
	
						}

						i++;
					}
					// The adapter is built only while the screen is visible and at least one item
					// was read.
					if (i > 0 && active == true) {

						adapter = new HomeTickerViewPagerAdapter(this, isChild, ids,
								heading, discription, fulldiscription, null, imagesub);
					}		
				}
		}
		// heading is null only when no list has ever been bound; then no timer is started.
		if (active == true && heading != null) {

				// The page count comes from heading, so it includes any null slots left by unknown
				// item types.
				NUM_PAGES = heading.length;

				if (adapter != null) {

					vp.setScrollDurationFactor(20);
					vp.setAdapter(adapter);
				}
				
				
				// This Handler belongs to the calling thread, the main thread for every caller
				// here, so Update changes the pager there.
				final Handler handler = new Handler();
				
				final Runnable Update = new Runnable() {
					public void run() {
						// With NUM_PAGES 3, runs show pages 0, 1 and 2 with animation; on the
						// fourth run currentPage is 3, so page 0 is shown without animation and
						// currentPage becomes 1.
						if (currentPage == NUM_PAGES) {
							currentPage = 0;
							vp.setCurrentItem(currentPage++, false);
						} else {
							vp.setCurrentItem(currentPage++, true);
						}
					}
				};

				// One ticker timer at a time: a new binding replaces the last one's.
				if (swipeTimer != null)
					swipeTimer.cancel();
				// Cancelling the previous timer first keeps a single timer paging the ticker.
				swipeTimer = new Timer();
				// First page change after 2000 ms, then every 6000 ms; the timer thread only posts
				// Update and never touches the pager itself.
				swipeTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.post(Update);
					}
				}, 2000, 6000);

		}
	}

	/*
	 * Read an asset file as a UTF-8 string
	 */

	public String loadJSONFromAsset(String path) {
		
		// Reads the whole asset with one read call sized by available() and decodes it as UTF-8;
		// an IOException while opening or reading returns null.
		String json = null;
		try {

		    InputStream is = getAssets().open(path);
		    int size = is.available();
		    byte[] buffer = new byte[size];
		    is.read(buffer);
		    is.close();
		    json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
		    ex.printStackTrace();
		    return null;
		}
		
		return json;

		}
	
	
	/*
	 * get Logo Image in form of byte array
	 */

	
	private byte[] getLogoImage(String url) {
        // Downloads the URL's whole body byte by byte into a growing buffer that starts at 500
        // bytes; the stream is closed in finally even when a read fails. Any exception, such as a
        // malformed URL or a network error, is logged and null is returned, so callers then carry
        // a null image.
        byte[] imageBytes= null;
        try {
            URL imageUrl = new URL(url);
            URLConnection connection = imageUrl.openConnection();
            InputStream is = connection.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayBuffer baf = new ByteArrayBuffer(500);
	            
            int current = 0;
            try {
            while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
            }
            } finally {
                bis.close();
            }
            // Reached only after the whole body was read and the stream closed.
            imageBytes = baf.toByteArray();
            return imageBytes;
            
        } catch (Exception e) {
            Log.d("ImageManager", "Error: " + e.toString());
        }
        
        return imageBytes;
	}
	
    /**
     * Writes to the app's default shared preferences; commit writes synchronously before
     * returning.
     */
    public static void setStringDefaults(String key, String value,Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringDefaults(String key,Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when the key was never written.
        return preferences.getString(key, null);
    }
    
    /**
     * The sync steps use it to record that a table delivered a first row that parsed.
     */
    public static void setBooleanDefaults(String key, boolean value,Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanDefaults(String key,Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // false when the key was never written, so a table that never synced reads as false.
        return preferences.getBoolean(key, false);
    }
}
