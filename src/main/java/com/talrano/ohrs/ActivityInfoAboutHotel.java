/*
 * Builds a full-screen list of hotel sections read from the local database for the hotel id in
 * IdAboutOurHotel, and hands them to infoAbtHotelAdapter. onCreate first resets the static gallery
 * fields and the adapter's shared static slideshow state (timer, pager references, sliding flag).
 * It then fills parallel arrays with one slot per subcategory plus a trailing "R" row. The
 * subcategory with display order 1 is tagged "C", and its extra images fill the public static
 * hotelGalleryImage and hotelGalleryTitle. The home icon and the back key both close this screen.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.Subcat_more_images;
import com.mellavex.talrano.DataBase.Subcategories;
import com.mellavex.talrano.adapters.infoAbtHotelAdapter;
import com.mellavex.talrano.classes.InfoAboutHotelListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for displaying information about hotel
 * 
 */
public class ActivityInfoAboutHotel extends Activity {

	// gallery images in integer format
	public static TypedArray galleryImages = null;

	// gallery heading
	public static String[] galleryHeading = null;

	// gallery image array for fetching from data base
	public static ArrayList<byte[]> hotelGalleryImage = null;

	// gallery heading for fetching from data base
	public static String[] hotelGalleryTitle = null;

	// ListView
	private InfoAboutHotelListView list;

	// adapter for listview
	infoAbtHotelAdapter adapter;

	// array for information about hotel
	String[] title;
	String[] description;
	String[] type;

	int[] pageStyle;
	public static int IdAboutOurHotel;

	String[] ArticleName;
	String[] Articledesc;
	TypedArray images;
	int[] image;
	int[] mapIcon;
	int[] sub_cat_id;
	int[] article_flag;

	public static String mobileNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_info_about_hotel);
		
		// Cleared on every create so a gallery from an earlier visit does not carry over; both
		// stay null when the chosen section has no extra images.
		hotelGalleryImage = null;
		hotelGalleryTitle = null;

		// phone number
		mobileNum = getResources().getString(R.string.hotel_phone);

		Intent getId = getIntent();
		// Only a nonzero extra replaces the static id, so a launch without it, or with 0, reuses
		// the last hotel id shown.
		if (getId.getIntExtra("IdAboutOurHotel", 0) != 0) {
			IdAboutOurHotel = getId.getIntExtra("IdAboutOurHotel", 0);
		}
		List<Subcat_more_images> listdbSubcat_more_images=null;
		// Stops any slideshow timer left by a previous adapter and drops its pager references
		// before a new adapter is built; purge removes the cancelled tasks from the timer's queue.
		if (infoAbtHotelAdapter.swipeTimer != null) {
			infoAbtHotelAdapter.swipeTimer.cancel();
			infoAbtHotelAdapter.swipeTimer.purge();
		}
		infoAbtHotelAdapter.isSlidingStarted = false;
		infoAbtHotelAdapter.infoAbtviewPagerGallery = null;
		infoAbtHotelAdapter.infoAbtviewPagerReview = null;

		// typecasting to InfoAboutHotelListView
		list = (InfoAboutHotelListView) findViewById(R.id.listItemInfoAboutHotel);
		list.setScrollContainer(false);
		String Type = "N";
		// The list is filled only when the helper exists and getContactsCount(2) is positive;
		// otherwise no adapter is set and the list stays empty.
		if (ActivityMain.dbHelper != null && ActivityMain.dbHelper.getContactsCount(2) > 0 ) {
			int subid=0;
			List<Subcategories> listdb = ActivityMain.dbHelper.getAllSubCategoreies(IdAboutOurHotel, "no_citymap");
			// Each array gets one extra slot for the trailing "R" row, e.g. 4 subcategories give
			// length 5, with indexes 0 to 3 from the loop and 4 for the final row.
			title = new String[listdb.size() + 1];
			description = new String[listdb.size() + 1];
			pageStyle = new int[listdb.size() + 1];
			sub_cat_id = new int[listdb.size() + 1];
			mapIcon = new int[listdb.size()+1];
			type = new String[listdb.size() + 1];
			int i = 0;
			for (Subcategories val : listdb) {
				// If several rows have display order 1, subid keeps the id of the last one; if
				// none has it, subid stays 0 and the image query below runs with 0.
				if (val.getDisplay_order() == 1) {
					Type = "C";
					type[i] = Type;
					subid = val.getId();
				} else {
					Type = "N";
					type[i] = Type;
				}
				title[i] = val.getSub_category_name();
				description[i] = val.getSub_cate_desc();
				pageStyle[i] = val.getView_type();
				mapIcon[i] = val.getSystem_menu();
				sub_cat_id[i] = val.getId();
				i++;
			}
			
			// After the loop i equals listdb.size(), which is the extra slot.
			title[i] = "";
			description[i] = "";
			pageStyle[i] = 0;
			sub_cat_id[i] = 0;
			mapIcon[i] = 0;
			Type = "R";
			type[i] = Type;
		
			// i is reset so it can index hotelGalleryTitle in step with the images list.
			i = 0;
			listdbSubcat_more_images = ActivityMain.dbHelper.getAllSubcat_more_images(subid );
			if (listdbSubcat_more_images.size() > 0) {
			hotelGalleryImage= new ArrayList<byte[]>();
			hotelGalleryTitle=new String[listdbSubcat_more_images.size()];
				for (Subcat_more_images val : listdbSubcat_more_images) {
					hotelGalleryImage.add(val.getImage());
					hotelGalleryTitle[i]=val.getTitle();	
					i++;
				}
			}
		
			adapter = new infoAbtHotelAdapter(this, title, description, type,null,
					sub_cat_id, pageStyle);
			list.setAdapter(adapter);
			list.setDivider(null);
			list.setItemsCanFocus(false);
		}

		ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewInfoAboutHotel);
		imageViewHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent home = new Intent(getApplicationContext(),
						ActivityMain.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings back an existing ActivityMain by finishing the
				// activities above it, and finish() closes this one as well.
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

	private void onBack() {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is still passed to super after finishing, so the default back handling also
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyDown(keyCode, event);
	}
}
