/*
 * Shows a Google map centred on the property held in ActivityMain.property, with a sliding drawer
 * of image buttons, one per entry of ActivityStartExplore_Sub1_Sub8.Id, that show or hide that
 * entry's markers. onCreate builds the button grid and wires the controls, then calls
 * initilizeMap, which moves the camera and adds the markers. A button and its markers share one
 * key, the entry index + 100: it is the button's view id and the string paired with each marker in
 * listMakers. The offline path runs a camera sweep around the property on a Timer and posts each
 * camera move to the main thread. handlerfinish ends the sweep and stores the "oflineMap"
 * preference, which hides the offline controls on later launches.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.example.detectinternetconnection.ConnectionDetector;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.talrano.DataBase.MoreLatitideLongitude;
import com.mellavex.talrano.DataBase.SubCategoriesChild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class ActivityMainMapNeighborhood extends Activity implements View.OnClickListener{
	SlidingDrawer slidingDrawer;
	Button slideButton,Confirm,offlineBtn,offlineMapButton;
	LinearLayout contentLayout;
	/**
	 * Counts the category markers added by addMarkers; onCreate sets it back to 0 before the map
	 * is built.
	 */
	int counter = 0;
	ImageButton metro;
	ImageView background;
	TextView moreinfo,decline;
	private GoogleMap googleMap;
	private ProgressDialog pDialog;
	/**
	 * What the sweep sends to handlerfinish when it completes; handleMessage does not check the
	 * value.
	 */
	public static final int MSG_DOWNLOADED=0;
	private static final int MAX_LENGTH = 8;
	/**
	 * Camera move posted through handler on each sweep tick. It reads destination and zoomLevel
	 * when it runs on the main thread, not when it was posted.
	 */
	Runnable Update;
	ConnectionDetector connectionDetector;
	Timer swipeTimer;
	/**
	 * Index of the category button chosen on entry, from the "location" extra; addMarkers selects
	 * the button with id location + 100.
	 */
	private int location;
	Handler handler;
	byte[] image;
	/**
	 * Each pair holds a button key (entry index + 100, as a string) and one marker. A key can have
	 * several markers when an entry has extra coordinates.
	 */
	List<Pair<String, Marker>> listMakers = new ArrayList<Pair<String, Marker>>();
	/**
	 * Set once when the download dialog opens; the dialog's click handlers act on that value
	 * rather than checking again.
	 */
	Boolean isInternetPresent = false;
    /**
     * This thread does no work itself beyond handing setup to the UI thread. A Thread object can
     * be started only once, so each sweep runs it in a new Thread.
     */
    Thread offline =  new Thread(new Runnable()
    {
    	// Does nothing on the new thread except hand the work to the main thread. There, new
    	// Handler() binds to the main looper, so posts made from the Timer thread run on the main
    	// thread, where the map is used.
    	@Override
    	public void run()
    	{
	    		runOnUiThread(new Runnable()
	    			{   

						@Override
						public void run() {
							
						handler = new Handler();                      
                        Update = new Runnable() {
                          public void run() {
                              CameraPosition cameraPosition = new CameraPosition.Builder()
                                      .target(new LatLng(destination.latitude, destination.longitude)).zoom(zoomLevel).build();
                             
                              googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

      
                          }
                      
                      };
                      
                      // The sweep starts at angleStep 1 (90 degrees, due north in
                      // translateCoordinates), one kilometre out, with the zoom counter at 10.
                      angleStep = 1;
                      distanceStep = 1;
                      zoomLevel = 10;
                      
                      // Kept in a field so that handlerfinish and onDestroy can cancel it.
                      swipeTimer = new Timer();
                      
                      //here you schedule the swiping every 3 seconds
                      swipeTimer.schedule(new TimerTask() {
                          @Override
                          public void run() {

                              // The checks run in this order on every tick. The zoom counter
                              // climbs from 10 to 40 over 31 ticks at one distance; at 41 the
                              // distance steps up and zoom returns to 10. When distance 3
                              // overflows, one tick runs at distance 4 (4000 m) before this check
                              // resets it to 1 and turns 90 degrees further, so each angle takes
                              // 94 ticks.
                              if(distanceStep >3){
                        
                                  distanceStep = 1;
                                  angleStep ++;
                                  zoomLevel = 10;
                              }
                              if(zoomLevel>40){
                              distanceStep++;
                              zoomLevel = 10;
                               }
                              // angleStep reaches 4 once 90, 180 and 270 degrees are swept. That
                              // is 283 ticks, or 2 s + 282 × 3 s, about 14 minutes; the main
                              // thread is then told through handlerfinish.
                              if(angleStep >= 4){
                                  
                                  swipeTimer.cancel();
                                  handlerfinish.sendEmptyMessage(MSG_DOWNLOADED);
                              }
                              else
                              {
                        
                                  // The target lies distanceStep kilometres from the property at
                                  // angleStep × 90 degrees; the property's coordinate strings are
                                  // parsed again on every tick.
                                  destination = translateCoordinates(distanceStep * 1000,new LatLng(Double.parseDouble(ActivityMain.property.getLattitude()),Double.parseDouble(ActivityMain.property.getLongitude())),angleStep * 90);
                                  // Incremented before Update is posted, so the camera move sees
                                  // the new value or a later one.
                                  zoomLevel++;
                                  //below is the swiping part. It MUST run inside a handler
                                  handler.post(Update);
                              }

                          }
                      }, 2000, 3000);
                      
                      }
						
						});
    	}
    	});

	/**
	 * Written by the timer thread and read by Update on the main thread; angleStep, distanceStep
	 * and zoomLevel are shared the same way, with no locking.
	 */
	LatLng destination;
    int angleStep = 0;  
    int distanceStep = 1;
    int  zoomLevel = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window calls must come before setContentView, after which window features can no
		// longer be requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.map_neighborhood);
		counter = 0;
		metro = (ImageButton)findViewById(R.id.metroMapNeigborhood);
		offlineBtn = (Button)findViewById(R.id.onlineOfflineNeigborhood);
		slidingDrawer=(SlidingDrawer)findViewById(R.id.SlidingDrawer);
		slideButton = (Button)findViewById(R.id.slideButton);
		contentLayout=(LinearLayout)findViewById(R.id.contentLayout);
		background = (ImageView)findViewById(R.id.imageViewSwitchNav);
		offlineMapButton = (Button)findViewById(R.id.offlineMapBtn);
		// The stored property photo and the download button stay hidden until offlineBtn, labelled
		// "offline", is pressed.
		background.setVisibility(View.GONE);
		offlineMapButton.setVisibility(View.GONE);
		if(ActivityMain.property.getProp_image_1() != null)
		{
			background.setImageBitmap(BitmapFactory.decodeByteArray(ActivityMain.property.getProp_image_1(), 0,ActivityMain.property.getProp_image_1().length));
		}
		// After a finished download this preference is "true" and the offline toggle stays hidden;
		// null or any other value leaves it shown.
		String sharedOfflineMap = ActivityMain.getStringDefaults("oflineMap",getBaseContext());
		if(sharedOfflineMap != null)
		{
			if(sharedOfflineMap.equals("true"))
			{
				offlineBtn.setVisibility(View.GONE);
			}
		}

		// Shared by every grid button. The Boolean tag holds the selection and the background
		// shows it, while the button id is the key whose markers get toggled.
		View.OnClickListener imageClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageButton b = (ImageButton) v;
				boolean isSelected = (Boolean) b.getTag();
				b.setSelected(!isSelected);
				if (!isSelected) {
					b.setBackgroundResource(R.drawable.custom_btn_blue);
					b.setTag(true);
				} else {
					b.setBackgroundResource(R.drawable.custom_btn_black_pearl);
					b.setTag(false);

				}
				// Marker visibility is flipped, not set from the tag. Buttons and markers stay in
				// step because both start off, and the entry button is switched on together with
				// its markers in addMarkers.
				visibleLocationNeiighborhood(String.valueOf(b.getId()));
			}
		};
		int length = 0;
		int row,coloumn;
		if(ActivityStartExplore_Sub1_Sub8.Id != null)
		{
			length = ActivityStartExplore_Sub1_Sub8.Id.length;
		}
		// This gives rows = ceil(length / 8) and columns = ceil(length / rows), so no row holds
		// more than 8 buttons. For 20 items: div 2, reminder 4, row 3, and 20 % 3 is 2, so coloumn
		// is 7; the last row gets 6 because the loop stops at itemCount 20. For 16 items: 2 rows
		// of 8.
		int div = length/8;
		int reminder = length%8;
		if(reminder > 0){

			row=div+1;
			if(length%row==0) coloumn=length/row;
			else coloumn=(length/row)+1;
		}else{

			row=div; 
			// no rows when there are no items
			coloumn = row == 0 ? 0 : (length/row);
		}
		int itemCount=0;
		// Button height is the display height / 14.63, about 87 px on a 1280 px display; widths
		// are split by equal weights.
		int btnHeight = (int)(getWindowManager().getDefaultDisplay().getHeight()/14.63);
		for(int i=0;i<row;i++){

			LinearLayout demo=new LinearLayout(this);
			demo.setOrientation(LinearLayout.HORIZONTAL);
			demo.setMinimumHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			demo.setMinimumWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			
			for(int j=0;j<coloumn;j++)
			{
				// Ends the last, shorter row once every entry has a button.
				if(itemCount==length) break;
				
				LinearLayout il=new LinearLayout(this);
				
				
				 LinearLayout.LayoutParams params =
						 new LinearLayout.LayoutParams(
	                  0,     // width in pixels
	                  btnHeight,   // height in pixels
	                  1.0f      // weight
	         );
				 il.setLayoutParams(params);
				il.setOrientation(LinearLayout.HORIZONTAL);
				il.setPadding(4, 4, 4, 4);
				ImageButton ib=new ImageButton(this);
				ib.setTag(false);
				// The image is looked up by the entry's id; if it is missing, no_image is shown
				// instead.
				Bitmap bm = DataBaseHelper.images_sub_child.get(ActivityStartExplore_Sub1_Sub8.Id[itemCount]);
				if(bm != null)
		        {
		        	ib.setImageBitmap(bm);	
		        }
		        else
		        {
		        	ib.setImageResource(R.drawable.no_image);
		        }
				ib.setBackgroundResource(R.drawable.custom_btn_black_pearl);
				ib.setClickable(true);
				
				
				ib.setOnClickListener(imageClickListener);
				// View id = index + 100, the same key addMarkers uses for this entry's markers and
				// for picking the entry button.
				ib.setId(itemCount+100);
				il.addView(ib);
				demo.addView(il);
				itemCount++;
			}
			contentLayout.addView(demo);
		}
		Intent i = getIntent();      
		// Defaults to 0, the first button, when the extra is absent.
		location = i.getIntExtra("location",0);                                         
	

		
		
		metro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 Intent intent = new Intent(getApplicationContext(),ActivityShowCityMap.class); 
				 startActivity(intent);

				
			}
		});
		offlineBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
	
				// The label itself holds the state: "offline" shows the stored photo and the
				// download button, "online" hides them, and any other text does nothing.
				String Btnname= (String) offlineBtn.getText();
				if(Btnname.trim().equals("offline"))
				{
					
					offlineBtn.setText("online");
					background.setVisibility(View.VISIBLE);
					offlineMapButton.setVisibility(View.VISIBLE);
				}
				else if(Btnname.trim().equals("online"))
				{
					offlineBtn.setText("offline");
					background.setVisibility(View.GONE);
					offlineMapButton.setVisibility(View.GONE);
				}
			}
		});
		
		offlineMapButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Connectivity is sampled once here; More info and Confirm both act on this result
				// even if it changes while the dialog is open.
				connectionDetector = new ConnectionDetector(ActivityMainMapNeighborhood.this);
				isInternetPresent = connectionDetector.isConnectingToInternet();
			final Dialog dialog = new Dialog(ActivityMainMapNeighborhood.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With FLAG_NOT_TOUCH_MODAL, touches outside the dialog's window pass to the windows
            // behind it.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(R.layout.map_download);
			dialog.show();
			moreinfo =(TextView)dialog.findViewById(R.id.textView1);
			decline=(TextView)dialog.findViewById(R.id.textView2);
			Confirm = (Button)dialog.findViewById(R.id.button1);
			moreinfo.setText(Html.fromHtml("<span style='color:#0000FF'><u>More info</u></span>"));
			decline.setText(Html.fromHtml("<span style='color:#0000FF'><u>Decline</u></span>"));
			moreinfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isInternetPresent)
					{
						 Intent intent = new Intent(getApplicationContext(),Webviewhotel.class); 
						 intent.putExtra("weblink","https://developers.google.com/maps/terms");     
						 startActivity(intent);
					}
					else
					{
						Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_LONG).show();
					}
				}
			});
			Confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isInternetPresent)
					{
						// The download button is hidden so that the sweep is not started again
						// from it. The progress dialog cannot be cancelled and is dismissed by
						// handlerfinish.
						dialog.cancel();
						
						offlineMapButton.setVisibility(View.GONE);
						
						pDialog = new ProgressDialog(ActivityMainMapNeighborhood.this);				 
						pDialog.setMessage("downloading...");				 
						pDialog.setCancelable(false);	
						pDialog.show(); 
						new Thread(offline).start();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_LONG).show();
					}
				
					
				}
			});
			decline.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.cancel();				
				}
			});
			
			}
		});
		
		// The handle's label follows the drawer's open or closed state.
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			
			@Override
			public void onDrawerOpened() {
				slideButton.setText("Hide filters");
			
			}
		});
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			
			@Override
			public void onDrawerClosed() {
				slideButton.setText("show filters");		
				
			}
		});
		
		// Any exception thrown during map setup or marker creation, such as unparsable coordinate
		// text, is printed, and the screen stays open.
		try{
			initilizeMap();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * Built with the no-argument constructor while the activity is created on the main thread, so
	 * messages sent from the timer thread are handled on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerfinish = new Handler() {
		public void handleMessage(Message msg) {
			
			runOnUiThread(new Runnable() {
				public void run() {
					
					// Marks the download as done, so onCreate hides offlineBtn on later launches.
					// The timer was already cancelled by the tick that sent the message; a second
					// cancel has no effect.
					ActivityMain.setStringDefaults("oflineMap", "true", getBaseContext());
					handlerfinish.removeCallbacksAndMessages(null);
					swipeTimer.cancel();
					pDialog.dismiss();
					background.setVisibility(View.GONE);
					offlineBtn.setVisibility(View.GONE);
					
				}
		});
		}
		};
	
	@Override
	public void onClick(View v) {
		// Same tag toggle as the grid listener, but the background and markers are left unchanged.
		// v must be an ImageButton whose tag is a Boolean.
		ImageButton b = (ImageButton) v;
		boolean isSelected = (Boolean) b.getTag();
		b.setSelected(!isSelected);
		if (!isSelected) {
			b.setTag(true);
		} else {
			b.setTag(false);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// finish() is called first, and the key event still goes on to the superclass handler.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			finish();
		
		}
		return super.onKeyDown(keyCode, event);

	}
	
	private void initilizeMap() {
		// Setup runs only once; a map that is already held is left as it is.
		if (googleMap == null) {
			// getMap() returns null when the map is not available, which the toast below reports.
			googleMap = ((MapFragment) 
                 getFragmentManager().findFragmentById(
                        R.id.mapOnline)).getMap();
			
			if (googleMap != null) {
			// The first view shows the property at zoom 12; markers are added only when a map
			// exists.
			googleMap.setMyLocationEnabled(true);
         
            CameraPosition cameraPosition = new CameraPosition.Builder()
            .target(new LatLng(Double.parseDouble(ActivityMain.property.getLattitude()), Double.parseDouble(ActivityMain.property.getLongitude())))
            .zoom(12).build();
   
    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    addMarkers();
			}

			if (googleMap == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	private void addMarkers() {
		// Marker icons are square, with a side of display height / 21.33, about 60 px on a 1280 px
		// display.
		int iconhight = (int) (getWindowManager().getDefaultDisplay().getHeight()/21.33);
        // create marker
        if (ActivityMain.property.getLattitude().equals("") && ActivityMain.property.getLongitude().equals("")){
        
        }else{
        	
        	// Skipped only when both strings are empty. If just one is empty, parseDouble throws
        	// and the exception reaches the try in onCreate.
        	double latitudeHotel = Double.parseDouble(ActivityMain.property.getLattitude().trim());
            double longitudeHotel = Double.parseDouble(ActivityMain.property.getLongitude().trim());
            MarkerOptions markerHotel = new MarkerOptions().position(
        	  			new LatLng(latitudeHotel, longitudeHotel)).title(ActivityMain.property.getProp_adress_1());

        	  // Without a stored icon the marker keeps the default pin.
        	  if(ActivityMain.property.getIcon_image() != null)
          	 {
        		
          		Bitmap b = BitmapFactory.decodeByteArray(ActivityMain.property.getIcon_image(), 0,ActivityMain.property.getIcon_image().length);
          		markerHotel.icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(b, iconhight, iconhight, false)));
          	 }
            // The property marker is visible at once and is not added to listMakers, so no button
            // can hide it.
            googleMap.addMarker(markerHotel);
            
        }
		
		if(ActivityStartExplore_Sub1_Sub8.Id!=null){
			for (int i=0; i<ActivityStartExplore_Sub1_Sub8.Id.length;i++){
				
				// An entry flagged 1 gets one marker for each extra coordinate stored in the
				// database; any other entry uses the single coordinate of its SubCategoriesChild
				// row. Both cases take the icon from mapicon at the same index i.
				if(ActivityStartExplore_Sub1_Sub8.more_latt_long_flag[i]==1){
					
					List<MoreLatitideLongitude> more_lat_lang = ActivityMain.dbHelper.getAllMoreLatitideLongitude(ActivityStartExplore_Sub1_Sub8.Id[i]);
					
	        		for (MoreLatitideLongitude val : more_lat_lang) {
	        			if (val.getLattitude().equals("") && val.getLongitude().equals("")){
	        			
	        			}else{
	        				double latitude = Double.parseDouble(val.getLattitude().trim());
	            			double longitude = Double.parseDouble(val.getLongitude().trim());
	            			MarkerOptions marker = new MarkerOptions().position(
	                				new LatLng(latitude, longitude)).title(val.getLocation_address());
	            			
	            			if(ActivityStartExplore_Sub1_Sub8.mapicon.get(i) != null)
	          	  			{
	          	  				Bitmap b = BitmapFactory.decodeByteArray(ActivityStartExplore_Sub1_Sub8.mapicon.get(i), 0,ActivityStartExplore_Sub1_Sub8.mapicon.get(i).length);
	          	  				marker.icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(b, iconhight, iconhight, false)));
	          	  			}
	            			
	                        // Every category marker starts hidden and is stored under key i + 100,
	                        // so visibleLocationNeiighborhood can find it.
	                        Marker marker1 = googleMap.addMarker(marker);
	                        listMakers.add(new Pair<String, Marker> (String.valueOf(i+100), marker1));
	                        marker1.setVisible(false);
	                        counter++;
	        			}
	        		}
					
				}else{
					SubCategoriesChild subchildRow = ActivityMain.dbHelper.getSubCategoreiesChild(ActivityStartExplore_Sub1_Sub8.Id[i],false);
	        		
            		// A null row adds no marker for this entry.
            		if (subchildRow != null){
	        	  		   if (subchildRow.getLattitude().equals("") && subchildRow.getLongitude().equals("")){
	              		 
	              		}else{
	              		   	double latitude = Double.parseDouble(subchildRow.getLattitude().trim());
	              		   	double longitude = Double.parseDouble(subchildRow.getLongitude().trim());
	              		   	MarkerOptions marker = new MarkerOptions().position(
	              		    			new LatLng(latitude, longitude)).title(subchildRow.getSub_cat_child_short_desc());
	              		   	
	              		   	
	              		   	
	              		  if(ActivityStartExplore_Sub1_Sub8.mapicon.get(i) != null)
	          	  			{
	          	  				Bitmap b = BitmapFactory.decodeByteArray(ActivityStartExplore_Sub1_Sub8.mapicon.get(i), 0,ActivityStartExplore_Sub1_Sub8.mapicon.get(i).length);
	          	  				marker.icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(b, iconhight, iconhight, false)));
	          	  			}
	                            Marker marker1=googleMap.addMarker(marker);
	                            listMakers.add(new Pair<String, Marker> (String.valueOf(i+100), marker1));
	                            marker1.setVisible(false);
	                            counter++;
	              		}
	              		
	              	 }
				}
				
	            		
			}
		}
        // Pre-selects the entry the screen was opened for. location must be below the number of Id
        // entries so that a button with id location + 100 exists; the toggle then turns its
        // markers visible.
        ImageButton b = (ImageButton) findViewById(location+100);
		
		b.setBackgroundResource(R.drawable.custom_btn_blue);
		b.setTag(true);
		visibleLocationNeiighborhood(String.valueOf(location+100));
    
       	}

	/**
	 * Flips every marker stored under markerName, so one call shows or hides all of an entry's
	 * markers; an unknown key changes nothing.
	 */
	private void visibleLocationNeiighborhood(String markerName) {
		for(int i=0; i<listMakers.size(); i++){
			String first=listMakers.get(i).first;
			if (first.equals(markerName.toString())){
	    		Marker marker = listMakers.get(i).second;
	    		marker.setVisible(!marker.isVisible());
			}
		}
	}
	
	 /**
	  * angle is in degrees, turned into radians for Math.sin and Math.cos. The north offset turns
	  * metres into degrees on a 6371000 m sphere: 1000 m north is 1000 / 6371000 × 180 / π ≈ 0.009
	  * degrees of latitude.
	  */
	 public LatLng translateCoordinates(double distance, LatLng origpoint, double angle) {

          // sin gives the north part and cos the east part, so 90 degrees moves due north, 180 due
          // west and 270 due south.
          double distanceNorth = Math.sin(Math.toRadians(angle))*distance;
          double distanceEast =  Math.cos(Math.toRadians(angle))*distance;

          double earthRadius = 6371000;

          double newLat = origpoint.latitude + (distanceNorth  / earthRadius) * 180 / Math.PI;
          // The east offset is divided by the radius of the circle of latitude at the new
          // latitude, so each metre counts for more degrees away from the equator. At 60 degrees,
          // cos is 0.5, so 1000 m east is about 0.018 degrees of longitude.
          double newLon = origpoint.longitude + (distanceEast /(earthRadius*Math.cos(Math.toRadians(newLat)))) * 180 / Math.PI; 


          return new LatLng(newLat, newLon);
          }
	 
	 /**
	  * A wider sweep. doInBackground only posts the sweep to the main thread and returns null at
	  * once, so onPostExecute follows without waiting for the timer.
	  */
	 class download extends AsyncTask<String, String, String[]>{
			
		JSONArray datas;
		 ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			offlineMapButton.setVisibility(View.GONE);
		pDialog = new ProgressDialog(ActivityMainMapNeighborhood.this);				 
		pDialog.setMessage("downloading...");				 
		pDialog.setCancelable(false);	
		pDialog.show();  
		}

			@Override
			protected String[] doInBackground(String... params) {
				String[] value=null;
	        	 runOnUiThread(new Runnable()
    			{   

					@Override
					public void run() {
						 final Handler handler = new Handler();                      
                         Runnable Update = new Runnable() {
                           public void run() {
                               CameraPosition cameraPosition = new CameraPosition.Builder()
                                       .target(new LatLng(destination.latitude, destination.longitude)).zoom(zoomLevel).build();
                              
                               googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

       
                           }
                       
                       };
                       
                       // Ranges here: angleStep 0 to 4 (0 degrees is due east), distanceStep up to
                       // 10 km, zoom counter up to 100, one tick every 6000 ms after 2000 ms. The
                       // timer is local to this method, so the swipeTimer field and onDestroy do
                       // not reach it.
                       angleStep = 0;
                       distanceStep = 1;
                       zoomLevel = 10;
                       
                       final Timer swipeTimer = new Timer();
                       
                       //here you schedule the swiping every 6 seconds
                       swipeTimer.schedule(new TimerTask() {
                           @Override
                           public void run() {

                               if(distanceStep >10){
                         
                                   distanceStep = 1;
                                   angleStep ++;
                                   zoomLevel = 10;
                               }
                               if(zoomLevel>100){
                               distanceStep++;
                               zoomLevel = 10;
                                }
                               // Cancels once angleStep passes 4; unlike the offline thread, it
                               // sends nothing to handlerfinish.
                               if(angleStep >4){
                                   
                                   swipeTimer.cancel();
                               }
                               else
                               {
                         
                                   destination = translateCoordinates(distanceStep * 1000,new LatLng(Double.parseDouble(ActivityMain.property.getLattitude()),Double.parseDouble(ActivityMain.property.getLongitude())),angleStep * 90);
                                   zoomLevel++;
                                   //below is the swiping part. It MUST run inside a handler
                                   handler.post(Update);
                               }

                           }
                       }, 2000, 6000);
                      
                       }
					
					});
      
	        	 return value;
	        	
			}
			
		@Override
		protected void onPostExecute(String[] result) {
			
			
	    	  runOnUiThread(new Runnable()
				{   
					@Override
					public void run() {
						// Completion is tied to the map's next full load, not to the sweep; the
						// preference is stored and the progress dialog dismissed when that
						// callback fires.
						googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
						    @Override
						    public void onMapLoaded() {
						    	ActivityMain.setStringDefaults("oflineMap", "true", getBaseContext());
						    	pDialog.dismiss();
						    	background.setVisibility(View.GONE);
						    	offlineBtn.setVisibility(View.GONE);
						    
						    }
						});
	  	      
					}
					
					});
			
			
			super.onPostExecute(result);
		}
		
		}

	@Override
	protected void onDestroy() {
		// The offline sweep's timer goes with this screen.
		if (swipeTimer != null)
			swipeTimer.cancel();
		super.onDestroy();
	}
}
