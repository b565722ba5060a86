/*
 * Pages through gallery items in a ViewPager, each page showing a picture, a title and an HTML
 * description taken from parallel arrays by position. Each page wires buttons to toggle a
 * favourite, open a map activity with the item's coordinates, close the activity and open a share
 * dialog. The share dialog disables the page's buttons, then hands off to a Facebook feed post, a
 * Twitter share or an email chooser. Each of these gets a link built by getPath from the item id
 * and a random token.
 */
package com.mellavex.talrano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.talrano.ohrs.ActivityMain;
import com.talrano.ohrs.ActivityMainMap;
import com.talrano.ohrs.ActivityStartExplore_Sub1_Sub6;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.talrano.DataBase.Property;
import com.mellavex.talrano.sqliteFaverate.FavoriteDB;

import java.util.List;
import java.util.Random;

public class StartExploring_GalleryShowAdapter extends PagerAdapter {

	private Activity _activity;
	private String[] title;
	private String[] desc;
	private int[] id;
	/**
	 * Coordinates are kept as strings, and an empty string at a position means that item has no
	 * location.
	 */
	private String[] lattitude;
	private String[] longitude;
	private LayoutInflater inflater;
	/**
	 * Each instantiateItem overwrites these button fields, so once the pager builds neighbouring
	 * pages they hold the views of the page built last, not the visible one.
	 */
	ImageView btnClose, map, btnshare, favarate;
	ImageView close,  fbShare, twitterShare, emailShare;
	/**
	 * Holds the latest share dialog, and the dialog's listeners dismiss whichever one is stored
	 * here.
	 */
	Dialog dialog;
	/**
	 * Set to the page position at the start of instantiateItem, so within that call it equals
	 * position.
	 */
	int demoPosition;
	/**
	 * Replaced with the stored property each time a Facebook post is built.
	 */
	Property property =new Property();
	private String[] image_path;

	// constructor
	public StartExploring_GalleryShowAdapter(Activity activity,
			String[] title, String[] desc, int[] id, String[] lattitude,
			String[] longitude, String[] image_path) {
		this._activity = activity;
		this.desc = desc;
		this.title = title;
		this.id = id;
		this.lattitude = lattitude;
		this.longitude = longitude;
		this.image_path = image_path;

	}

