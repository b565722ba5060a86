/*
 * Shows a Google map centred on ActivityMain.property with that property's marker. A sliding
 * drawer holds toggle buttons, one per "citymap" subcategory plus "The Hotel", that show or hide
 * category markers. A background thread runs loadPage and then afterLoad to read the categories
 * and build the button rows, and handlerLoading attaches those rows and closes the progress
 * dialog. The first press on a category with no stored markers runs collectingMarkers on another
 * thread, which adds markers on the UI thread into listMarkers_ under the category id; once
 * markers exist, presses only flip their visibility. The download dialog starts a timer that steps
 * the camera around the property at several distances, directions and zooms, and handlerfinish
 * then records completion in shared preferences.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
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
import com.mellavex.talrano.DataBase.MoreLatitideLongitude;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.DataBase.SubCategoriesChildChild;
import com.mellavex.talrano.DataBase.Subcategories;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TheMap extends Activity {
	/**
	 * Base width of the filter grid: loadPage makes about length/3 rows, rounded up.
	 */
	private static final int MAX_LENGTH = 3;
	private GoogleMap googleMap;
	/**
	 * Button labels, kept parallel to sub_cat_id; both are filled by loadPage and read by
	 * afterLoad.
	 */
	String[] title;
	int[] sub_cat_id;
	LinearLayout contentLayout;
	Button slideButton;
	ImageButton slideButton1;
	public static final int MSG_DOWNLOADED = 0;
	SlidingDrawer slidingDrawer;

	/**
	 * Markers by category id, one single-entry table per marker, so one id can appear in many
	 * tables and HandlingMarkers scans them all.
	 */
	List<Pair<String, Marker>> listMakers = new ArrayList<Pair<String, Marker>>();
	List<Hashtable<Integer, List<Marker>>> listMarkers_ = new ArrayList<Hashtable<Integer, List<Marker>>>();
	List<LinearLayout> listLinLayout = new ArrayList<LinearLayout>();
	Button offlineBtn;
	/**
	 * Decoded category icons keyed by subcategory id, filled in loadPage and used by two of the
	 * marker paths in collectingMarkers.
	 */
	Hashtable<Integer, Bitmap> icon_images = new Hashtable<Integer, Bitmap>();

	private ProgressDialog pDialog = null;

	TextView moreinfo, decline;
	Button Confirm;
	Button download;
	ImageView background;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	/**
	 * Marker icon side in pixels; onCreate replaces it with a share of the screen height.
	 */
	int iconhight = 50;

	/**
	 * Created on the main thread, so its messages run there, which makes it safe to add the rows
	 * that afterLoad built off the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerLoading = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_DOWNLOADED:
				for (LinearLayout element : listLinLayout)

					contentLayout.addView(element);
				pDialog.dismiss();

				break;
			}
		}
	};

	/**
	 * Closes the dialog shown by HandlingMarkers; pDialog is whichever dialog was created last.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerCollectingMarker = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// The marker additions posted earlier with runOnUiThread go to the same main looper,
			// so this dismiss runs after all of them.
			case MSG_DOWNLOADED:
				pDialog.dismiss();

				break;

			}
		}
	};

	/**
	 * length is the number of buttons; row and coloumn give the grid, all set by loadPage.
	 */
	int length = 0;
	int row = 0;

	int coloumn = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mapdemo);
		// For example, a screen 1280 pixels high gives 1280 / 21.33, about 60, so icons are 60 by
		// 60 pixels.
		iconhight  = (int) (getWindowManager().getDefaultDisplay().getHeight() / 21.33);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		slideButton = (Button) findViewById(R.id.slideButton);
		slideButton1 = (ImageButton) findViewById(R.id.metroMap);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		offlineBtn = (Button) findViewById(R.id.onlineOffline);
		background = (ImageView) findViewById(R.id.imageViewSwitchNav);
		download = (Button) findViewById(R.id.offlineMapBtn);
		background.setVisibility(View.GONE);
		download.setVisibility(View.GONE);
		imageClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("id clicked: " + v.getId());
				Button b = (Button) v;
				// The tag is a Boolean selected flag that afterLoad sets on every button; the
				// unboxing cast depends on it being present.
				boolean isSelected = (boolean) b.getTag();
				b.setSelected(!isSelected);
				if (!isSelected) {
					b.setBackgroundResource(R.drawable.custom_btn_blue);
					b.setTag(true);
				} else {
					b.setBackgroundResource(R.drawable.custom_btn_black_pearl);
					b.setTag(false);
				}
				// The new tag is set before this call, but HandlingMarkers only flips the markers'
				// own visibility; the two stay in step because new markers start visible.
				HandlingMarkers(b.getId(), b.getText().toString());
			}
		};

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		Thread backgroundThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Order matters: afterLoad reads title, sub_cat_id, length, row and coloumn, which
				// loadPage sets.
				loadPage();
				afterLoad();
				handlerLoading.sendEmptyMessage(MSG_DOWNLOADED);
			}
		});
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(
				R.id.mapOnline)).getMap();

		// check if map is created successfully or not
		if (googleMap != null) {
			// The dialog and the background load start only when a map is available, so without a
			// map no filter buttons are built.
			pDialog.show();
			backgroundThread.start();
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(Double.parseDouble(ActivityMain.property
							.getLattitude()), Double
							.parseDouble(ActivityMain.property.getLongitude())))
					.zoom(12).build();
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));

			// Any failure here, such as unparsable coordinates or a missing icon, is swallowed and
			// leaves no entry under -15, so the first Hotel press would go to collectingMarkers
			// instead.
			try {
				double latitude = Double.parseDouble(ActivityMain.property
						.getLattitude().trim());
				double longitude = Double.parseDouble(ActivityMain.property
						.getLongitude().trim());
				MarkerOptions markerOpt = new MarkerOptions().position(
						new LatLng(latitude, longitude)).title(
						ActivityMain.property.getProp_name());

				Bitmap icon = BitmapFactory.decodeByteArray(
						ActivityMain.property.getIcon_image(), 0,
						ActivityMain.property.getIcon_image().length);
				markerOpt.icon(BitmapDescriptorFactory.fromBitmap(Bitmap
						.createScaledBitmap(icon, iconhight, iconhight, false)));
				Marker marker = googleMap.addMarker(markerOpt);
				List<Marker> listMarker = new ArrayList<Marker>();
				listMarker.add(marker);
				Hashtable<Integer, List<Marker>> ht = new Hashtable<Integer, List<Marker>>();
				// -15 is the id that loadPage gives the "The Hotel" button, so that button toggles
				// this marker.
				ht.put(-15, listMarker);
				listMarkers_.add(ht);
			} catch (Exception lo) {

			}

		}

		slideButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ActivityShowCityMap.class);
				startActivity(intent);
			}
		});

		offlineBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The label doubles as state: while it reads "offline", a press shows the download
				// controls and changes the label to "online", and the next press reverses this.
				String Btnname = (String) offlineBtn.getText();

				if (Btnname.trim().equals("offline")) {
					offlineBtn.setText("online");
					background.setVisibility(View.VISIBLE);
					download.setVisibility(View.VISIBLE);
				} else if (Btnname.trim().equals("online")) {
					offlineBtn.setText("offline");
					background.setVisibility(View.GONE);
					download.setVisibility(View.GONE);

				}
			}

		});

		download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				cd = new ConnectionDetector(TheMap.this);
				// Connectivity is read once, when the dialog opens, and the More info and Confirm
				// handlers below both use that value.
				isInternetPresent = cd.isConnectingToInternet();
				final Dialog dialog = new Dialog(TheMap.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(R.layout.map_download);
				dialog.show();
				moreinfo = (TextView) dialog.findViewById(R.id.textView1);
				decline = (TextView) dialog.findViewById(R.id.textView2);
				Confirm = (Button) dialog.findViewById(R.id.button1);
				moreinfo.setText(Html
						.fromHtml("<span style='color:#0000FF'><u>More info</u></span>"));
				decline.setText(Html
						.fromHtml("<span style='color:#0000FF'><u>Decline</u></span>"));
				moreinfo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isInternetPresent) {
							Intent intent = new Intent(getApplicationContext(),
									Webviewhotel.class);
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

				Confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (isInternetPresent) {
							dialog.cancel();

							// offline is a single Thread field, and a Thread can be started only
							// once, so each sweep runs it in a new Thread.
							download.setVisibility(View.GONE);
							new Thread(offline).start();

						} else {
							Toast.makeText(getApplicationContext(),
									"You don't have internet connection.",
									Toast.LENGTH_LONG).show();
						}
					}
				});

				decline.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.cancel();
					}
				});

			}

		});

		slidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				slideButton.setText("Hide filters");

			}
		});
		slidingDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {

				slideButton.setText("show filters");
			}
		});

	}

	/**
	 * Used only as a Runnable: its run hops straight to the UI thread and sets up the sweep timer
	 * there.
	 */
	Thread offline = new Thread(new Runnable() {

		@Override
		public void run() {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Made on the UI thread, so posting Update from the timer thread moves the
					// camera on the main thread.
					handler = new Handler();

					Update = new Runnable() {

						@Override
						public void run() {

							CameraPosition cameraPosition = new CameraPosition.Builder()
									.target(new LatLng(dis.latitude,
											dis.longitude)).zoom(q).build();
							googleMap.animateCamera(CameraUpdateFactory
									.newCameraPosition(cameraPosition));

						}
					};
					// k picks the direction (k * 90 degrees), p the distance (p * 1000 metres) and
					// q the zoom; the timer ticks advance them.
					k = 1;
					p = 1;
					q = 10;

					// Kept in a field so handlerfinish and onDestroy can cancel it.
					swipeTimer = new Timer();

					// First tick after 2 seconds, then every 3 seconds, on the Timer's own thread.
					swipeTimer.schedule(new TimerTask() {

						@Override
						public void run() {

							// Zoom q climbs from 10 to 40 for each distance, the distance steps
							// after q passes 40, and the direction steps after p passes 3.
							if (p > 3) {

								p = 1;
								k++;
								q = 10;
							}

							if (q > 40) {

								p++;

								q = 10;
							}

							// The sweep ends once three directions, 90, 180 and 270 degrees, have
							// been done.
							if (k >= 4) {
								swipeTimer.cancel();

								handlerfinish.sendEmptyMessage(MSG_DOWNLOADED);
							} else {

								// First tick: k = 1, p = 1, q = 10, so the target is 1000 metres
								// due north at zoom 10. dis is written here on the timer thread
								// and read by Update.
								dis = translateCoordinates(
										p * 1000,
										new LatLng(Double
												.parseDouble(ActivityMain.property
														.getLattitude()), Double
												.parseDouble(ActivityMain.property
														.getLongitude())), k * 90);

								q++;
								handler.post(Update);

							}
						}
					}, 2000, 3000);

				}
			});

		}
	});

	/**
	 * Runs once the sweep ends and marks the offline map as done, both in the app-wide string
	 * default and in the "offline_map" preferences.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerfinish = new Handler() {
		public void handleMessage(Message msg) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					ActivityMain.setStringDefaults("oflineMap", "true",
							getBaseContext());
					handlerfinish.removeCallbacksAndMessages(null);

					swipeTimer.cancel();

					SharedPreferences sharedpreferences;
					sharedpreferences = getSharedPreferences("offline_map",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putBoolean("isOfflineDone", true);
					editor.putBoolean("isOfflineDownloading", false);
					// commit writes synchronously, so the flags are stored before this runnable
					// returns.
					editor.commit();
					ActivityMain.setStringDefaults("oflineMap", "true",
							getBaseContext());
				}
			});
		}
	};

	/**
	 * Fields used by the offline sweep (handler, dis, Update) and by check and repeatFun (i,
	 * jDemo, j, m).
	 */
	Handler handler;

	LatLng dis;
	int i = 0, jDemo = 1, j = 1, m = 10;
	Runnable Update;

	View.OnClickListener imageClickListener;

	Timer swipeTimer;

	/**
	 * Runs on the background thread; it fills the label, id and icon data and sizes the grid but
	 * touches no views.
	 */
	private void loadPage() {
		List<Subcategories> listdb = ActivityMain.dbHelper
				.getAllSubCategoreies(ActivityMain.IdStartExploring,
						"citymap");
		if (listdb.size() > 0) {
			// One extra slot is kept so "The Hotel" is always the last button.
			title = new String[listdb.size() + 1];
			sub_cat_id = new int[listdb.size() + 1];

			int j = 0;
			for (Subcategories val : listdb) {
				title[j] = val.getSub_category_name();
				sub_cat_id[j] = val.getId();
				if (val.getIcon_image() != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 1 decodes the icon at full size.
					options.inSampleSize = 1;
					Bitmap bm = BitmapFactory.decodeByteArray(
							val.getIcon_image(), 0,
							val.getIcon_image().length, options);
					// Bytes that fail to decode give null and store no icon, so that category's
					// markers in the last two paths of collectingMarkers use the default pin.
					if (bm != null)
						icon_images.put(val.getId(), bm);
				}
				j++;
			}

			title[j] = "The Hotel";
			sub_cat_id[j] = -15;
			length = listdb.size() + 1;
		} else {
			// Fallback labels used when the database has no "citymap" subcategories.
			title = new String[] { "Restaurants", "Nightlife", "Shopping",
					"Sightseeing", "Neighborhood", "The Hotel" };
			length = title.length;
			// These have no category id; "The Hotel" keeps -15, the id of its marker.
			sub_cat_id = new int[length];
			sub_cat_id[length - 1] = -15;
		}
		// Example with 7 buttons: div = 2, remainder 1, so row = 3 and, since 7 % 3 = 1, coloumn =
		// 3, giving rows of 3, 3 and 1. With the six fallback labels: row = 2 and coloumn = 3.
		int div = length / MAX_LENGTH;

		int reminder = length % MAX_LENGTH;
		if (reminder > 0) {
			row = div + 1;
			if (length % row == 0)
				coloumn = length / row;
			else
				coloumn = (length / row) + 1;
		} else {
			row = div;
			coloumn = length / row;
		}
	}

	/**
	 * Builds the button rows into listLinLayout without attaching them; handlerLoading adds them
	 * to contentLayout.
	 */
	private void afterLoad() {
		int p = 0;
		// Cleared so a repeated run doesn't keep the rows from an earlier build.
		listLinLayout.clear();

		for (int i = 0; i < row; i++) {
			LinearLayout demo = new LinearLayout(this);
			demo.setOrientation(LinearLayout.HORIZONTAL);
			demo.setMinimumHeight(LayoutParams.FILL_PARENT);
			demo.setMinimumWidth(LayoutParams.FILL_PARENT);
			// p runs across all rows and stops at length, so the last row can be short.
			for (int j = 0; (j < coloumn) && (p != length); j++, p++) {
				LinearLayout il = new LinearLayout(this);
				il.setId(i + 100);
				// Zero width with weight 1 makes the cells of a row share its width equally; the
				// same params are also given to the button.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LayoutParams.WRAP_CONTENT, 1);
				il.setLayoutParams(params);
				il.setOrientation(LinearLayout.HORIZONTAL);
				il.setPadding(4, 4, 4, 4);
				Button ib = new Button(this);
				ib.setText(title[p]);
				ib.setTextColor(Color.WHITE);
				ib.setSingleLine(true);

				// Unit 0 is pixels, so the dimension's pixel value is applied unchanged.
				ib.setTextSize(0, getResources().getDimension(R.dimen.text_size_10));
				ib.setLayoutParams(params);
				// The Hotel button starts selected because onCreate has already put the hotel
				// marker on the map.
				if (title[p].equals("The Hotel")) {
					ib.setBackgroundResource(R.drawable.custom_btn_blue);
					ib.setTag(true);
				} else {
					ib.setBackgroundResource(R.drawable.custom_btn_black_pearl);
					ib.setTag(false);
				}
				ib.setClickable(true);
				ib.setOnClickListener(imageClickListener);
				// The button id carries the category id that HandlingMarkers and collectingMarkers
				// use; with the fallback labels, the first five share id 0.
				ib.setId(sub_cat_id[p]);
				il.addView(ib);

				demo.addView(il);

			}
			listLinLayout.add(demo);
		}

	}

	/**
	 * Toggles every stored marker under Id; if none is stored yet, loads them once on a worker
	 * thread. A category whose query yields no markers stores nothing, so each press queries
	 * again.
	 */
	void HandlingMarkers(int Id, String title) {

		Log.d("SSS", String.valueOf(Id));
		boolean flag = false;
		for (Hashtable<Integer, List<Marker>> element : listMarkers_) {
			List<Marker> markers = element.get(Id);
			if (markers != null) {
				flag = true;
				for (Marker marker : markers) {
					marker.setVisible(!marker.isVisible());
				}
			}
		}

		if (!flag) {
			// Replaces the pDialog field, so handlerCollectingMarker dismisses this dialog.
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Collecting " + title + "...");
			pDialog.setCancelable(false);
			pDialog.show();

			Thread collectingMarkerThread = new Thread(new Runnable() {

				@Override
				public void run() {
					collectingMarkers(Id);
					handlerCollectingMarker.sendEmptyMessage(MSG_DOWNLOADED);
				}
			});
			collectingMarkerThread.start();
		}

	}

	/**
	 * Runs off the UI thread and queries the category's children. A child flagged for extra
	 * locations gets one marker per location row, using the child's own icon. A child with status
	 * 4 gets one marker per grandchild row. Any other child gets one marker at its own
	 * coordinates. The last two use the category icon from icon_images.
	 */
	void collectingMarkers(int Id) {
		List<SubCategoriesChild> listdb = ActivityMain.dbHelper
				.getAllSubCategoreiesChild(Id, -15);

		for (final SubCategoriesChild val : listdb) {
			if (val.getMore_latt_long_flag() == 1) {
				List<MoreLatitideLongitude> listMoreLatLongdb = ActivityMain.dbHelper
						.getAllMoreLatitideLongitude(val.getId());
				for (final MoreLatitideLongitude MoreLatLongval : listMoreLatLongdb) {
					// A row is skipped when either coordinate field is empty.
					if (MoreLatLongval.getLattitude().equals("")
							|| MoreLatLongval.getLongitude().equals(""))
						continue;
					double latitude = Double.parseDouble(MoreLatLongval
							.getLattitude().trim());
					double longitude = Double.parseDouble(MoreLatLongval
							.getLongitude().trim());
					final MarkerOptions markerOpt = new MarkerOptions()
							.position(new LatLng(latitude, longitude)).title(
									MoreLatLongval.getLocation_address());

					Bitmap icon = BitmapFactory.decodeByteArray(
							val.getIcon_image(), 0, val.getIcon_image().length);
					markerOpt.icon(BitmapDescriptorFactory.fromBitmap(Bitmap
							.createScaledBitmap(icon, iconhight, iconhight, false)));
					// GoogleMap must be changed on the main thread, so the marker is added and
					// stored in listMarkers_ there.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Marker marker = googleMap.addMarker(markerOpt);
							List<Marker> listMarker = new ArrayList<Marker>();
							listMarker.add(marker);
							Hashtable<Integer, List<Marker>> ht = new Hashtable<Integer, List<Marker>>();
							ht.put(Id, listMarker);
							listMarkers_.add(ht);
						}
					});
				}
			} else {

				if (val.getFlag_status() == 4) {
					List<SubCategoriesChildChild> child = ActivityMain.dbHelper
							.getAllSubCategoreiesChildChild(val.getId());

					for (final SubCategoriesChildChild valchildchild : child) {
						if (valchildchild.getLattitude().equals("")
								|| valchildchild.getLongitude().equals(""))
							continue;

						double latitude = Double.parseDouble(valchildchild
								.getLattitude().trim());
						double longitude = Double.parseDouble(valchildchild
								.getLongitude().trim());

						final MarkerOptions markerOpt = new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(valchildchild.getChild_child_cat_name());
						// Icons here are looked up by category id, not by child, so all of a
						// category's markers share one icon.
						Bitmap icon = icon_images.get(Id);
						if (icon != null)
							markerOpt.icon(BitmapDescriptorFactory
									.fromBitmap(Bitmap.createScaledBitmap(icon,
											iconhight, iconhight, false)));
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Marker marker = googleMap.addMarker(markerOpt);
								List<Marker> listMarker = new ArrayList<Marker>();
								listMarker.add(marker);
								Hashtable<Integer, List<Marker>> ht = new Hashtable<Integer, List<Marker>>();
								ht.put(Id, listMarker);
								listMarkers_.add(ht);
							}
						});

					}

				} else {
					// No empty-field check here, unlike the other two paths.
					double latitude = Double.parseDouble(val.getLattitude()
							.trim());
					double longitude = Double.parseDouble(val.getLongitude()
							.trim());

					final MarkerOptions markerOpt = new MarkerOptions()
							.position(new LatLng(latitude, longitude)).title(
									val.getSub_cat_child_name());
					Bitmap icon = icon_images.get(Id);
					if (icon != null)
						markerOpt.icon(BitmapDescriptorFactory
								.fromBitmap(Bitmap.createScaledBitmap(icon,
										iconhight, iconhight, false)));
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Marker marker = googleMap.addMarker(markerOpt);
							List<Marker> listMarker = new ArrayList<Marker>();
							listMarker.add(marker);
							Hashtable<Integer, List<Marker>> ht = new Hashtable<Integer, List<Marker>>();
							ht.put(Id, listMarker);
							listMarkers_.add(ht);
						}
					});

				}
			}
		}
	}

	int k = 0, p = 1, q = 10;

	// Moves a point by the given distance in metres towards the given angle in degrees.
	public LatLng translateCoordinates(double distance, LatLng origpoint,
			double angle) {

		// The angle is measured from east towards north: 0 gives east, 90 north, 180 west, 270
		// south.
		double distanceNorth = Math.sin(Math.toRadians(angle)) * distance;
		double distanceEast = Math.cos(Math.toRadians(angle)) * distance;
		double earth = 6371000;

		// Flat-earth offset on a sphere of radius 6371000 m: 1000 m north adds 1000 / 6371000 *
		// 180 / pi, about 0.009 degrees.
		double newLat = origpoint.latitude + (distanceNorth / earth) * 180
				/ Math.PI;
		// The east offset is divided by the cosine of the latitude, so at 60 degrees 1000 m east
		// adds about 0.018 degrees of longitude.
		double newLon = origpoint.longitude
				+ (distanceEast / (earth * Math.cos(newLat * Math.PI / 180)))
				* 180 / Math.PI;
		return new LatLng(newLat, newLon);

	}

	/**
	 * For i from 0 to 4, aims jDemo kilometres from the property at i * 90 degrees, then zooms
	 * through repeatFun; for example, i = 0 and jDemo = 1 give 1000 metres due east.
	 */
	void check() {
		if (i <= 4) {
			LatLng dis = translateCoordinates(
					jDemo * 1000,
					new LatLng(Double.parseDouble(ActivityMain.property
							.getLattitude()), Double
							.parseDouble(ActivityMain.property.getLongitude())),
					i * 90);

			repeatFun(dis);
		}
	}

	/**
	 * Animates to dis at zoom m and, 5 seconds later on a Handler tied to the calling thread's
	 * looper, raises j by one and m by 10 and calls itself. Starting from j = 1 and m = 10, the
	 * zooms run 10, 20, 30, 40, 50.
	 */
	void repeatFun(final LatLng dis) {

		if (j <= 5) {

			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(dis.latitude, dis.longitude)).zoom(m)
					.build();
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					if (j <= 5) {

						j++;
						m = m + 10;
						repeatFun(dis);
					}

					else {

						if (jDemo <= 5) {

							m = 10;
							j = 1;
							jDemo++;
							check();
						} else {
							m = 10;
							j = 1;
							i++;
							jDemo = 1;
							check();
						}
					}
				}
			}, 5000);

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
