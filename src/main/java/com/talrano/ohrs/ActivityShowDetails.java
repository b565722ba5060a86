/*
 * Shows the detail page for one place, loaded from the app database as either a sub-category child
 * or a child-child record, with its image, description, travel figures and a small map. onCreate
 * shows a blocking progress dialog and runs loadPage on a background thread to fill the fields.
 * afterLoad then binds the views and attaches the map fragment on the UI thread, and the handler
 * dismisses the dialog. The switch button fetches live route figures through GetWorks and
 * getOurPostionToHotel, and swaps between those and the stored figures kept in kmSaveDb/minsaveDb
 * and kmSave/minsave. Favourites toggle on the image tag, and sharing sends a URL built by getPath
 * to Twitter, email or a Facebook feed dialog.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.example.detectinternetconnection.ConnectionDetector;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.DataBase.SubCategoriesChildChild;
import com.mellavex.talrano.sqliteFaverate.FavoriteDB;

import java.util.List;
import java.util.Random;

import org.w3c.dom.Document;

public class ActivityShowDetails extends FragmentActivity{

	private SupportMapFragment mMapFragment;
	TextView txtRestName, carDuration, carKM ;
	/**
	 * Record id read from the intent; whether it names a sub-category child or a child-child
	 * record depends on isSubCategoryChild.
	 */
	private int id;
	ImageView btnBack, btnShare, imageViewHome, imgVMap, imgVfavorite, manORcar ,ImageViewMap, fbShare, twitterShare,
	 			emailShare, close, pinMap;
	ProgressBar myProgressBarRound;
	/**
	 * Stored travel strings such as "1.2 km"; afterLoad may rewrite walking_time or driving_time,
	 * replacing "hours" with "hr".
	 */
	public String image_path,walking_time,km_walking,km_driving,driving_time;
	Bundle savedInstanceState;
	ScrollView scroll;
	Dialog dialog; 
	Intent intent;
	GMapV2Direction direction;
	List<FavoriteDB> listdbFav;
	byte[] imag_byte;
	private GoogleMap googleMap;
	private String RestTitle;
	private String ActionBartitle, lattitude, longitude;
	private String val;
	private String sub_cat_child_desc;
	String title = "";
	Button mapabove;
	FrameLayout mapview;
	Fragment fragmentview;
	/**
	 * True when the intent carried a non-zero "id" extra. It selects the table loadPage reads, the
	 * favourite-matching rule in afterLoad and the layout of the share URL in getPath.
	 */
	Boolean isSubCategoryChild = true;
	/**
	 * Distance and time text chosen from the stored values in afterLoad, restored when the switch
	 * goes back to stored mode.
	 */
	String minsaveDb, kmSaveDb;
	/**
	 * Last successful live result from GetWorks, reused by onClickSwichFav so a second switch to
	 * live mode needs no new query.
	 */
	String minsave, kmSave;
	public static final int MSG_DOWNLOADED = 0;
	ProgressDialog pDialog;
	/**
	 * Sent as the "flag" extra to ActivityMainMap: "map_me" in stored mode, "where i am" once the
	 * switch is moved to live mode.
	 */
	String position = "map_me";
	RelativeLayout myLayout;
	/**
	 * Set once a live lookup has been started; GetWorks clears it again if the lookup throws.
	 */
	boolean whereiam = false;
	int myProgress=0;

	// dismisses the progress dialog once the page has been loaded
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only MSG_DOWNLOADED is acted on; any other message is ignored.
			switch (msg.what) {
			case MSG_DOWNLOADED:
				pDialog.dismiss();
				break;
			}
		}
	};
	
	@Override
	@SuppressLint("DefaultLocale")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState ;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_activity_show_details_india);

		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		//scrollview
		scroll = (ScrollView) findViewById(R.id.scrollView1);
		// Posting defers the scroll until after layout, so it applies to the measured content and
		// the page opens at the top.
		scroll.post(new Runnable() 
		{
			@Override
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_UP);

			}
		});

		intent = getIntent();
		val = intent.getStringExtra("flag");
		// A non-zero "id" extra wins; otherwise "child_child_id" is used, defaulting to 0 when
		// absent. For example, id 0 and child_child_id 57 give id 57 with isSubCategoryChild
		// false.
		if (intent.getIntExtra("id", 0) != 0) {
			id = intent.getIntExtra("id", 0);
			isSubCategoryChild = true;
		} else {
			id = intent.getIntExtra("child_child_id", 0);
			isSubCategoryChild = false;
		}
		
		//pgrogress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // The dialog cannot be cancelled, so the page stays blocked until the handler dismisses it
        // after afterLoad.
        pDialog.show();
		
		// loadPage touches only the database and fields, while all view work waits for
		// runOnUiThread, because views may only be changed on the UI thread. afterLoad runs before
		// the dismiss message is sent, so the dialog stays up while views are bound.
		Thread background = new Thread(new Runnable() {
			public void run() {
				// load the data off the UI thread
				loadPage();
				runOnUiThread(new Runnable() {					
					@Override
					public void run() 
					{
						afterLoad();
						handler.sendEmptyMessage(MSG_DOWNLOADED);
					}
				});
				
			}
		});
		background.start();
	}
	
	//Load whole page data's from Database
	void loadPage()
	{
		// If dbHelper is null or getContactsCount(2) is zero, all detail fields stay null, and
		// afterLoad then shows "0 km", "0 mins" and the placeholder image.
		if(ActivityMain.dbHelper!=null)
		{
			if (ActivityMain.dbHelper.getContactsCount(2) > 0) 
			{
				//For SubCateChild Click
				if(isSubCategoryChild){
					SubCategoriesChild scc = ActivityMain.dbHelper.getSubCategoreiesChild(id,true);
					RestTitle = scc.getSub_cat_child_name();
					sub_cat_child_desc = scc.getSub_cat_child_desc();
					imag_byte = scc.getSub_cat_child_img();
					lattitude = scc.getLattitude();
					longitude = scc.getLongitude();
					km_driving =  scc.getKm_from_property();
					driving_time =  scc.getDriving_time();
					km_walking = scc.getKm_walking();
					walking_time =  scc.getWalking_time();
				}
				//For SubCate ChildChild Click
				else {
					// A child-child page with id 0 loads nothing and leaves the fields null.
					if (id != 0) {
						SubCategoriesChildChild ch = ActivityMain.dbHelper.getSubCategoreiesChildChild(id,true);
						RestTitle = ch.getChild_child_cat_name();
						sub_cat_child_desc = ch.getChild_cat_full_desc();
						imag_byte = ch.getChild_child_image();
						lattitude=ch.getLattitude();
						longitude=ch.getLongitude();
						km_driving = ch.getKm_from_property();
						driving_time = ch.getDriving_time();
						km_walking = ch.getKm_walking();
						walking_time = ch.getWalking_time();

					} 
				}
			}
		}
	//Favorite DB
	listdbFav = ActivityMain.dbHelper.getAllFavorite();

		}
	@SuppressLint("DefaultLocale")
	void afterLoad()
	{
		//onClick on show details image for full map
		OnClickListener imageClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens ActivityMainMapOnly only when both coordinates are non-null and non-empty;
				// otherwise a toast is shown and nothing starts.
				Intent m=new Intent(getApplicationContext(),ActivityMainMapOnly.class);
				
				if (lattitude==null || lattitude.equals(""))
				{
					Toast.makeText(getApplicationContext(), "Location is not avilable", Toast.LENGTH_SHORT).show();
				}
				else if(longitude==null ||longitude .equals(""))
				{
					Toast.makeText(getApplicationContext(), "Location is not avilable", Toast.LENGTH_SHORT).show();
				}
				else{
				m.putExtra("latitude",lattitude);
				m.putExtra("longitude",longitude);
				// txtRestName is assigned later in afterLoad, but this listener can only fire
				// after afterLoad has returned.
				m.putExtra("restName",txtRestName.getText().toString());
				
				startActivity(m);
				}
			}
		};
		ImageView imgVShow = (ImageView)findViewById(R.id.imageViewShowDetails);
		
		// A quarter of the display height, for example 480 px on a 1920 px tall screen.
		imgVShow.getLayoutParams().height = getWindowManager().getDefaultDisplay().getHeight() / 4;//get pixel 25%
		//Icon change for favorite
		imgVfavorite =(ImageView)findViewById(R.id.imageViewFavorite);
		// The loop stops at the first match; with no match the icon keeps the image and tag set in
		// the layout.
		for (FavoriteDB s : listdbFav) 
		{
            // On a sub-category child's page, an entry with no child-child id is matched on the
            // sub-category child id; on a child-child's page, entries are matched on the
            // child-child id. The "fav_2" tag is what onClickFavorite reads to decide between
            // adding and deleting.
            if(isSubCategoryChild && s.getSub_cat_child_child_id() == 0 && id == s.getSub_cat_child_id())
            {
                imgVfavorite.setImageResource(R.drawable.fav_2);
                imgVfavorite.setTag("fav_2");
                break;
            }
            if(!isSubCategoryChild && id == s.getSub_cat_child_child_id())
            {
                imgVfavorite.setImageResource(R.drawable.fav_2);
                imgVfavorite.setTag("fav_2");
                break;
            }
        }
		
		//Get MapImage image
		ImageViewMap = (ImageView)findViewById(R.id.ImageViewMap);
		ImageViewMap.getLayoutParams().height = getWindowManager().getDefaultDisplay().getHeight() / 4;//get pixel 25%
		ImageViewMap.setOnClickListener(imageClickListener);
		carDuration =(TextView)findViewById(R.id.txtaddres);
		carKM= (TextView)findViewById(R.id.txtphone);
		manORcar = (ImageView)findViewById(R.id.btnshare);
		pinMap =(ImageView)findViewById(R.id.pinrose);
		
		// Any null among the four values, or all four empty, leads to "0 km" and "0 mins".
		if(km_walking !=null &&km_driving !=null&&driving_time !=null&&walking_time !=null)
		{
			if(km_walking .equals("")&&km_driving .equals("")&&walking_time .equals("")&&driving_time .equals(""))
			{
				carKM.setText("0 km");
				carDuration.setText("0 mins");
						
			}
			else
			{
				int int_km_walking;
				// An empty walking distance counts as 9, below the 10 km threshold, so the
				// long-walk branch is skipped.
				if(km_walking .equals(""))
				{
					int_km_walking=9;
				}
				else
				{
					// Keeps the digits and the decimal point and drops the fraction: "1.2 km" reads
					// as 1 and "12.5 km" as 12. A non-empty value with no digits throws
					// NumberFormatException.
					int_km_walking=(int) Double.parseDouble(km_walking.replaceAll("[^\\d.]",""));
				}
				// Only a walking distance of 10 km or more takes this branch. For example,
				// "12.5 km" gives 12 and qualifies, while "1.2 km" gives 1 and does not.
				if(km_walking.toLowerCase().contains("km")&&int_km_walking/10 >=1)
				{
					// For a long walk, the driving figures and car icon are shown when both
					// driving values exist; otherwise the walking figures are shown.
					if(km_driving.equals("")||driving_time .equals(""))
					{
						if(((int) Double.parseDouble(km_walking.replaceAll("[^\\d.]","")))/10 >=1)
						{
							manORcar.setImageResource(R.drawable.car);
						}else
						{
							manORcar.setImageResource(R.drawable.walkman);
						}
						manORcar.setImageResource(R.drawable.walkman);
						carKM.setText(km_walking.toString());
						walking_time=walking_time .replace("hours", "hr");
						carDuration.setText(walking_time .toString());
					}
					else{
						manORcar.setImageResource(R.drawable.car);
						carKM.setText(km_driving.toString());
						driving_time=driving_time.replace("hours", "hr");
						carDuration.setText(driving_time.toString());
					}
				}
				
				else if(km_walking .equals("")||walking_time .equals(""))
				{
					int int_km_driving;
					if(km_driving.equals(""))
					{
						int_km_driving=9;
					}
					else
					{
						int_km_driving=(int) Double.parseDouble(km_driving.replaceAll("[^\\d.]",""));
					}
					if(int_km_driving/10 >=1)
					{
						manORcar.setImageResource(R.drawable.car);
					}else
					{
						manORcar.setImageResource(R.drawable.walkman);
					}
					carKM.setText(km_driving.toString());
					driving_time =	driving_time.replace("hours", "hr");
					carDuration.setText(driving_time .toString());
				}
				else{
					carKM.setText(km_walking.toString());
					walking_time=	walking_time.replace("hours", "hr");
					carDuration.setText(walking_time.toString());

				}
				
				
			}
			
		}
		else{
			carKM.setText("0 km");
			carDuration.setText("0 mins");
			}
		// Captured after the branch above has chosen, so onClickSwichFav can restore exactly what
		// was shown.
		minsaveDb=carDuration.getText().toString();
	    kmSaveDb=carKM.getText().toString();
		
	    myProgressBarRound=(ProgressBar)findViewById(R.id.progressbar_default); //load data
		// Hidden once the page is bound; GetWorks shows it again during a live lookup.
		myProgressBarRound.setVisibility(View.GONE);// load data in image once image set progress bal will hide

		// The stored bytes are decoded straight into a bitmap; with no bytes the no_image drawable
		// is used.
		if(imag_byte != null)
		{
			Bitmap bitmap = BitmapFactory.decodeByteArray(imag_byte, 0, imag_byte.length);
			imgVShow.setImageBitmap(bitmap);
	    }
		else
		{
			imgVShow.setImageResource(R.drawable.no_image);
		}
		
		
		//Common Code
		//For Setting Action bar
		ActionBar mActionBar = getActionBar();
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setCustomView(R.layout.actionbar_layout);
				
			TextView txtActionTitle = (TextView)findViewById(R.id.actionBarTitle1);
			txtRestName =(TextView)findViewById(R.id.txtHeading);
			txtRestName.setText(RestTitle);
			// A null title shows as empty text.
			if(ActionBartitle != null){
				txtActionTitle.setText(ActionBartitle);
			}else{
				txtActionTitle.setText("");
			}
		
		//For text
			EditText txtRes = (EditText)findViewById(R.id.txtTodayInStockHolmListViewDesctiption);
			// Removing the key listener makes the EditText read-only, while LinkMovementMethod
			// keeps links in the HTML description clickable.
			txtRes.setKeyListener(null);
			txtRes.setText(Html.fromHtml(sub_cat_child_desc));
			txtRes.setMovementMethod(LinkMovementMethod.getInstance());
		
		//get buttons Ids from Layout
		btnBack = (ImageView)findViewById(R.id.btnSub1Sub1Back);
		btnShare = (ImageView)findViewById(R.id.btnSub1Sub1Share);
		
		//button Click Events
		//Button back click 
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBack();
			}
		});
		
		//Button share click
	 	btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});
	 	
	 	imageViewHome = (ImageView)findViewById(R.id.imageViewShowDetailsHome);
		imageViewHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intentHome;
	            // CLEAR_TOP brings back an existing ActivityMain and removes the activities above
	            // it; this activity also finishes.
	            intentHome = new Intent(getApplicationContext(), ActivityMain.class);
	            intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHome);
                finish();
				
			}
		});
		
		pinMap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Passes the current switch mode together with the coordinates, which, unlike in
				// the image click, are not checked for null or empty here.
				Intent m= new Intent(getApplicationContext(),ActivityMainMap.class);
				m.putExtra("flag",position);
				m.putExtra("latitude",lattitude);
				m.putExtra("longitude",longitude);
				m.putExtra("restName",txtRestName.getText().toString());

				startActivity(m);
				
			}
		});
		
		//********************Load a fragment initially - PageMap********************
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		
		// Any exception from initializeMap is printed and ignored; the fragment add below then
		// uses whatever mMapFragment holds.
		try {
			initializeMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		    
		fragmentTransaction.add(R.id.activity_main_content_fragment_PageMap1, mMapFragment);
		fragmentTransaction.commit();
		// The map fragment is attached now, so the onResume call below finds its map.
		fragmentManager.executePendingTransactions();
		
	   	// Called directly so the map setup runs now that the fragment is attached; it also runs on
	   	// each normal lifecycle resume.
	   	onResume();
	}

	private void initializeMap() 
	{
		// getMap can return null before the fragment's view exists, so onResume fetches the map
		// again.
		this.mMapFragment = SupportMapFragment.newInstance();
		googleMap = mMapFragment.getMap();
	}
	
	//Show google map in layout 
	@Override
	public void onResume()
	{
		super.onResume();
		
		if(mMapFragment!=null)
		{
			googleMap = mMapFragment.getMap();
		if(googleMap!=null)
		{
			googleMap.setMyLocationEnabled(true);
			// When ActivityMain.india is false, the map is static: zoom controls and gestures are
			// off, and a rose marker is placed at the coordinates with the camera at zoom 12. When
			// it is true, only the my-location layer is enabled. Non-numeric coordinates throw
			// NumberFormatException here.
			if(!ActivityMain.india){
				googleMap.getUiSettings().setZoomControlsEnabled(false);
				googleMap.getUiSettings().setAllGesturesEnabled(false);

				//Disable gestures
				googleMap.getUiSettings().setZoomGesturesEnabled(false);

				if (lattitude!=null && longitude!=null&& !lattitude.equals("") && !longitude.equals("") )
				{
					MarkerOptions options = new MarkerOptions().position(
							new LatLng(
									Double.parseDouble(lattitude), Double.parseDouble(longitude)))
									.title("Hello Maps ");
					options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
					googleMap.addMarker(options);

					CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(lattitude), Double.parseDouble(longitude))).zoom(12).build();
					googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

				}
			}
			}
		}
	}
	
	//Favorite
	public void onClickFavorite(View view)
	{
		imgVfavorite = (ImageView)view;
		// A "fav_1" tag means the place is not yet a favourite, so the tap adds it; any other tag
		// removes it.
		if(imgVfavorite.getTag().toString().equals("fav_1"))
		{
			imgVfavorite.setImageResource(R.drawable.fav_2);
			imgVfavorite.setTag("fav_2");
			
			// The kind of record is decided from the intent extra again: a child_child_id of 0
			// stores FavoriteDB(id,0,0), otherwise FavoriteDB(0,child_child_id,0).
			if(intent.getIntExtra("child_child_id", 0)==0)
			{
				ActivityMain.dbHelper.addFavorite(new FavoriteDB(id,0,0));
				
			}
			else{
				ActivityMain.dbHelper.addFavorite(new FavoriteDB(0,intent.getIntExtra("child_child_id", 0),0));	
			}
			
		}
		else{
			// Deletion builds a record of the same shape as the one added, so the helper can find
			// the matching row.
			imgVfavorite.setImageResource(R.drawable.fav_1);
			imgVfavorite.setTag("fav_1");
			if(intent.getIntExtra("child_child_id", 0)==0){
				ActivityMain.dbHelper.delete_Favorite(new FavoriteDB(id,0,0));
				
			}
			else{
				ActivityMain.dbHelper.delete_Favorite(new FavoriteDB(0,intent.getIntExtra("child_child_id", 0),0));
			}
		}
	}
	
	
	//Map: distance and travel time from the current location to the property
	@SuppressLint("DefaultLocale")
	private String[] getOurPostionToHotel()
	{
		// Runs on the GetWorks background thread and makes blocking route requests, so icon
		// changes go through runOnUiThread. The route runs between the property coordinates from
		// ActivityMain.property and the device's last known location.
		if (googleMap != null)
		{

			if(googleMap!=null)
			{				
				// Without a location fix these stay at 0.0, 0.0 and the route request uses that
				// point.
				double latitude = 0.0;
				double longitude = 0.0;

				Location mylocation	= getLastKnownLocation();
				// Trimmed and parsed; non-numeric property coordinates throw
				// NumberFormatException, which GetWorks catches.
				double destLatitude = Double.parseDouble(ActivityMain.property.getLattitude().trim());
				double destLongitude = Double.parseDouble(ActivityMain.property.getLongitude().trim());

				if(mylocation != null)
				{
					latitude = mylocation.getLatitude();
					longitude = mylocation.getLongitude();
				}

				direction = new GMapV2Direction();
				Document doc = direction.getDocument(new LatLng(destLatitude,destLongitude), new LatLng(latitude,longitude), "walking");
				int duration = direction.getDurationValue(doc);
				String km = direction.getDistanceText(doc);
				// Same digit stripping as the stored distances: "12.5 km" gives 12.
				int km_int =(int) Double.parseDouble(km.replaceAll("[^\\d.]",""));

				// Uses the same rule as the stored distances. A walking route of 10 km or more is
				// queried again for driving, and the car icon is set.
				if(km.toLowerCase().contains("km")&&km_int/10 >=1){
					ActivityShowDetails.this.runOnUiThread(new Runnable() {
						public void run() {
							manORcar.setImageResource(R.drawable.car);
						}

					});		
					doc = direction.getDocument( new LatLng(destLatitude,destLongitude),new LatLng(latitude,longitude), "driving");
					 duration = direction.getDurationValue(doc);
					 km = direction.getDistanceText(doc);
				}
				// duration is in seconds: 5400 gives 90 minutes, so hr is 1 and the text is "1 hr
				// 30 mins"; 1500 gives "25 mins".
				int mint= duration/60;

				int hr=mint/60;
				 String dur=null;
				if(hr>=1){
					int mins=0;
					// Whole hours drop the minutes part, so 7200 s shows as "2 hr".
					if(mint%60==0){
						dur =String.valueOf(hr)+" hr";	
					}
					else
					{
						mins=mint%60;
						dur =String.valueOf(hr)+" hr "+mins+" mins";
					}
				}
				else{
					dur =String.valueOf(mint)+" mins";
				}
				// Index 0 holds the duration text and index 1 the distance text; onPostExecute
				// reads them in that order.
				String[] namearry = new String[2];
				namearry[0] = dur;
				namearry[1] = km;
				return namearry;
				
			} 
			else 
			{
				Toast.makeText(getApplicationContext(), "Sorry! unable to get maps", Toast.LENGTH_LONG).show();
			}

		}

		// Null when the map is not available; onPostExecute then shows "Network error".
		return null;
	}

	private  Location getLastKnownLocation() {
		LocationManager mLocationManager;
		mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Only enabled providers are checked, and the fix with the smallest accuracy radius wins;
		// the result is null when no provider has a fix.
		List<String> providers = mLocationManager.getProviders(true);
		Location bestLocation = null;
		for (String provider : providers) {
			Location l = mLocationManager.getLastKnownLocation(provider);
			if (l == null) {
				continue;
			}
			if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
				bestLocation = l;
			}
		}

		if(bestLocation != null){

			return bestLocation;

		}
		else{

			return null;

		}
	}
	
	//Switch for GPS NAv & Map METHOD
	ConnectionDetector connectionDetector;
	Boolean isInternetPresent = false;
	public void onClickSwichFav(View view)
	{
		imgVMap = (ImageView)view;
		// "switch_1" is the stored-figures mode, so this tap moves to live figures; any other tag
		// moves back to stored figures.
		if(imgVMap.getTag().toString().equals("switch_1"))
		{
			position="where i am";
			
			connectionDetector = new ConnectionDetector(getApplicationContext());
			isInternetPresent = connectionDetector.isConnectingToInternet();
			
			if(isInternetPresent)
			{
				imgVMap.setImageResource(R.drawable.switch_nav2yell);
				imgVMap.setTag("switch_2");
				// On later switches to live mode the cached kmSave and minsave are shown without a
				// new query. whereiam is set before the lookup finishes, and GetWorks clears it if
				// the lookup throws.
				if(whereiam){
					carKM.setText(kmSave);
					carDuration.setText(minsave);
					
				}
				else{
					whereiam =true;
					LocationManager lm = null;
			        boolean gps_enabled=false;
			        
			        if(lm==null)
			            lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

			        
					    gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
				       // With GPS off the dialog offers settings; both buttons start GetWorks, and
				       // YES starts it right after opening the settings screen rather than after
				       // the user returns.
				       if(!gps_enabled)
				       {
				    	    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityShowDetails.this);


					    	    alertDialog.setTitle("GPS not found");
					    	    alertDialog.setMessage("Want to enable?");
					    	    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					    	        public void onClick(DialogInterface dialog,int which) {
					    	       
					              Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
						                       startActivity(myIntent);
						                       new GetWorks().execute("test");
					    	        }
					    	    });

					    	    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					    	        public void onClick(DialogInterface dialog, int which) {
					    	        dialog.cancel();
									new GetWorks().execute("test");
					    	        }
					    	    });

					    	    alertDialog.show(); 
				       }else
				       {
				    	   new GetWorks().execute("test");
				       }
					}
				}
				
			else 
			{
				Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_LONG).show();
			return;
			}
			
		}
		else{
			// Moving back to stored mode restores the text captured at the end of the
			// stored-figure selection in afterLoad.
			position="map_me";
			imgVMap.setImageResource(R.drawable.switch_navyell);
			imgVMap.setTag("switch_1");

		carKM.setText(kmSaveDb);
		carDuration.setText(minsaveDb);
		}
	}
	
	private void onBack()
	{
		// Each path ends in finish().
		if(val!=null)
		{
			if(val.equals("MyStockHolm"))
			{
			  finish();
			}
			else{
				finish();
			}
		}
		else{
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without adding items leaves the menu empty.
		return true;
	}

	//share
	private void share()
	{
		// The page buttons are disabled while the share dialog is up; the close button, the three
		// share targets and the Back key each enable them again before dismissing.
		if(!ActivityMain.india){
			mapabove.setEnabled(false);

		}
		btnShare.setEnabled(false);
		btnBack.setEnabled(false);
		imageViewHome.setEnabled(false);
		
		dialog = new Dialog(this);	
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the activity behind, which is
		// why the page buttons are disabled explicitly.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.activity_share_window);
		dialog.show();

		close = (ImageView) dialog.findViewById(R.id.btnfavarate);
		fbShare = (ImageView) dialog.findViewById(R.id.fbshare);
		twitterShare = (ImageView) dialog.findViewById(R.id.twittershare);
		emailShare = (ImageView) dialog.findViewById(R.id.emailshare);

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!ActivityMain.india){
					mapabove.setEnabled(true);

				}
				btnShare.setEnabled(true);
				btnBack.setEnabled(true);
				imageViewHome.setEnabled(true);
				dialog.dismiss();
			}
		});

		fbShare.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(!ActivityMain.india){
					mapabove.setEnabled(true);

				}
				btnShare.setEnabled(true);
				btnBack.setEnabled(true);
				imageViewHome.setEnabled(true);
				dialog.dismiss();
				loginToFacebook();
			}
		});

		twitterShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!ActivityMain.india){
					mapabove.setEnabled(true);

				}
				btnShare.setEnabled(true);
				btnBack.setEnabled(true);
				imageViewHome.setEnabled(true);
				dialog.dismiss();
				postToTwitter();
			}
		});

		emailShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!ActivityMain.india){
					mapabove.setEnabled(true);

				}
				btnShare.setEnabled(true);
				btnBack.setEnabled(true);
				imageViewHome.setEnabled(true);
				dialog.dismiss();
				postToEmail();
			}
		});

		// Returning true for every key means the dialog's default key handling never runs; only
		// Back is acted on.
		dialog.setOnKeyListener(new Dialog.OnKeyListener() 
		{

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					if(!ActivityMain.india){
						mapabove.setEnabled(true);

					}
					btnShare.setEnabled(true);
					btnBack.setEnabled(true);
					imageViewHome.setEnabled(true);
					dialog.dismiss();
				}
				return true;
			}
		});
	}
	
	private void postToTwitter()
	{
		// Looks for an app whose package or activity name contains "twitter"; with none, the share
		// URL opens in the browser through the web tweet intent.
		Intent intent = getShareIntent("twitter",RestTitle,getPath());
        if (intent != null) {
            startActivity(intent);
        } else {
            // No intent available, open the twitter website to share the article
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://twitter.com/intent/tweet?text=&url="+getPath()));
            startActivity(browserIntent);
        }
	}
	
	@SuppressLint("DefaultLocale")
	private Intent getShareIntent(String type, String subject, String text) 
	{
        boolean found = false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) 
        {
            for (ResolveInfo info : resInfo) 
            {
                if (info.activityInfo.packageName.toLowerCase().contains(type) ||
                        info.activityInfo.name.toLowerCase().contains(type)) 
                {
                    share.putExtra(Intent.EXTRA_SUBJECT,  subject);
                    share.putExtra(Intent.EXTRA_TEXT,     text);
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            if (!found)
                return null;

            return share;
        }
        return null;
    }

	private void postToEmail() {
		Intent Email = new Intent(Intent.ACTION_SEND);
		// No recipients are filled in, and the message/rfc822 type limits the chooser to email
		// clients.
		String[] to ={};
		Email.putExtra(Intent.EXTRA_EMAIL, to);
		Email.putExtra(Intent.EXTRA_SUBJECT, RestTitle);
		Email.putExtra(Intent.EXTRA_TEXT,getPath());
		Email.setType("message/rfc822");
		startActivity(Intent.createChooser(Email, "Choose an Email client :"));
	}
	
	
	// share URL: id length, id, random part and type marker
	  String getPath(){
			// For a sub-category child with id 57 the middle part is "2", "57", 22 random
			// characters, then "01". For a child-child it is "10", the random characters, "57",
			// then "2". Each call draws new random characters, so each share gets a different URL.
			int idlength= get_int_len(id);
			String rand=random();
			String startval="http://www."+ActivityMain.path+".com/share/";
			String midleval;
			if(isSubCategoryChild){
				midleval=""+idlength+""+id+rand+"01";
			}
			else{
				midleval="10"+rand+""+id+""+idlength;
				
			}
			String endval="/story";

			return startval+midleval+endval;
	}
	
	public static String random() {
	    Random generator = new Random();
	    StringBuilder randomStringBuilder = new StringBuilder();
	    // 22 characters, each picked by java.util.Random from the 62 digits and letters.
	    int randomLength = 22;
	    String asciival="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	    for (int i = 0; i < randomLength; i++){
	        int ListLength = asciival.length();
	        randomStringBuilder.append(asciival.charAt(generator.nextInt(ListLength)));
	    }
	    return randomStringBuilder.toString();
	}
	
	/**
	 * Counts decimal digits: 57 gives 2, 0 gives 1, and any negative value gives 1 because the
	 * loop never runs.
	 */
	int get_int_len(int a){
		int no=1;
		while(a>9){
			no++;
			a=a/10;
		}
		return no;
	}
	//Facebook Share
	private void publishFeedDialog() {
	    // The feed needs an open session; the description is the HTML text converted to plain
	    // text, and the link comes from a fresh getPath call.
	    Bundle params = new Bundle();
	    params.putString("name", RestTitle);
	    params.putString("caption","A recommendation by " + ActivityMain.property.getProp_name());
	    params.putString("description", Html.fromHtml(sub_cat_child_desc).toString());
	    params.putString("link", getPath());
	    params.putString("picture", image_path);
	 
	    WebDialog feedDialog = (
	        new WebDialog.FeedDialogBuilder(ActivityShowDetails.this,
	            Session.getActiveSession(),
	            params))
	            .setOnCompleteListener(new OnCompleteListener() {
	 
	        // A result with a post_id shows nothing; a missing post_id or a cancel exception shows
	        // "Publish cancelled", and any other error shows "Error posting story".
	        public void onComplete(Bundle values,
	            FacebookException error) {
	            if (error == null) {
	                final String postId = values.getString("post_id");
	                if (postId == null) {
	                    // User clicked the Cancel button
	                    Toast.makeText(getApplicationContext(),
	                        "Publish cancelled",
	                        Toast.LENGTH_SHORT).show();
	                }
	            } else if (error instanceof FacebookOperationCanceledException) {
	                // User clicked the "x" button
	                Toast.makeText(getApplicationContext(),
	                    "Publish cancelled",
	                    Toast.LENGTH_SHORT).show();
	            } else {
	                // Generic, ex: network error
	                Toast.makeText(getApplicationContext(),
	                    "Error posting story",
	                    Toast.LENGTH_SHORT).show();
	            }
	        }
	 
	    })
	        .build();
	    feedDialog.show();
	}
	 
	//login facebook
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Forwards the result to the active Facebook session, so the login started by
		 // openActiveSession can complete and reach its status callback.
		 Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
	public void loginToFacebook()
	{

			{
		    Session session = Session.getActiveSession();
		 
		    // An open session goes straight to the feed dialog; otherwise openActiveSession starts
		    // login with its UI allowed, and the callback opens the dialog once the state is
		    // opened.
		    if (session != null && session.isOpened())
		    {
		        publishFeedDialog();
		    } else {
		      
		       Session.openActiveSession(this, true, new Session.StatusCallback() {

		    	      // callback when session changes state
		    	      @Override
		    	      public void call(Session session, SessionState state, Exception exception) {
		    	        if (state.isOpened()) {
		    	        	publishFeedDialog();
		    	        }
		    	      }
		    	    });
		    }
		}
	  
	  }

	
	 /**
	  * Returns a bitmap 96 px wider and taller than src, with a blurred white silhouette of the
	  * source's alpha drawn at the offset from extractAlpha and the source drawn on top at the
	  * origin.
	  */
	 public Bitmap highlightImage(Bitmap src) {
		// create new bitmap, which will be painted and becomes result image
		Bitmap bmOut = Bitmap.createBitmap(src.getWidth() + 96, src.getHeight() + 96, Bitmap.Config.ARGB_8888);
		// setup canvas for painting
		Canvas canvas = new Canvas(bmOut);
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		
		// blurred alpha silhouette of the source, painted white
		Paint ptBlur = new Paint();
		ptBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		int[] offsetXY = new int[2];
		Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
		Paint ptAlphaColor = new Paint();
		ptAlphaColor.setColor(0xFFFFFFFF);
		canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], ptAlphaColor);
		// free memory
		bmAlpha.recycle();
		
		// draw original bitmap (highlite) on top of bitmap silhouette
		 canvas.drawBitmap(src, 0, 0, null);
		
		return bmOut;
	}

	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Back runs onBack, which finishes the activity, and the event is still passed on to
	    	// the default handling.
	    	if(keyCode == KeyEvent.KEYCODE_BACK){
	    		onBack();
	    	}
	        return super.onKeyDown(keyCode, event);
	    }
	 
	//AsyncTask class for getting distance and duration to show on views
	 private class GetWorks extends AsyncTask<String, String, String[]> 
		{

			@Override
			protected void onPreExecute() 
			{
			
				// Shown for the duration of the live lookup; both onPostExecute and the failure
				// path hide it.
				myProgressBarRound.setVisibility(View.VISIBLE);
				
			};
		
			 protected String[] doInBackground(String... params) 
			{
				String[] a=null;
				 // If the lookup throws, the switch is reset to stored mode and whereiam is
				 // cleared on the UI thread; the null result then also makes onPostExecute show
				 // "Network error".
				 try {
					 a=getOurPostionToHotel();
				} catch (Exception e) 
				{
					
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() 
						{
							imgVMap.setImageResource(R.drawable.switch_navyell);
							whereiam = false;
							imgVMap.setTag("switch_1");
							myProgressBarRound.setVisibility(View.GONE);
						}
					});
			
				}
				return a;
				
			}
			 
			 protected void onPostExecute(String[] result) 
			 {
				 myProgressBarRound.setVisibility(View.GONE);

				 // A successful result is shown and saved in kmSave and minsave, so
				 // onClickSwichFav can reuse it on the next switch to live mode.
				 ActivityShowDetails.this.runOnUiThread(new Runnable() {
					 public void run() {	

						 if (result != null){
							 carKM.setText(result[1].toString());
							 carDuration.setText(result[0].toString());
							 minsave=carDuration.getText().toString();
							 kmSave=carKM.getText().toString();

						 }else{
							 Toast.makeText(getApplicationContext(),"Network error",Toast.LENGTH_LONG).show();}
					 }});

				 super.onPostExecute(result);

			 }
	 }
	
}
