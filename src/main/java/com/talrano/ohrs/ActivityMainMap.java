/*
 * Shows a Google map with two markers and a driving route between a property, read from
 * ActivityMain.property, and an item whose coordinates and name arrive as intent extras. onCreate
 * builds the header text and runs MaapDirectionTask with "initilizeMap", which creates the map
 * once; the mapHotel and mapMe buttons run the same task with their own names, which sends them to
 * mapdirection to redraw. Each route is fetched on a worker thread and drawn back on the UI
 * thread. A separate offline flow pans the camera around the property on a Timer and, once done,
 * stores "oflineMap" as "true" so the offline controls stay hidden. The map, pDialog, the
 * coordinate fields and the k, p and q sweep counters are shared by all of these paths.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.w3c.dom.Document;

@SuppressLint("NewApi")
public class ActivityMainMap extends Activity {
	/**
	 * takeme shows the From/To header; moreinfo, decline and Confirm are looked up again from each
	 * map_download dialog that download_2 opens.
	 */
	TextView takeme, moreinfo, decline;
	Button download_2, Confirm;
	// google map object
	private GoogleMap googleMap;
	/**
	 * Only one progress dialog is tracked: each new task or download replaces it, and the handlers
	 * and onPostExecute dismiss whichever one is current.
	 */
	private ProgressDialog pDialog;
	public static final int MSG_DOWNLOADED = 0;
	String mapDirection;
	/**
	 * Rebuilt by mapdirection and initilizeMap, then read later by map-loaded callbacks, so those
	 * callbacks use whatever bounds are current when they fire.
	 */
	LatLngBounds.Builder bounds;
	/**
	 * Target of the current sweep step; the Timer thread writes it and Update reads it on the UI
	 * thread.
	 */
	LatLng dis;
	// latlng
	double latitude, longitude, latitudeEnd, longitudeEnd, latitudeHotel,
			longitudeHotel;
	/**
	 * marker1 is the route start and marker2 the route end; which place each stands for depends on
	 * whether mapdirection or initilizeMap built them.
	 */
	MarkerOptions marker1, marker2;
	Intent i;
	PolylineOptions rectLine;
	TextView resturnt;
	TextView restName;
	/**
	 * Created on first use and then reused by later mapdirection calls.
	 */
	GMapV2Direction md;
	Handler handler;
	Runnable Update;
	ImageButton metroMap, mapHotel, mapMe;
	Button offlineBtn;
	ImageView background;
	/**
	 * Kept as a field so handlerfinish and onDestroy can cancel the sweep.
	 */
	Timer swipeTimer;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/**
	 * The "flag" extra; "where i am" makes the device location the starting point.
	 */
	private String val;
	LatLng fromPosition = new LatLng(59.323070, 18.044720);
	LatLng toPosition = new LatLng(59.328930, 18.064910);

	/**
	 * Does the same dispatch as MaapDirectionTask.doInBackground, keyed by mapDirection:
	 * "mapHotel" and "mapMe" go to mapdirection and anything else to initilizeMap.
	 */
	Thread maploading = new Thread(new Runnable() {
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					pDialog = new ProgressDialog(ActivityMainMap.this);
					pDialog.setMessage("Please wait...");
					pDialog.setCancelable(false);
					pDialog.show();
					if (mapDirection.equals("mapHotel")
							|| mapDirection.equals("mapMe")) {
						if (mapDirection.equals("mapMe")) {
							// The location service is fetched here because lm starts as null.
							LocationManager lm = null;
							boolean gps_enabled = false;
							if (lm == null)
								lm = (LocationManager) getApplicationContext()
										.getSystemService(
												Context.LOCATION_SERVICE);
							gps_enabled = lm
									.isProviderEnabled(LocationManager.GPS_PROVIDER);
							// With GPS off, the user is asked to enable it; YES and NO both still
							// draw the route, and YES opens the location settings screen first.
							if (!gps_enabled) {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(
										ActivityMainMap.this);
								// Setting Dialog Title
								alertDialog.setTitle("GPS not found");
								// Setting Dialog Message
								alertDialog
										.setMessage("Want to enable?");
								// On pressing Settings button
								alertDialog.setPositiveButton("YES",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent myIntent = new Intent(
														Settings.ACTION_LOCATION_SOURCE_SETTINGS);
												startActivity(myIntent);
												// This runs right after the settings screen is
												// launched, so there is usually no fix yet and
												// mapdirection falls back to the property as the
												// start.
												mapdirection(mapDirection);
											}
										});
								// on pressing cancel button
								alertDialog.setNegativeButton("NO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
												mapdirection(mapDirection);
											}
										});
								// Showing Alert Message
								alertDialog.show();
							} else {
								mapdirection(mapDirection);
							}
						} else
							mapdirection(mapDirection);
					} else {
						initilizeMap();
					}
				}
			});
			// The posted Runnable and this message go to the same main-thread queue in that order,
			// so the dialog is created and shown before handlerMap tries to dismiss it.
			handlerMap.sendEmptyMessage(MSG_DOWNLOADED);
		}
	});
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the activity, and handleMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerMap = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			runOnUiThread(new Runnable() {
				public void run() {
					// Drops any further queued messages so a single dismissal is done.
					handlerMap.removeCallbacksAndMessages(null);
					if (pDialog.isShowing())
						pDialog.dismiss();
				}
			});
		}

	};
	Location MyLocation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, otherwise Android throws;
		// it removes the title bar, and the flags make the window fullscreen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main_map);

		// permitAll lets the activity do network or disk work on the main thread without
		// StrictMode stopping it. mapdirection and initilizeMap run on the UI thread; they fetch
		// their routes on worker threads.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Kept because mapdirection and initilizeMap read the item's extras from it later.
		i = getIntent();
		takeme = (TextView) findViewById(R.id.takeme);
		offlineBtn = (Button) findViewById(R.id.onlineOffline);
		metroMap = (ImageButton) findViewById(R.id.metroMap);
		mapHotel = (ImageButton) findViewById(R.id.mapHotel);
		mapMe = (ImageButton) findViewById(R.id.mapMe);
		background = (ImageView) findViewById(R.id.imageViewSwitchNav);
		download_2 = (Button) findViewById(R.id.offlineMapBtn);
		// The offline image and the download button stay hidden until the offline toggle is
		// pressed.
		background.setVisibility(View.GONE);
		download_2.setVisibility(View.GONE);
		// The first property image, when present, is decoded from its stored bytes as the offline
		// background.
		if (ActivityMain.property.getProp_image_1() != null)
			background
					.setImageBitmap(BitmapFactory.decodeByteArray(
							ActivityMain.property.getProp_image_1(), 0,
							ActivityMain.property.getProp_image_1().length));
		// handlerfinish stores "true" here when a sweep finishes; from then on the toggle is
		// hidden so the sweep is not offered again.
		String SharedoflineMap = ActivityMain.getStringDefaults("oflineMap",
				getBaseContext());
		if (SharedoflineMap != null && SharedoflineMap.equals("true"))
			offlineBtn.setVisibility(View.GONE);
		// For example, flag "where i am" with restName "Cafe" gives "Take me From: My Location"
		// and "To: Cafe", with both names in red.
		val = i.getStringExtra("flag");
		String str = "Take me From:<font color='#EE0000'>";
		if (!val.equals("where i am"))
			str = str + ActivityMain.property.getProp_name().toString()
					+ "</font><br/>To:<font color='#EE0000'>";
		else
			str = str + "My Location" + "</font><br/>To:<font color='#EE0000'>";

		str = str + i.getStringExtra("restName") + "</font>";
		takeme.setText(Html.fromHtml(str));
		try {
			// "initilizeMap" matches neither button name, so the task's UI-thread work calls
			// initilizeMap.
			new MaapDirectionTask().execute("initilizeMap");
		} catch (Exception e) {

			e.printStackTrace();
		}

		offlineBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The label flips between "offline" and "online", comparing trimmed text; any
				// other label is left unchanged.
				String Btnname = (String) offlineBtn.getText();
				if (Btnname.trim().equals("offline")) {
					offlineBtn.setText("online");
					background.setVisibility(View.VISIBLE);
					download_2.setVisibility(View.VISIBLE);
				} else if (Btnname.trim().equals("online")) {
					offlineBtn.setText("offline");
					background.setVisibility(View.GONE);
					download_2.setVisibility(View.GONE);
				}

			}
		});
		download_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Connectivity is checked once when the dialog opens, and that result is what its
				// More info and Confirm handlers use.
				cd = new ConnectionDetector(ActivityMainMap.this);
				isInternetPresent = cd.isConnectingToInternet();
				final Dialog dialog = new Dialog(ActivityMainMap.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind
				// it; cancel-on-touch-outside then closes it.
				dialog.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
				dialog.setCancelable(true); // setting the cancelable touch
											// event
				dialog.setCanceledOnTouchOutside(true); // setting the canceled
														// on
				dialog.setContentView(R.layout.map_download);
				dialog.show();
				moreinfo = (TextView) dialog.findViewById(R.id.textView1);
				decline = (TextView) dialog.findViewById(R.id.textView2);
				Confirm = (Button) dialog.findViewById(R.id.button1);
				moreinfo.setText(Html
						.fromHtml("<span style='color:#0000FF'><u>More info</u></span>"));
				decline.setText(Html
						.fromHtml("<span style='color:#0000FF'><u>Decline</u></span>"));
				moreinfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isInternetPresent) {
							Intent intent = new Intent(
									getApplicationContext(), Webviewhotel.class);
							intent.putExtra("weblink",
									"https://developers.google.com/maps/terms");
							startActivity(intent);
						} else {
							Toast.makeText(getApplicationContext(),
									"You don't have internet connection.",
									Toast.LENGTH_LONG).show();
						}
					}
				});
				Confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isInternetPresent) {
							dialog.cancel();
							download_2.setVisibility(View.GONE);
							// The progress dialog stays up until handlerfinish dismisses it at the
							// end of the sweep.
							pDialog = new ProgressDialog(ActivityMainMap.this);
							pDialog.setMessage("downloading...");
							pDialog.setCancelable(false);
							pDialog.show();
							// offline is itself a Thread, used here only as a Runnable, so its run
							// method executes on this new thread.
							new Thread(offline).start();
						} else {
							Toast.makeText(getApplicationContext(),
									"You don't have internet connection.",
									Toast.LENGTH_LONG).show();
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
		metroMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ActivityShowCityMap.class);
				startActivity(intent);
			}
		});
		mapHotel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The route step needs the network, so without it the task is not started and only
				// a toast is shown.
				cd = new ConnectionDetector(ActivityMainMap.this);
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					new MaapDirectionTask().execute("mapHotel");

				} else {
					Toast.makeText(getApplicationContext(),
							"You don't have internet connection.",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		mapMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cd = new ConnectionDetector(ActivityMainMap.this);
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {

					new MaapDirectionTask().execute("mapMe");
				} else {
					Toast.makeText(getApplicationContext(),
							"You don't have internet connection.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	// map direction
	private void mapdirection(String ButtonName) {

		String str = "Take me From:<font color='#EE0000'>";
		// The header's start is "My Location" for mapMe and the property name otherwise.
		if (ButtonName.equals("mapMe"))
			str = str
					+ "My Location</font><br/>To:<font color='#EE0000'>";
		else
			str = str + ActivityMain.property.getProp_name()
					+ "</font><br/>To:<font color='#EE0000'>";

		str = str + i.getStringExtra("restName") + "</font>";
		takeme.setText(Html.fromHtml(str));
		// Icons are scaled to a square of screen height divided by 21.33; for example, 1280 px
		// gives 60 px.
		int iconhight = (int) (getWindowManager().getDefaultDisplay()
				.getHeight() / 21.33);
		// Clears the previous markers and route, so repeated button presses do not stack drawings.
		googleMap.clear();
		// The route ends at the item and starts at the property. mapMe starts at the device
		// location instead once a fix has arrived; until then it falls back to the property.
		latitudeEnd = Double.parseDouble(i.getStringExtra("latitude").trim());
		longitudeEnd = Double.parseDouble(i.getStringExtra("longitude").trim());
		latitude = Double.parseDouble(ActivityMain.property.getLattitude().trim());
		longitude = Double.parseDouble(ActivityMain.property.getLongitude().trim());
		if (ButtonName.equals("mapMe") && MyLocation != null) {
			// we have a valid (not null) location when i turn on location
			latitude = MyLocation.getLatitude();
			longitude = MyLocation.getLongitude();
		}
		marker2 = null;
		marker1 = null;
		// The mapMe start marker takes its title from the intent extra keyed "My Location", not
		// from that literal text.
		if (ButtonName.equals("mapMe"))
			marker1 = new MarkerOptions().position(new LatLng(latitude,
					longitude)).title(i.getStringExtra("My Location"));
		else {
			marker1 = new MarkerOptions().position(new LatLng(latitude,
					longitude)).title(ActivityMain.property.getProp_name());
			// The property icon is scaled to iconhight; without it the shared fallback bitmap is
			// used unscaled.
			if (ActivityMain.property.getIcon_image() != null) {
				Bitmap b = BitmapFactory.decodeByteArray(
						ActivityMain.property.getIcon_image(), 0,
						ActivityMain.property.getIcon_image().length);
				marker1.icon(BitmapDescriptorFactory.fromBitmap(Bitmap
						.createScaledBitmap(b, iconhight, iconhight, false)));
			} else if (ActivityStartExploring.icon_imageNodb != null)
				marker1.icon(BitmapDescriptorFactory
						.fromBitmap(ActivityStartExploring.icon_imageNodb));
		}
		marker2 = new MarkerOptions().position(new LatLng(latitudeEnd,
				longitudeEnd)).title(i.getStringExtra("restName"));
		// The item's icon bytes are scaled the same way; otherwise the fallback bitmap is used.
		if (ActivityStartExploring.icon_imageshowDeatils != null) {
			Bitmap b = BitmapFactory.decodeByteArray(
					ActivityStartExploring.icon_imageshowDeatils, 0,
					ActivityStartExploring.icon_imageshowDeatils.length);
			marker2.icon(BitmapDescriptorFactory.fromBitmap(Bitmap
					.createScaledBitmap(b, iconhight, iconhight, false)));
		} else {
			marker2.icon(BitmapDescriptorFactory
					.fromBitmap(ActivityStartExploring.icon_imageNodb));
		}
		googleMap.addMarker(marker1);
		googleMap.addMarker(marker2);
		CameraPosition cameraPosition = new CameraPosition.Builder().target(
				new LatLng(latitude, longitude)).zoom(12).build();

		googleMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
		// Connectivity is checked again here because mapdirection is also reached from dialog
		// buttons after a delay.
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			if (md == null)
				md = new GMapV2Direction();
			// The route is fetched off the UI thread and drawn on it.
			final LatLng from = new LatLng(latitude, longitude), to = new LatLng(latitudeEnd, longitudeEnd);
			new Thread(new Runnable() {
				public void run() {
					// The directions download and parse happen off the UI thread.
					Document doc = md.getDocument(from, to, "driving");

					final ArrayList<LatLng> directionPoint = md.getDirection(doc);
					// Drawing has to happen on the UI thread, so the points are handed back there.
					runOnUiThread(new Runnable() {
						public void run() {
							// A blue polyline of width 5 joins the points in the order they were
							// returned.
							rectLine = new PolylineOptions().width(5).color(Color.BLUE);
							for (int i = 0; i < directionPoint.size(); i++) {
								rectLine.add(directionPoint.get(i));
							}
							googleMap.addPolyline(rectLine);
						}
					});
				}
			}).start();
		} else {
			Toast.makeText(getApplicationContext(),
					"You don't have internet connection.", Toast.LENGTH_LONG)
					.show();
		}
		// Fits both endpoints on screen with a 50 px margin, replacing the zoom-12 view centred on
		// the start.
		bounds = new LatLngBounds.Builder();
		bounds.include(new LatLng(latitude, longitude));
		bounds.include(new LatLng(latitudeEnd, longitudeEnd));
		googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(),
				50));

	}

	// main map direction
	private Boolean initilizeMap() {

		// Returns true only when this call creates the map; it returns false if the map already
		// exists or could not be obtained.
		Boolean b = true;
		if (googleMap == null) {

			int iconhight = (int) (getWindowManager().getDefaultDisplay()
					.getHeight() / 21.33);
			// The map comes from the fragment with id map in activity_main_map.
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(
					R.id.map)).getMap();
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
				b = false;
			} else {
				googleMap.setMyLocationEnabled(true);
				googleMap.getUiSettings().setZoomControlsEnabled(false);
				// The top padding keeps the map's own controls below the button row; before layout
				// the button height is 0, which gives 20 px.
				googleMap.setPadding(0, metroMap.getHeight()+20, 0, 0);
				// Keeps MyLocation current, so a later mapMe press can start from the latest fix.
				googleMap
						.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
							@Override
							public void onMyLocationChange(Location arg0) {
								MyLocation = arg0;
							}
						});
				// Here the roles are reversed from mapdirection: the end is the property and the
				// start is the item or the device.
				latitude = 0;
				longitude = 0;
				// If either property coordinate is null, the end keeps its previous values, which
				// are 0 on first use.
				if (ActivityMain.property.getLattitude() != null
						&& ActivityMain.property.getLongitude() != null) {
					latitudeEnd = Double.parseDouble(ActivityMain.property
							.getLattitude().trim());
					longitudeEnd = Double.parseDouble(ActivityMain.property
							.getLongitude().trim());
				}

				// With "where i am", the start is the device's last known location (the
				// my-location layer reports its first fix only later), or 0 while there is none,
				// and no destination marker (marker2) is added.
				if (val.equals("where i am")) {
					// Only the GPS provider's cached fix is read; with none, the start stays at
					// 0,0 after the toast.
					MyLocation = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (MyLocation == null) {

						Toast.makeText(getBaseContext(),
								"Unable to locate you, Try later",
								Toast.LENGTH_LONG).show();

					} else {
						latitude = MyLocation.getLatitude();
						longitude = MyLocation.getLongitude();
					}

				} else {
					// For other flags, the start is the item from the intent extras.
					latitude = Double.parseDouble(i.getStringExtra("latitude")
							.trim());
					longitude = Double.parseDouble(i.getStringExtra("longitude")
							.trim());

					// For Footer Mark
					if (!val.equals("where i am")) {
						// The end marker sits at the property, with its name and its scaled icon
						// when one is stored, or the default marker otherwise.
						marker2 = new MarkerOptions()
								.position(
										new LatLng(latitudeEnd, longitudeEnd))
								.title(ActivityMain.property.getProp_name());
						if (ActivityMain.property.getIcon_image() != null) {
							Bitmap b1 = BitmapFactory.decodeByteArray(
									ActivityMain.property.getIcon_image(), 0,
									ActivityMain.property.getIcon_image().length);
							marker2.icon(BitmapDescriptorFactory
									.fromBitmap(Bitmap.createScaledBitmap(b1,
											iconhight, iconhight, false)));
						}
					} else {
						marker2 = new MarkerOptions()
								.position(
										new LatLng(latitudeEnd, longitudeEnd))
								.title(i.getStringExtra("restName"));
						if (ActivityStartExploring.icon_imageshowDeatils != null) {
							
							Bitmap b1 = BitmapFactory
									.decodeByteArray(
											ActivityStartExploring.icon_imageshowDeatils,
											0,
											ActivityStartExploring.icon_imageshowDeatils.length);
							marker2.icon(BitmapDescriptorFactory
									.fromBitmap(Bitmap.createScaledBitmap(b1,
											iconhight, iconhight, false)));
						} else
							marker2.icon(BitmapDescriptorFactory
									.fromBitmap(ActivityStartExploring.icon_imageNodb));
					}
					googleMap.addMarker(marker2);
				}

				// for header mark

				if (!val.equals("where i am"))
					marker1 = new MarkerOptions()
							.position(new LatLng(latitude, longitude)).title(
									i.getStringExtra("restName"));
				else
					marker1 = new MarkerOptions()
							.position(new LatLng(latitude, longitude)).title(
									i.getStringExtra("My Location"));

				// Only a start marker that is not "where i am" gets the item icon; otherwise it
				// keeps the default marker.
				if (!val.equals("where i am")) {
					if (ActivityStartExploring.icon_imageshowDeatils != null) {
						
						Bitmap b1 = BitmapFactory
								.decodeByteArray(
										ActivityStartExploring.icon_imageshowDeatils,
										0,
										ActivityStartExploring.icon_imageshowDeatils.length);
						marker1.icon(BitmapDescriptorFactory
								.fromBitmap(Bitmap.createScaledBitmap(b1,
										iconhight, iconhight, false)));
					}
				}

				googleMap.addMarker(marker1);

				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(latitude, longitude)).zoom(12)
						.build();
				googleMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
				cd = new ConnectionDetector(getApplicationContext());
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					// A route is fetched here only for the "map_me" and "where i am" flags,
					// running from the start to the property; other flags get markers only.
					if (val.equals("map_me") || val.equals("where i am")) {

						md = new GMapV2Direction();
						// The route is fetched off the UI thread and drawn on it.
						final LatLng from = new LatLng(latitude, longitude), to = new LatLng(latitudeEnd, longitudeEnd);
						new Thread(new Runnable() {
							public void run() {
								Document doc = md.getDocument(from, to, "driving");

								final ArrayList<LatLng> directionPoint = md.getDirection(doc);
								runOnUiThread(new Runnable() {
									public void run() {
										rectLine = new PolylineOptions().width(5).color(
												Color.BLUE);
										for (int i = 0; i < directionPoint.size(); i++) {
											rectLine.add(directionPoint.get(i));
										}
										googleMap.addPolyline(rectLine);
									}
								});
							}
						}).start();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"You don't have internet connection.",
							Toast.LENGTH_LONG).show();
				}
				// The "information" flag skips the fit, leaving the zoom-12 view centred on the
				// start.
				if (!val.equals("information")) {

					bounds = new LatLngBounds.Builder();
					bounds.include(new LatLng(latitude, longitude));
					bounds.include(new LatLng(latitudeEnd, longitudeEnd));
					// Bounds with padding need the map laid out, so the move waits for it.
					googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
						// This callback reads the bounds field when it fires, so a newer build
						// made by mapdirection before then would be used instead.
						public void onMapLoaded() {
							googleMap.moveCamera(CameraUpdateFactory
									.newLatLngBounds(bounds.build(), 50));
						}
					});
				}

			}
		} else {
			// With the map already created nothing is redrawn; the button paths go through
			// mapdirection instead.
			b = false;
		}
		return b;
	}

	// class for background process
	Thread offline = new Thread(new Runnable() {
		// Everything is posted to the UI thread so the Handler below is bound to the main looper
		// and camera moves run where the map can be touched.
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {

					handler = new Handler();
					// Update reads dis and q when it runs, not when it is posted.
					Update = new Runnable() {
						@Override
						public void run() {
							CameraPosition cameraPosition = new CameraPosition.Builder()
									.target(new LatLng(dis.latitude, dis.longitude))
									.zoom(q).build();
							googleMap.animateCamera(CameraUpdateFactory
									.newCameraPosition(cameraPosition));
						}
					};

					// k picks the bearing (k times 90 degrees), p the distance (p km) and q the
					// zoom level.
					k = 1;
					p = 1;
					q = 10;
					// The task first runs after 2000 ms and then every 3000 ms on the Timer's own
					// thread.
					swipeTimer = new Timer();
					// pan the camera around the property, step by step, to load the tiles
					swipeTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							// Trace from k=1, p=1: ticks step q through 10 to 40 at 1 km with a
							// 90-degree bearing; the tick that finds q at 41 moves p on and resets
							// q. Once p passes 3, k advances and the bearing turns by 90 degrees,
							// so bearings 90, 180 and 270 are covered.
							if (p > 3) {
								p = 1;
								k = k + 1;
								q = 10;
							}
							if (q > 40) {

								p = p + 1;
								q = 10;
							}

							// The sweep ends on the first tick where k reaches 4; handlerfinish
							// then finishes up on the main thread.
							if (k >= 4) {
								swipeTimer.cancel();
								handlerfinish.sendEmptyMessage(MSG_DOWNLOADED);
							} else {
								// Each step's centre is measured from the property's coordinates,
								// parsed again from their stored strings on every tick.
								dis = translateCoordinates(
										(p) * 1000,
										new LatLng(Double
												.parseDouble(ActivityMain.property
														.getLattitude()),
												Double.parseDouble(ActivityMain.property
														.getLongitude())),
										k * 90);
								q = q + 1;
								handler.post(Update);
							}
						}

					}, 2000, 3000);

				}
			});
		}
	});
	/**
	 * Saves "oflineMap" as "true", stops the timer, dismisses the progress dialog and hides the
	 * offline image and toggle, so onCreate also hides the toggle next time.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerfinish = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			runOnUiThread(new Runnable() {
				public void run() {
					ActivityMain.setStringDefaults("oflineMap", "true",
							getBaseContext());
					handlerfinish.removeCallbacksAndMessages(null);
					swipeTimer.cancel();
					pDialog.dismiss();
					background.setVisibility(View.GONE);
					offlineBtn.setVisibility(View.GONE);
				}
			});
		}
	};
	/**
	 * These counters are shared by both sweep timers, and each sweep resets them when it starts.
	 */
	int k = 0, p = 1, q = 10;

	// calculate zoom level
	int calculateZoomLevel(int Width) {
		// Returns the first zoom at which the screen width covers no more than Width km; for
		// example, 1080 px and Width 10 halve 156543 m/px fifteen times to about 4.8 m/px, which
		// returns 16.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenWidth = displaymetrics.widthPixels;
		double equator = 40075004; // in meters
		// The equator length over 256 px is the ground size of one pixel for a single 256-pixel
		// world tile.
		double metersPerPixel = equator / 256;
		int zoomLevel = 1;
		while (metersPerPixel * screenWidth > Width * 1000) {
			metersPerPixel = metersPerPixel / 2;
			zoomLevel = zoomLevel + 1;
		}
		return zoomLevel;
	}

	void downloadOfflineMap() {
		// Progress is tracked in the "offline_map" preferences, and nothing starts if either flag
		// is already set.
		final SharedPreferences sharedpreferences = getSharedPreferences(
				"offline_map", Context.MODE_PRIVATE);
		Boolean isOfflineDone = sharedpreferences.getBoolean("isOfflineDone",
				false);
		Boolean isOfflineDownloading = sharedpreferences.getBoolean(
				"isOfflineDownloading", false);
		if (!isOfflineDone && !isOfflineDownloading) {
			Thread background = new Thread(new Runnable() {
				public void run() {
					// saving flag before downloading starts
					sharedpreferences.edit().putBoolean(
							"isOfflineDownloading", true).commit();

					cd = new ConnectionDetector(ActivityMainMap.this);
					if (cd.isConnectingToInternet()) {
						if (googleMap == null) {

							googleMap = ((MapFragment) getFragmentManager()
									.findFragmentById(R.id.map)).getMap();
							if (googleMap != null) {
								// When the map is obtained here, the camera is first moved to the
								// property at zoom 12 on the UI thread, and then the sweep starts.
								final CameraPosition cameraPosition = new CameraPosition.Builder()
										.target(new LatLng(
												Double.parseDouble(ActivityMain.property
														.getLattitude()),
												Double.parseDouble(ActivityMain.property
														.getLongitude())))
										.zoom(12).build();
								runOnUiThread(new Runnable() {
									public void run() {
										googleMap
												.animateCamera(CameraUpdateFactory
														.newCameraPosition(cameraPosition));
										new Thread(offline).start();
									}
								});
							}
						} else {
							new Thread(offline).start();
						}
					}
				}
			});
			background.start();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The map work itself has to run on the UI thread, so doInBackground only posts it there and
	 * returns.
	 */
	class MaapDirectionTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPostExecute(Void result) {
			// That post reaches the main queue before the task's result does, so the dialog is
			// dismissed after the map work has run, though before the route thread finishes.
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			super.onPostExecute(result);
		}

		protected void onPreExecute() {
			pDialog = new ProgressDialog(ActivityMainMap.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		};

		protected Void doInBackground(final String... params) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (params[0].equals("mapHotel")
							|| params[0].equals("mapMe")) {
						if (params[0].equals("mapMe")) {
							LocationManager lm = (LocationManager) getApplicationContext()
									.getSystemService(Context.LOCATION_SERVICE);
							// If there is no location service, the route is drawn without the GPS
							// prompt.
							if (lm != null
									&& !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(
										ActivityMainMap.this);
								// Setting Dialog Title
								alertDialog.setTitle("GPS not found");
								// Setting Dialog Message
								alertDialog
										.setMessage("Want to enable?");
								// On pressing Settings button
								alertDialog.setPositiveButton("YES",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent myIntent = new Intent(
														Settings.ACTION_LOCATION_SOURCE_SETTINGS);
												startActivity(myIntent);
												// As in maploading, both YES and NO go on to draw
												// the route, falling back to the property when there
												// is no fix yet.
												mapdirection(params[0]);
											}
										});
								// on pressing cancel button
								alertDialog.setNegativeButton("NO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
												mapdirection(params[0]);
											}
										});
								// Showing Alert Message
								alertDialog.show();
							} else {
								mapdirection(params[0]);
							}
						} else
							mapdirection(params[0]);
					} else {
						initilizeMap();
					}
				}
			});
			return null;
		}
	}

	// move a point by a distance in meters in the direction given by angle
	public LatLng translateCoordinates(double distance, LatLng origpoint,
			double angle) {
		// angle is in degrees, turned into radians for Math.sin and Math.cos. The sin part moves
		// the point north and the cos part moves it east.
		double distanceNorth = Math.sin(Math.toRadians(angle)) * distance;
		double distanceEast = Math.cos(Math.toRadians(angle)) * distance;
		// Metres are turned into degrees on a sphere of radius 6,371,000 m; 1000 m north is about
		// 0.009 degrees. Bearings 90, 180 and 270 move the point north, west and south.
		double newLat = origpoint.latitude + distanceNorth / 6371000.0 * 180.0
				/ Math.PI;
		// East distance is divided by the cosine of the latitude because meridians draw together;
		// at 60 degrees, 1000 m east is about 0.018 degrees, and the change grows without limit
		// near the poles.
		double newLon = origpoint.longitude + distanceEast
				/ (6371000.0 * Math.cos(Math.toRadians(newLat))) * 180.0
				/ Math.PI;
		return new LatLng(newLat, newLon);
	}

	/**
	 * A second sweep with wider limits: k runs 0 to 4 (bearings 0 to 360 degrees), p up to 10 km
	 * and q up to 100, every 6000 ms.
	 */
	class download extends AsyncTask<String, String, String[]> {
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		JSONArray datas;

		protected void onPreExecute() {
			download_2.setVisibility(View.GONE);
			pDialog = new ProgressDialog(ActivityMainMap.this);
			pDialog.setMessage("downloading...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String[] doInBackground(String... params) {
			// value is not assigned, so doInBackground returns null.
			String[] value = null;
			runOnUiThread(new Runnable() {
				public void run() {
					final Handler handler = new Handler();
					final Runnable Update = new Runnable() {
						@Override
						public void run() {
							CameraPosition cameraPosition = new CameraPosition.Builder()
									.target(new LatLng(dis.latitude, dis.longitude))
									.zoom(q).build();
							googleMap.animateCamera(CameraUpdateFactory
									.newCameraPosition(cameraPosition));
						}
					};

					k = 0;
					p = 1;
					q = 10;
					final Timer swipeTimer = new Timer();
					swipeTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							if (p > 10) {
								p = 1;
								k = k + 1;
								q = 10;
							}
							if (q > 100) {

								p = p + 1;
								q = 10;
							}
							// The sweep stops on the first tick that finds k above 4.
							if (k > 4)
								swipeTimer.cancel();
							else {
								dis = translateCoordinates((p) * 1000,
										new LatLng(Double
												.parseDouble(ActivityMain.property
														.getLattitude()), Double
												.parseDouble(ActivityMain.property
														.getLongitude())), k * 90);
								q = q + 1;
								handler.post(Update);
							}
							Log.d("Timer - ", "");
						}

					}, 2000, 6000);

				}
			});

			return value;
		}

		/**
		 * This runs as soon as doInBackground returns, well before the sweep ends, and registers a
		 * callback for the next time the map finishes loading.
		 */
		protected void onPostExecute(final String[] result) {

			runOnUiThread(new Runnable() {
				public void run() {
					googleMap
							.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
								@Override
								public void onMapLoaded() {
									ActivityMain.setStringDefaults("oflineMap",
											"true", getBaseContext());
									pDialog.dismiss();
									background.setVisibility(View.GONE);
									offlineBtn.setVisibility(View.GONE);
									// It fits the current bounds with a 10 px margin, tighter than
									// the 50 px used elsewhere.
									googleMap
											.moveCamera(CameraUpdateFactory
													.newLatLngBounds(
															bounds.build(), 10));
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
		// Handlers already queued for this screen can still run after the timer is cancelled.
		super.onDestroy();
	}
}