	@Override
	public int getCount() {
		// title drives the page count, so every other array must be at least as long.
		return this.title.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		demoPosition = position;
		inflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(
				R.layout.start_exploring_shoppingmall_item, container, false);
		final ImageView imgDisplay = (ImageView) viewLayout
				.findViewById(R.id.imageViewGallery);
		btnClose = (ImageView) viewLayout.findViewById(R.id.btnClose);
		btnshare = (ImageView) viewLayout
				.findViewById(R.id.btnshare);
		map = (ImageView) viewLayout
				.findViewById(R.id.hotellocation);
		favarate = (ImageView) viewLayout
				.findViewById(R.id.btnfavarate);
		
		// All favourites are read on each page build. The heart is marked when any stored child id
		// equals this item's id, and the tag set here is what the click handler tests later.
		final List<FavoriteDB> listdb = ActivityMain.dbHelper.getAllFavorite();
		for(FavoriteDB val : listdb){
				if(id[position]==val.getSub_cat_child_id()){
					favarate.setImageResource(R.drawable.add_favorite_orange);
					favarate.setTag("love_2");
					break;
				}
			}
		
		final TextView txtTitle = (TextView) viewLayout
				.findViewById(R.id.txtShoppingMallTitle);
		
		txtTitle.setText(title[position]);
		final TextView txtDescription = (TextView) viewLayout
				.findViewById(R.id.txtShoppingMallDescription);
		// desc may contain HTML markup, which fromHtml renders. The title is put in front of the
		// description text, on its own line.
		txtDescription.setText(Html.fromHtml(txtTitle.getText()+"<br/><br/>"+ desc[position])); // get
																// the
																// restaurant
																// description

		// Show description box when the user clicks on the screen
		imgDisplay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty description turns the toggle off. When the description is showing, it
				// slides away and the title returns. Otherwise the title is made invisible, which
				// keeps its space, and the description slides in.
				if (!desc[position].equals("")) {
					if (txtDescription.getVisibility() == View.VISIBLE) {
						Animation bottom_up = AnimationUtils.loadAnimation(
								_activity, R.drawable.bottom_up);
						txtTitle.startAnimation(bottom_up);
						txtTitle.setVisibility(View.VISIBLE);

						Animation bottomDown = AnimationUtils.loadAnimation(
								_activity, R.drawable.bottom_down);
						txtDescription.startAnimation(bottomDown);
						txtDescription.setVisibility(View.GONE);
					} else {
						txtTitle.setVisibility(View.INVISIBLE);
						Animation bottom_up = AnimationUtils.loadAnimation(
								_activity, R.drawable.bottom_up);
						txtDescription.startAnimation(bottom_up);
						txtDescription.setVisibility(View.VISIBLE);
					}
				}
			}
		});

			// Falls back to the placeholder when no bitmap is cached for this id.
			Bitmap bm = DataBaseHelper.images_sub_child.get(id[position]);
			if(bm!=null)
				imgDisplay.setImageBitmap(bm);
			else
				imgDisplay.setImageResource(R.drawable.no_image);

		

		// favorite add and remove
		favarate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ImageView imgV = (ImageView) v;
				// add to favorite
				if (imgV.getTag().toString().equals("love_1")) {
					ActivityMain.dbHelper.addFavorite(new FavoriteDB(id[position], 0, 1));
					imgV.setImageResource(R.drawable.add_favorite_orange);
					imgV.setTag("love_2");
				} else { // if want to remove from favorite
					ActivityMain.dbHelper.delete_Favorite(new FavoriteDB(id[position], 0, 1));
					imgV.setImageResource(R.drawable.add_favoriteround);
					imgV.setTag("love_1");
				}
			}
		});
		// Unless both coordinates are present, the map button is hidden and gets no listener. The
		// coordinate strings are passed on without parsing.
		if (lattitude[demoPosition].equals("")
				|| longitude[demoPosition].equals(""))
			map.setVisibility(View.GONE);
		else
			// Location address in map
			map.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(_activity.getApplicationContext(),
							ActivityMainMap.class);
					i.putExtra("flag", "map_me");
					i.putExtra("latitude", lattitude[position]);
					i.putExtra("longitude", longitude[position]);
					i.putExtra("restName", txtTitle.getText().toString()); // restaurant
																	// name
					_activity.startActivity(i);
				}

			});
		
		// close button click event
		btnClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Closing ends the whole activity, not just this page.
				_activity.finish();
			}
		});
   
		// share button pressed: share works on this page's buttons, not those of the page built last
		final ImageView pageClose = btnClose, pageShare = btnshare, pageMap = map, pageFavarate = favarate;
		btnshare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClose = pageClose; btnshare = pageShare; map = pageMap; favarate = pageFavarate;
				share(position);
			}
		});

		((ViewPager) container).addView(viewLayout);
		// The returned layout is the key object that the pager hands back to isViewFromObject and
		// destroyItem.
		return viewLayout;
	}

	/**
	 * Removes a page the pager no longer keeps. The object is the layout returned by
	 * instantiateItem.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}

	
	/**
	 * The four page buttons stay disabled while the dialog is up. Each dialog listener re-enables
	 * them before dismissing, and the three share paths then start their action after the dialog
	 * is dismissed.
	 */
	private void share(final int position) {
		btnshare.setEnabled(false);
		map.setEnabled(false);
		favarate.setEnabled(false);
		btnClose.setEnabled(false);
		 dialog = new Dialog(_activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window reach the windows behind
		// it.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.activity_share_window);
		dialog.show();

		 // These lookups search the dialog's own content, so the ids refer to the share layout,
		 // not the page.
		 close = (ImageView) dialog.findViewById(R.id.btnfavarate);
		 fbShare = (ImageView) dialog.findViewById(R.id.fbshare);
		 twitterShare = (ImageView) dialog.findViewById(R.id.twittershare);
		 emailShare = (ImageView) dialog.findViewById(R.id.emailshare);
		

		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btnshare.setEnabled(true);
				map.setEnabled(true);
				favarate.setEnabled(true);
				btnClose.setEnabled(true);
				dialog.dismiss();
			}
		});
		

		fbShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btnshare.setEnabled(true);
				map.setEnabled(true);
				favarate.setEnabled(true);
				btnClose.setEnabled(true);
				dialog.dismiss();
				loginToFacebook(position);
				
			}
		});
		

		twitterShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btnshare.setEnabled(true);
				map.setEnabled(true);
				favarate.setEnabled(true);
				btnClose.setEnabled(true);
				dialog.dismiss();
				postToTwitter(position);
				
			}
		});
		

		emailShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btnshare.setEnabled(true);
				map.setEnabled(true);
				favarate.setEnabled(true);
				btnClose.setEnabled(true);
				dialog.dismiss();
				postToEmail(position);
				
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
	            // Back re-enables the page and closes the dialog. The listener returns true for
	            // every key, so the dialog consumes all key events, not only Back.
	            if (keyCode == KeyEvent.KEYCODE_BACK) {
	            	btnshare.setEnabled(true);
	        		map.setEnabled(true);
	        		favarate.setEnabled(true);
	        		btnClose.setEnabled(true);
	        		dialog.dismiss();
	            }
	            return true; 
	        }
	    });
		
	}
	
	/**
	 * login to facebook
	 */
	public void loginToFacebook(final int position) {

		// An already open session posts at once. Otherwise a session is opened with the login UI
		// allowed, and the callback posts only when the state reports opened, so a failed or
		// cancelled login posts nothing.
		Session session = Session.getActiveSession();

		if (session != null && session.isOpened()) {
			publishFeedDialog(position);
		} else {
			// Open a session for a given Facebook app id and permissions
			Session.openActiveSession(_activity, true, new StatusCallback() {
			
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					if (state.isOpened()) {
						publishFeedDialog(position);
					}

				}
			});
		}
	}

	/**
	 * publish msg
	 */
	private void publishFeedDialog(final int position) {
		// The caption names the property, read fresh from the database. The link carries a new
		// random token on each call.
		property  =ActivityMain.dbHelper.getProperty();
		Bundle params = new Bundle();
		params.putString("name", title[position]);
		params.putString("caption", "A recommendation by "
				+ property.getProp_name());
		params.putString("description", desc[position]);
		params.putString("link", getPath(position));
		params.putString("picture", image_path[position]);

		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(_activity,
				Session.getActiveSession(), params))
				.setOnCompleteListener(new OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						// With no error, a missing post_id is treated as a cancel. A successful
						// post shows no toast.
						if (error == null) {
							final String postId = values.getString("post_id");
							if (postId == null) {
								Toast.makeText(_activity, "Publish cancelled",
										Toast.LENGTH_SHORT).show();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							// User clicked the "x" button
							Toast.makeText(_activity, "Publish cancelled",
									Toast.LENGTH_SHORT).show();
						} else {
							// Generic, ex: network error
							Toast.makeText(_activity,
									"Error posting story",
									Toast.LENGTH_SHORT).show();
						}
					}
				}).build();
		feedDialog.show();
	}



	/**
	 * Builds a share link from ActivityMain.path and a middle segment whose layout depends on the
	 * childIdentifierGallery flag. For id 4071 the digit count is 4. With the flag set, the
	 * segment is 4, 4071, the 22-character token and 01; without it, the segment is 10, the token,
	 * 4071 and 4.
	 */
	String getPath(int position) {
		int i = get_int_len(id[position]);
		String s = random();
		String str = "http://www." + ActivityMain.path + ".com/share/";
		String mid;
		if (ActivityStartExplore_Sub1_Sub6.childIdentifierGallery)
			mid = i + "" + id[position] + s
					+ "01";
		else
			mid = "10" + s + id[position] + i;
		str += mid + "/story";
		return str;
	}

	/**
	 * Returns 22 characters drawn uniformly from the digits and both letter cases, so two calls
	 * almost never return the same string.
	 */
	public static String random() {
		Random rnd = new Random();
		int numLetters = 22;
		StringBuilder randomStringBuilder = new StringBuilder();

		String letters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

		for (int n = 0; n < numLetters; n++)
			randomStringBuilder.append(letters.charAt(rnd.nextInt(letters
					.length())));

		String random = randomStringBuilder.toString();

		return random;
	}

	/**
	 * Counts decimal digits by dividing by 10 while the value is above 9. For 4071 the value goes
	 * 4071, 407, 40, 4, giving 4. Zero and any negative id give 1.
	 */
	int get_int_len(int id) {
		int i = id, len = 1;
		while (i > 9) {
			len++;
			i /= 10;
		}
		return len;
	}

	/**
	 * getPath runs separately for the app intent and for the fallback, so each gets its own random
	 * token. When no installed app matches, the link is opened through an ACTION_VIEW intent on
	 * the service's web share page.
	 */
	private void postToTwitter(int position) {
		Intent i = getShareIntent("twitter", title[position],
				getPath(position));
		if (i != null) {
			_activity.startActivity(i);
		} else {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=&url="
					+ getPath(position)));
			_activity.startActivity(i);
		}
	}

	@SuppressLint("DefaultLocale")
	private Intent getShareIntent(String type, String subject, String text) {
		boolean found = false;

		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");

		// gets the list of intents that can be loaded.
		List<ResolveInfo> resInfo = _activity.getPackageManager()
				.queryIntentActivities(share, 0);

		System.out.println("resinfo: " + resInfo);

		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().contains(type)
						|| info.activityInfo.name.toLowerCase().contains(type)) {
					share.putExtra(Intent.EXTRA_SUBJECT, subject);
					share.putExtra(Intent.EXTRA_TEXT, text);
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

	private void postToEmail(int position){
		Intent email = new Intent(Intent.ACTION_SEND);
		// The recipient list is left empty for the user to fill in. The message/rfc822 type steers
		// the chooser toward email apps.
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{});
		email.putExtra(Intent.EXTRA_SUBJECT, title[position]);
		email.putExtra(Intent.EXTRA_TEXT, getPath(position));
		email.setType("message/rfc822");
		_activity.startActivity(Intent.createChooser(email, "Choose an Email client :"));

	}
	

}
