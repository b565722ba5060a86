/*
 * Shows one stored item full screen with its image, title and description, and lets the user mark
 * it as a favorite, open it on a map or share a generated link. onCreate reads the item id from
 * the launching intent, loads the record through ActivityMain.dbHelper and wires every click
 * handler. The favorite button's tag string ("love_1" or "love_2") is the state its handler reads
 * to choose between adding and deleting the favorite. share opens a dialog that disables the four
 * main buttons until one of its own buttons or Back re-enables them; its buttons lead to
 * loginToFacebook, postToTwitter or postToEmail, each of which builds its link with getPath.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.sqliteFaverate.FavoriteDB;

import java.util.List;
import java.util.Random;

public class ActivityStartExplore_MyStockHolm_GalleryView extends Activity {
	ImageView imgDisplay;
	TextView txtTitle, txtDescription;
	ImageView btnClose, btnshare, favarate, map;
	ImageView close, fbShare, twitterShare, emailShare;
	RelativeLayout myLayout;
	Dialog dialog;
	private Activity _activity;
	/**
	 * Item id from the intent extra "id"; it stays 0 when the extra is missing or 0, and every
	 * lookup, favorite change and share link uses it.
	 */
	int id;
	String title, desc;
	/**
	 * Raw bytes of the stored picture, decoded in full into the bitmap shown in imgDisplay.
	 */
	byte[] Articleimage;
	private String lattitude;
	private String longitude;
	/**
	 * Image path from the record, sent to the feed dialog as its "picture" parameter.
	 */
	String image_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start_exploring_shoppingmall_item);
		_activity = this;
		btnClose = (ImageView) findViewById(R.id.btnClose);
		btnshare = (ImageView) findViewById(R.id.btnshare);
		map = (ImageView) findViewById(R.id.hotellocation);
		favarate = (ImageView) findViewById(R.id.btnfavarate);
		imgDisplay = (ImageView) findViewById(R.id.imageViewGallery);
		txtTitle = (TextView) findViewById(R.id.txtShoppingMallTitle);
		txtDescription = (TextView) findViewById(R.id.txtShoppingMallDescription);

		Intent i = getIntent();
		if (i.getIntExtra("id", 0) != 0)
			id = i.getIntExtra("id", 0);

		List<FavoriteDB> listdbFav = ActivityMain.dbHelper.getAllFavorite();
		favarate.setImageResource(R.drawable.add_favoriteround);
		favarate.setTag("love_1");
		// A record whose child-child id is 0 matches on its child id; otherwise the item matches
		// on the child-child id. For example, with id 7, a record (child 7, child-child 0) and a
		// record (child 3, child-child 7) both turn the heart orange, and the loop stops at the
		// first match.
		for (FavoriteDB val : listdbFav) {
			if (val.getSub_cat_child_child_id() == 0) {
				if (id == val.getSub_cat_child_id()) {
					favarate.setImageResource(R.drawable.add_favorite_orange);
					favarate.setTag("love_2");
					break;
				}
			}
			if (id == val.getSub_cat_child_child_id()) {
				favarate.setImageResource(R.drawable.add_favorite_orange);
				favarate.setTag("love_2");
				break;
			}
		}
		SubCategoriesChild lstShoppingMall = ActivityMain.dbHelper
				.getSubCategoreiesChild(id, true);
		txtTitle.setText(lstShoppingMall.getSub_cat_child_name());
		desc = lstShoppingMall.getSub_cat_child_desc();
		// Html.fromHtml treats newlines as plain whitespace, so line breaks put the title on its
		// own line.
		txtDescription.setText(Html.fromHtml(txtTitle.getText() + "<br/><br/>"
				+ desc));
		Articleimage = lstShoppingMall.getSub_cat_child_img();
		lattitude = lstShoppingMall.getLattitude();
		longitude = lstShoppingMall.getLongitude();
		image_path = lstShoppingMall.getSub_cat_child_img_path();

		// Decodes the whole byte array from offset 0, so the image shown is exactly the stored
		// bytes.
		imgDisplay.setImageBitmap(BitmapFactory.decodeByteArray(Articleimage,
				0, Articleimage.length));

		imgDisplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty description a tap on the image does nothing, and the title and
				// description keep their current visibility.
				if (desc.equals(""))
					;
				else {
					// Each tap toggles between the two states. If the description is visible, the
					// title slides up into view and the description slides down and is removed
					// from layout. Otherwise the title is hidden but keeps its space while the
					// description slides up.
					if (txtDescription.getVisibility() == View.VISIBLE) {
						Animation an = AnimationUtils.loadAnimation(
								ActivityStartExplore_MyStockHolm_GalleryView.this,
								R.drawable.bottom_up);
						txtTitle.startAnimation(an);
						txtTitle.setVisibility(View.VISIBLE);

						Animation animation = AnimationUtils
								.loadAnimation(
										ActivityStartExplore_MyStockHolm_GalleryView.this,
										R.drawable.bottom_down);
						txtDescription.startAnimation(animation);
						txtDescription.setVisibility(View.GONE);
					} else {
						txtTitle.setVisibility(View.INVISIBLE);
						Animation an = AnimationUtils.loadAnimation(
								ActivityStartExplore_MyStockHolm_GalleryView.this,
								R.drawable.bottom_up);
						txtDescription.startAnimation(an);
						txtDescription.setVisibility(View.VISIBLE);
					}

				}

			}
		});

		favarate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView imgV = (ImageView) v;
				// The tag is flipped after the database call, so the next tap does the opposite.
				// Both branches pass a FavoriteDB built from id, 0 and 1.
				if (imgV.getTag().toString().equals("love_1")) {
					ActivityMain.dbHelper.addFavorite(new FavoriteDB(id, 0, 1));
					imgV.setImageResource(R.drawable.add_favorite_orange);
					imgV.setTag("love_2");
				} else {
					ActivityMain.dbHelper.delete_Favorite(new FavoriteDB(id, 0,
							1));
					imgV.setImageResource(R.drawable.add_favoriteround);
					imgV.setTag("love_1");
				}
			}
		});
		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ActivityMainMap.class);
				intent.putExtra("flag", "shoppingMall");
				// Both coordinate extras are added when either value is non-empty, so the map can
				// receive one empty or null coordinate. With both missing, only "flag" and
				// "restName" are sent.
				if ((lattitude != null && !lattitude.equals(""))
						|| (longitude != null && !longitude.equals(""))) {
					intent.putExtra("latitude", lattitude);
					intent.putExtra("longitude", longitude);
				}
				intent.putExtra("restName", txtTitle.getText().toString());
				startActivity(intent);
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		btnshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	private void share() {
		// The four main buttons stay disabled while the dialog is open. Each dialog button and the
		// Back key re-enable them before dismissing it.
		btnshare.setEnabled(false);
		map.setEnabled(false);
		favarate.setEnabled(false);
		btnClose.setEnabled(false);
		dialog = new Dialog(_activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.activity_share_window);
		dialog.show();

		// In the share layout, the close control uses the id btnfavarate.
		close = (ImageView) dialog.findViewById(R.id.btnfavarate);
		fbShare = (ImageView) dialog.findViewById(R.id.fbshare);
		twitterShare = (ImageView) dialog.findViewById(R.id.twittershare);
		emailShare = (ImageView) dialog.findViewById(R.id.emailshare);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnshare.setEnabled(true);
				map.setEnabled(true);
				favarate.setEnabled(true);
				btnClose.setEnabled(true);
				dialog.dismiss();
			}
		});
		fbShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnshare.setEnabled(true);
				map.setEnabled(true);
				favarate.setEnabled(true);
				btnClose.setEnabled(true);
				dialog.dismiss();
				loginToFacebook();
			}
		});
		twitterShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnshare.setEnabled(true);
				map.setEnabled(true);
				favarate.setEnabled(true);
				btnClose.setEnabled(true);
				dialog.dismiss();
				postToTwitter();
			}
		});
		emailShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnshare.setEnabled(true);
				map.setEnabled(true);
				favarate.setEnabled(true);
				btnClose.setEnabled(true);
				dialog.dismiss();
				postToEmail();
			}
		});
		// Returning true consumes every key while the dialog has focus. Only Back acts: it
		// re-enables the buttons and dismisses the dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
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

	public void loginToFacebook() {
		// With an already open session the feed dialog appears at once. Otherwise
		// openActiveSession may show the login UI, and the callback publishes only when the new
		// state is opened; other states are ignored.
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			publishFeedDialog();
		} else {
			Session.openActiveSession(_activity, true, new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state,
						Exception exception) {
					if (state.isOpened()) {
						publishFeedDialog();
					}
				}
			});
		}
	}

	private void publishFeedDialog() {
		Bundle params = new Bundle();
		params.putString("name", txtTitle.getText().toString());		
		params.putString("caption", "A recommendation by "+ActivityMain.property.getProp_name());	
		params.putString("description", desc);		
		// getPath adds a fresh random token on every call, so each post links to a different URL.
		params.putString("link", getPath());
		params.putString("picture", image_path);
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(_activity,
				Session.getActiveSession(), params)).setOnCompleteListener(
				new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						// A result without an error but without "post_id" counts as a cancel. A
						// successful post shows no toast.
						if (error == null) {
							final String postId = values.getString("post_id");
							if (postId == null) {
								Toast.makeText(_activity, "Publish cancelled",
										Toast.LENGTH_SHORT).show();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							Toast.makeText(_activity, "Publish cancelled",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(_activity, "Error posting story",
									Toast.LENGTH_SHORT).show();
						}
					}
				}).build();
		feedDialog.show();
	}
	// Share link: the item id and its digit count wrapped around a random token
	String getPath(){
		int length = get_int_len(id);
		String rand = random();
		String Url = "http://www."+ActivityMain.path+".com/share/"; 
		String midle;
		if(ActivityStartExplore_Sub1_Sub6.childIdentifierGallery)
			 midle = length+String.valueOf(id)+rand+"01";
		else
			 midle = "10"+rand+String.valueOf(id)+String.valueOf(length);
		String end = "/story";
		return Url+midle+end;
	}
	public static String random() {
		// Each call makes a new Random and draws 22 characters uniformly from the 62 letters and
		// digits.
		Random rnd = new Random();
		int n = 22;
		StringBuilder randomStringBuilder = new StringBuilder();
		String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		
		for (int i = 0; i < n; i++)
			randomStringBuilder.append(chars.charAt(rnd.nextInt(chars.length())));
		return randomStringBuilder.toString();
	}
	int get_int_len(int i) {
		// Counts decimal digits by repeated division. 1234 gives 2, 3, then 4 as it falls to 123,
		// 12 and 1. Any value below 10, including 0 and negatives, gives 1.
		int l = 1;
		while (i > 9) {
			l++;
			i /= 10;
		}
		return l;
	}
	private void onBack() {
		finish();
	}

	private void postToTwitter() {
		// Tries an installed app whose package or activity name contains "twitter". If none is
		// found, it opens the web tweet intent with only the url parameter filled, built from a
		// second getPath call that has its own token.
		Intent intent = getShareIntent("twitter",txtTitle.getText().toString(),getPath());
		if (intent != null) {
			_activity.startActivity(intent);
		} else {
			final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + "&url=" + getPath()));
			_activity.startActivity(i);
		}
	}

	private Intent getShareIntent(String type, String subject, String text) {
		boolean found = false;
		// Lists every activity that accepts a plain-text ACTION_SEND and pins the intent to the
		// first one whose lowercased package or activity name contains type. Only the candidate
		// names are lowercased, so type must be passed in lower case to match. The subject and
		// text extras are added only on a match. The method returns null when no activity is found
		// or none matches.
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");

		List<ResolveInfo> resInfo = _activity.getPackageManager().queryIntentActivities(share, 0);
		System.out.println("resinfo: " + resInfo);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().contains(type)
						|| info.activityInfo.name.toLowerCase().contains(type)) {
					share.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
					share.putExtra(android.content.Intent.EXTRA_TEXT, text);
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
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// The recipient list is empty, so the user fills in the address. The title becomes the
		// subject and a fresh share link becomes the body. The message/rfc822 type steers the
		// chooser toward email apps.
		String aEmailList[] = { };
		shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,txtTitle.getText().toString());
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getPath());		
		shareIntent.setType("message/rfc822");
		_activity.startActivity(Intent.createChooser(shareIntent,"Choose an Email client :"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity through onBack, and the event is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			onBack();
		return super.onKeyDown(keyCode, event);
	}

}
